// Stand-in for the RongCloud IM SDK (io.rong.database.DraftDao): plain in-memory replacement, not the real SDK.
package io.rong.database;

/**
 * The table of unsent drafts. The stand-in has no conversation screen to save drafts, so the
 * table stays empty and queryBuilder().where(...).buildDelete().c() has nothing to delete.
 */
public class DraftDao {

	public static final class Properties {
		public static final Property Id = new Property();
		public static final Property Type = new Property();

		private Properties() {
		}
	}

	/** A column of the draft table. */
	public static final class Property {
		Property() {
		}

		public WhereCondition eq(Object value) {
			return new WhereCondition();
		}
	}

	/** column == value */
	public static final class WhereCondition {
		WhereCondition() {
		}
	}

	public final class QueryBuilder {
		public QueryBuilder where(WhereCondition condition, WhereCondition... more) {
			return this;
		}

		public DeleteQuery buildDelete() {
			return new DeleteQuery();
		}
	}

	public final class DeleteQuery {
		/** Runs the delete. */
		public void c() {
		}
	}

	DraftDao() {
	}

	public QueryBuilder queryBuilder() {
		return new QueryBuilder();
	}
}
