/*
 * Confirm handler for the add-tag dialog. It reads the filled-in ImgTag from the dialog builder,
 * has the layout show it, then closes the dialog.
 */
package com.mobile.zhichun.free.common.tag;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mobile.zhichun.free.common.AddTagDialog;
import com.mobile.zhichun.free.model.ImgTag;

class AddConfirmListener implements DialogInterface.OnClickListener {

    final CusTagLayout layout;
    final AddTagDialog.Builder dialog;

    AddConfirmListener(CusTagLayout layout, AddTagDialog.Builder dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ImgTag tag = dialog.collectTag();
        // A tag is added only when at least one of address, name, item or price is non-empty; an
        // all-empty form just closes the dialog.
        if (!TextUtils.isEmpty(tag.getAddress()) || !TextUtils.isEmpty(tag.getName()) || !TextUtils.isEmpty(tag.getItem()) || !TextUtils.isEmpty(tag.getPrice())){
        	layout.addTagView(tag);
        }
        dialogInterface.dismiss();
    }
}
