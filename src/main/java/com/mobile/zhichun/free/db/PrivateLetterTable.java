/*
 * Defines the name and columns of the private-letter SQLite table and builds its CREATE TABLE
 * statements. CREATETABLESQL makes one fixed table, while getCreatTableSql makes a table per
 * account that also has a nickname column. PrivateLetter uses these column constants as keys in
 * ContentValues and cursors.
 */
package com.mobile.zhichun.free.db;

public class PrivateLetterTable {
	
	public static final String TABLENAME = "privateletter";
	
	public static final String ID = "_id";
	
	public static final String DEST_ACCOUNT_ID = "destaccountid";
	
	public static final String ACCOUNT_ID = "accountid";
	
	public static final String SESSION_ID = "sessionid";
	
	public static final String READ_STATUS = "readstatus";
	
	public static final String TIME = "time";
	
	public static final String TEXT = "text";
	
	public static final String HEADIMG = "headImg";
	
	public static final String NICKNAME = "nickname";
	
	/**
	 * _id is filled by SQLite autoincrement, so inserts leave it out.
	 */
	public static final String CREATETABLESQL = "CREATE TABLE " + TABLENAME + " ( " 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ DEST_ACCOUNT_ID + "  INTEGER,"
			+ ACCOUNT_ID + "  INTEGER,"
			+ SESSION_ID + " INTEGER, "
			+ READ_STATUS + " INTEGER, "
			+ TIME + "  TEXT,"
			+ TEXT + "  TEXT,"
			+ HEADIMG + "  TEXT"
			+ ")"; 

	/**
	 * The account string is appended straight to the table name, so account "42" yields table
	 * "privateletter42". Queries must use the same suffix.
	 */
	public static final String getCreatTableSql( String account ){
		
		return "CREATE TABLE " + TABLENAME + account + " ( " 
				+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ DEST_ACCOUNT_ID + "  INTEGER,"
				+ ACCOUNT_ID + "  INTEGER,"
				+ NICKNAME + " TEXT,"
				+ SESSION_ID + " INTEGER, "
				+ READ_STATUS + " INTEGER, "
				+ TIME + "  TEXT,"
				+ TEXT + "  TEXT,"
				+ HEADIMG + "  TEXT"
				+ ")"; 
	}
}
