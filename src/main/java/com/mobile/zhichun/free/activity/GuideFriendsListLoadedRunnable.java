package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

/**
 * 获取朋友列表后回调
 * */
class GuideFriendsListLoadedRunnable implements Runnable{

    final GuideFriendsListActivity activity;

    final ArrayList friends;

    /**
     * construct a loaded runnable object
     * @param friends array list of friends loaded
     * */
    GuideFriendsListLoadedRunnable(GuideFriendsListActivity activity, ArrayList friends) {
        this.activity = activity;
        this.friends = friends;
    }

    public void run() {
        // The loading dialog is dismissed before anything else so it closes even when no friends
        // came back.
        activity.loadingDialog.dismiss();
        // A null or empty list leaves the screen as it is; nothing is shown.
        if(null != friends && friends.size() > 0){
            activity.showFriends(friends);
        }
    }
}
