/*
 * Supplies posts to a list as RecommendItem rows. setPosts swaps the list and notifies observers,
 * and getCount and getPost treat a null list as empty. getView reuses a recycled row when given
 * one, then binds the post at that position.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.RecommendItem;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

public class RecommendItemAdapter extends BaseAdapter {

    private ArrayList<Post> posts;

    private LayoutInflater inflater;
    private Context context;

    public RecommendItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPosts(ArrayList<Post> posts) {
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
        // Ids are all 0, so rows are not told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Post post = getPost(position);

        // Inflating with a null parent means the layout root's layout parameters are not resolved
        // against the list.
        RecommendItem item = (convertView == null)
                ? (RecommendItem) inflater.inflate(R.layout.recommend_item, null)
                : (RecommendItem) convertView;
        item.bindPost(post);

        return item;
    }

}
