/*
 * Lays out a user's posts for a pinned-section list: the first row is a section header and each
 * later row pairs two posts. setPosts has to run before rows are drawn, because it fills
 * postCount, which getView uses to decide whether a right-hand post exists. Each row's view type
 * comes from a post's getItemType. Type 1 is pinned by isPinned and inflated as the section row,
 * and type 0 as a post pair.
 */
package com.mobile.zhichun.free.common.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.UserInfoPostItem;
import com.mobile.zhichun.free.common.UserInfoSectionItem;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

public class UserInfoAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int sectionValue;
    private ArrayList<Post> posts;
    private int postCount;
    private Activity activity;

    public UserInfoAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * posts must not be null here, because its size is read right away.
     */
    public void setPosts(ArrayList<Post> posts, int sectionValue) {
        this.sectionValue = sectionValue;
        this.posts = posts;
        postCount = this.posts.size();
        notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Post getPost(int position) {
        return posts != null ? posts.get(position) : null;
    }

    @Override
    public int getCount() {
        if (posts != null) {
            // The row count is half of size plus one, rounded up. For 4 posts, size is 5, so 2 + 1
            // = 3 rows. For 5 posts, size is 6, which also gives 3 rows.
            int size = posts.size() + 1;
            int sizeOrigin = size / 2;
            return size % 2 == 0 ? sizeOrigin : sizeOrigin + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the two cases in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the post at the row index, not from the post indices that getView
        // uses for that row.
        return getPost(position).getItemType();
    }

    @Override
    public boolean isPinned(int viewType) {
        // Only view type 1, the section row, is pinned as the section header.
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Post leftPost = null;
        Post rightPost = null;

        // Every row after the first shows two posts side by side
        if (position != 0) {
            // Row p shows posts 2p-1 and 2p. With 4 posts, row 1 gets posts 1 and 2, and row 2
            // gets post 3 alone, since 4 is not below postCount.
            leftPost = getPost(position * 2 - 1);
            if (position * 2 < postCount) {
                rightPost = getPost(position * 2);
            }
        }

        switch (getItemViewType(position)) {
            case 0:
                convertView = (UserInfoPostItem) inflater.inflate(R.layout.userinfo_list_post_item, null);
                ((UserInfoPostItem) convertView).bindPosts(leftPost, rightPost);
                break;
            case 1:
                convertView = (UserInfoSectionItem) inflater.inflate(R.layout.userinfo_list_section_item, null);
                ((UserInfoSectionItem) convertView).selectTab(sectionValue);
                break;
        }

        return convertView;
    }

}
