/*
 * Confirm-button listener for the conversation delete prompt. It posts a ConversationRemoveEvent
 * on the default EventBus for the conversation's type and target id, then removes that
 * conversation through the RongIM client and dismisses the dialog.
 */
package com.mobile.zhichun.free.chat;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;

class DeleteConversationClickListener implements DialogInterface.OnClickListener {
    final RongCloudEvent event;
    final UIConversation conversation;

    DeleteConversationClickListener(RongCloudEvent event, UIConversation conversation) {
        this.event = event;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Event.ConversationRemoveEvent conversationRemoveEvent = new Event.ConversationRemoveEvent(
                conversation.getConversationType(), conversation.getConversationTargetId());
        // The event carries the same type and target id that removeConversation receives on the
        // next statement.
        EventBus.getDefault().post(conversationRemoveEvent);
        RongIM.getInstance().getRongIMClient().removeConversation(
                conversation.getConversationType(), conversation.getConversationTargetId());
        dialog.dismiss();
    }
}
