/*
 * Confirm handler for the edit dialog. It reads the edited ImgTag from the builder and has the
 * layout swap the tapped view for a new one built from it.
 */
package com.mobile.zhichun.free.common.tag;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mobile.zhichun.free.common.AddTagDialog;
import com.mobile.zhichun.free.model.ImgTag;

class EditConfirmListener implements DialogInterface.OnClickListener {

    final CusTagLayout layout;
    final AddTagDialog.Builder dialog;

    EditConfirmListener(CusTagLayout layout, AddTagDialog.Builder dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ImgTag tag = dialog.collectTag();
        // If all four fields are empty, the old view stays unchanged and the dialog only closes.
        if (!TextUtils.isEmpty(tag.getAddress()) || !TextUtils.isEmpty(tag.getName()) || !TextUtils.isEmpty(tag.getItem()) || !TextUtils.isEmpty(tag.getPrice())){
        	layout.replaceTagView(tag);
        }
        dialogInterface.dismiss();
    }
}
