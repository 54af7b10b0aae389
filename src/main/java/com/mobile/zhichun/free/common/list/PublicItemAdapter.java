/*
 * Supplies posts to a grid or list as PublicItem rows. setPosts only stores the list without
 * notifying observers, while replacePosts also calls notifyDataSetChanged. getCount and getPost
 * treat a null list as empty, and getView binds each position's post to a recycled row when one is
 * given, or to a newly inflated public_item.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.PublicItem;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

public class PublicItemAdapter extends BaseAdapter {

    private ArrayList<Post> posts;

    private LayoutInflater inflater;
    private Context context;

    public PublicItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
    }

    public void replacePosts(ArrayList<Post> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    public Post getPost(int position) {
        return posts != null ? posts.get(position) : null;
    }

    @Override
    public int getCount() {
        return posts != null ? posts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids do not distinguish posts.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Post post = getPost(position);

        // A recycled view is cast straight to PublicItem, which holds because every row this
        // adapter returns is one.
        PublicItem item = (convertView == null)
                ? (PublicItem) inflater.inflate(R.layout.public_item, null)
                : (PublicItem) convertView;
        item.bindPost(post);

        return item;
    }

}
