/*
 * Base of a family of event objects: makeEvent turns an EventType into a fresh event instance, the
 * sender fills it through setParameters, and a receiver can report back through notifyEventDealed.
 * Subclasses carry their data in public fields and override setParameters to copy a fixed number
 * of positional arguments into them. The one listener slot connects the sender and the receiver:
 * the sender registers it before handing the event on, and the receiver triggers it after
 * handling.
 */
package com.mobile.zhichun.free.event;

public class BaseEvent {

    public interface OnEventDealedListener {
        public void onEventDealed(boolean isDealed);
    }

    /**
     * Single callback slot, null until setOnEventDealedListener is called; a later call replaces
     * the earlier listener instead of adding a second one.
     */
    private OnEventDealedListener mListener;

    /**
     * Keys accepted by makeEvent; the order of the values has no effect on which class is built,
     * because makeEvent matches each value by name.
     */
    public static enum EventType {

        ShowFreeStep, BindSuc, ShowCover, ShowFindStep, RefreshFree, RefreshRecommend, DeleteComment, DeletePost,
        CommentHandle, NoticeTip, SelectAll, InviteList, ActWrite, UserInfoTabChoosed, ChangeAttentionStatus,
        RefreshAttentionMe,
        RefreshMyAttention, FindOtherClipImage, EditNickName, EditTag, AutoScroll, RefreshExchange, FindUpTotalNum,
        FindUpOrDown,
        RefreshPublic, FindTagFinish, DeleteChooseFindTag, ChooseFindTag, FindTag, LocationFinalClick, LocationResultClick,
        LocationAutoClick, FindPostWrite,
        FindClipImage, RefreshNewFriends, FriendMark, ChangeFreeRemark, ChangeFreeMatch, GoLogin, FinishConversitonActivity, Toast,
        CancelFree, ShowMap, RefreshAct, TimeChecked, ShowNullView, GameClickSuc, CheckedStatusChanged, DeleteLastFreeMatch,
        FreeMatchIsOpen, RegistClipImage, ShareSucEvent, EditLocation, Exit, NewFriends, RefreshContact, NewMsg, FinishActivity, FreeWeekClick,
        MsgRefresh,
    }

    /**
     * Protected, so code outside this package and its subclasses cannot call new BaseEvent() and
     * has to go through makeEvent or a subclass.
     */
    protected BaseEvent() {

    }

    /**
     * No-op here, so calling it on a plain BaseEvent, or calling super from an override, changes
     * nothing. Subclasses read params by position and ignore calls whose argument count differs
     * from what they expect.
     */
    public void setParameters(Object... params) {

    }

    /**
     * Passing null clears the slot, after which notifyEventDealed does nothing.
     */
    public void setOnEventDealedListener(OnEventDealedListener listener) {
        mListener = listener;
    }

    /**
     * Delivers the flag synchronously on the caller's thread; with no listener registered the
     * result is silently dropped rather than throwing.
     */
    public void notifyEventDealed(boolean isDealed) {
        if (mListener != null) {
            mListener.onEventDealed(isDealed);
        }
    }

    /**
     * Always false; no subclass overrides it.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * Returns a new object on every call, so no state is shared between two events of the same
     * type. Most values map to the class named after the value plus Event, and ShareSucEvent maps
     * to the class of the same name.
     */
    public static BaseEvent makeEvent(EventType type) {
        // A null type makes this switch throw NullPointerException before any case is tried,
        // because switching on an enum reads its ordinal.
        switch (type) {

            case ShowFreeStep:
                return new ShowFreeStepEvent();

            case BindSuc:
                return new BindSucEvent();

            case ShowCover:
                return new ShowCoverEvent();

            case ShowFindStep:
                return new ShowFindStepEvent();

            case RefreshFree:
                return new RefreshFreeEvent();

            case RefreshRecommend:
                return new RefreshRecommendEvent();

            case DeleteComment:
                return new DeleteCommentEvent();

            case DeletePost:
                return new DeletePostEvent();

            case CommentHandle:
                return new CommentHandleEvent();

            case NoticeTip:
                return new NoticeTipEvent();

            case SelectAll:
                return new SelectAllEvent();

            case InviteList:
                return new InviteListEvent();

            case ActWrite:
                return new ActWriteEvent();

            case UserInfoTabChoosed:
                return new UserInfoTabChoosedEvent();

            case ChangeAttentionStatus:
                return new ChangeAttentionStatusEvent();

            case RefreshMyAttention:
                return new RefreshMyAttentionEvent();

            case RefreshAttentionMe:
                return new RefreshAttentionMeEvent();

            case RegistClipImage:
                return new RegistClipImageEvent();

            case ShareSucEvent:
                return new ShareSucEvent();

            case GoLogin:
                return new GoLoginEvent();

            case EditLocation:
                return new EditLocationEvent();

            case Exit:
                return new ExitEvent();

            case NewFriends:
                return new NewFriendsEvent();

            case RefreshContact:
                return new RefreshContactEvent();

            case NewMsg:
                return new NewMsgEvent();

            case FreeWeekClick:
            	return new FreeWeekClickEvent();
            	
            case FreeMatchIsOpen:
                return new FreeMatchIsOpenEvent();

            case DeleteLastFreeMatch:
                return new DeleteLastFreeMatchEvent();

            case CheckedStatusChanged:
                return new CheckedStatusChangedEvent();

            case ShowNullView:
                return new ShowNullViewEvent();

            case TimeChecked:
                return new TimeCheckedEvent();

            case RefreshAct:
                return new RefreshActEvent();

            case ShowMap:
                return new ShowMapEvent();

            case CancelFree:
                return new CancelFreeEvent();

            case Toast:
                return new ToastEvent();

            case FinishConversitonActivity:
                return new FinishConversitonActivityEvent();

            case ChangeFreeMatch:
                return new ChangeFreeMatchEvent();

            case FriendMark:
                return new FriendMarkEvent();

            case ChangeFreeRemark:
                return new ChangeFreeRemarkEvent();

            case RefreshNewFriends:
                return new RefreshNewFriendsEvent();

            case FindClipImage:
                return new FindClipImageEvent();

            case FindPostWrite:
                return new FindPostWriteEvent();

            case LocationAutoClick:
                return new LocationAutoClickEvent();

            case LocationResultClick:
                return new LocationResultClickEvent();

            case LocationFinalClick:
                return new LocationFinalClickEvent();

            case FindTag:
                return new FindTagEvent();

            case ChooseFindTag:
                return new ChooseFindTagEvent();

            case DeleteChooseFindTag:
                return new DeleteChooseFindTagEvent();

            case FindTagFinish:
                return new FindTagFinishEvent();

            case RefreshPublic:
                return new RefreshPublicEvent();

            case FindUpOrDown:
                return new FindUpOrDownEvent();

            case FindUpTotalNum:
                return new FindUpTotalNumEvent();

            case RefreshExchange:
                return new RefreshExchangeEvent();

            case AutoScroll:
                return new AutoScrollEvent();

            case EditTag:
                return new EditTagEvent();

            case EditNickName:
                return new EditNickNameEvent();

            case FindOtherClipImage:
                return new FindOtherClipImageEvent();

            case GameClickSuc:
                return new GameClickSucEvent();

            case MsgRefresh:
                return new MsgRefreshEvent();
        }
        // Reached by any type without a case above, for example FinishActivity, which gets a plain
        // BaseEvent with no fields and a no-op setParameters.
        return new BaseEvent();
    }

}
