/*
 * Names the columns of the per-user relation table and builds its CREATE TABLE statement; the
 * table name is relation plus the phone number, for example relation123. _id is the local
 * autoincrement key, while id, accountid and friendaccountid are separate columns. DBManager looks
 * rows up by phoneNo and friendaccountid and filters on status and new_friends.
 */
package com.mobile.zhichun.free.db;

public class RelationTable {
	public static final String TABLENAME = "relation";
	public static final String ID = "_id";
	public static final String RELATION_ID = "id";
	public static final String ACCOUNT_ID = "accountid";
	public static final String FRIENDACCOUNTID = "friendaccountid";
	public static final String FRIEND_NAME = "friendname";
	public static final String PHONE_NO = "phoneNo";
	public static final String STATUS = "status";
	public static final String NEW_FRIENDS = "new_friends";
	public static final String TYPE = "type";
	public static final String TAG = "tag";
	public static final String PINYIN = "pinyin";
	public static final String HEADIMG = "headimg";

	public static final String getCreatTableSql(String phoneNumber) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE " + TABLENAME + phoneNumber);
		builder.append(" ( ");
		builder.append(ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		builder.append(RELATION_ID + "  INTEGER,");
		builder.append(ACCOUNT_ID + "  INTEGER,");
		builder.append(PHONE_NO + " TEXT, ");
		builder.append(FRIEND_NAME + "  TEXT,");
		// 0 未注册,1正常
		builder.append(STATUS + "  INTEGER,");
		builder.append(PINYIN+ "  TEXT,");
		// friendaccountid is the column that deleteRelation, queryRelation and the status and name
		// lookups match on.
		builder.append(FRIENDACCOUNTID + "  INTEGER,");
		//0 表示不是new好友,1表示new好友
		builder.append(NEW_FRIENDS + "  INTEGER,");
		builder.append(TYPE + "  TEXT,");
		builder.append(TAG + "  TEXT,");
		builder.append(HEADIMG + "  TEXT)");
		return builder.toString();
	}
}
