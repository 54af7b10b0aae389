/*
 * Supplies posts to a list as UpPostItem rows. setPosts replaces the list and calls
 * notifyDataSetChanged so the view redraws. getCount and getPost read a null list as empty, and
 * getView binds each position's post to a recycled row or a freshly inflated up_post_item.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.UpPostItem;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

public class UpPostItemAdapter extends BaseAdapter {

    private ArrayList<Post> posts;

    private LayoutInflater inflater;
    private Context context;

    public UpPostItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    public Post getPost(int position) {
        // Returns null only when no list has been set; a set list is indexed directly.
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Post post = getPost(position);

        // Recycled rows are reused as they are and only rebound, so bindPost has to overwrite
        // everything a previous post set.
        UpPostItem item = (convertView == null)
                ? (UpPostItem) inflater.inflate(R.layout.up_post_item, null)
                : (UpPostItem) convertView;
        item.bindPost(post);

        return item;
    }

}
