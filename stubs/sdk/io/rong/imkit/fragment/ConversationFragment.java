// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationFragment): plain in-memory replacement, not the real SDK.
package io.rong.imkit.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.database.ConversationDatabase;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The conversation screen, for the activity opened with rong://{package}/conversation/{type}?targetId=..:
 * a plain list of the messages (sender, text), an input with a send button, and one button per
 * extension provider registered for the type. Clicks go to the app's ConversationBehaviorListener;
 * the unsent text is kept as the conversation's draft.
 */
public class ConversationFragment extends Fragment {
	private static final String TAG = "ConversationFragment";
	private static final int REQUEST_BASE = 0x100;
	private static final Pattern LINK = Pattern.compile("https?://\\S+");

	private Conversation.ConversationType conversationType;
	private String targetId;
	private InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[0];
	private final List<Message> messages = new ArrayList<Message>();
	private final Map<String, UserInfo> users = new ConcurrentHashMap<String, UserInfo>();
	private final List<String> asked = new ArrayList<String>();
	private MessageAdapter adapter;
	private EditText input;
	private final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		readTarget();
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		adapter = new MessageAdapter();
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout bar = new LinearLayout(context);
		input = new EditText(context);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.trim().length() > 0 && sendContent(TextMessage.obtain(text)) != null) {
					input.setText("");
				}
			}
		});
		bar.addView(send);
		root.addView(bar);

		if (conversationType != null) {
			providers = RongIM.getInputExtensionProviders(conversationType);
			LinearLayout extensions = new LinearLayout(context);
			for (final InputProvider.ExtendProvider provider : providers) {
				Button button = new Button(context);
				button.setText(provider.getTitle());
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						provider.onPluginClick(ConversationFragment.this);
					}
				});
				extensions.addView(button);
			}
			root.addView(extensions);
			String draft = ConversationDatabase.getDraftDao().getDraft(conversationType.getValue(), targetId);
			if (draft != null) {
				input.setText(draft);
			}
		}
		return root;
	}

	private void readTarget() {
		Intent intent = getActivity() == null ? null : getActivity().getIntent();
		Uri uri = intent == null ? null : intent.getData();
		if (uri == null || uri.isOpaque()) {
			return;
		}
		List<String> segments = uri.getPathSegments();
		targetId = uri.getQueryParameter("targetId");
		if (!segments.isEmpty() && !TextUtils.isEmpty(targetId)) {
			conversationType = Conversation.ConversationType.fromName(segments.get(segments.size() - 1));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.addObserver(refresher);
		RongIMClient client = RongIMClient.getCurrent();
		if (client != null && conversationType != null) {
			client.openConversation(conversationType, targetId);
		}
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.removeObserver(refresher);
		RongIMClient client = RongIMClient.getCurrent();
		if (conversationType != null) {
			if (client != null) {
				client.closeConversation(conversationType, targetId);
			}
			ConversationDatabase.getDraftDao().saveDraft(conversationType.getValue(), targetId,
					input.getText().toString());
		}
	}

	private void refresh() {
		RongIMClient client = RongIMClient.getCurrent();
		messages.clear();
		List<String> unknown = new ArrayList<String>();
		if (client != null && conversationType != null) {
			messages.addAll(client.getMessages(conversationType, targetId));
			want(client.getCurrentUserId(), unknown);
			for (Message message : messages) {
				want(message.getSenderUserId(), unknown);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (!unknown.isEmpty()) {
			resolveUsers(unknown);
		}
	}

	private void want(String userId, List<String> unknown) {
		if (userId != null && !asked.contains(userId)) {
			asked.add(userId);
			unknown.add(userId);
		}
	}

	/** Asks the user info provider off the main thread, then shows the names. */
	private void resolveUsers(final List<String> ids) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				for (String id : ids) {
					UserInfo info = RongIM.getUserInfo(id);
					if (info != null) {
						users.put(id, info);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Sends content into this conversation; null when not connected or cancelled. */
	public Message sendContent(MessageContent content) {
		RongIM im = RongIM.getInstance();
		if (im == null || conversationType == null) {
			return null;
		}
		return im.sendMessage(conversationType, targetId, content);
	}

	/** Starts an activity for an extension provider; its result goes back to that provider. */
	public void startProviderActivity(InputProvider.ExtendProvider provider, Intent intent) {
		for (int i = 0; i < providers.length; i++) {
			if (providers[i] == provider) {
				try {
					startActivityForResult(intent, REQUEST_BASE + i);
				} catch (ActivityNotFoundException e) {
					Log.w(TAG, "no activity for " + intent, e);
				}
				return;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int index = requestCode - REQUEST_BASE;
		if (index >= 0 && index < providers.length) {
			providers[index].onActivityResult(this, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private UserInfo userOf(String userId) {
		UserInfo info = users.get(userId);
		return info != null ? info : new UserInfo(userId, userId, null);
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return messages.get(position).getMessageId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Message message = messages.get(position);
			final Context context = getActivity();
			LinearLayout row = new LinearLayout(context);
			TextView sender = new TextView(context);
			sender.setText(userOf(message.getSenderUserId()).getName() + ": ");
			sender.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
					if (listener != null) {
						listener.onUserPortraitClick(context, conversationType, userOf(message.getSenderUserId()));
					}
				}
			});
			sender.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
					return listener != null
							&& listener.onUserPortraitLongClick(context, conversationType, userOf(message.getSenderUserId()));
				}
			});
			TextView body = new TextView(context);
			body.setText(message.getContent() == null ? "" : message.getContent().getSummary());
			body.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
					if (listener == null) {
						return;
					}
					// A link in a text message is offered first; if the app does not take it, the
					// click counts as a message click.
					if (message.getContent() instanceof TextMessage) {
						Matcher matcher = LINK.matcher(((TextMessage) message.getContent()).getContent());
						if (matcher.find() && listener.onMessageLinkClick(context, matcher.group())) {
							return;
						}
					}
					listener.onMessageClick(context, v, message);
				}
			});
			body.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
					return listener != null && listener.onMessageLongClick(context, v, message);
				}
			});
			row.addView(sender);
			row.addView(body);
			return row;
		}
	}
}
