/*
 * Runnable that ends a friend-list load on the invite-to-activity screen: it closes the loading
 * dialog and then shows either the friends or the empty view.
 */
package com.mobile.zhichun.free.activity;

import java.util.ArrayList;

/**
 * 获取好友列表后回调
 * */
class InviteFriendsLoadedRunnable implements Runnable{

    final InviteFriendToActActivity activity;

    final ArrayList friends;

    /**
     * construct a loaded runnable object
     * @param friends array list of friends loaded
     * */
    InviteFriendsLoadedRunnable(InviteFriendToActActivity activity, ArrayList friends) {
        this.activity = activity;
        this.friends = friends;
    }

    public void run() {
        activity.loadingDialog.dismiss();
        // A null list and an empty list are treated alike and show the empty view.
        if(null != friends && friends.size() > 0){
            activity.showFriends(friends);
            activity.showEmptyView(false);
        }else{
            activity.showEmptyView(true);
        }
    }
}
