/*
 * Edits the user's tags. onCreate parses the tag JSON saved in SysEnv.USER_DATA into tags and
 * marks each one chosen, then starts LoadSystemTagsTask on the thread pool. The task reports
 * through onSuccess and onError, which hand the result to runnables on the UI thread. mergeTags
 * combines the user's tags with the online ones for the grid. Save gathers the typed tags plus
 * every chosen tag in the adapter and posts them as JSON to "/tag/setTags". The screen closes
 * right away.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ChooseTagAdapter;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;

import app.task.LoadSystemTagsTask;

import java.util.ArrayList;

public class EditTagActivity extends BaseActivity implements View.OnClickListener,LoadSystemTagsTask.SystemTagListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private MyGridView tagGrid;
	private ChooseTagAdapter tagAdapter;
	private EditText tagInput;
	private View dividerView;
	private TextView saveText;
	Dialog loadingDialog;
	/**
	 * The user's saved tags; loadUserTags replaces this list with the parsed one.
	 */
	ArrayList<Tag> tags=new ArrayList<Tag>();
	/**
	 * Filled by submitTags with the typed tags and the chosen adapter tags before upload.
	 */
	ArrayList<Tag> newTags=new ArrayList<Tag>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_tag_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				EditTagActivity.this, "");
		loadingDialog.show();
		initViews();
		// Runs before loadOnlineTags, so tags is filled before the online request starts.
		loadUserTags();
		bindListeners();
		loadOnlineTags();
		titleText
				.setText(getResources().getString(R.string.me_tags));
	}

	private void initViews() {
		saveText = (TextView) findViewById(R.id.action_bar_right_tv);
		saveText.setVisibility(View.VISIBLE);
		saveText.setText(getResources().getString(R.string.setting_tag_upload));
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		tagGrid = (MyGridView) findViewById(R.id.tags);
		tagAdapter = new ChooseTagAdapter(this);
		tagGrid.setAdapter(tagAdapter);
		tagInput = (EditText) findViewById(R.id.input_tag);
		dividerView = findViewById(R.id.line);
	}

	private void loadUserTags() {
		String userTags=SysEnv.USER_DATA.getTags();
		if(!TextUtils.isEmpty(userTags)){
			tags= (ArrayList<Tag>) JSON.parseArray(userTags, Tag.class);
			for(Tag tag:tags){
				// Saved tags are preselected so they appear chosen in the grid.
				tag.setChoosed(true);
			}
		}
	}
	
	/**
	 * Pressed colour while highlighted, regist colour otherwise.
	 */
	void setDividerHighlight(boolean highlight) {
		if (highlight) {
			dividerView.setBackgroundColor(getResources().getColor(
					R.color.pressed_color));
		} else {
			dividerView.setBackgroundColor(getResources().getColor(
					R.color.regist_color));
		}
	}

	private void bindListeners(){
		backLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
		tagInput.setOnFocusChangeListener(new TagFocusListener(this));
	}
	
	private void loadOnlineTags(){
		LoadSystemTagsTask tagTask = new LoadSystemTagsTask(AppContext
				.getInstance().getBaseContext(), this);
		// Runs on the thread pool instead of the default serial executor, with a single null
		// argument.
		tagTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null });
	}
	
	
	private void submitTags(){
		// typed tags may be separated by full-width or ASCII commas
		String tagArray=tagInput.getText().toString().trim().replace("，",",");
		if(!TextUtils.isEmpty(tagArray)){
			// split keeps empty pieces in the middle but drops trailing ones, and pieces are not
			// trimmed. "a,,b" gives "a","","b"; "a, b," gives "a"," b".
			String[] userTags=tagArray.split(",");
			Tag userTag;
			for(int i=0;i<userTags.length;i++){
				userTag=new Tag();
				userTag.setType(0);
				userTag.setTagName(userTags[i]);
				newTags.add(userTag);
			}
		}
		if(tagAdapter!=null){
			ArrayList<Tag> onlineTags=tagAdapter.getTags();
			if(onlineTags!=null&&onlineTags.size()>0){
				for(Tag tag:onlineTags){
					// Only tags still marked chosen in the grid are sent; saved tags count as
					// chosen unless the user deselected them.
					if(tag.isChoosed()){
						newTags.add(tag);
					}
				}
			}
		}
		
		if(newTags!=null&&newTags.size()>0){
			// The choosed flag is left out of the uploaded JSON; nothing is sent when no tag was
			// collected.
			HttpRequestTask saveTagTask=new HttpRequestTask("/tag/setTags",JsonSerializeUtil.toJsonExcluding(newTags, Tag.class, new String[]{"choosed"}),handler,"post",0);
			new Thread(saveTagTask).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			submitTags();
			// The activity closes without waiting; the upload keeps running on its own thread and
			// replies to handler.
			finish();
			break;
		default:
			break;
		}
	}
	// shows the user's tags followed by the online tags whose names are not among them
	final void mergeTags(ArrayList<Tag> userTags,ArrayList<Tag> onlineTags){
		// Both null leaves the grid unchanged. Exactly one non-null list is shown as it is.
		if(userTags==null&&onlineTags==null){
			return;
		}
		if((userTags!=null)&&onlineTags==null){
			tagAdapter.setTags(userTags);
		}
		if(userTags==null&&(onlineTags!=null)){
			tagAdapter.setTags(onlineTags);
		}
		if(userTags!=null&&onlineTags!=null){
			ArrayList<Tag> diffTags=new ArrayList<Tag>();
			Log.i("zj", "onlineTags.size()："+onlineTags.size());
			for(int k=0;k<onlineTags.size();k++){
				Tag onlineTag=onlineTags.get(k);
				boolean isExists=false;
				for(Tag userTag:userTags){
					// Tags match by name only. Example: user [a,b] and online [b,c] give diffTags
					// [c], so the grid shows a,b,c.
					if(onlineTag.getTagName().equals(userTag.getTagName())){
						isExists=true;
						break;
					}
				}
				if(!isExists){
					diffTags.add(onlineTag);
				}
			}
			// The userTags list itself is extended, so the caller's list now holds the merged
			// result.
			userTags.addAll(diffTags);
			tagAdapter.setTags(userTags);
		}
	}
	
	
	Handler handler=new TagHandler(this);

	@Override
	public void onSuccess(ArrayList<Tag> tags) {
		// The list is passed to the UI thread, where TagListRunnable handles it, since views may
		// only be touched there.
		EditTagActivity.this.runOnUiThread(new TagListRunnable(this,tags));
	}

	@Override
	public void onError(Result result) {
		EditTagActivity.this.runOnUiThread(new TagFailureRunnable(EditTagActivity.this, result));
	}

	@Override
	public void onSystemTagsCancelled() {
		
	}
}
