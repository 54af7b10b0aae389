package com.mobile.zhichun.free.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.face.FaceConversionUtil;
import com.mobile.zhichun.free.model.PrivateLetter;
import com.mobile.zhichun.free.system.SysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * Private letter history: letters sent by the user show on the right, the other side's on the left,
 * with the emoji codes drawn as pictures.
 */
public class ChatMsgAdapter extends BaseAdapter {

	private static final int TYPE_RECEIVED = 0;
	private static final int TYPE_SENT = 1;

	private Context context;
	private LayoutInflater inflater;
	/** 已显示的私信, oldest first */
	public List<PrivateLetter> privateLetterList = new ArrayList<PrivateLetter>();
	private String remoteName;

	public ChatMsgAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends the letters after those already shown (the first call fills the empty list). The
	 * caller redraws with notifyDataSetChanged.
	 */
	public void setData(List<PrivateLetter> letters, String remoteName) {
		this.remoteName = remoteName;
		if (letters != null) {
			privateLetterList.addAll(letters);
		}
	}

	public PrivateLetter getLetter(int position) {
		return privateLetterList.get(position);
	}

	@Override
	public int getCount() {
		return privateLetterList.size();
	}

	@Override
	public Object getItem(int position) {
		return getLetter(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		boolean sent = SysEnv.USER_DATA != null
				&& getLetter(position).getAccountId() == SysEnv.USER_DATA.getUserid();
		return sent ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chat_msg_item, parent, false);
		}
		PrivateLetter letter = getLetter(position);
		boolean sent = getItemViewType(position) == TYPE_SENT;

		TextView timeView = (TextView) convertView.findViewById(R.id.time);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView leftView = (TextView) convertView.findViewById(R.id.content_left);
		TextView rightView = (TextView) convertView.findViewById(R.id.content_right);

		timeView.setText(letter.getTime());
		CharSequence text = FaceConversionUtil.getInstace().getExpressionString(context, letter.getText());
		if (sent) {
			nameView.setVisibility(View.GONE);
			leftView.setVisibility(View.GONE);
			rightView.setVisibility(View.VISIBLE);
			rightView.setText(text);
		} else {
			String name = remoteName != null ? remoteName : letter.getNickName();
			nameView.setVisibility(name != null ? View.VISIBLE : View.GONE);
			nameView.setText(name);
			rightView.setVisibility(View.GONE);
			leftView.setVisibility(View.VISIBLE);
			leftView.setText(text);
		}
		return convertView;
	}

}
