package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import android.content.ContentValues;
import android.database.Cursor;

import com.mobile.zhichun.free.db.RelationTable;

/**
 * A contact of the user: a phone contact or a friend (followed account). Also a row of the
 * per-user relation table (see RelationTable). checkStatus is only the selection state in
 * the contact choosers; it is neither stored nor sent.
 */
public class Relation implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final ConcurrentHashMap<Integer, Integer> ACCOUNT_IDS = new ConcurrentHashMap<Integer, Integer>();

	/** server-side relation id (column "id", not the row key "_id") */
	private Integer id;
	private int accountId;
	private Integer friendAccountId;
	private String friendName;
	private String phoneNo;
	private String headImg;
	private String pinyin;
	/** 0 not registered, 1 normal (see RelationTable) */
	private int status;
	private int type;
	private String tag;
	private boolean newFriends;
	/** 0 chosen; a friend starts not chosen (the invite chooser marks the chosen ones 0) */
	private int checkStatus = 1;

	public Relation() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	/**
	 * One Integer object per id, so that the screens' friendAccountId == friendAccountId compares
	 * the ids, and a missing id stays null.
	 */
	public Integer getFriendAccountId() {
		if (friendAccountId == null) {
			return null;
		}
		Integer known = ACCOUNT_IDS.putIfAbsent(friendAccountId, friendAccountId);
		return known == null ? friendAccountId : known;
	}

	public void setFriendAccountId(Integer friendAccountId) {
		this.friendAccountId = friendAccountId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isNewFriends() {
		return newFriends;
	}

	public void setNewFriends(boolean newFriends) {
		this.newFriends = newFriends;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * Fills the given values with the relation's columns; _id is left to SQLite. Text and
	 * id values that are null are left out, so an update keeps what the row already holds
	 * for them (a relation from the server may lack pinyin or tag). A null argument is
	 * ignored.
	 */
	public void contentValues(ContentValues value) {
		if (value != null) {
			if (getId() != null) {
				value.put(RelationTable.RELATION_ID, getId());
			}
			value.put(RelationTable.ACCOUNT_ID, getAccountId());
			if (getFriendAccountId() != null) {
				value.put(RelationTable.FRIENDACCOUNTID, getFriendAccountId());
			}
			putIfNotNull(value, RelationTable.PHONE_NO, getPhoneNo());
			putIfNotNull(value, RelationTable.FRIEND_NAME, getFriendName());
			putIfNotNull(value, RelationTable.PINYIN, getPinyin());
			putIfNotNull(value, RelationTable.TAG, getTag());
			putIfNotNull(value, RelationTable.HEADIMG, getHeadImg());
			value.put(RelationTable.STATUS, getStatus());
			value.put(RelationTable.TYPE, getType());
			value.put(RelationTable.NEW_FRIENDS, isNewFriends() ? 1 : 0);
		}
	}

	private static void putIfNotNull(ContentValues value, String column, String text) {
		if (text != null) {
			value.put(column, text);
		}
	}

	/**
	 * Reads the row the cursor is on now, so the caller must move it to a row first. A null
	 * cursor leaves the fields unchanged; a column the cursor lacks is skipped, and a NULL
	 * id column reads as null.
	 */
	public void parseFromCursor(Cursor cursor) {
		if (cursor != null) {
			int ri = cursor.getColumnIndex(RelationTable.RELATION_ID);
			int ai = cursor.getColumnIndex(RelationTable.ACCOUNT_ID);
			int fi = cursor.getColumnIndex(RelationTable.FRIENDACCOUNTID);
			int pi = cursor.getColumnIndex(RelationTable.PHONE_NO);
			int ni = cursor.getColumnIndex(RelationTable.FRIEND_NAME);
			int yi = cursor.getColumnIndex(RelationTable.PINYIN);
			int ti = cursor.getColumnIndex(RelationTable.TAG);
			int hi = cursor.getColumnIndex(RelationTable.HEADIMG);
			int si = cursor.getColumnIndex(RelationTable.STATUS);
			int tyi = cursor.getColumnIndex(RelationTable.TYPE);
			int nfi = cursor.getColumnIndex(RelationTable.NEW_FRIENDS);

			if (ri >= 0) {
				setId(cursor.isNull(ri) ? null : Integer.valueOf(cursor.getInt(ri)));
			}
			if (ai >= 0) {
				setAccountId(cursor.getInt(ai));
			}
			if (fi >= 0) {
				setFriendAccountId(cursor.isNull(fi) ? null : Integer.valueOf(cursor.getInt(fi)));
			}
			if (pi >= 0) {
				setPhoneNo(cursor.getString(pi));
			}
			if (ni >= 0) {
				setFriendName(cursor.getString(ni));
			}
			if (yi >= 0) {
				setPinyin(cursor.getString(yi));
			}
			if (ti >= 0) {
				setTag(cursor.getString(ti));
			}
			if (hi >= 0) {
				setHeadImg(cursor.getString(hi));
			}
			if (si >= 0) {
				setStatus(cursor.getInt(si));
			}
			if (tyi >= 0) {
				setType(cursor.getInt(tyi));
			}
			if (nfi >= 0) {
				setNewFriends(cursor.getInt(nfi) == 1);
			}
		}
	}
}
