/*
 * Turns a View click on the edit-nickname dialog's positive button into a DialogInterface
 * callback, passing the builder's dialog and BUTTON_POSITIVE. create attaches it only when a
 * positive listener exists.
 */
package com.mobile.zhichun.free.common;

import android.content.DialogInterface;
import android.view.View;

class EditNicknamePositiveClickListener implements View.OnClickListener{
	final EditNicknameDialog.EditNicknameDialogBuilder builder;

	EditNicknamePositiveClickListener(EditNicknameDialog.EditNicknameDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
