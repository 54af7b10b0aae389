/*
 * Wraps the app's SQLite database file. The SQLiteOpenHelper callbacks create or upgrade the
 * per-user relation, group and notice tables, and DBManager calls the query, insert, update and
 * delete wrappers, which catch SQL errors and return null, 0 or the last result instead of
 * throwing. Table names carry the current phone number from SysEnv.USER_DATA, and isTableExists is
 * checked before each CREATE.
 */
package com.mobile.zhichun.free.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mobile.zhichun.free.system.SysEnv;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private final static String DB_NAME = "free.db";
	/**
	 * Fixed file name and schema version. Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade
	 * with the stored version as oldVersion.
	 */
	private final static int DB_VERSION = 3;

	public DatabaseHelper(Context context, String dbName, int version) {
		super(context, dbName, null, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file is first created, and names the tables for whichever phone
		// number is current at that moment.
		db.beginTransaction();
		try {
			String phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
			if (!isTableExists(db, RelationTable.TABLENAME + phoneNumber)) {
				db.execSQL(RelationTable.getCreatTableSql(phoneNumber));
			}

			if (!isTableExists(db, GroupTable.TABLENAME + phoneNumber)) {
				db.execSQL(GroupTable.getCreatTableSql(phoneNumber));
			}

			if (!isTableExists(db, NoticeTable.TABLENAME + phoneNumber)) {
				db.execSQL(NoticeTable.getCreatTableSql(phoneNumber));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	public static int getVersion() {
		return DB_VERSION;
	}

	public static String getDbName() {
		return DB_NAME;
	}

	public boolean isTableExists(SQLiteDatabase db, String tableName) {
		boolean result = false;
		// The name is spliced in as a literal. sqlite_master lists every table, so a row with type
		// 'table' and this name means the table exists. Any error reports false, which makes
		// callers try the CREATE.
		String sql = "type='table' and name='" + tableName + "'";
		Cursor cursor = null;
		try {
			cursor = db.query("sqlite_master", null, sql, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) 
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
		Cursor c = null;
		try {
			// Selecting a column that does not exist throws, and the catch turns that into false;
			// the cursor's column index is checked as well.
			c = db.query(tableName, new String[] {columnName}, null, null, null, null, null);
			if(c != null && c.getColumnIndex(columnName) >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.i("DatabaseHelper", "isExistColumnInTable has exception");
			return false;
		} finally {
			if(c != null) {
				c.close();
			}
		}

	}

	private void addColumn(SQLiteDatabase db, String tableName, String column, String columnType, String defVal) {
		// Returns early when the column is already there, so repeated calls add it only once.
		if(isColumnExists(db, tableName, column)) {
			return;
		}
		db.beginTransaction();
		try{
			String sql = "ALTER TABLE " + tableName + " ADD " + column + " " + columnType;
			db.execSQL(sql);
			// Success is marked only after execSQL, so a failing ALTER is rolled back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step checks the version and whether the table exists, so running them on a file
		// that already has a table creates nothing twice.
		upgradeGroupTable(db, oldVersion, newVersion);
		upgradeNoticeTable(db, oldVersion, newVersion);
	}

	private void upgradeGroupTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		String phoneNumber;
		// Coming from version 1 or 2, the group table may be missing, so it is made for the
		// current phone number.
		if (oldVersion < 3) {
			phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
			if (!isTableExists(db, GroupTable.TABLENAME + phoneNumber)) {
				db.execSQL(GroupTable.getCreatTableSql(phoneNumber));
			}
		}
	}

	private void upgradeNoticeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		String phoneNumber;
		if (oldVersion < 4) {
			phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
			if (!isTableExists(db, NoticeTable.TABLENAME + phoneNumber)) {
				db.execSQL(NoticeTable.getCreatTableSql(phoneNumber));
			}
		}
	}

	public Cursor query(String tableName, String[] columns, String where, String[] whereArgs, String orderBy) {
		return queryWithOrder(tableName, columns, where, whereArgs, null, null, orderBy);
	}

	public Cursor queryWithOrder(String tableName, String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
		Cursor c = null;
		try {
			// Returns null on SQLException or IllegalStateException, so every caller has to check
			// for null before using the cursor.
			c = this.getReadableDatabase().query(tableName, columns, where, whereArgs, groupBy, having, orderBy);
		} catch (SQLException e) {
			Log.i("data", "SQLException when query in " + tableName + ", " + where);
		} catch (IllegalStateException e) {
			Log.i("data", "IllegalStateException when query in " + tableName + ", " + where);
		}
		return c;
	}

	public long insert(String tableName, ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		long rowId = 0;
		try {
			// db.insert returns -1 on failure instead of throwing, so both -1 and 0 (a caught
			// exception) mean nothing was stored.
			rowId = db.insert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}


	public long insertBatch(String tableName, List<ContentValues> values) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		long rowId = 0;
		try {
			for (ContentValues value : values) {
				rowId = db.insert(tableName, null, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Success is marked after the loop even when an insert threw, so rows inserted before the
		// error are committed. The value returned is the result of the last insert.
		db.setTransactionSuccessful();
		db.endTransaction();
		return rowId;
	}

	public int delete(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		int rows = 0;
		try {
			rows = db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	public int updateBatch(String tableName, List<ContentValues> values, List<String> whereClauses, String[] whereArgs) {
		int rows = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			int count = values.size();
			for (int i = 0; i < count; i++) {
				// Entry i of values is paired with entry i of whereClauses. rows holds only the
				// count from the last update, so three updates changing 1, 1 and 0 rows return 0.
				rows = db.update(tableName, values.get(i), whereClauses.get(i), whereArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return rows;
	}

	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		int rows = 0;
		try {
			rows = db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}
}
