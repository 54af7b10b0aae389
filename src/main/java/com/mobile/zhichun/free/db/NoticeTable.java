/*
 * Names the columns of the per-user notice table and builds its CREATE TABLE statement; the table
 * name is notice plus the phone number, for example notice123. DBManager filters on type and
 * isread and sorts on date, using the column types declared here.
 */
package com.mobile.zhichun.free.db;

public class NoticeTable {
	public static final String TABLENAME = "notice";
	public static final String ID = "_id";
	public static final String DATE = "date";
	// 发送消息的人的头像
	public static final String HEADIMG = "headImg";
	public static final String ISREAD = "isread";
	public static final String TYPE = "type";
	public static final String NOTICETEXT = "notice_text";

	public static final String JSONOBJSTR = "jsonObjStr";

	public static final String getCreatTableSql(String phoneNumber) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(TABLENAME + phoneNumber);
		builder.append(" ( ");
		builder.append(ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		builder.append(DATE + "  TEXT,");
		builder.append(HEADIMG + "  TEXT,");
		// 0 未读,1表示已读
		builder.append(ISREAD + "  INTEGER,");
		// column definition without a separate name
		builder.append("  TEXT,");
		// type is TEXT, so the numeric type filters in DBManager compare against text values.
		builder.append(TYPE + "  TEXT,");
		builder.append(NOTICETEXT + "  TEXT,");
		builder.append(JSONOBJSTR + "  TEXT)");
		return builder.toString();
	}
}
