/*
 * Builds a bottom-sheet share dialog with WeChat and QQ buttons. The dialog class fixes its window
 * to the screen bottom at full width with a slide animation. The nested controller inflates the
 * layout, creates the dialog and receives the button clicks. A caller creates the controller,
 * calls setSocialService, then calls createDialog and shows the returned dialog. A tap closes the
 * dialog and passes the stored service, with the chosen platform, to ShareUtil.shareToSns.
 */
package com.mobile.zhichun.free.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Relation;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class ShareRelationDialog extends Dialog{
	
	public ShareRelationDialog(Context context) {
		super(context, R.style.custom_dialog);
		final Window window = this.getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width set below reach the window
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口显示得动画
        window.setWindowAnimations(R.style.AnimBottom);
        //获取窗口得属性
        WindowManager.LayoutParams wlp = window.getAttributes();
        //将对话框位置显示在其窗口的底部
        wlp.gravity = Gravity.BOTTOM; 
        //将对话框宽度设置为窗口的宽度
        wlp.width = LayoutParams.MATCH_PARENT;
        //对话框高度随内容而定
		wlp.height = LayoutParams.WRAP_CONTENT;
		/*
		 * 应用窗口属性
		 */
        window.setAttributes(wlp);
	}

	public static class ShareRelationDialogController implements View.OnClickListener{
		private View rootView;
		
		private TextView wxView;
		private TextView qqView;
		
		private Relation relation;
		
		private Context context;
		
		private ShareRelationDialog dialog;
		
		private UMSocialService socialService;
		
		public ShareRelationDialogController (Context c){
			context = c;
		}
		
		/**
		 * Needs createDialog to have run first: until then dialog is null and this call throws a
		 * NullPointerException.
		 */
		public boolean isDialogShowing(){
			return dialog.isShowing();
		}
		public void dismissDialog(){
			if(dialog!=null){
				dialog.dismiss();
			}
		}
		
		/**
		 * The service is read only when a share button is tapped, so it can be set before or after
		 * createDialog.
		 */
		public void setSocialService(UMSocialService s){
			socialService = s;
		}
		public void setRelation(Relation relation) {
			this.relation = relation;
		}
		
		public ShareRelationDialog createDialog (){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(R.layout.share_relation_layout,null);
			dialog = new ShareRelationDialog(context);
			/*
			 * 点击其他区域取消事件 
			 */
			dialog.setCanceledOnTouchOutside(true);
			/*
			 * 初始化控件
			 */
			wxView = (TextView)rootView.findViewById(R.id.wx);
			qqView = (TextView)rootView.findViewById(R.id.qq);
			
			wxView.setOnClickListener(this);
			qqView.setOnClickListener(this);
			
			dialog.setContentView(rootView);

			return dialog;
		}

		@Override
		public void onClick(View v) {
			
			// The dialog closes on every click, before the share starts.
			dismissDialog();
			
			switch(v.getId()){
				case R.id.wx:
					ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.WEIXIN);
					break;
				case R.id.qq:
					ShareUtil.shareToSns(context, socialService, SHARE_MEDIA.QQ);
					break;
			}
		}
		
	}

}
