// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationListFragment): plain in-memory replacement, not the real SDK.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * A plain ListView of the connected user's in-memory conversations (pinned first, then newest),
 * limited to the conversation types named in the query of the uri given to setUri. Titles come
 * from the app's user and group providers; clicks go to its ConversationListBehaviorListener, and
 * an unhandled click opens the conversation.
 */
public class ConversationListFragment extends Fragment {
	private Uri uri;
	private final List<UIConversation> rows = new ArrayList<UIConversation>();
	private ArrayAdapter<String> adapter;
	private int generation;
	private final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		ListView list = new ListView(getActivity());
		TextView empty = new TextView(getActivity());
		empty.setText("暂无会话");
		empty.setGravity(Gravity.CENTER);
		root.addView(list);
		root.addView(empty);
		list.setEmptyView(empty);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIConversation ui = rows.get(position);
				RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
				if ((listener == null || !listener.onConversationClick(getActivity(), view, ui))
						&& RongIM.getInstance() != null) {
					RongIM.getInstance().startConversation(getActivity(), ui.getConversationType(),
							ui.getConversationTargetId(), ui.getTitle());
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
				if (listener != null) {
					listener.onConversationLongClick(getActivity(), view, rows.get(position));
				}
				return true;
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.addObserver(refresher);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.removeObserver(refresher);
	}

	private boolean isShown(Conversation.ConversationType type) {
		if (uri == null || uri.isOpaque()) {
			return true;
		}
		Set<String> names = uri.getQueryParameterNames();
		return names.isEmpty() || names.contains(type.getName());
	}

	/** Reads the conversations now; titles are resolved off the main thread. */
	private void refresh() {
		final List<Conversation> shown = new ArrayList<Conversation>();
		RongIMClient client = RongIMClient.getCurrent();
		if (client != null) {
			for (Conversation conversation : client.getConversationList()) {
				if (isShown(conversation.getConversationType())) {
					shown.add(conversation);
				}
			}
		}
		final int token = ++generation;
		new AsyncTask<Void, Void, List<UIConversation>>() {
			@Override
			protected List<UIConversation> doInBackground(Void... params) {
				List<UIConversation> result = new ArrayList<UIConversation>();
				for (Conversation conversation : shown) {
					result.add(new UIConversation(conversation, titleOf(conversation)));
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<UIConversation> result) {
				if (token != generation || adapter == null) {
					return;
				}
				rows.clear();
				rows.addAll(result);
				adapter.clear();
				for (UIConversation ui : result) {
					adapter.add(rowText(ui));
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static String titleOf(Conversation conversation) {
		String id = conversation.getTargetId();
		String title = null;
		if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
			Group group = RongIM.getGroupInfo(id);
			title = group == null ? null : group.getName();
		} else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
				|| conversation.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE) {
			UserInfo user = RongIM.getUserInfo(id);
			title = user == null ? null : user.getName();
		}
		return title == null ? id : title;
	}

	private static String rowText(UIConversation ui) {
		Conversation conversation = ui.getConversation();
		StringBuilder text = new StringBuilder();
		if (conversation.isTop()) {
			text.append("[置顶] ");
		}
		text.append(ui.getTitle());
		if (conversation.getUnreadMessageCount() > 0) {
			text.append(" (").append(conversation.getUnreadMessageCount()).append(')');
		}
		if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getContent() != null) {
			text.append('\n').append(conversation.getLatestMessage().getContent().getSummary());
		}
		return text.toString();
	}
}
