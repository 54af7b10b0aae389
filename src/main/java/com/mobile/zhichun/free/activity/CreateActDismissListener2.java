/*
 * Dialog button listener that closes the dialog whichever button was pressed, since which is
 * ignored.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

class CreateActDismissListener2 implements android.content.DialogInterface.OnClickListener{
	
	final CreateActActivity activity;
	
	CreateActDismissListener2(CreateActActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
