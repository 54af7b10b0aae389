/*
 * Backs a list of ExchangeItem models with one ExchangedItem row each, bound through bindItem.
 * Data can be swapped in two ways: setExchangeItems only replaces the reference, while
 * updateExchangeItems also notifies the attached list so it redraws.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ExchangedItem;
import com.mobile.zhichun.free.model.ExchangeItem;

import java.util.ArrayList;

/**
 * 兑换小店里的兑换商品列表
 */
public class ExchangeItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ExchangeItem> exchangeItems;
	private LayoutInflater inflater;

	public ExchangeItemAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * No notifyDataSetChanged call here, so a list already showing this adapter is not told to
	 * redraw. updateExchangeItems does the same swap and then notifies.
	 */
	public void setExchangeItems(ArrayList<ExchangeItem> exchangeItems) {
		this.exchangeItems = exchangeItems;
	}

	public void updateExchangeItems(ArrayList<ExchangeItem> exchangeItems) {
		this.exchangeItems = exchangeItems;
		notifyDataSetChanged();
	}

	public ExchangeItem getExchangeItem(int position) {
		return exchangeItems != null ? exchangeItems.get(position) : null;
	}

	@Override
	public int getCount() {
		return exchangeItems != null ? exchangeItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getExchangeItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeItem item = getExchangeItem(position);
		// A new row is inflated for each position; the layout root must be an ExchangedItem.
		ExchangedItem view = (ExchangedItem) inflater.inflate(
				R.layout.exchange_item, null);
		view.bindItem(item);
		return view;
	}

}
