// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient): plain in-memory replacement, not the real SDK.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

/**
 * In-memory chat client, one per user id (the user a connect token was issued for).
 * There is no server: conversations, messages, groups, pinned and notification states live in
 * this object and survive a logout for the next connect as the same user. Callbacks run on the
 * calling thread; conversation observers run on the main thread.
 */
public class RongIMClient {

	public enum ErrorCode {
		PARAMETER_ERROR("parameter error");

		private final String message;

		ErrorCode(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T value);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	/** Result of connect: onSuccess gets the user id (a String). */
	public abstract static class ConnectCallback extends ResultCallback<Object> {
		public abstract void onTokenIncorrect();
	}

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			CONNECTED("connected"), CONNECTING("connecting"), DISCONNECTED("disconnected"),
			KICKED_OFFLINE_BY_OTHER_CLIENT("kicked offline by other client");

			private final String message;

			ConnectionStatus(String message) {
				this.message = message;
			}

			public String getMessage() {
				return message;
			}
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		/** left: messages still waiting after this one. */
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	private static final Object LOCK = new Object();
	private static final Map<String, RongIMClient> clients = new HashMap<String, RongIMClient>();
	private static final Map<String, String> issuedTokens = new HashMap<String, String>();
	private static final List<Runnable> observers = new ArrayList<Runnable>();
	private static RongIMClient current;
	private static int nextMessageId = 1;
	private static OnReceiveMessageListener receiveMessageListener;
	private static ConnectionStatusListener connectionStatusListener;
	private static OnReceivePushMessageListener receivePushMessageListener;

	private final String userId;
	private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
	private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
	private final Map<String, ConversationNotificationStatus> notificationStatus = new HashMap<String, ConversationNotificationStatus>();
	private final Map<String, Group> groups = new HashMap<String, Group>();
	private final Set<String> quitGroups = new HashSet<String>();
	private String openConversation;

	private RongIMClient(String userId) {
		this.userId = userId;
	}

	private static String key(ConversationType type, String targetId) {
		return type.getValue() + "/" + targetId;
	}

	// ---- connection ----

	/**
	 * The IM server's token service, which the app's back end asks at each log-in: a new token
	 * for that user id.
	 */
	public static String issueToken(String userId) {
		String token = UUID.randomUUID().toString();
		synchronized (LOCK) {
			issuedTokens.put(token, userId);
		}
		return token;
	}

