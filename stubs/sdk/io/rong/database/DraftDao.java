// Stand-in for the RongCloud IM SDK (io.rong.database.DraftDao): plain in-memory replacement, not the real SDK.
package io.rong.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory table of unsent drafts, one row per conversation (type value + target id). The
 * conversation screen saves and restores them; queryBuilder().where(...).buildDelete().c()
 * deletes the rows matching every condition.
 */
public class DraftDao {

	public static final class Properties {
		public static final Property Id = new Property("id");
		public static final Property Type = new Property("type");

		private Properties() {
		}
	}

	/** A column of the draft table. */
	public static final class Property {
		private final String name;

		Property(String name) {
			this.name = name;
		}

		public WhereCondition eq(Object value) {
			return new WhereCondition(this, value);
		}

		Object valueOf(Draft draft) {
			return "id".equals(name) ? draft.id : Integer.valueOf(draft.type);
		}
	}

	/** column == value */
	public static final class WhereCondition {
		private final Property property;
		private final Object value;

		WhereCondition(Property property, Object value) {
			this.property = property;
			this.value = value;
		}

		boolean matches(Draft draft) {
			Object actual = property.valueOf(draft);
			return actual == null ? value == null : actual.equals(value);
		}
	}

	public final class QueryBuilder {
		private final List<WhereCondition> conditions = new ArrayList<WhereCondition>();

		public QueryBuilder where(WhereCondition condition, WhereCondition... more) {
			conditions.add(condition);
			for (WhereCondition c : more) {
				conditions.add(c);
			}
			return this;
		}

		public DeleteQuery buildDelete() {
			return new DeleteQuery(new ArrayList<WhereCondition>(conditions));
		}
	}

	public final class DeleteQuery {
		private final List<WhereCondition> conditions;

		DeleteQuery(List<WhereCondition> conditions) {
			this.conditions = conditions;
		}

		/** Runs the delete. */
		public void c() {
			synchronized (drafts) {
				Iterator<Draft> it = drafts.iterator();
				while (it.hasNext()) {
					Draft draft = it.next();
					boolean all = true;
					for (WhereCondition condition : conditions) {
						all &= condition.matches(draft);
					}
					if (all) {
						it.remove();
					}
				}
			}
		}
	}

	static final class Draft {
		final int type;
		final String id;
		String content;

		Draft(int type, String id, String content) {
			this.type = type;
			this.id = id;
			this.content = content;
		}
	}

	private final List<Draft> drafts = new ArrayList<Draft>();

	DraftDao() {
	}

	public QueryBuilder queryBuilder() {
		return new QueryBuilder();
	}

	/** Stores the draft of a conversation; an empty text removes it. */
	public void saveDraft(int type, String id, String content) {
		synchronized (drafts) {
			Draft found = find(type, id);
			if (content == null || content.length() == 0) {
				drafts.remove(found);
			} else if (found != null) {
				found.content = content;
			} else {
				drafts.add(new Draft(type, id, content));
			}
		}
	}

	/** The draft of a conversation, or null. */
	public String getDraft(int type, String id) {
		synchronized (drafts) {
			Draft found = find(type, id);
			return found == null ? null : found.content;
		}
	}

	private Draft find(int type, String id) {
		for (Draft draft : drafts) {
			if (draft.type == type && draft.id.equals(id)) {
				return draft;
			}
		}
		return null;
	}
}
