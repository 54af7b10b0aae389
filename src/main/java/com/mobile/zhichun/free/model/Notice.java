package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.ContentValues;
import android.database.Cursor;

import com.mobile.zhichun.free.db.NoticeTable;

/**
 * A notice pushed by the server (inside SocketMessage.noticeList) and kept in the per-user
 * notice table (see NoticeTable). type tells what it is about (e.g. 3/4 activity, 6
 * comment, 7 to 10 official); jsonObjStr is the JSON of the object it refers to. id is the
 * local row key (_id) once the notice was read back from the table.
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	/** how time is kept in the date column; this text sorts in time order */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private int id;
	private int type;
	private String text;
	private String headImg;
	private Date time;
	private boolean read;
	private String jsonObjStr;

	public Notice() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getJsonObjStr() {
		return jsonObjStr;
	}

	public void setJsonObjStr(String jsonObjStr) {
		this.jsonObjStr = jsonObjStr;
	}

	/**
	 * Fills the given values with every column except _id, so an insert gets a new
	 * autoincrement key. A null argument is ignored.
	 */
	public void contentValues(ContentValues value) {
		if (value != null) {
			value.put(NoticeTable.DATE, getTime() == null ? null : new SimpleDateFormat(DATE_PATTERN, Locale.US).format(getTime()));
			value.put(NoticeTable.HEADIMG, getHeadImg());
			value.put(NoticeTable.ISREAD, isRead() ? 1 : 0);
			value.put(NoticeTable.TYPE, getType());
			value.put(NoticeTable.NOTICETEXT, getText());
			value.put(NoticeTable.JSONOBJSTR, getJsonObjStr());
		}
	}

	/**
	 * Reads the row the cursor is on now, _id included. A null cursor leaves the fields
	 * unchanged; a column the cursor lacks is skipped. A date that is neither in the stored
	 * pattern nor a number of milliseconds reads as null.
	 */
	public void parseFromCursor(Cursor cursor) {
		if (cursor != null) {
			int ii = cursor.getColumnIndex(NoticeTable.ID);
			int di = cursor.getColumnIndex(NoticeTable.DATE);
			int hi = cursor.getColumnIndex(NoticeTable.HEADIMG);
			int ri = cursor.getColumnIndex(NoticeTable.ISREAD);
			int ti = cursor.getColumnIndex(NoticeTable.TYPE);
			int xi = cursor.getColumnIndex(NoticeTable.NOTICETEXT);
			int ji = cursor.getColumnIndex(NoticeTable.JSONOBJSTR);

			if (ii >= 0) {
				setId(cursor.getInt(ii));
			}
			if (di >= 0) {
				setTime(parseDate(cursor.getString(di)));
			}
			if (hi >= 0) {
				setHeadImg(cursor.getString(hi));
			}
			if (ri >= 0) {
				setRead(cursor.getInt(ri) == 1);
			}
			if (ti >= 0) {
				setType(cursor.getInt(ti));
			}
			if (xi >= 0) {
				setText(cursor.getString(xi));
			}
			if (ji >= 0) {
				setJsonObjStr(cursor.getString(ji));
			}
		}
	}

	private static Date parseDate(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text);
		} catch (ParseException e) {
			try {
				return new Date(Long.parseLong(text.trim()));
			} catch (NumberFormatException ne) {
				return null;
			}
		}
	}
}
