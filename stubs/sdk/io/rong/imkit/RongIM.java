// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM): plain in-memory replacement, not the real SDK.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

/**
 * Chat kit entry point: keeps the providers and listeners the app registers and calls them from
 * the stand-in's conversation screens and send path. The data itself lives in RongIMClient.
 */
public class RongIM {
	private static final String TAG = "RongIM";

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface LocationProvider {
		/** Asked when the user wants to send a location; the answer goes to the callback. */
		void onStartLocation(Context context, LocationCallback callback);

		interface LocationCallback {
			/** Sends the chosen location into the conversation that asked for it. */
			void onSuccess(LocationMessage message);

			void onFailure(String message);
		}
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLongClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	public interface OnSendMessageListener {
		/** May change the message; null cancels the send. */
		Message onSend(Message message);

		/** errorCode is null when the message was sent. */
		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public enum SentMessageErrorCode {
		NOT_IN_GROUP
	}

	private static RongIM instance;
	private static UserInfoProvider userInfoProvider;
	private static boolean cacheUserInfo;
	private static GroupInfoProvider groupInfoProvider;
	private static boolean cacheGroupInfo;
	private static LocationProvider locationProvider;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static ConversationListBehaviorListener conversationListBehaviorListener;
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private static final Map<String, UserInfo> userCache = new ConcurrentHashMap<String, UserInfo>();
	private static final Map<String, Group> groupCache = new ConcurrentHashMap<String, Group>();

	private OnSendMessageListener sendMessageListener;
	private boolean messageAttachedUserInfo;

	private RongIM() {
	}

	public static synchronized void init(Context context) {
		RongContext.init(context);
		if (instance == null) {
			instance = new RongIM();
		}
	}

	/** Null before init. */
	public static synchronized RongIM getInstance() {
		return instance;
	}

	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		return RongIMClient.connect(token, callback);
	}

	// ---- providers and listeners ----

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
		cacheUserInfo = isCacheUserInfo;
		userCache.clear();
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		groupInfoProvider = provider;
		cacheGroupInfo = isCacheGroupInfo;
		groupCache.clear();
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public static LocationProvider getLocationProvider() {
		return locationProvider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		RongIMClient.setOnReceivePushMessageListener(listener);
	}

	/** The extension buttons shown under the input of conversations of this type. */
	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		synchronized (extendProviders) {
			extendProviders.put(type, providers == null ? null : providers.clone());
		}
	}

	public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		synchronized (extendProviders) {
			InputProvider.ExtendProvider[] providers = extendProviders.get(type);
			return providers == null ? new InputProvider.ExtendProvider[0] : providers.clone();
		}
	}

	/**
	 * A user's info from the cache or the registered provider (cached when the provider was
	 * registered with caching). A provider that throws counts as no answer. May block: call it off
	 * the main thread.
	 */
	public static UserInfo getUserInfo(String userId) {
		UserInfo info = userCache.get(userId);
		UserInfoProvider provider = userInfoProvider;
		if (info == null && provider != null) {
			try {
				info = provider.getUserInfo(userId);
			} catch (RuntimeException e) {
				Log.w(TAG, "user info provider failed for " + userId, e);
			}
			if (info != null && cacheUserInfo) {
				userCache.put(userId, info);
			}
		}
		return info;
	}

	/** A group's info from the cache, the registered provider or the client's joined groups. */
	public static Group getGroupInfo(String groupId) {
		Group group = groupCache.get(groupId);
		GroupInfoProvider provider = groupInfoProvider;
		if (group == null && provider != null) {
			try {
				group = provider.getGroupInfo(groupId);
			} catch (RuntimeException e) {
				Log.w(TAG, "group info provider failed for " + groupId, e);
			}
			if (group != null && cacheGroupInfo) {
				groupCache.put(groupId, group);
			}
		}
		RongIMClient client = RongIMClient.getCurrent();
		if (group == null && client != null) {
			group = client.getGroup(groupId);
		}
		return group;
	}

	// ---- instance ----

	/** When true, sent messages carry the sender's user info (if the kit already knows it). */
	public void setMessageAttachedUserInfo(boolean attached) {
		this.messageAttachedUserInfo = attached;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		this.sendMessageListener = listener;
	}

	/** The connected client, or null when not connected. */
	public RongIMClient getRongIMClient() {
		return RongIMClient.getCurrent();
	}

	public void logout() {
		RongIMClient client = RongIMClient.getCurrent();
		if (client != null) {
			client.logout();
		}
	}

	/**
	 * Sends content from the connected user: the send listener may change or cancel the message,
	 * the client stores it, and the send listener hears the outcome. Returns the message, or null
	 * when not connected or cancelled.
	 */
	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		RongIMClient client = getRongIMClient();
		if (client == null || content == null) {
			return null;
		}
		if (messageAttachedUserInfo && content.getUserInfo() == null) {
			content.setUserInfo(userCache.get(client.getCurrentUserId()));
		}
		Message message = new Message(type, targetId, client.getCurrentUserId(), content);
		OnSendMessageListener listener = sendMessageListener;
		if (listener != null) {
			message = listener.onSend(message);
			if (message == null) {
				return null;
			}
		}
		boolean sent = client.sendMessage(message);
		if (listener != null) {
			listener.onSent(message, sent ? null : SentMessageErrorCode.NOT_IN_GROUP);
		}
		return message;
	}

	/** Opens rong://{package}/conversation/{type}?targetId=..&title=.. with ACTION_VIEW. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
		startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
	}
}
