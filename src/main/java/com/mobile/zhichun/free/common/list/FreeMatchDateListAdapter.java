/*
 * Backs a list with one row per date-time key in dateTimes, where each row shows the matches whose
 * free date and start time, joined as strings, equal that key. setData supplies both lists; until
 * it is called, getCount returns 0. The adapter registers itself on the default EventBus when
 * constructed. A DeleteLastFreeMatchEvent removes a key and refreshes the list, while a
 * FreeMatchIsOpenEvent only clears the new flag on the matching FreeMatch objects and does not
 * refresh.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.FreeMatchDateTimeItem;
import com.mobile.zhichun.free.event.DeleteLastFreeMatchEvent;
import com.mobile.zhichun.free.event.FreeMatchIsOpenEvent;
import com.mobile.zhichun.free.model.FreeMatch;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 可约球时间列表adapter
 */
public class FreeMatchDateListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<String> dateTimes;
	
	private ArrayList<FreeMatch> matches;
	
	private Context context;
	
	public FreeMatchDateListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 删除最近约球事件
	 * 
	 * @param event 删除最近约球事件数据
	 */
	public void onEvent(DeleteLastFreeMatchEvent event) {
		String dateTime = event.dateTime;
		// List.remove(Object) drops only the first equal key, and a key that is not present leaves
		// the list unchanged.
		dateTimes.remove(dateTime);
		notifyDataSetChanged();
	}
	
	/**
	 * 约球事件已打开，取消对应约球的新标记
	 * 
	 * @param event 已打开的约球事件数据
	 */
	public void onEvent(FreeMatchIsOpenEvent event) {
		String dateTime = event.dateTime;
		for (FreeMatch match : matches) {
			// The key is built the same way as in getMatchesForDateTime, by string concatenation:
			// a free date "D" with start time 12 gives "D12".
			if (dateTime.equals((match.getFreeDate() + match.getFreeTimeStart()))) {
				match.setNewMatch(false);
			}
		}
	}
	
	public void setData(ArrayList<String> dateTimes, ArrayList<FreeMatch> matches) {
		this.dateTimes = dateTimes;
		this.matches = matches;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dateTimes != null ? dateTimes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getDateTime(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	public String getDateTime(int position) {
		return dateTimes != null ? dateTimes.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (dateTimes != null && matches != null) {
			String dateTime = getDateTime(position);
			if (convertView == null) {
				// Rows are inflated without a parent and reused through convertView, and the cast
				// below requires the layout root to be a FreeMatchDateTimeItem.
				convertView = inflater.inflate(R.layout.all_match_list_item, null);
			}
			FreeMatchDateTimeItem dateTimeItem = (FreeMatchDateTimeItem)convertView;
			dateTimeItem.setMatches(getMatchesForDateTime(dateTime));
			return dateTimeItem;
		}
		return null;
	}

	/**
	 * 获取具体日期时间段的约球事件信息列表
	 */
	private ArrayList<FreeMatch> getMatchesForDateTime(String dateTime) {
		ArrayList<FreeMatch> dateTimeMatches = new ArrayList<FreeMatch>();
		// Each row does a linear scan over all matches, so building one row costs O(matches).
		int totalCount = matches.size();
		for (int i = 0; i < totalCount; i++) {
			FreeMatch match = matches.get(i);
			if (dateTime.equals((match.getFreeDate() + match.getFreeTimeStart()))) {
				dateTimeMatches.add(match);
			}
		}
		return dateTimeMatches;
	}
}
