package task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.NewMsgEvent;
import com.mobile.zhichun.free.model.PrivateLetter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 统计总未读数：参数是未读私信列表的 JSON（每条带 unreadCount），总数大于 0 时显示新消息标记，否则隐藏
 */
public class UnreadCountTask extends AsyncTask<String, Void, Integer> {

	private final Context context;

	public UnreadCountTask(Context context) {
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int total = 0;
		List<PrivateLetter> letters = JSON.parseArray(params[0], PrivateLetter.class);
		if (letters != null) {
			for (PrivateLetter letter : letters) {
				total += letter.getUnreadCount();
			}
		}
		return total;
	}

	@Override
	protected void onPostExecute(Integer total) {
		NewMsgEvent event = (NewMsgEvent) BaseEvent.makeEvent(BaseEvent.EventType.NewMsg);
		event.setParameters(total > 0);
		EventBus.getDefault().post(event);
	}
}
