/*
 * Holds the column names of the free-match table and builds its SQLite CREATE TABLE statement, so
 * other code can refer to columns through these constants. The _id column is the local
 * autoincrement key and is separate from the id column.
 */
package com.mobile.zhichun.free.db;

public class FreeMatchTable {
	public static final String TABLENAME = "freematch";
	public static final String ID = "_id";
	public static final String FREEMATCH_ID = "id";
	public static final String ACCOUNT_ID = "accountid";
	public static final String MATCHACCOUNT_ID = "matchAccountId";
	public static final String FREE_DATE = "freeDate";
	public static final String FREE_TIME_START = "freeTimeStart";
	public static final String ACCOUNT = "account";
	public static final String NEWMATCH = "newmatch";
	public static final String SAMETAGS = "sameTags";

	/**
	 * The suffix is appended directly to the table name, so a suffix of "2" creates table
	 * freematch2. Callers must keep it a valid identifier. Columns are created in the order they
	 * are appended here.
	 */
	public static final String getCreatTableSql(String tableSuffix) {
		StringBuilder sql = new StringBuilder("CREATE TABLE ");
		sql.append(TABLENAME + tableSuffix);
		sql.append(" ( ");

		sql.append(ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sql.append(FREEMATCH_ID + "  INTEGER,");
		sql.append(ACCOUNT_ID + "  INTEGER,");
		sql.append(MATCHACCOUNT_ID + " INTEGER, ");
		sql.append(FREE_DATE + "  TEXT,");
		sql.append(FREE_TIME_START + "    INTEGER,");
		sql.append(ACCOUNT + "  TEXT,");
		sql.append(NEWMATCH + "  INTEGER,");
		sql.append(SAMETAGS + "  TEXT");
		sql.append(")");
		return sql.toString();

	}

}
