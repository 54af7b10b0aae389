package com.mobile.zhichun.free.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.BaseActivity;
import com.mobile.zhichun.free.event.GameClickSucEvent;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The game: a 3x3 board; the chosen contacts' names sit in random cells and each one can be hit once.
 * (Leftover from another version: reached only from ChooseContactToPlayActiviy.)
 */
public class GameMainActivity extends BaseActivity implements View.OnClickListener {

	private static final int SIZE = 3;

	private RelativeLayout backLayout;
	private TextView titleView;
	private LinearLayout boardLayout;
	private ArrayList<String> names;
	private int hits;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		boardLayout = (LinearLayout) findViewById(R.id.game);
		backLayout.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.me_game));
		names = getIntent().getStringArrayListExtra("relations");
		if (names == null) {
			names = new ArrayList<String>();
		}
		buildBoard();
	}

	/**
	 * 名字随机放进 9 个格子, 其余格子为空.
	 */
	private void buildBoard() {
		ArrayList<String> cells = new ArrayList<String>();
		for (int i = 0; i < SIZE * SIZE; i++) {
			cells.add(i < names.size() ? names.get(i) : null);
		}
		Collections.shuffle(cells);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int row = 0; row < SIZE; row++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < SIZE; col++) {
				String name = cells.get(row * SIZE + col);
				GameItem item = (GameItem) inflater.inflate(R.layout.game_item, rowLayout, false);
				item.setModel(new GameModel());
				item.bindItem(name == null ? 0 : 1, name);
				// 三个格子平分一行, 高度取自 game_item
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
				params.width = 0;
				params.weight = 1;
				rowLayout.addView(item, params);
			}
			boardLayout.addView(rowLayout);
		}
	}

	public void onEvent(GameClickSucEvent event) {
		hits++;
		if (hits >= names.size()) {
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.game_over));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_bar_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
