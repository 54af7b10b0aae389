package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.model.TokenModel;
import com.mobile.zhichun.free.model.UserData;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/**
 * The Find tab's jobs, from the main screen, against the back-end stand-in: Bob posts through
 * REST, Amy browses, wants, comments and publishes through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

	private static final String AMY = "13800000001";
	private static final String BOB = "13800000002";
	private static final String CAT = "13800000003";
	private BackendStandIn server;
	private int amy;
	private int bob;

	@Before
	public void setUp() throws Exception {
		server = Screens.freshServer();
		bob = server.addUser(BOB, "secret2", "Bob");
		server.addUser(CAT, "secret3", "Cat");
		amy = server.addUser(AMY, "secret1", "Amy");
	}

	/** Someone else, on their own phone, sends one request; the server's answer. */
	private Result as(String phone, String password, String path, Object body) throws Exception {
		UserData me = SysEnv.USER_DATA;
		JSONObject account = new JSONObject();
		account.put("phoneNo", phone);
		account.put("password", PasswordEncoder.encode(password));
		Result login = new HttpUtil().doPost("/access/open/login", account.toJSONString());
		SysEnv.USER_DATA = new UserData(JSON.parseObject(login.getEntity(), TokenModel.class).getAccessToken());
		try {
			return new HttpUtil().doPost(path, JSON.toJSONString(body));
		} finally {
			SysEnv.USER_DATA = me;
		}
	}

	/** Bob publishes a post in that city; its id. */
	private int bobPosts(String content, String city) throws Exception {
		Post post = new Post();
		post.setContent(content);
		post.setCity(city);
		post.setTag("爬山");
		post.setAddress("天府广场");
		post.setPosition("30.6586-104.0648");
		post.setUrl("http://" + server.address() + "/photos/none.jpg");
		assertEquals(200, as(BOB, "secret2", "/post/add", post).getStatus());
		return JSON.parseObject(as(BOB, "secret2", "/post/queryMyPost/1/1", null).getEntity()).getJSONArray("items")
				.getJSONObject(0).getIntValue("postId");
	}

	/** Cat wants the post, which makes it recommended. */
	private void catWants(int postId) throws Exception {
		Statistic want = new Statistic();
		want.setContentId(postId);
		assertEquals(200, as(CAT, "secret3", "/statistic/add", want).getStatus());
	}

	private MainActivity openMain() throws Exception {
		logIn(AMY, "secret1");
		Screens.forgetUser();
		return (MainActivity) follow(open(Appstart.class));
	}

	private static AdapterView<?> list(Activity main, int id) {
		return (AdapterView<?>) ((PullToRefreshBase<?>) main.findViewById(id)).getRefreshableView();
	}

	/** The rows of a feed, its banner and loading rows left out. */
	private static int rows(Activity main, int id) {
		Adapter adapter = list(main, id).getAdapter();
		return (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
	}

	/** A finger drags the list from its end upwards, as one pulls to load more. */
	private static void pullUp(Activity main, int id) throws InterruptedException {
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) main.findViewById(id);
		AdapterView<?> list = (AdapterView<?>) view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		LaunchApp.settle();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() * 0.8f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 8; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y - 480, 0));
		LaunchApp.settle();
	}

	@Test
	public void browsingTheFeedsLoadingMoreAndChangingTheCity() throws Exception {
		for (int i = 1; i <= 12; i++) {
			bobPosts("成都 " + i, "成都市");
		}
		int beijing = bobPosts("北京 1", "北京市");
		bobPosts("北京 2", "北京市");
		catWants(beijing - 1);
		server.addBanner("周末去哪", "本周活动", null, "http://" + server.address() + "/photos/banner.html");

		MainActivity main = openMain();
		assertEquals(1, rows(main, R.id.recommend_listview));
		assertEquals(View.VISIBLE, main.findViewById(R.id.banner_viewpager).getVisibility());
		assertEquals(10, rows(main, R.id.pull_gridview));

		click(main, R.id.find);
		pullUp(main, R.id.pull_gridview);
		assertEquals(12, rows(main, R.id.pull_gridview));

		click(main, R.id.city_layout);
		PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(cities.getContentView().findViewById(R.id.bj));
		assertEquals(2, rows(main, R.id.pull_gridview));
		assertEquals(0, rows(main, R.id.recommend_listview));
	}
}
