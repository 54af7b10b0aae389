// Stand-in for the Umeng update SDK answer (com.umeng.update.UpdateResponse): plain data holder, not the real SDK.
package com.umeng.update;

public class UpdateResponse {

	public boolean hasUpdate;

	/** Version name the answer refers to (the installed one when there is no update). */
	public String version;

	public UpdateResponse(boolean hasUpdate, String version) {
		this.hasUpdate = hasUpdate;
		this.version = version;
	}
}
