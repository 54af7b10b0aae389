/*
 * Shows a friend's settings screen built from the "id", "realname" and "nickname" extras, with the
 * realname shown as the current remark. Tapping the remark row opens EditFriendMarkActivity with
 * the same three values. While the screen is alive, FriendMarkEvent from the default EventBus
 * keeps the shown remark and the stored realName up to date. Registration happens in onCreate and
 * is undone in onDestroy.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.FriendMarkEvent;

import de.greenrobot.event.EventBus;

public class UserSettingDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;

    private TextView titleView;

    private RelativeLayout markLayout;

    private TextView deleteFriendView;

    private TextView markView;

    private int userId;

    private String realName;

    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_detail_layout);

        // The guard avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // id falls back to -1 when the extra is missing; both string extras may be null, and a
        // null remark shows as empty text.
        userId = getIntent().getIntExtra("id", -1);
        realName = getIntent().getStringExtra("realname");
        nickName = getIntent().getStringExtra("nickname");

        initViews();
        bindListeners();

        titleView.setText(getResources().getString(R.string.info_setting));

        markView.setText(realName);
    }

    /**
     * Updating realName here means a later openEditMark passes the latest remark, not the one
     * first received.
     */
    public void onEvent(FriendMarkEvent event) {
        realName = event.mark;
        markView.setText(realName);
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        markLayout = (RelativeLayout) findViewById(R.id.mark_layout);
        deleteFriendView = (TextView) findViewById(R.id.delete_friend);
        markView = (TextView) findViewById(R.id.mark);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        markLayout.setOnClickListener(this);
        deleteFriendView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.mark_layout:
                openEditMark();
                break;
        }
    }

    /**
     * Forwards the values this screen holds, so the editor starts from the current remark.
     */
    private void openEditMark() {
        Intent intent = new Intent(this, EditFriendMarkActivity.class);
        intent.putExtra("realname", realName);
        intent.putExtra("nickname", nickName);
        intent.putExtra("id", Integer.valueOf(userId));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
