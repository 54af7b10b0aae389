/*
 * Shows two posts side by side in one row; bindPosts always binds the left cell and hides the
 * right one when no second post is given, as with an odd number of posts. Both cells are told they
 * are not shown from the find screen.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;

public class UserInfoPostItem extends LinearLayout {
	
	private PublicItem leftItem;
	private PublicItem rightItem;

	// constructors
	public UserInfoPostItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserInfoPostItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoPostItem(Context context) {
        super(context);
    }
    
    public void bindPosts(Post left, Post right) {
    	// left must not be null; only the right post is optional.
    	leftItem.bindPost(left);
    	if(right != null) {
    		rightItem.bindPost(right);
    		rightItem.setVisibility(View.VISIBLE);
    	} else {
    		rightItem.setVisibility(View.GONE);
    	}
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        this.findViews();
    }
    
    // private functions
    
    private void findViews() {
    	leftItem = (PublicItem) findViewById(R.id.left);
    	rightItem = (PublicItem) findViewById(R.id.right);
    	leftItem.setIsFromFind(false);
    	rightItem.setIsFromFind(false);
    }
}
