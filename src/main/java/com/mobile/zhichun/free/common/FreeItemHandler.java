package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

/**
 * 日程单元的消息处理: 提交空闲的结果和加载到的合拍好友.
 */
class FreeItemHandler extends Handler {
	final FreeItem item;

	FreeItemHandler(FreeItem item) {
		this.item = item;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case FreeItem.ADD_FREE:
			Result result = (Result) msg.obj;
			if (result != null && result.getStatus() == 200) {
				item.refreshView();
				// 提交成功后询问是否分享
				item.showCancelDialog();
			} else {
				// 提交失败, 还原为未选中
				item.free.setResult(0);
				item.refreshView();
				if (result != null && (result.getStatus() == 401 || result.getStatus() == 412)) {
					ToastUtils.showShortToast(item.getContext(), result.getEntity());
				} else {
					ToastUtils.showShortToast(item.getContext(),
							item.getResources().getString(R.string.network_error));
				}
			}
			break;
		case FreeItem.REFRESH:
			item.matches = (ArrayList<FreeMatch>) msg.obj;
			if (item.matches != null) {
				for (FreeMatch match : item.matches) {
					if (match.isNewMatch()) {
						item.setFriendState(FreeItem.SHOW_FRIEND);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
