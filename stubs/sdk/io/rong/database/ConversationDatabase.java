// Stand-in for the RongCloud IM SDK (io.rong.database.ConversationDatabase): plain in-memory replacement, not the real SDK.
package io.rong.database;

/** Holder of the in-memory draft table. */
public final class ConversationDatabase {
	private static final DraftDao DRAFT_DAO = new DraftDao();

	private ConversationDatabase() {
	}

	public static DraftDao getDraftDao() {
		return DRAFT_DAO;
	}
}
