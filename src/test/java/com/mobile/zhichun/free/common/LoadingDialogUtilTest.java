package com.mobile.zhichun.free.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogUtilTest {

	@Test
	public void loadingDialogShowsItsTipFromTheLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = LoadingDialogUtil.createLoadingDialog(activity, "loading");
		dialog.show();
		TextView tip = (TextView) dialog.findViewById(R.id.tipTextView);
		assertEquals("loading", tip.getText().toString());
		assertEquals(View.VISIBLE, tip.getVisibility());
	}

	@Test
	public void emptyTipIsHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = LoadingDialogUtil.createLoadingDialog(activity, "");
		assertEquals(View.GONE, dialog.findViewById(R.id.tipTextView).getVisibility());
	}
}
