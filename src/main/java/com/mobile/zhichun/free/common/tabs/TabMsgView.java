/*
 * Shows the message tab: a title bar and a pager holding one RongCloud conversation list fragment.
 * onFinishInflate only captures a context. The views and the pager are built in setMainActivity,
 * which must be called afterwards because initViews reads that context and the pager needs the
 * activity's support fragment manager.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.common.viewpager.MainViewPager;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class TabMsgView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;
	private Context context;
	public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
	public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
	private MainViewPager viewPager;
	private ConversationPagerAdapter pagerAdapter;
	private Fragment fragmentOne = null;
	private Fragment fragmentTwo = null;
	private Fragment fragmentThree = null;
	private Fragment fragmentFour = null;
	private FragmentActivity activity;

	@SuppressLint("NewApi")
	public TabMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TabMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabMsgView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = ActivityStack.getTopActivity().getBaseContext();
	}

	public void setMainActivity(FragmentActivity activity) {
		this.activity = activity;

		initViews();
		setupPager();
	}

	private void initViews() {
		actionBarBack = (RelativeLayout) findViewById(R.id.action_bar_back);
		actionBarBack.setVisibility(View.GONE);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(context.getResources()
				.getString(R.string.tag_msg));
		viewPager = (MainViewPager) findViewById(R.id.tabpager);
	}

	private void setupPager() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The fragment is configured by the URI set below.
		ConversationListFragment listFragment = ConversationListFragment
				.getInstance();
		// The URI has scheme rong, the app's package name as host and a conversationlist path.
		// Each conversation type is added as a query parameter named after the type: group and
		// system get true, while private, discussion, public service and app public service get
		// false.
		Uri uri = Uri.parse("rong://" + activity.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
				.build();
		listFragment.setUri(uri);

		fragments.add(listFragment);

		// The adapter uses the activity's support fragment manager, so the pager's fragment is
		// managed with the activity's fragments.
		pagerAdapter = new ConversationPagerAdapter(
				activity.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// With a single fragment the pager has one page, so 0 is the only valid position.
		viewPager.setCurrentItem(0);
	}

	/**
	 * Page change callbacks are empty; with one page there is no page switch to react to.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * Serves pages straight from the list given to the constructor: the position indexes the list,
	 * and the list's size is the page count.
	 */
	class ConversationPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public ConversationPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		public ConversationPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();

		}
	}
}
