package com.mobile.zhichun.free.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

/**
 * Loads the contacts flagged as new friends from the local relation table.
 */
public class ContactLoadTask extends AsyncTask<String, Void, ArrayList<Relation>> {

	private final Context context;
	private final ContactLoadCallback callback;

	public interface ContactLoadCallback {
		void onSuccess(ArrayList<Relation> relations);
		void onComplete();
		void onCancelled();
	}

	public ContactLoadTask(Context context, ContactLoadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected ArrayList<Relation> doInBackground(String... params) {
		ArrayList<Relation> relations = new ArrayList<Relation>();
		Cursor cursor = DBManager.getInstance(context).queryNewRelations();
		try {
			while (cursor != null && cursor.moveToNext()) {
				Relation relation = new Relation();
				relation.parseFromCursor(cursor);
				relations.add(relation);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return relations;
	}

	/**
	 * Runs on the UI thread: the list (possibly empty) first, then onComplete.
	 */
	@Override
	protected void onPostExecute(ArrayList<Relation> relations) {
		if (callback != null) {
			callback.onSuccess(relations);
			callback.onComplete();
		}
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancelled();
		}
	}
}
