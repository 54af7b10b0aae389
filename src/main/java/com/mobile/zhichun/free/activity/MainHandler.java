/*
 * Handles the server results the main screen receives, with msg.what choosing which result msg.obj
 * holds: group list, group sync reply, friend list, user profile or unread-count data. Each case
 * acts only on status 200. Group and friend results reset AppContext's in-memory caches and
 * rewrite the matching database tables. The group case keeps the built groups in
 * activity.groupList and calls syncGroups. Case 1 pushes that same groupList to the RongIM client,
 * so it relies on case 0 having filled it first.
 */
package com.mobile.zhichun.free.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;

import task.UnreadCountTask;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(final Message msg) {
		// obj is cast before the switch, so every message sent here must carry a non-null Result,
		// whatever its what value.
		final Result result = (Result) msg.obj;
		switch (msg.what) {
		case 0:// 加载群组列表
			if (result.getStatus() == 200) {
				final List<MyGroup> list = JSON.parseArray(result.getEntity(), MyGroup.class);
				//清空群组
				DBManager.getInstance(this.activity.getApplicationContext()).clearTable("group");
				// The in-memory cache is reset as the table is, so an empty list leaves no groups.
				AppContext.getInstance().clearGroups();
				// The list is replaced rather than cleared, and this new list is what case 1 later
				// syncs. A null or empty result leaves it empty and skips syncGroups.
				this.activity.groupList = new ArrayList<Group>();
				if(list != null && list.size() > 0){
					for (final MyGroup g : list) {
						// Numeric group ids become strings, so 42 becomes "42". A missing URL
						// gives a null portrait Uri instead of parsing null.
						final Group group = new Group(String.valueOf(g.getGroupId()), g.getGroupName(), g.getGroupUrl() == null ? null : Uri.parse(g.getGroupUrl()));
						AppContext.getInstance().putGroup(group);
						this.activity.groupList.add(group);
					}
					// syncGroups runs only after groupList holds every group from this result.
					this.activity.syncGroups();
					// 插入数据库
					DBManager.getInstance(this.activity.getApplicationContext()).clearTable("group");
					// The table is cleared right before the insert, so the stored rows match
					// exactly this list.
					DBManager.getInstance(this.activity.getApplicationContext()).insertGroups(list);
				}
			}
			break;
		case 1:// 同步群组
			if (result.getStatus() == 200) {
				// Sync is skipped when groupList is null or empty, so this handler never sends the
				// client an empty group list.
				if (this.activity.groupList != null && this.activity.groupList.size() != 0) {
					RongIM.getInstance().getRongIMClient().syncGroup(this.activity.groupList, new GroupSyncCallback(this));
				}
			} else {
				Log.i("zj", "sync失败");
			}
			break;
		case 2:// 加载好友列表
			if (result.getStatus() == 200) {
				final ArrayList<Relation> list = (ArrayList<Relation>) JSON.parseArray(result.getEntity(), Relation.class);
				//clear database
				DBManager.getInstance(this.activity.getApplicationContext()).clearTable("relation");
				if (list != null && list.size() > 0) {
					for (final Relation r : list) {
						// A relation with no friend account id gets no cached UserInfo, but
						// insertRelations still stores it in the database.
						if(r.getFriendAccountId() != null){
							AppContext.getInstance().addUser(new UserInfo(String.valueOf(r.getFriendAccountId()), r.getFriendName(), r.getHeadImg() == null ? null : Uri.parse(r.getHeadImg())));
						}
					}
					//clear database
					DBManager.getInstance(this.activity.getApplicationContext()).clearTable("relation");
					//insert
					DBManager.getInstance(this.activity.getApplicationContext()).insertRelations(list);
				}
			}
			break;
		case 3:// 加载用户资料
			if (result.getStatus() == 200) {
				final Account account = JSON.parseObject(result.getEntity(), Account.class);
				this.activity.updateUserData(account);
			}
			break;
		case 4: //统计总未读数
			if (result.getStatus() == 200) {
				String jsStr = result.getEntity();
				// Only non-empty entity text starts the count task. It runs on the shared thread
				// pool rather than AsyncTask's default serial executor, so it does not wait behind
				// other serial tasks.
				if (!TextUtils.isEmpty(jsStr)) {
					UnreadCountTask task = new UnreadCountTask(this.activity.getApplicationContext());
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsStr);
				}
			}
			
			break;
		}

	}
}
