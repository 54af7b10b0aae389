// Stand-in for the Umeng update SDK listener (com.umeng.update.UmengUpdateListener), not the real SDK.
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param status 0 = an update is available, 1 = no update, 3 = time-out
	 */
	void onUpdateReturned(int status, UpdateResponse response);
}
