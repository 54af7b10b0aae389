/*
 * Runs queryOffcialNotReadNotice off the UI thread. When the cursor has at least one row, it turns
 * on the notice list's official bullet. It never turns the bullet off and always returns null.
 */
package com.mobile.zhichun.free.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Result;

class OfficialNoticeCheckTask extends AsyncTask<String, Void, Result>
{
	final NoticeListActivity activity;

	OfficialNoticeCheckTask(NoticeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Result doInBackground(String... params)
	{
		Cursor cursor = DBManager.getInstance(activity.getApplicationContext())
				.queryOffcialNotReadNotice();

		try
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				activity.setOfficialBulletVisible(true);
			}
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the cursor even when a SQLiteException was thrown.
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return null;
	}
}
