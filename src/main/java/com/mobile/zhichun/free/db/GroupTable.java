/*
 * Holds the column names of the per-user group table and builds its CREATE TABLE statement. The
 * table name is "group" followed by the phone number, for example group123, and is written in
 * double quotes.
 */
package com.mobile.zhichun.free.db;

public class GroupTable {
	public static final String TABLENAME = "group";
	public static final String ID = "_id";
	public static final String GROUP_TYPE = "group_img";
	public static final String GROUP_ID = "group_id";
	public static final String GROUP_NAME = "group_name";
	public static final String GROUP_IMG = "group_img";
	public static final String GROUP_PROMOTE_ID = "group_promote_id";

	public static final String getCreatTableSql(String phoneNumber) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE \"").append(TABLENAME + phoneNumber).append("\"");
		builder.append(" ( ");
		builder.append(ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		builder.append(GROUP_ID + "  INTEGER,");
		builder.append(GROUP_PROMOTE_ID + "  INTEGER,");
		builder.append(GROUP_NAME + "  TEXT,");
		builder.append(GROUP_IMG + "  TEXT)");
		return builder.toString();
	}
}
