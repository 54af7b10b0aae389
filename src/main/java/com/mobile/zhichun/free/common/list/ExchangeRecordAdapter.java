/*
 * Supplies exchange records to an Android list view. setRecords swaps in a new list and notifies
 * observers, and getCount and getRecord treat a null list as empty. getView inflates a record_item
 * row for each position and binds that position's record to it.
 */
package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.RecordItem;
import com.mobile.zhichun.free.model.ExchangeRecord;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter {

    private List<ExchangeRecord> records;

    private LayoutInflater inflater;
    private Context context;

    public ExchangeRecordAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRecords(List<ExchangeRecord> posts) {
        this.records = posts;
        notifyDataSetChanged();
    }

    public ExchangeRecord getRecord(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExchangeRecord record = getRecord(position);

        // convertView is not reused; each call inflates a new row and binds the record to it.
        RecordItem item = (RecordItem) inflater.inflate(R.layout.record_item, null);
		item.bindRecord(record);

        return item;
    }

}
