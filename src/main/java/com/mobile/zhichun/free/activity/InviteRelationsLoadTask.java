/*
 * Background task that reads the invite relations from the local database through DBManager and
 * turns each cursor row into a Relation. Then, on the UI thread, it closes the loading dialog and
 * passes a non-empty list to addSortedContacts.
 */
package com.mobile.zhichun.free.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

/**
 * 用于从本地获取邀请好友关系
 * */
class InviteRelationsLoadTask extends AsyncTask<String, Void, ArrayList<Relation>> {

    final InviteFriendsListActivity activity;

    /**
     * create an task for friendship loading from local db
     * */
    InviteRelationsLoadTask(InviteFriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Relation> doInBackground(String... params) {
        // This list is always returned. It is empty when there are no rows; on a SQLiteException,
        // it holds the rows read before the error.
        ArrayList<Relation> relations = new ArrayList<>();
        Cursor cursor = DBManager.getInstance(activity.getApplicationContext()).queryInviteRelations();
        try{
            if(null != cursor && cursor.getCount() > 0){
                cursor.moveToFirst();
                for(int i =0; i < cursor.getCount(); i ++){
                    cursor.moveToPosition(i);
                    Relation relation = new Relation();
                    relation.parseFromCursor(cursor);
                    relations.add(relation);
                }
            }
        }catch(SQLiteException e){
            e.printStackTrace();
        }finally{
            // The cursor is closed in every case, including after an exception.
            if(null != cursor){
                cursor.close();
            }
        }
        return relations;
    }
    @Override
    protected void onPostExecute(ArrayList<Relation> result){
        activity.loadingDialog.dismiss();

        // With no relations, the dialog still closes but the contact list is left as it was.
        if(null != result && result.size() > 0){
            activity.addSortedContacts(result);
        }
    }
}
