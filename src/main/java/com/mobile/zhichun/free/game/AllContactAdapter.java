/*
 * Feeds a pinned-section list with a flat list of Relation rows, in which type 1 rows are letter
 * headers and type 0 rows are contacts. The owning screen hands over the prepared list through
 * setRelations. Each contact row toggles its own Relation and posts a CheckedStatusChangedEvent,
 * which this adapter receives because it registers on the default EventBus in its constructor; it
 * uses the event to copy the status to matching rows. getCheckedNames then reads status 0 as
 * checked.
 */
package com.mobile.zhichun.free.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ContactHeaderItem;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.event.CheckedStatusChangedEvent;
import com.mobile.zhichun.free.model.Relation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AllContactAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Relation> relations;

    public AllContactAdapter(Context context) {
        // The adapter subscribes itself, so it keeps receiving events until its owner unregisters
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the toggled status to every row with the same phone number and name, so duplicate
     * entries of one contact stay in step. The toggled Relation matches itself, which changes
     * nothing because it already holds that status. relations must be set before any event
     * arrives.
     */
    public void onEvent(CheckedStatusChangedEvent event) {
        Relation tmp = event.relation;
        for (Relation relation : relations) {
            boolean sameName = relation.getFriendName().equals(tmp.getFriendName());
            if (relation.getPhoneNo().equals(tmp.getPhoneNo()) && sameName) {
                relation.setStatus(tmp.getStatus());
            }
        }
    }

    /**
     * Returns null when there are no rows, and otherwise the names of rows with status 0, which
     * may be none. Only the list currently set here is scanned.
     */
    public ArrayList<String> getCheckedNames() {
        ArrayList<String> selects = null;
        if (relations != null && relations.size() > 0) {
            selects = new ArrayList<String>();
            for (Relation relation : relations) {
                if (relation.getStatus() == 0) {
                    selects.add(relation.getFriendName());
                }
            }
        }
        return selects;
    }


    public void setRelations(ArrayList<Relation> relations) {
        this.relations = relations;
        notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    public Object getItem(int position) {
        return getRelation(position);
    }

    public Relation getRelation(int position) {
        return relations != null ? relations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A view is inflated only when none is recycled. ListView recycles views per view type, so a
     * recycled view already has the class that the second switch casts to.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Relation item = getRelation(position);
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case 0:
                    view = (AllContactItem) inflater.inflate(R.layout.list_contact_all_item, null);
                    break;
                case 1:
                    view = (ContactHeaderItem) inflater.inflate(R.layout.header_item, null);
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case 0:
                ((AllContactItem) view).bind(item, activity);
                break;
            case 1:
                ((ContactHeaderItem) view).bind(item);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type comes from the Relation itself and must be 0 or 1 to match getViewTypeCount, or
     * recycling and the casts in getView break.
     */
    public int getItemViewType(int position) {
        return getRelation(position).getType();
    }

    @Override
    public int getCount() {
        return relations != null ? relations.size() : 0;
    }

    /**
     * Header rows (type 1) stick to the top while their section scrolls.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == 1) {
            return true;
        } else {
            return false;
        }
    }
}