	/**
	 * Connects as the user the token was issued for. An empty token fails through onError, a token
	 * never issued through onTokenIncorrect; onSuccess gets the user id.
	 */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return null;
		}
		String userId;
		synchronized (LOCK) {
			userId = issuedTokens.get(token);
		}
		if (userId == null) {
			if (callback != null) {
				callback.onTokenIncorrect();
			}
			return null;
		}
		notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
		RongIMClient client;
		synchronized (LOCK) {
			client = clients.get(userId);
			if (client == null) {
				client = new RongIMClient(userId);
				clients.put(userId, client);
			}
			current = client;
		}
		notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		notifyObservers();
		if (callback != null) {
			callback.onSuccess(client.userId);
		}
		return client;
	}

	/** The connected client, or null when nobody is connected. */
	public static RongIMClient getCurrent() {
		synchronized (LOCK) {
			return current;
		}
	}

	public String getCurrentUserId() {
		return userId;
	}

	/** Ends the connection; the data stays for the next connect as the same user. */
	public void logout() {
		synchronized (LOCK) {
			if (current != this) {
				return;
			}
			current = null;
			openConversation = null;
		}
		notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
		notifyObservers();
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
		receivePushMessageListener = listener;
	}

	private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
		ConnectionStatusListener listener = connectionStatusListener;
		if (listener != null) {
			listener.onChanged(status);
		}
	}

	// ---- observers of the conversation data (used by the kit's fragments) ----

	public static void addObserver(Runnable observer) {
		synchronized (LOCK) {
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

	public static void removeObserver(Runnable observer) {
		synchronized (LOCK) {
			observers.remove(observer);
		}
	}

	private static void notifyObservers() {
		List<Runnable> copy;
		synchronized (LOCK) {
			copy = new ArrayList<Runnable>(observers);
		}
		if (copy.isEmpty() || Looper.getMainLooper() == null) {
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		for (Runnable observer : copy) {
			handler.post(observer);
		}
	}

	// ---- messages ----

	/** Stores a message and updates its conversation; unread only counts others' messages. */
	private void store(Message message, boolean unread) {
		synchronized (LOCK) {
			message.setMessageId(nextMessageId++);
			message.setSentTime(System.currentTimeMillis());
			String key = key(message.getConversationType(), message.getTargetId());
			List<Message> list = messages.get(key);
			if (list == null) {
				list = new ArrayList<Message>();
				messages.put(key, list);
			}
			list.add(message);
			Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId());
			conversation.setLatestMessage(message);
			if (unread && !key.equals(openConversation)) {
				conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
			}
		}
		notifyObservers();
	}

	private Conversation obtainConversation(ConversationType type, String targetId) {
		String key = key(type, targetId);
		Conversation conversation = conversations.get(key);
		if (conversation == null) {
			conversation = new Conversation(type, targetId);
			conversations.put(key, conversation);
		}
		return conversation;
	}

	/**
	 * Stores a message this user sends. Returns false (and stores nothing) for a group this user
	 * has quit.
	 */
	public boolean sendMessage(Message message) {
		synchronized (LOCK) {
			if (message.getConversationType() == ConversationType.GROUP
					&& quitGroups.contains(message.getTargetId())) {
				return false;
			}
		}
		store(message, false);
		return true;
	}

	/**
	 * A message from another user arrives (the way a test or a back-end stand-in delivers one).
	 * With a connected client it is stored and handed to the receive listener; with none, it goes
	 * to the push listener instead, named after the sender's attached user info when there is one.
	 */
	public static Message receiveMessage(ConversationType type, String targetId, String senderUserId,
			MessageContent content) {
		Message message = new Message(type, targetId, senderUserId, content);
		RongIMClient client = getCurrent();
		if (client == null) {
			OnReceivePushMessageListener pushListener = receivePushMessageListener;
			if (pushListener != null) {
				String name = content != null && content.getUserInfo() != null
						? content.getUserInfo().getName() : senderUserId;
				pushListener.onReceivePushMessage(new PushNotificationMessage(type, targetId, name, content));
			}
			return message;
		}
		client.store(message, true);
		OnReceiveMessageListener listener = receiveMessageListener;
		if (listener != null) {
			listener.onReceived(message, 0);
		}
		return message;
	}

	/** The messages of one conversation, oldest first. */
	public List<Message> getMessages(ConversationType type, String targetId) {
		synchronized (LOCK) {
			List<Message> list = messages.get(key(type, targetId));
			return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
		}
	}

	/** Marks the conversation on screen: its unread count is reset and stays 0 while it is open. */
	public void openConversation(ConversationType type, String targetId) {
		synchronized (LOCK) {
			openConversation = key(type, targetId);
			Conversation conversation = conversations.get(openConversation);
			if (conversation != null) {
				conversation.setUnreadMessageCount(0);
			}
		}
		notifyObservers();
	}

	public void closeConversation(ConversationType type, String targetId) {
		synchronized (LOCK) {
			if (key(type, targetId).equals(openConversation)) {
				openConversation = null;
			}
		}
	}

	// ---- conversations ----

	/** All conversations: pinned ones first, then the most recent first. */
	public List<Conversation> getConversationList() {
		List<Conversation> list;
		synchronized (LOCK) {
			list = new ArrayList<Conversation>(conversations.values());
		}
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				if (a.isTop() != b.isTop()) {
					return a.isTop() ? -1 : 1;
				}
				return Long.compare(b.getSentTime(), a.getSentTime());
			}
		});
		return list;
	}

	/** The conversation, or null (through onSuccess) when there is none. */
	public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
		Conversation conversation;
		synchronized (LOCK) {
			conversation = conversations.get(key(type, targetId));
		}
		if (callback != null) {
			callback.onSuccess(conversation);
		}
	}

	/** Removes the conversation and its messages. */
	public boolean removeConversation(ConversationType type, String targetId) {
		boolean removed;
		synchronized (LOCK) {
			String key = key(type, targetId);
			removed = conversations.remove(key) != null;
			messages.remove(key);
		}
		notifyObservers();
		return removed;
	}

	/** Pins or unpins (creating the conversation when needed) and posts Event.ConversationTopEvent. */
	public void setConversationToTop(ConversationType type, String targetId, boolean isTop,
			ResultCallback<Boolean> callback) {
		if (TextUtils.isEmpty(targetId)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			obtainConversation(type, targetId).setTop(isTop);
		}
		notifyObservers();
		EventBus.getDefault().post(new Event.ConversationTopEvent(type, targetId, isTop));
		if (callback != null) {
			callback.onSuccess(Boolean.TRUE);
		}
	}

	/** Deletes every message of the conversation; the conversation itself stays. */
	public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		if (TextUtils.isEmpty(targetId)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			String key = key(type, targetId);
			messages.remove(key);
			Conversation conversation = conversations.get(key);
			if (conversation != null) {
				conversation.setLatestMessage(null);
				conversation.setUnreadMessageCount(0);
			}
		}
		notifyObservers();
		if (callback != null) {
			callback.onSuccess(Boolean.TRUE);
		}
	}

	/** NOTIFY unless DO_NOT_DISTURB was set for the conversation. */
	public void getConversationNotificationStatus(ConversationType type, String targetId,
			ResultCallback<ConversationNotificationStatus> callback) {
		ConversationNotificationStatus status;
		synchronized (LOCK) {
			status = notificationStatus.get(key(type, targetId));
		}
		if (callback != null) {
			callback.onSuccess(status == null ? ConversationNotificationStatus.NOTIFY : status);
		}
	}

	/** Stores the status and posts Event.ConversationNotificationEvent. */
	public void setConversationNotificationStatus(ConversationType type, String targetId,
			ConversationNotificationStatus status, ResultCallback<ConversationNotificationStatus> callback) {
		if (TextUtils.isEmpty(targetId) || status == null) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			notificationStatus.put(key(type, targetId), status);
		}
		EventBus.getDefault().post(new Event.ConversationNotificationEvent(targetId, type, status));
		if (callback != null) {
			callback.onSuccess(status);
		}
	}

	// ---- groups ----

	/** Makes the given list the user's groups. */
	public void syncGroup(List<Group> list, OperationCallback callback) {
		if (list == null) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			groups.clear();
			for (Group group : list) {
				groups.put(group.getId(), group);
				quitGroups.remove(group.getId());
			}
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void joinGroup(String groupId, String groupName, OperationCallback callback) {
		if (TextUtils.isEmpty(groupId)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			groups.put(groupId, new Group(groupId, groupName, null));
			quitGroups.remove(groupId);
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Leaves the group; sending to it fails until it is joined or synced again. */
	public void quitGroup(String groupId, OperationCallback callback) {
		if (TextUtils.isEmpty(groupId)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (LOCK) {
			groups.remove(groupId);
			quitGroups.add(groupId);
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** A group this user is in, or null. */
	public Group getGroup(String groupId) {
		synchronized (LOCK) {
			return groups.get(groupId);
		}
	}
}
