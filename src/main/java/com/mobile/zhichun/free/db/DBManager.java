/*
 * Keeps one shared DBManager that stores friend relations, groups, notices, free-match flags and
 * private letters in SQLite tables kept apart per user. Every table name is a base name with the
 * current phone number from SysEnv.USER_DATA appended, and that number is read afresh on each
 * call. The constructor opens the database through DatabaseHelper and creates the relation, group
 * and notice tables for that phone number, while the free-match and private-letter tables are made
 * on first use by ensureTable. Writes and queries go through DatabaseHelper's wrappers or through
 * raw SQL on its writable database, and methods that return a Cursor leave closing it to the
 * caller.
 */
package com.mobile.zhichun.free.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Notice;
import com.mobile.zhichun.free.model.PrivateLetter;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.system.SysEnv;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	/**
	 * Shared instance. clearSelf sets it back to null so the next getInstance builds a new one and
	 * runs createTables again, for example for a different phone number.
	 */
	private static DBManager instance;
	public final static Object DB_LOCK = new Object();
	private int version;
	private String dbName;
	private Context context;
	private DatabaseHelper dbHelper;

	/**
	 * Synchronized so two threads calling at once cannot both see null and build two instances;
	 * only the context from the first call is kept.
	 */
	public final static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * Only drops the static reference; the helper is not closed, and callers still holding the old
	 * instance keep using it.
	 */
	public void clearSelf() {
		instance = null;
	}

	private DBManager(Context context) {
		this.context = context;
		version = DatabaseHelper.getVersion();
		dbName = DatabaseHelper.getDbName();
		dbHelper = new DatabaseHelper(this.context, dbName, version);
		// The tables are created here as well as in DatabaseHelper.onCreate because onCreate runs
		// only when the database file is first made, while a later user with another phone number
		// needs tables of their own.
		createTables();
	}

	private void createTables() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The three creates share one transaction, so an SQLException rolls all of them back; the
		// error is printed and the constructor still returns normally.
		db.beginTransaction();
		try {
			String phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
			if (!dbHelper.isTableExists(db, RelationTable.TABLENAME + phoneNumber)) {
				db.execSQL(RelationTable.getCreatTableSql(phoneNumber));
			}
			if (!dbHelper.isTableExists(db, GroupTable.TABLENAME + phoneNumber)) {
				db.execSQL(GroupTable.getCreatTableSql(phoneNumber));
			}

			if (!dbHelper.isTableExists(db, NoticeTable.TABLENAME + phoneNumber)) {
				db.execSQL(NoticeTable.getCreatTableSql(phoneNumber));
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// doubles single quotes so a value can sit inside a '...' SQL literal
	private static String escape(String value) {
		// A null value becomes the text null, so it matches the literal 'null'; O'Neil becomes
		// O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	public void clearTable(String tableName) {
		try {
			// tableName is the base name such as GroupTable.TABLENAME, with the phone number
			// appended here. Any error, including a missing table, is swallowed.
			String sql = "DELETE FROM " + tableName + SysEnv.USER_DATA.getPhoneNumber() + ";";
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
		}
	}

	public int updateRelation(ContentValues values, String refNo) {
		// The phone number is escaped and quoted, so 123 gives phoneNo = '123'. The value returned
		// is the number of rows changed, or 0 when DatabaseHelper.update catches an error.
		String whereClause = RelationTable.PHONE_NO + " = '" + escape(refNo) + "'";
		int rowId = dbHelper.update(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), values, whereClause, null);
		return rowId;
	}

	public void updateRelations(List<Relation> relationList) {
		// vals and whereClauses are parallel lists, and entry i of each belongs to the same
		// relation, which is how updateBatch pairs them. A relation with no stored row is not
		// inserted.
		List<ContentValues> vals = new ArrayList<ContentValues>();
		List<String> whereClauses = new ArrayList<String>();

		for (Relation relation : relationList) {
			ContentValues values = new ContentValues();
			relation.contentValues(values);
			vals.add(values);
			String whereClause = RelationTable.PHONE_NO + " = '" + escape(relation.getPhoneNo()) + "'";
			whereClauses.add(whereClause);
		}

		dbHelper.updateBatch(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), vals, whereClauses, null);
	}

	public void insertRelation(Relation relation) {
		ContentValues values = new ContentValues();
		relation.contentValues(values);
		dbHelper.insert(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), values);
	}

	public void insertRelations(List<Relation> relationList) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (Relation relation : relationList) {
			ContentValues values = new ContentValues();
			relation.contentValues(values);
			contentValues.add(values);
		}

		// All rows go in through a single transaction in insertBatch.
		dbHelper.insertBatch(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), contentValues);
	}

	public Cursor queryRelationCaseRegist(String phone) {
		// Matches the phone number among registered relations only; rows with status 0 are left
		// out.
		String where = RelationTable.PHONE_NO + " = '" + escape(phone) + "'" + " and " + RelationTable.STATUS + " != '0'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public void deleteRelation(int refId) {
		// refId is written as a quoted literal such as '42'. friendaccountid has INTEGER affinity,
		// so SQLite converts the text and the comparison still matches the number 42.
		String whereClause = RelationTable.FRIENDACCOUNTID + " = '" + refId + "'";
		dbHelper.delete(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), whereClause, null);
	}

	public Cursor queryRelation(String refId) {
		String where = RelationTable.FRIENDACCOUNTID + " = '" + escape(refId) + "'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	/**
	 * Returns 1 when no row matches or the query fails, so an unknown friend reads as status 1.
	 * The cursor is closed before returning.
	 */
	public int queryRelationsStatus(int refId) {
		int status = 1;
		String where = RelationTable.FRIENDACCOUNTID + " = '" + refId + "'";

		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		if (c != null) {
			int index = c.getColumnIndex(RelationTable.STATUS);
			if (c.moveToFirst()) {
				status = c.getInt(index);
			}
			c.close();
		}
		return status;
	}

	/**
	 * Returns null when no row matches or the query fails; only the first match is read, and the
	 * cursor is closed before returning.
	 */
	public String queryRelationsName(int refId) {
		String name = null;
		String where = RelationTable.FRIENDACCOUNTID + " = '" + refId + "'";

		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		if (c != null) {
			int index = c.getColumnIndex(RelationTable.FRIEND_NAME);
			if (c.moveToFirst()) {
				name = c.getString(index);
			}
			c.close();
		}
		return name;
	}

	public Cursor queryNewRelations() {
		// Rows flagged as new friends (new_friends = 1), whatever their status.
		String where = RelationTable.NEW_FRIENDS + " = '" + 1 + "'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public Cursor queryAttentionRelations() {
		String where = RelationTable.STATUS + " != '2'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public Cursor queryRegistRelations() {
		String where = RelationTable.STATUS + " != '0'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public Cursor queryInviteRelations() {
		// Status 0 rows, which the RelationTable schema marks as unregistered.
		String where = RelationTable.STATUS + " = '0'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public Cursor queryRelations() {
		// Friends that are not new (new_friends = 0) and not unregistered (status other than 0).
		String where = RelationTable.NEW_FRIENDS + " = '" + 0 + "'" + " and " + RelationTable.STATUS + " != '0'";
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, where, null, null);
		return c;
	}

	public Cursor queryAllRelations() {
		Cursor c = dbHelper.query(RelationTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, null, null, null);
		return c;
	}

	public void insertGroup(MyGroup group) {
		ContentValues values = new ContentValues();
		group.contentValues(values);
		dbHelper.insert(GroupTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), values);
	}

	public void insertGroups(List<MyGroup> groups) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (MyGroup group : groups) {
			ContentValues values = new ContentValues();
			group.contentValues(values);
			contentValues.add(values);
		}

		dbHelper.insertBatch(GroupTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), contentValues);
	}

	/**
	 * 清空当前用户的群组表
	 */
	public void clearGroups() {
		clearTable(GroupTable.TABLENAME);
	}

	/**
	 * Updates the row with the same group id, or inserts the group when there is none.
	 */
	public void insertOrUpdateGroup(MyGroup group) {
		ContentValues values = new ContentValues();
		group.contentValues(values);
		String table = GroupTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber();
		String whereClause = GroupTable.GROUP_ID + " = ?";
		// update returns 0 both when nothing matched and when it caught an error, so the insert
		// also runs after an update error. The group id is bound as an argument instead of being
		// spliced into the SQL.
		if (dbHelper.update(table, values, whereClause, new String[] { String.valueOf(group.getGroupId()) }) == 0) {
			dbHelper.insert(table, values);
		}
	}

	public Cursor queryAllGroups() {
		Cursor c = dbHelper.query(GroupTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), null, null, null, null);
		return c;
	}

	public void insertNotice(Notice notice) {
		ContentValues values = new ContentValues();
		notice.contentValues(values);
		dbHelper.insert(NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), values);
	}

	public void insertNotices(List<Notice> notices) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (Notice group : notices) {
			ContentValues values = new ContentValues();
			group.contentValues(values);
			contentValues.add(values);
		}
		dbHelper.insertBatch(NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), contentValues);
	}

	/**
	 * The parentheses matter. AND binds tighter than OR, so without them the isread filter would
	 * apply only to type 10, and read notices of types 7 to 9 would slip in. type is a TEXT
	 * column, so the number 7 is compared as the text '7'.
	 */
	public Cursor queryOffcialNotReadNotice() {
		// 官方notice,type 7/8/9/10 类型的为官方消息
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber()
				+ " where ( type = 7" + " or  type = 8" + " or  type = 9" + " or  type = 10"
				+ ") and " + NoticeTable.ISREAD + " == 0"
				+ " order by " + NoticeTable.DATE + " desc";
		// rawQuery is called directly, so an SQL error is thrown to the caller instead of giving
		// null as DatabaseHelper.query does.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}

	public Cursor queryOffcialNotice() {
		// 官方notice,type 7/8/9/10 类型的为官方消息
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber()
				+ " where type = 7" + " or  type = 8" + " or  type = 9" + " or  type = 10" + " order by " + NoticeTable.DATE + " desc";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}

	public Cursor queryActNotice() {
		// Notices of types 3 and 4, both read and unread, newest first.
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber() + " where type = 3 or  type = 4" + " order by " + NoticeTable.DATE + " desc";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}

	public Cursor queryActNoticeIsRead() {
		// Returns the unread notices of types 3 and 4 (isread == 0); the parentheses keep the
		// unread test applied to both types.
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber()
				+ " where ( type = 3 or  type = 4" + ") and " + NoticeTable.ISREAD + " == 0 "
				+ "order by " + NoticeTable.DATE + " desc";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}

	public Cursor queryCommentNoticeIsRead() {
		// Only unread notices of type 6.
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber()
				+ " where type = 6" + " and " + NoticeTable.ISREAD + " == 0 "
				+ "order by " + NoticeTable.DATE + " desc";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}


	public Cursor queryCommentNotice() {
		String sql = "select * from " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber() + " where type = 6" + " order by " + NoticeTable.DATE + " desc";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		return c;
	}


	public void updateNoticeNotNew(int id) {
		// Sets isread to 1 (read) for one notice; an unknown id changes nothing. execSQL throws on
		// error instead of catching it.
		String where = " where " + NoticeTable.ID + " = " + "'" + id + "'";
		String sql = "update " + NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber() + " set " + NoticeTable.ISREAD + " = 1 " + where;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * Marks the matches of one date and time slot as seen (newmatch = 0).
	 */
	public void updateFreeMatchNotNew(String freeDate, int freeTimeStart) {
		String phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
		String table = FreeMatchTable.TABLENAME + phoneNumber;
		// createTables does not make this table, so ensureTable makes it first and the update then
		// runs against an empty table instead of a missing one.
		ensureTable(table, FreeMatchTable.getCreatTableSql(phoneNumber));
		ContentValues values = new ContentValues();
		values.put(FreeMatchTable.NEWMATCH, 0);
		// Both values are bound as string arguments, so a freeTimeStart of 9 is passed as "9".
		String whereClause = FreeMatchTable.FREE_DATE + " = ? and " + FreeMatchTable.FREE_TIME_START + " = ?";
		dbHelper.update(table, values, whereClause, new String[] { freeDate, String.valueOf(freeTimeStart) });
	}

	public void insertPrivateLetter(List<PrivateLetter> letters) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (PrivateLetter letter : letters) {
			ContentValues values = new ContentValues();
			letter.contentValues(values);
			contentValues.add(values);
		}
		// privateLetterTable makes the table on first use, before the batch insert.
		dbHelper.insertBatch(privateLetterTable(), contentValues);
	}

	/**
	 * All stored private letters, oldest first.
	 */
	public List<PrivateLetter> queryAllPrivateLetter() {
		return queryPrivateLetters(null, null);
	}

	/**
	 * The letters of one conversation (session id = the other account's id), oldest first.
	 */
	public List<PrivateLetter> queryAllPrivateLetter(int destAccountId) {
		return queryPrivateLetters(PrivateLetterTable.SESSION_ID + " = ?", new String[] { String.valueOf(destAccountId) });
	}

	private List<PrivateLetter> queryPrivateLetters(String where, String[] whereArgs) {
		List<PrivateLetter> letters = new ArrayList<PrivateLetter>();
		// Ordered by _id ascending; a null where with null args returns every row.
		Cursor c = dbHelper.query(privateLetterTable(), null, where, whereArgs, PrivateLetterTable.ID + " asc");
		// A failed query gives a null cursor, and the method then returns an empty list instead of
		// null. The finally block closes the cursor even if parseFromCursor throws.
		if (c != null) {
			try {
				while (c.moveToNext()) {
					PrivateLetter letter = new PrivateLetter();
					letter.parseFromCursor(c);
					letters.add(letter);
				}
			} finally {
				c.close();
			}
		}
		return letters;
	}

	private String privateLetterTable() {
		String phoneNumber = SysEnv.USER_DATA.getPhoneNumber();
		String table = PrivateLetterTable.TABLENAME + phoneNumber;
		// Runs a sqlite_master lookup on every call, because the result is not cached.
		ensureTable(table, PrivateLetterTable.getCreatTableSql(phoneNumber));
		return table;
	}

	/**
	 * The free match and private letter tables are not made by createTables; they are made here
	 * on first use.
	 */
	private void ensureTable(String table, String createSql) {
		// Unlike createTables, no transaction is used here, and an SQL error from the create is
		// thrown to the caller.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (!dbHelper.isTableExists(db, table)) {
			db.execSQL(createSql);
		}
	}

	public void deleteNotice(int id) {
		// Deletes by local row id. DatabaseHelper.delete catches errors and returns 0 rows, and
		// that count is ignored here.
		String whereClause = NoticeTable.ID + " = '" + id + "'";
		dbHelper.delete(NoticeTable.TABLENAME + SysEnv.USER_DATA.getPhoneNumber(), whereClause, null);
	}
}
