/*
 * Lists the accounts attached to a post, read from the Serializable "post" extra, in a
 * WantPeopleAdapter-backed ListView with a back button. The list is filled once during onCreate
 * and does not reload afterwards.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.list.WantPeopleAdapter;
import com.mobile.zhichun.free.model.Post;

public class WantPeopleListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;

    private TextView titleView;

    private ListView listView;

    private WantPeopleAdapter adapter;

    private Post post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.want_people_list_layout);

        // Must be present: initViews reads its account list right away, so a missing extra fails
        // there.
        post = (Post) getIntent().getSerializableExtra("post");

        initViews();
        bindListeners();

        titleView.setText(getResources().getString(R.string.want_people_list));
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        listView = (ListView) findViewById(R.id.want_people_listview);
        adapter = new WantPeopleAdapter(this);
        // The adapter is attached before it receives data, so it must itself tell the list about
        // the accounts set next.
        listView.setAdapter(adapter);
        adapter.setAccounts(post.getAccountList());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }
    }
}
