/*
 * Looks up the relation row for relationKey on a background thread and copies its friendname
 * column into the joiner item's attend info. Once a row is found, it sends an empty message 0 to
 * the item's handler so the view can refresh on that handler's thread.
 */
package com.mobile.zhichun.free.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Result;

class AttendUserNameTask extends AsyncTask {
    
    final ActJoinerItem joinerItem;
    final String relationKey;
    
    AttendUserNameTask(ActJoinerItem item, String relationKey) {
        this.joinerItem = item;
        this.relationKey = relationKey;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The params are not used by the query; only relationKey picks
        // the row.
        return queryAttendUser();
    }

    protected Result queryAttendUser(String... keys) {
        Cursor cursor = DBManager.getInstance(joinerItem.getContext()).queryRelation(relationKey);
        
        try {
            // A null or empty cursor sets nothing and sends no message, and the cursor is closed
            // in finally on every path.
            if (cursor != null && cursor.getCount() > 0) {
                int index = cursor.getColumnIndex("friendname");
                if (cursor.moveToFirst()) {
                    joinerItem.attendInfo.setAttendUserName(cursor.getString(index));
                    joinerItem.handler.sendEmptyMessage(0);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return null;
    }

}
