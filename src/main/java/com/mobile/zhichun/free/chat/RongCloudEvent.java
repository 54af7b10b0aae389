package com.mobile.zhichun.free.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.activity.PhotoActivity;
import com.mobile.zhichun.free.activity.SOSOLocationActivity;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.NewMsgEvent;
import com.mobile.zhichun.free.event.ShowMapEvent;
import com.mobile.zhichun.free.event.ToastEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.PushNotificationManager;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * 用于监听事件，都写在这个类。
 * */
public final class RongCloudEvent implements RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.GroupInfoProvider,
        RongIM.LocationProvider,
        RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener,
        RongIMClient.OnReceivePushMessageListener {

    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * Single shared instance; it stays null until init runs, so getInstance returns null before
     * then.
     */
    private static RongCloudEvent instance;

    /**
     * Context given to init; used to re-initialise RongIM and PushNotificationManager and to read
     * string resources.
     */
    private Context context;

    /**
     * Intent extra key telling the conversation screen whether the chat is private (true) or a
     * group (false).
     */
    public static final String IS_PRIVATE = "is_private";

    /*
    * 初始化 RongCloud.
    *
    * Initialize  RongCloud.
    *
    * @param context 上下文。
    * @param context context. */
    public static void init(Context context) {

        // Double-checked creation: repeated calls keep the first instance and its context, so the
        // constructor's registrations happen only once.
        if (instance == null) {
            synchronized (RongCloudEvent.class) {
                if (instance == null)
                    instance = new RongCloudEvent(context);
             }
        }
    }

    /*
    * 构造方法
    * @param context 上下文
    */
    private RongCloudEvent(Context context) {
        this.context = context;
        // Registration happens during construction, so calling init is what hooks this object into
        // RongIM.
        registerListeners();
    }

    /**
     * Covers the info providers and the UI-behaviour and push listeners; the send, receive and
     * connection-status listeners are added later by setOtherListener.
     */
    private void registerListeners() {
        RongIM.setUserInfoProvider(this, true);//注册用户信息提供者
        RongIM.setGroupInfoProvider(this, true);//注册群组信息提供者
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setLocationProvider(this);
        RongIM.setOnReceivePushMessageListener(this);//消息推送监听器
        RongIM.setConversationListBehaviorListener(this);//会话列表界面操作的监听器
        RongIM.getInstance().setMessageAttachedUserInfo(true);//设置消息体内是否携带用户信息
    }

    /**
     * Called from TokenConnectCallback.onConnectSuccess after RongIM.connect succeeds. Besides the
     * listeners, it replaces the input extension panel of PRIVATE conversations with three
     * providers in this order: image, camera, location. Other conversation types are not touched
     * here.
     */
    public void setOtherListener() {
        RongIM.getInstance().setSendMessageListener(this);//设置发出消息接收监听器.
        // The returned client is discarded; the listener takes effect through the static
        // RongIMClientWrapper setter on the next line, and the same holds for the call below.
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setOnReceiveMessageListener(this);//设置接收消息的监听器。
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setConnectionStatusListener(this);//注册连接状态变化监听器。

        ImageInputProvider imagePrivateProvider = new ImageInputProvider(RongContext.getInstance());//图片
        CameraInputProvider cameraInputProvider = new CameraInputProvider(RongContext.getInstance());//相机
        LocationInputProvider locationInputProvider = new LocationInputProvider(RongContext.getInstance());//地理位置

        InputProvider.ExtendProvider[] privateProviders = {
                imagePrivateProvider,
                cameraInputProvider,
                locationInputProvider,
        };
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, privateProviders);
    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage message) {
        Log.d(TAG, "onReceived-onPushMessageArrive:" + message.getContent());
        // Creates RongIM and PushNotificationManager lazily if either is missing, so the hand-off
        // below has an instance to use.
        if (RongIM.getInstance() == null) {
            RongIM.init(context);
        }
        if (PushNotificationManager.getInstance() == null) {
            PushNotificationManager.init(context);
        }
        PushNotificationManager.getInstance().onReceiveMessage(message);
        // Returning true marks the push as handled here, leaving the notification to
        // PushNotificationManager.
        return true;
    }

    private Bitmap getAppIcon() {
        return ((BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager())).getBitmap();
    }

    /**
     * 获得 RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        return instance;
    }

    /**
     * 收到消息时的回调。
     *
     * @param message 接收到的消息的实体信息。
     * @param left    剩余未拉取消息数目。
     * @return 是否处理消息，如果用户处理了该条消息，则返回 true；否则返回 false。
     */
    @Override
    public boolean onReceived(final Message message, int left) {
        // 非客服消息时发出新消息事件
        if (message.getConversationType() != Conversation.ConversationType.CUSTOMER_SERVICE) {
            // Each message outside customer-service conversations raises a NewMsgEvent with
            // parameter true, whatever its content type.
            NewMsgEvent newMsgEvent = (NewMsgEvent) BaseEvent.makeEvent(BaseEvent.EventType.NewMsg);
            newMsgEvent.setParameters(true);
            EventBus.getDefault().post(newMsgEvent);
        }
        MessageContent messageContent = message.getContent();
        // The type checks below only log the content; no branch changes the message or the return
        // value.
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent() + " " + textMessage.getContent() + " " + textMessage
                    .getJSONUserInfo() + " " + textMessage.getExtra());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (messageContent instanceof ContactNotificationMessage) {
            // 联系人通知消息不做处理
        } else {
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }

        // Same lazy initialisation as in onReceivePushMessage, done after the message has been
        // logged.
        if (RongIM.getInstance() == null) {
            Log.i("zj", "onReceivePushMessage init RongIM");
            RongIM.init(context);
        }
        if (PushNotificationManager.getInstance() == null) {
            Log.i("zj", "onReceivePushMessage init PushNotificationManager");
            PushNotificationManager.init(context);
        }
        // Returning false leaves the message to RongIM's default handling.
        return false;
    }


    @Override
    public Message onSend(Message message) {

        // Outgoing messages are returned unchanged, so the send goes ahead as built.
        return message;
    }

    /**
     * 获取用户信息。
     *
     * @param userId 用户 Id。
     * @return null 或者 用户信息。
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // Lookup order: the fixed service id, then the logged-in user from SysEnv.USER_DATA, then
        // the AppContext user cache, then an HTTP GET to /access/otherUserInfo/{userId}. userId
        // must be non-null, and SysEnv.USER_DATA must be set for any other id.
        UserInfo userInfo = null;
        if (userId.equals("KEFU1439885113484")) {// 客服
            userInfo = new UserInfo(userId, "空君", Uri.parse("http://www.service.example/photos/avatar.png"));
        } else if (userId.equals(String.valueOf(SysEnv.USER_DATA.getUserid()))) {// 自己
            String profileimage = SysEnv.USER_DATA.getProfileimage();
            userInfo = new UserInfo(userId, SysEnv.USER_DATA.getNickname(),
                    profileimage == null ? null : Uri.parse(profileimage));
        } else {// 其他用户
            userInfo = AppContext.getInstance().getUser(userId);
            if (userInfo == null) {
                HttpUtil httpUtil = new HttpUtil();
                Result result = httpUtil.doGet("/access/otherUserInfo/" + userId);

                // Only a 200 response is parsed and cached. Any other status returns null and
                // caches nothing, so the next call for this id repeats the request.
                if (result.getStatus() == 200) {
                    Account account = JSON.parseObject(result.getEntity(), Account.class);
                    Uri imageUrl = null;
                    // A null or empty head image yields a null portrait Uri.
                    if (!TextUtils.isEmpty(account.getHeadImg())) {
                        imageUrl = Uri.parse(account.getHeadImg());
                    }
                    userInfo = new UserInfo(userId, account.getNickName(), imageUrl);
                    // Cached in AppContext so that later lookups for this id are answered before
                    // the HTTP branch.
                    AppContext.getInstance().addUser(userInfo);
                }
            }
        }

        return userInfo;
    }

    /**
     * 获取群组信息。
     *
     * @param groupId 群组 Id。
     * @return null 或者 群组信息。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        //从AppContext中获取Group信息返回
        Group group = AppContext.getInstance().getGroup(groupId);
        // Null when AppContext has no group for the id; onConversationClick then returns false.
        return group;
    }

    /**
     * 用户头像点击。
     *
     * @param context
     * @param conversationType
     * @param userInfo          被点击的用户的信息。
     * @return
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Opens UserInfoActivity with the numeric id, except in customer-service conversations and
        // for the logged-in user's own portrait. userId must parse as an integer, or
        // Integer.valueOf throws NumberFormatException. The method returns true in every case, so
        // RongIM's default portrait handling never runs.
        if (conversationType != Conversation.ConversationType.CUSTOMER_SERVICE
                && (Integer.valueOf(userInfo.getUserId())) != SysEnv.USER_DATA.getUserid()) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("id", Integer.valueOf(userInfo.getUserId()));
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * 用户头像长按。
     *
     * @param context
     * @param conversationType
     * @param userInfo          被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true，否则返回 false，false 走默认流程。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * 消息点击。用户在这里处理点击后的逻辑。
     *
     * @param context
     * @param view
     * @param message
     * @return 如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        Log.d(TAG, "onMessageClick");

        // Location messages open SOSOLocationActivity with the content as the "location" extra,
        // and image messages open PhotoActivity. Rich content is only logged.
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);
            // Uses the local Uri when there is one and falls back to the remote Uri only when the
            // local one is null. The thumbnail extra is added only when a thumbnail Uri exists.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            context.startActivity(intent);
        }
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());

        // Returns false even after starting an activity, so RongIM's default click handling still
        // runs.
        return false;
    }

    /**
     * 消息长按。
     *
     * @return 如果用户自己处理了长按后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    /**
     * 当消息发送成功或者失败的回调。
     *
     * @param message          发送的消息内容。
     * @param sentMessageErrorCode 发送的错误码，只有发送失败才会返回此错误码。
     * @return 如果用户自己处理了回调后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // Logs the sent content by type and then returns false, so RongIM keeps its default
        // handling whether the send succeeded or failed.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * 开始定位。
     *
     * @param context  Context.
     * @param callback 定位完成后回调函数。
     */
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        //启用地图
        AppContext.getInstance().setLocationCallback(callback);
        // The callback is stored in AppContext before the ShowMapEvent is posted, so it is already
        // in place when a subscriber reacts to the event.
        ShowMapEvent showMapEvent = (ShowMapEvent) BaseEvent.makeEvent(BaseEvent.EventType.ShowMap);
        EventBus.getDefault().post(showMapEvent);
    }

    /**
     * 当点击链接消息时执行此方法
     *
     * @param context 上下文
     * @param link    被点击的链接
     * @return 如果用户自己劫持了此情况，返回 true, 否则 false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.i("zj", "status:" + connectionStatus.getMessage());
        // Statuses are compared by their message text. When another client signs in with the same
        // account, a login_error toast is posted, followed by an Exit event. The CONNECTING branch
        // does nothing, and other statuses are only logged.
        if (connectionStatus.getMessage().equals(
                ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())) {
            ToastEvent event = (ToastEvent) BaseEvent.makeEvent(BaseEvent.EventType.Toast);
            event.setParameters(context.getResources().getString(R.string.login_error));
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.Exit));
        } else if (connectionStatus.getMessage().equals(ConnectionStatus.CONNECTING.getMessage())) {
        }
    }

    public static void httpGetTokenSuccess(String token) {
        try {
            // Connects with the token obtained over HTTP; TokenConnectCallback finishes the
            // listener setup on success. Exceptions thrown by connect are only printed.
            RongIM.connect(token, new TokenConnectCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击会话列表中的item时执行此方法
     *
     * @return 如果用户处理了此事件，返回 true，否则返回 false，false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // Only PRIVATE and GROUP conversations are handled here. Other types return true without
        // opening anything.
        boolean result = true;
        if (Conversation.ConversationType.PRIVATE.getValue() == conversation.getConversationType().getValue()) {
            // Goes through getUserInfo, so a cache miss can trigger the HTTP lookup. A null result
            // returns false, letting RongIM open the conversation itself. A user whose name is
            // null returns true and opens nothing.
            UserInfo userInfo = getUserInfo(conversation.getConversationTargetId());
            if (userInfo != null) {
                String name = userInfo.getName();
                if (name != null) {
                    startPrivateChat(context, conversation.getConversationTargetId(), name);
                }
            } else {
                result = false;
            }
        }else if( Conversation.ConversationType.GROUP.getValue() == conversation.getConversationType().getValue()){
            // Same pattern for groups: an unknown group returns false, and a group with a null
            // name returns true without opening a chat.
            Group group = getGroupInfo(conversation.getConversationTargetId());
            if(group != null){
                String name = group.getName();
                if (name != null) {
                    startGroupChat(context, conversation.getConversationTargetId(), name);
                }
            }else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 启动单聊
     * @param context
     * @param userId 对方id
     * @param title
     */
    public static void startPrivateChat(Context context, String userId, String title) {
        // Requires a non-null context, a non-empty userId and an initialised RongContext;
        // otherwise it throws before building the intent.
        if (context == null || TextUtils.isEmpty(userId))
            throw new IllegalArgumentException();

        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        String uriString = "rong://" + context.getApplicationInfo().packageName;
        Uri uri = Uri.parse(uriString).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", userId)
                .appendQueryParameter("title", title)
                .build();

        // Unlike startGroupChat, this adds no FLAG_ACTIVITY_NEW_TASK, so Android requires the
        // context to be an Activity here.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra(IS_PRIVATE, true);
        // The IS_PRIVATE flag (true) and the target id under "id" go along as extras for the
        // conversation screen.
        intent.putExtra("id",userId);
        context.startActivity(intent);
    }

    /**
     * 启动群组聊天会话界面。
     *
     * @param context  应用上下文。
     * @param targetId 会话 Id。
     * @param title    会话标题。
     */
    public static void startGroupChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId))
            throw new IllegalArgumentException();

        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        String uriString = "rong://" + context.getApplicationInfo().packageName;

        Uri uri = Uri.parse(uriString).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets this chat be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IS_PRIVATE, false);
        intent.putExtra("id",targetId);
        context.startActivity(intent);
    }

    /**
     * context menu.
     * 长按会话列表中的item时执行此方法
     * @return 如果用户处理了此事件，返回 true，否则返回 false，false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // A null conversation is ignored, yet the method still returns true, so RongIM's default
        // long-press menu never appears.
        if (uiConversation != null)
            showDeleteDialog(context, uiConversation);
        return true;
    }

    /// 删除对话框
    private void showDeleteDialog(Context context, final UIConversation uiConversation) {
        // Confirm deletes through DeleteConversationClickListener; cancel only dismisses the
        // dialog.
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.delete_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok),
                new DeleteConversationClickListener(this,uiConversation));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new CancelClickListener(this));
        builder.create().show();
    }
}
