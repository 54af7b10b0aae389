/*
 * Holds one private message and converts it to and from a database row keyed by
 * PrivateLetterTable's column names. contentValues fills ContentValues for an insert or update,
 * and parseFromCursor copies the current cursor row back into the fields. unreadCount takes part
 * in neither, so it changes only through its setter.
 */
package com.mobile.zhichun.free.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.mobile.zhichun.free.db.PrivateLetterTable;

/**
 * 私信
 */
public class PrivateLetter {
	
	private String time;
	
	private int sessionId;
	
	private int accountId;
	
	private int destAccountId;
	
	/**未读消息数量*/
	private int unreadCount;
	
	private String headImg;
	
	private String text;
	
	private int readStatus;
	
	private String nickName;

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getDestAccountId() {
		return destAccountId;
	}

	public void setDestAccountId(int destAccountId) {
		this.destAccountId = destAccountId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	
	
	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	/**
	 * Puts every stored column except _id, which the table generates. The target table must
	 * therefore have the nickname column, which only the per-account table from getCreatTableSql
	 * defines. A null argument is ignored.
	 */
	public void contentValues( ContentValues value ){
		if( value != null ){
			value.put(PrivateLetterTable.DEST_ACCOUNT_ID, getDestAccountId());
			value.put(PrivateLetterTable.ACCOUNT_ID, getAccountId());
			value.put(PrivateLetterTable.SESSION_ID, getSessionId());
			value.put(PrivateLetterTable.READ_STATUS, getReadStatus());
			value.put(PrivateLetterTable.HEADIMG, getHeadImg());
			value.put(PrivateLetterTable.TEXT, getText());
			value.put(PrivateLetterTable.TIME, getTime());
			value.put(PrivateLetterTable.NICKNAME, getNickName());
		}
	}
	
	/**
	 * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
	 * first. A null cursor leaves the fields unchanged.
	 */
	public void parseFromCursor( Cursor cursor ){
		if( cursor != null ){
			// Indices are looked up by name, so the column order in the query does not matter.
			int dai = cursor.getColumnIndex(PrivateLetterTable.DEST_ACCOUNT_ID);
			int ai = cursor.getColumnIndex(PrivateLetterTable.ACCOUNT_ID);
			int si = cursor.getColumnIndex(PrivateLetterTable.SESSION_ID);
			int rs = cursor.getColumnIndex(PrivateLetterTable.READ_STATUS);
			int hi = cursor.getColumnIndex(PrivateLetterTable.HEADIMG);
			int ti = cursor.getColumnIndex(PrivateLetterTable.TEXT);
			int tti = cursor.getColumnIndex(PrivateLetterTable.TIME);
			int ni = cursor.getColumnIndex(PrivateLetterTable.NICKNAME);
			
			int dai_int = cursor.getInt(dai);
			int ai_int = cursor.getInt(ai);
			int si_int = cursor.getInt(si);
			int rs_int = cursor.getInt(rs);
			String hi_string = cursor.getString(hi);
			String ti_string = cursor.getString(ti);
			String tti_string = cursor.getString(tti);
			String ni_string = cursor.getString(ni);
			
			setDestAccountId(dai_int);
			setAccountId(ai_int);
			setSessionId(si_int);
			setReadStatus(rs_int);
			setHeadImg(hi_string);
			setText(ti_string);
			setTime(tti_string);
			setNickName(ni_string);
		}
		
	}

}
