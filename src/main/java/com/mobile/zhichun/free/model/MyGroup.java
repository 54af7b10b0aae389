package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;

import com.mobile.zhichun.free.db.GroupTable;

/**
 * A chat group of an activity. Also a row of the per-user group table (see GroupTable):
 * group_id, group_name and group_img hold groupId, groupName and groupUrl.
 */
public class MyGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private int groupId;
	private String groupName;
	private String groupUrl;
	private int activityId;
	private List<GroupInfo> groupInfoList;

	public MyGroup() {
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupUrl() {
		return groupUrl;
	}

	public void setGroupUrl(String groupUrl) {
		this.groupUrl = groupUrl;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public List<GroupInfo> getGroupInfoList() {
		return groupInfoList;
	}

	public void setGroupInfoList(List<GroupInfo> groupInfoList) {
		this.groupInfoList = groupInfoList;
	}

	/**
	 * Fills the given values with the group's columns; _id is left to SQLite. A null
	 * argument is ignored.
	 */
	public void contentValues(ContentValues value) {
		if (value != null) {
			value.put(GroupTable.GROUP_ID, getGroupId());
			value.put(GroupTable.GROUP_NAME, getGroupName());
			value.put(GroupTable.GROUP_IMG, getGroupUrl());
		}
	}

	/**
	 * Reads the row the cursor is on now. A null cursor leaves the fields unchanged; a
	 * column the cursor lacks is skipped.
	 */
	public void parseFromCursor(Cursor cursor) {
		if (cursor != null) {
			int gi = cursor.getColumnIndex(GroupTable.GROUP_ID);
			int ni = cursor.getColumnIndex(GroupTable.GROUP_NAME);
			int ii = cursor.getColumnIndex(GroupTable.GROUP_IMG);
			if (gi >= 0 && !cursor.isNull(gi)) {
				setGroupId(cursor.getInt(gi));
			}
			if (ni >= 0) {
				setGroupName(cursor.getString(ni));
			}
			if (ii >= 0) {
				setGroupUrl(cursor.getString(ii));
			}
		}
	}
}
