/*
 * Lets the user pick between one and nine contacts and starts GameMainActivity with their names.
 * Contacts come from the app database first; when that yields nothing, the phone's contacts are
 * queried asynchronously and the result goes to a handler as a message. In both cases relations
 * holds the full list, and showRelations turns it, or a subset of it, into the sectioned rows the
 * adapter shows. The search box reruns that step on a filtered subset. Checks are stored on the
 * shared Relation objects, so they survive filtering.
 */
package com.mobile.zhichun.free.game;

import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.BaseActivity;
import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseContactToPlayActiviy extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backView;
    private TextView titleView;
    private EditText searchView;
    private PinnedSectionListView listView;
    private AllContactAdapter adapter;
    /**
     * Token passed to startQuery; this screen runs only one kind of query, so onQueryComplete does
     * not branch on it.
     */
    private static final int QUERY_TOKEN = 0;
    private AsyncQueryHandler queryHandler;
    private Handler handler = new ContactLoadHandler(this);
    /**
     * Full contact list; the adapter holds a sorted copy with headers, built from this list or
     * from a subset of it.
     */
    ArrayList<Relation> relations;
    private TextView confirmView;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_contact_list);
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
        // The dialog is shown up front, and loadContacts dismisses it when the database already
        // has contacts.
        loadingDialog.show();
        queryHandler = new QueryHandler(ActivityStack.getTopActivity().getBaseContext().getContentResolver());
        initViews();
        bindListeners();
        titleView.setText(getResources().getString(R.string.choose_game_contact));
        confirmView.setText(getResources().getString(R.string.game_begin));
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter registers itself on the bus; it leaves with this screen.
        EventBus.getDefault().unregister(adapter);
    }

    private void queryContacts() {
        Uri phoneUri = Phone.CONTENT_URI;
        // The order matters: onQueryComplete reads the name at index 1 and the number at index 2.
        String[] filter = {"_id", Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
                Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY
        };
        // Runs the query in the background and calls onQueryComplete back on the thread that
        // created the handler, which here is the main thread from onCreate.
        queryHandler.startQuery(QUERY_TOKEN, null, phoneUri, filter, null, null,
                "sort_key COLLATE LOCALIZED asc");
    }


    private void initViews() {
        backView = (RelativeLayout) findViewById(R.id.action_bar_back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        confirmView = (TextView) findViewById(R.id.action_bar_right_tv);
        confirmView.setVisibility(View.VISIBLE);
        listView = (PinnedSectionListView) findViewById(R.id.pinnedSectionlist);
        adapter = new AllContactAdapter(this);
        adapter.setActivity(this);
        listView.setAdapter(adapter);
        listView.setShadowVisible(false);
        searchView = (EditText) findViewById(R.id.search_view);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        searchView.addTextChangedListener(searchWatcher);
        confirmView.setOnClickListener(this);
    }

    /**
     * Database contacts win. The phone query runs only when the database returns none, which also
     * covers a database read that failed before reading any row.
     */
    private void loadContacts() {
        loadRelationsFromDb();
        if (relations != null && relations.size() > 0) {
            loadingDialog.dismiss();
            showRelations(relations);
        } else {
            loadingDialog.show();
            queryContacts();
        }
    }

    private class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // An empty or null cursor leaves relations as they are, and the message still
            // dismisses the dialog.
            if (cursor != null && cursor.getCount() > 0) {
                relations = new ArrayList<Relation>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Rows whose trimmed name or filtered number is empty are skipped. Kept
                    // contacts start unchecked (status 1) and get pinyin for sorting and search.
                    String name = cursor.getString(1).trim();
                    String number = StringUtils.fillterPhoneNumber(cursor.getString(2));
                    if (!"".equals(name) && !"".equals(number)) {
                        Relation relation = new Relation();
                        relation.setPhoneNo(number);
                        relation.setFriendName(name);
                        relation.setStatus(1);
                        relation.setPinyin(PinyinConverter.toPinyin(name));
                        relations.add(relation);
                    }

                }
            }
            // The message is sent after relations is filled, so the handler sees the finished
            // list.
            handler.sendEmptyMessage(0);

            super.onQueryComplete(token, cookie, cursor);
        }
    }

    /**
     * Orders contacts by pinyin ignoring case, so Li and li compare as equal.
     */
    public static class PinyinComparator implements Comparator {
        public PinyinComparator() {

        }

        @Override
        public int compare(Object lhs, Object rhs) {
            Relation friend = (Relation) lhs;
            Relation friend1 = (Relation) rhs;
            return compareByPinyin(friend, friend1);
        }

        public int compareByPinyin(Relation relation, Relation relation1) {
            return relation.getPinyin().compareToIgnoreCase(relation1.getPinyin());
        }
    }

    /**
     * Sorts the given list in place, then builds the displayed rows. Contacts whose pinyin starts
     * with an ASCII letter are grouped under one header per new first character. All other
     * contacts go under a single "#" header placed first. For pinyin 9x, an, ba and bo, the rows
     * are #, 9x, a, an, b, ba, bo. A null or empty list gives the adapter an empty list.
     */
    void showRelations(ArrayList<Relation> mRelations) {

        String lastPy = "";
        ArrayList<Relation> letterFriends = new ArrayList<Relation>();
        ArrayList<Relation> otherFriends = new ArrayList<Relation>();
        if (mRelations != null && mRelations.size() > 0) {

            Collections.sort(mRelations, new PinyinComparator());
            for (int i = 0; i < mRelations.size(); i++) {
                Relation chatFriend = mRelations.get(i);
                String pyString = chatFriend.getPinyin();
                CharSequence letter = null;
                if (!TextUtils.isEmpty(pyString)) {
                    letter = pyString.subSequence(0, 1);
                }
                if (letter != null && (letter.toString().matches("[a-z]")
                        || letter.toString().matches("[A-Z]"))) {
                    // A header is added whenever the first character differs from the previous
                    // letter contact's; the sort puts equal first characters next to each other.
                    if (!lastPy.equals(letter)) {
                        lastPy = letter.toString();
                        letterFriends.add(createHeaderItem(lastPy));
                    }
                    letterFriends.add(chatFriend);
                } else {
                    otherFriends.add(chatFriend);
                }
            }
        }
        if (otherFriends != null && otherFriends.size() > 0) {
            otherFriends.add(0, createHeaderItem("#"));
        }
        letterFriends.addAll(0, otherFriends);
        adapter.setRelations(letterFriends);

    }

    /**
     * Header rows are type 1 so the adapter pins them. They carry the letter in tag and keep
     * status 1, so getCheckedNames never counts them.
     */
    private Relation createHeaderItem(String letterTitle) {
        Relation relation = new Relation();
        relation.setType(1);
        relation.setStatus(1);
        relation.setTag(letterTitle);
        return relation;
    }

    /**
     * Keeps contacts whose name contains the query, or whose pinyin contains it in lower or upper
     * case; a pinyin of zhang matches zh or ZH. An empty query shows the whole list, and nothing
     * changes while relations is empty. The filtered rows are the same Relation objects, so checks
     * made while filtering stay on the full list.
     */
    final void filterContacts(String query) {
        if (relations == null || relations.size() == 0) {
            return;
        }
        ArrayList<Relation> allFriends = new ArrayList<Relation>();
        allFriends.addAll(relations);
        ArrayList<Relation> filterFriends = new ArrayList<Relation>();

        for (Relation friend : allFriends) {
            if ((friend.getFriendName().contains(query))
                    || (friend.getPinyin().contains(query.toLowerCase()))
                    || (friend.getPinyin().contains(query.toUpperCase()))) {
                // Skips a contact that is already added, as judged by Relation's equals.
                if (!filterFriends.contains(friend)) {
                    filterFriends.add(friend);
                }
            }
        }
        showRelations(TextUtils.isEmpty(query) ? relations : filterFriends);
    }

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs after every edit, once the text has changed.
            filterContacts(s.toString());
        }
    };

    /**
     * Always leaves relations non-null, and every loaded contact is set unchecked. A
     * SQLiteException is logged and any rows read so far are kept; the cursor is closed either
     * way.
     */
    private void loadRelationsFromDb() {
        relations = new ArrayList<Relation>();
        Cursor cursor = DBManager.getInstance(this).queryAllRelations();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    Relation relation = new Relation();
                    relation.parseFromCursor(cursor);
                    relation.setStatus(1);
                    relations.add(relation);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads checks from the adapter's current rows, so while a search is active only visible
     * contacts count. Between one and nine names are required, and they are passed as the
     * "relations" string list extra.
     */
    private void startGameWithSelected() {
        ArrayList<String> names = adapter.getCheckedNames();
        if (names != null && names.size() > 0 && names.size() <= 9) {
            Intent intent = new Intent(this, GameMainActivity.class);
            intent.putStringArrayListExtra("relations", names);
            startActivity(intent);
        } else {
            ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.choose_contact));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.action_bar_right_tv:
                startGameWithSelected();
                break;
            default:
                break;
        }
    }


}
