/*
 * Flips the tag's chosen flag on each click and has the adapter restyle the clicked view, using
 * the ViewHolder stored in the view's tag.
 */
package com.mobile.zhichun.free.common;

import android.view.View;

import com.mobile.zhichun.free.model.Tag;

class TagChooseListener implements View.OnClickListener {
    
    final ChooseTagAdapter adapter;
    final Tag tag;
    
    TagChooseListener(ChooseTagAdapter adapter, Tag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        ChooseTagAdapter.ViewHolder holder = (ChooseTagAdapter.ViewHolder) v.getTag();
        if (tag.isChoosed()) {
            tag.setChoosed(false);
        } else {
            tag.setChoosed(true);
        }
        adapter.applyStyle(tag.isChoosed(), v, holder);
    }

}
