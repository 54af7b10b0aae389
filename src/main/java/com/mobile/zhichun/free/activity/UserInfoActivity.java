/*
 * Shows another user's profile: an account header above two post lists, recommend and want, which
 * share one adapter and switch by tab. onCreate reads the user id, seeds each list with a
 * placeholder entry, builds the views and starts three background loads. Their listener callbacks
 * move results to the UI thread through runOnUiThread. Paging goes through loadMorePosts, guarded
 * by per-tab loading and loaded flags. EventBus events update the remark, remove deleted posts and
 * change tabs. The attention button sends add or update relation requests whose replies go to
 * handler.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.UserInfoHeaderView;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.common.list.UserInfoAdapter;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.FriendMarkEvent;
import com.mobile.zhichun.free.event.UserInfoTabChoosedEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.PinyinConverter;

import app.task.LoadAccountTask;
import app.task.LoadOtherLikePostsTask;
import app.task.LoadOtherPostsTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        LoadOtherPostsTask.OtherPostListener, LoadOtherLikePostsTask.OtherLikePostListener, LoadAccountTask.AccountListener {

    public static final int PAGE_NUM = 1;
    /**
     * Ten posts by default, nine when the count of loaded posts is odd (see nextPageSize).
     */
    public static final int PAGE_SIZE_TEN = 10;
    public static final int PAGE_SIZE_NINE = 9;

    /**
     * Values of currentTab; they are passed to the adapter with the matching list and compared
     * with UserInfoTabChoosedEvent.type.
     */
    private static final int TAB_RECOMMEND = 0;
    private static final int TAB_WANT = 1;

    private LayoutInflater inflater;

    private PinnedSectionListView listView;

    private RelativeLayout backButton;
    private ImageView funButton;

    private TextView titleView;

    private TextView attentionStatusView;

    private TextView msgView;

    private UserInfoHeaderView headerView;

    /**
     * Profile owner's id from the "id" extra; -1 when the extra is missing.
     */
    private int userId;

    /**
     * Null until LoadAccountTask reports success, so buildRelation, refreshAccountInfo and
     * startChat without a remark need it loaded first.
     */
    private Account account;

    /**
     * Remark from the local database; when non-empty, startChat uses it as the chat title instead
     * of the nickname.
     */
    private String remarkName;

    /**
     * Each list starts with one placeholder post from initPosts, so real posts begin at index 1.
     */
    ArrayList<Post> recommendPosts = new ArrayList<Post>();
    ArrayList<Post> wantPosts = new ArrayList<Post>();

    int currentTab = TAB_RECOMMEND;

    UserInfoAdapter adapter;

    /**
     * Set true when a page request starts and reset in the error callbacks; loadMorePosts sends
     * nothing while either flag of the current tab is true.
     */
    boolean recommendLoading = false;
    boolean recommendLoaded = false;

    int recommendPage;

    boolean wantLoading = false;
    boolean wantLoaded = false;
    int wantPage;

    Dialog loadingDialog;
    boolean accountLoading = false;
    boolean accountLoaded = false;
    int pageReset;

    ImageView noDataView;

    /**
     * Relation code taken from the account. Values 1, 2 and 3 pick the attention label and the
     * click action; 0 leaves the label as laid out.
     */
    int relationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);

        // The guard avoids registering the same subscriber twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shown before any load starts, with an empty message.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
        loadingDialog.show();

        userId = getIntent().getIntExtra("id", -1);

        // Order matters: initPosts seeds the lists before initViews hands recommendPosts to the
        // adapter, and the views exist before loadData's callbacks reach them.
        initPosts();
        initViews();
        bindListeners();
        loadData();

        titleView.setText(getResources().getString(R.string.user_info_title));
    }

    /**
     * Needs account to be non-null. Copies the id, phone, nickname, the nickname's pinyin and the
     * head image into a new Relation for addFriend.
     */
    final Relation buildRelation() {
        Relation relation = new Relation();
        relation.setFriendAccountId(account.getId());
        relation.setPhoneNo(account.getPhoneNo());
        relation.setFriendName(account.getNickName());
        relation.setPinyin(PinyinConverter.toPinyin(account.getNickName()));
        relation.setHeadImg(account.getHeadImg());
        return relation;
    }

    /**
     * Receives the replies of addFriend and updateRelationStatus, both of which pass it to
     * HttpRequestTask.
     */
    Handler handler = new AttentionHandler(this);

    final void updateAttentionText() {
        // Status 0 and any unlisted value leave the current text unchanged.
        switch (relationStatus) {
            case 1:
                attentionStatusView.setText(getResources().getString(R.string.userinfo_has_added_attention));
                break;
            case 2:
                attentionStatusView.setText(getResources().getString(R.string.userinfo_add_attention));
                break;
            case 3:
                attentionStatusView.setText(getResources().getString(R.string.userinfo_both_attention));
                break;
            case 0:
                break;
        }
    }

    private void initPosts() {
        wantPosts.add(createPlaceholderPost());
        recommendPosts.add(createPlaceholderPost());
    }

    public void onEvent(FriendMarkEvent event) {
        account.setFriendName(event.mark);
        headerView.setRemark(event.mark);
    }

    public void onEvent(DeletePostEvent event) {
        boolean update = false;
        int postId = event.postId;
        if (recommendPosts != null && recommendPosts.size() > 0) {
            // Removes only the first post with a matching id. The break right after remove ends
            // the for-each before its iterator runs again, which would otherwise throw
            // ConcurrentModificationException.
            for (Post post : recommendPosts) {
                if (post.getPostId() == postId) {
                    recommendPosts.remove(post);
                    update = true;
                    break;
                }
            }

            // Redraws whichever tab is current, even when the removed post came from the other
            // list.
            if (update) {
                refreshList();
            }
        }

        // Both lists are checked, so a post present in each is removed from each.
        update = false;
        if (wantPosts != null && wantPosts.size() > 0) {
            for (Post post : wantPosts) {
                if (post.getPostId() == postId) {
                    wantPosts.remove(post);
                    update = true;
                    break;
                }
            }

            if (update) {
                refreshList();
            }
        }
    }

    public void onEvent(UserInfoTabChoosedEvent event) {
        // Selecting the tab that is already shown does nothing; otherwise the adapter switches to
        // the new tab's list.
        if (currentTab != event.type) {
            currentTab = event.type;
            resetPageState();
            refreshList();
        }
    }

    private void refreshList() {
        switch (currentTab) {
            case TAB_RECOMMEND:
                adapter.setPosts(recommendPosts, TAB_RECOMMEND);
                break;
            case TAB_WANT:
                adapter.setPosts(wantPosts, TAB_WANT);
                break;
        }
    }

    // Asks for nine posts when the loaded count (without the leading entry) is odd, so the total stays even.
    private int nextPageSize() {
        int pageSize = PAGE_SIZE_TEN;
        switch (currentTab) {
            case TAB_RECOMMEND:
                if (recommendPosts != null) {
                    // Example: the placeholder plus 3 posts gives size 4, and (4 - 1) % 2 = 1, so
                    // 9 are asked; with 4 posts, 4 % 2 = 0 gives 10.
                    if ((recommendPosts.size() - 1) % 2 != 0) {
                        pageSize = PAGE_SIZE_NINE;
                    }
                }
                break;
            case TAB_WANT:
                if (wantPosts != null) {
                    if ((wantPosts.size() - 1) % 2 != 0) {
                        pageSize = PAGE_SIZE_NINE;
                    }
                }
                break;
        }

        return pageSize;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        noDataView = (ImageView) findViewById(R.id.no_data);

        attentionStatusView = (TextView) findViewById(R.id.attention_status);
        msgView = (TextView) findViewById(R.id.msg);

        funButton = (ImageView) findViewById(R.id.user_fun);
        funButton.setVisibility(View.VISIBLE);

        backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
        titleView = (TextView) findViewById(R.id.action_bar_title);

        listView = (PinnedSectionListView) findViewById(R.id.tablist);
        headerView = (UserInfoHeaderView) inflater.inflate(R.layout.userinfo_list_header, null);
        listView.addHeaderView(headerView);

        adapter = new UserInfoAdapter(this);
        adapter.setPosts(recommendPosts, TAB_RECOMMEND);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        funButton.setOnClickListener(this);
        attentionStatusView.setOnClickListener(this);
        msgView.setOnClickListener(this);

        listView.setOnScrollListener(new UserInfoScrollListener(this));
    }

    private void startChat() {
        // userId as a string is the chat target; the title is the remark when one was stored, else
        // the account nickname.
        RongCloudEvent.startPrivateChat(this, String.valueOf(userId), remarkName != null ? remarkName : account.getNickName());
    }

    /**
     * Starts the account load and the first page of both tabs at once on AsyncTask's thread pool,
     * so they run in parallel; each reports back through this activity's listener methods.
     */
    private void loadData() {
        new LoadAccountTask(getApplication(), this, userId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
        loadRecommendPosts(PAGE_NUM, PAGE_SIZE_TEN, 0, userId);
        loadWantPosts(PAGE_NUM, PAGE_SIZE_TEN, 0, userId);
    }

    private void loadRecommendPosts(int accountId, int pageSize, int pageNum, int contextAccountId) {
        // The flag is set before the task starts, so a scroll that fires meanwhile cannot send a
        // duplicate request.
        recommendLoading = true;
        LoadOtherPostsTask loadOtherPostsTask = new LoadOtherPostsTask(getApplicationContext(), this, accountId, pageSize, pageNum, contextAccountId);
        loadOtherPostsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
    }

    private void loadWantPosts(int accountId, int pageSize, int pageNum, int contextAccountId) {
        wantLoading = true;
        LoadOtherLikePostsTask loadOtherLikePostsTask = new LoadOtherLikePostsTask(getApplicationContext(), this, accountId, pageSize, pageNum, contextAccountId);
        loadOtherLikePostsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
    }

    /**
     * Requests the next page only for the visible tab; if a request is in flight or the tab is
     * marked loaded, it just logs.
     */
    final void loadMorePosts() {
        switch (currentTab) {
            case TAB_RECOMMEND:
                if (!recommendLoading && !recommendLoaded) {
                    loadRecommendPosts(PAGE_NUM, nextPageSize(), recommendPage, userId);
                } else {
                    Log.i("zj", "no TYPE_RECOMMEND ");
                }
                break;
            case TAB_WANT:
                if (!wantLoading && !wantLoaded) {
                    loadWantPosts(PAGE_NUM, nextPageSize(), wantPage, userId);
                } else {
                    Log.i("zj", "no TYPE_WANT");
                }
                break;
        }
    }

    private void resetPageState() {
        pageReset = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.user_fun:
                openSettings();
                break;
            case R.id.send:
            case R.id.msg:
                startChat();
                break;
            case R.id.attention_status:
                onAttentionClick();
                break;
        }
    }

    private void onAttentionClick() {
        // The dialog is shown for every status, but only 1, 2 and 3 start a request.
        loadingDialog.show();

        switch (relationStatus) {
            // 1 and 3 send updateRelationStatus, which sets status 2; 2 sends addFriend.
            case 1:
            case 3:
                updateRelationStatus();
                break;
            case 2:
                addFriend();
                break;
        }
    }

    private void openSettings() {
        // The tap does nothing until the account has loaded.
        if (account == null) {
            return;
        }
        Intent intent = new Intent(this, UserSettingDetailActivity.class);
        intent.putExtra("realname", account.getFriendName());
        intent.putExtra("nickname", account.getNickName());
        // Integer.valueOf selects putExtra's Serializable overload; the bundle still holds an
        // Integer, so getIntExtra in UserSettingDetailActivity reads it.
        intent.putExtra("id", Integer.valueOf(userId));
        startActivity(intent);
    }

    private void addFriend() {
        Relation relation = buildRelation();
        String body = JsonSerializeUtil.toJsonExcluding(relation, Relation.class, new String[]{"type", "tag", "checkStatus"});
        HttpRequestTask requestTask = new HttpRequestTask("/relation/addFriend", body, handler, "post", 0);
        // The request runs on a plain thread, and its reply reaches the UI through handler.
        new Thread(requestTask).start();
    }

    private void updateRelationStatus() {
        Relation relation = new Relation();
        relation.setId(account.getRelationId());
        // Updates the existing relation by id to status 2, the same value that shows the
        // add-attention label.
        relation.setStatus(2);
        String body = JsonSerializeUtil.toJsonExcluding(relation,
                Relation.class, new String[]{"type", "tag", "checkStatus"});
        HttpRequestTask requestTask = new HttpRequestTask("/relation/updateStatus", body, handler, "post", 1);
        new Thread(requestTask).start();
    }

    final void refreshAccountInfo() {
        // Needs account to be non-null; relationStatus is copied before the label is redrawn.
        relationStatus = account.getStatus();
        updateAttentionText();
        // A non-empty remark from the local database replaces the account's friend name before the
        // header binds the account.
        remarkName = DBManager.getInstance(this).queryRelationsName(account.getId());
        if (!TextUtils.isEmpty(remarkName)) {
            account.setFriendName(remarkName);
        }
        headerView.bindAccount(account);
    }

    // Leading entry of each post list (item type 1).
    private Post createPlaceholderPost() {
        Post post = new Post();
        post.setItemType(1);
        return post;
    }

    private void showError(Result result) {
        runOnUiThread(new UserInfoErrorRunnable(this, result));
    }

    @Override
    public void onSuccess(Account account) {
        // The account is stored on the callback's thread; all view work is posted to the UI
        // thread.
        this.account = account;
        runOnUiThread(new UserInfoRefreshRunnable(this));
    }

    @Override
    public void onError(Result result) {
        showError(result);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onOtherUpPostSuccess(ArrayList<Post> posts) {
        runOnUiThread(new AppendPostsRunnable(this, posts));
    }

    @Override
    public void onOtherUpPostError(Result result) {
        // Clearing the want-list flag lets a later loadMorePosts try the same page again.
        wantLoading = false;
        showError(result);
    }

    @Override
    public void onOtherUpPostCancelled() {

    }

    @Override
    public void onOtherPostSuccess(ArrayList<Post> posts) {
        runOnUiThread(new AppendRecommendRunnable(this, posts));
    }

    @Override
    public void onOtherPostError(Result result) {
        // Clearing the recommend-list flag lets a later loadMorePosts try the same page again.
        recommendLoading = false;
        showError(result);
    }

    @Override
    public void onOtherPostCancelled() {

    }
}
