package com.mobile.zhichun.free.activity;

import static com.mobile.zhichun.free.Screens.click;
import static com.mobile.zhichun.free.Screens.follow;
import static com.mobile.zhichun.free.Screens.logIn;
import static com.mobile.zhichun.free.Screens.lastToast;
import static com.mobile.zhichun.free.Screens.nextScreen;
import static com.mobile.zhichun.free.Screens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.mobile.zhichun.free.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mobile.zhichun.free.LaunchApp;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.Screens;
import com.mobile.zhichun.free.common.BannerItem;
import com.mobile.zhichun.free.common.tabs.TabMeView;
import com.mobile.zhichun.free.common.viewpager.AutoScrollViewPager;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.common.tag.ImgTagView;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.system.SysEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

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

	/** A post in that city, with a photo, a tag and a place. */
	private Post post(String content, String city) {
		Post post = new Post();
		post.setContent(content);
		post.setCity(city);
		post.setTag("爬山");
		post.setAddress("天府广场");
		post.setPosition("30.6586-104.0648");
		post.setUrl("http://" + server.address() + "/photos/none.jpg");
		return post;
	}

	/** That user publishes the post on their own phone; its id. */
	private int publishes(String phone, String password, Post post) throws Exception {
		assertEquals(200, Screens.as(phone, password, "/post/add", post).getStatus());
		return JSON.parseObject(Screens.as(phone, password, "/post/queryMyPost/1/1", null).getEntity()).getJSONArray("items")
				.getJSONObject(0).getIntValue("postId");
	}

	private int bobPosts(String content, String city) throws Exception {
		return publishes(BOB, "secret2", post(content, city));
	}

	/** Cat wants the post, which makes it recommended. */
	private void catWants(int postId) throws Exception {
		Statistic want = new Statistic();
		want.setContentId(postId);
		assertEquals(200, Screens.as(CAT, "secret3", "/statistic/add", want).getStatus());
	}

	private MainActivity openMain() throws Exception {
		return Screens.openMain(AMY, "secret1");
	}

	private static View meTab(MainActivity main) {
		return Screens.find(main.getWindow().getDecorView(), TabMeView.class);
	}

	private MainActivity openLatest() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.find);
		return main;
	}

	/** The first post of the Latest grid, as shown. */
	private static View firstPost(Activity main) {
		return list(main, R.id.pull_gridview).getChildAt(0);
	}

	private static FindDetailActivity openDetail(MainActivity main) throws Exception {
		click(firstPost(main).findViewById(R.id.pic));
		return (FindDetailActivity) follow(main);
	}

	/** The post as Bob's phone reads it from the server. */
	private JSONObject bobReads(int postId) throws Exception {
		return JSON.parseObject(Screens.as(BOB, "secret2", "/post/detail/" + postId, null).getEntity());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A tap of a finger on that point of the view. */
	private static void tap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The comment dialog that the tap opened: types the text and sends it. */
	private static void writeInDialog(String comment) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.content)).setText(comment);
		click(dialog.findViewById(R.id.send));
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
		assertTrue(UserDataUtil.readUserData(main).isLocationByUser());
	}

	@Test
	public void wantingAPostThenUnwantingIt() throws Exception {
		int id = bobPosts("去爬山", "成都市");
		MainActivity main = openLatest();
		View item = firstPost(main);
		click(item.findViewById(R.id.heart));
		assertEquals("1人想去", text(item, R.id.num));
		assertEquals(1, bobReads(id).getIntValue("upCount"));

		click(item.findViewById(R.id.heart));
		assertEquals("0人想去", text(item, R.id.num));
		assertEquals(0, bobReads(id).getIntValue("upCount"));
	}

	/** From the "+" of the Find tab: a camera photo with a tag marker, a text and a place, not yet sent. */
	private static Activity draft(MainActivity main) throws Exception {
		click(main, R.id.action_bar_right_btn);
		Activity clip = Screens.pickPhoto(main, R.id.negativeButton);
		clip.findViewById(R.id.ok).performClick();
		Activity addTag = follow(clip);
		tap(addTag.findViewById(R.id.cus_tag_layout), 100, 100);
		Dialog marker = ShadowDialog.getLatestDialog();
		((TextView) marker.findViewById(R.id.shop_name)).setText("火锅店");
		click(marker.findViewById(R.id.ok));
		addTag.findViewById(R.id.over).performClick();
		Activity post = follow(addTag);
		assertEquals(PostActivity.class, post.getClass());

		click(post, R.id.content);
		Activity write = follow(post);
		type(write, R.id.post_content, "周末吃火锅");
		click(write, R.id.action_bar_right_tv);
		click(post, R.id.location);
		click(follow(post), R.id.action_bar_right_tv);
		return post;
	}

	@Test
	public void publishingAPhotoWithATagMarkerTextAndAPlace() throws Exception {
		MainActivity main = openLatest();
		Activity post = draft(main);
		click(post, R.id.action_bar_right_tv);

		assertTrue(post.isFinishing());
		assertEquals(1, rows(main, R.id.pull_gridview));
		Post published = (Post) list(main, R.id.pull_gridview).getAdapter().getItem(0);
		assertEquals("周末吃火锅", published.getContent());
		assertTrue(published.getTag().contains("火锅店"));
		assertTrue(published.getPostImg().contains("火锅店"));
		HttpURLConnection photo = (HttpURLConnection) new URL(published.getUrl().split("#%#")[0]).openConnection();
		assertEquals(200, photo.getResponseCode());
	}

	@Test
	public void aPostTheServerRefusesStaysOpenAsADraft() throws Exception {
		MainActivity main = openLatest();
		Activity post = draft(main);
		SysEnv.USER_DATA.setToken("expired");
		click(post, R.id.action_bar_right_tv);

		assertEquals("请先登录", lastToast());
		assertFalse(post.isFinishing());
		assertEquals(0, rows(main, R.id.pull_gridview));
	}

	@Test
	public void aPostsDetailShowsItsTagMarkersWantersCommentsAndPlace() throws Exception {
		Post post = post("去吃火锅", "成都市");
		post.setPostImg("[{\"imgUrl\":\"" + post.getUrl() + "\",\"imgTagList\":[{\"name\":\"火锅店\",\"x\":0.5,\"y\":0.5}]}]");
		int id = publishes(BOB, "secret2", post);
		catWants(id);
		Repost comment = new Repost();
		comment.setPostId(id);
		comment.setContent("同去");
		assertEquals(200, Screens.as(CAT, "secret3", "/repost/add", comment).getStatus());

		FindDetailActivity detail = openDetail(openLatest());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.imglist_layout)).getChildCount());
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.comment_listview)).getAdapter().getCount());
		assertEquals("天府广场", text(detail.getWindow().getDecorView(), R.id.address));
		assertNotNull(Screens.find(detail.findViewById(R.id.pic_listview), ImgTagView.class));
		click(detail, R.id.address);
		assertEquals(GeocoderActivity.class.getName(), nextScreen(detail));
	}

	@Test
	public void commentingReplyingAndDeletingMyComment() throws Exception {
		int id = bobPosts("去爬山", "成都市");
		Repost comment = new Repost();
		comment.setPostId(id);
		comment.setContent("几点出发");
		assertEquals(200, Screens.as(CAT, "secret3", "/repost/add", comment).getStatus());
		FindDetailActivity detail = openDetail(openLatest());

		click(detail, R.id.write_comment);
		writeInDialog("");
		assertEquals(detail.getString(R.string.post_comment_null), lastToast());
		writeInDialog("我也去");
		AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.comment_listview);
		assertEquals(2, comments.getAdapter().getCount());

		click(comments.getChildAt(1));
		writeInDialog("八点");
		assertEquals(3, comments.getAdapter().getCount());
		assertEquals("@Cat 八点", text(comments.getChildAt(0), R.id.comment));

		click(comments.getChildAt(0).findViewById(R.id.delete));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals(2, bobReads(id).getIntValue("reCount"));
	}

	@Test
	public void sharingAPostGrantsPoints() throws Exception {
		bobPosts("去爬山", "成都市");
		FindDetailActivity detail = openDetail(openLatest());
		click(detail, R.id.more);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.wx));
		assertEquals("分享成功，积分+2", lastToast());
	}

	@Test
	public void deletingMyPost() throws Exception {
		int id = publishes(AMY, "secret1", post("去爬山", "成都市"));
		MainActivity main = openLatest();
		FindDetailActivity detail = openDetail(main);
		click(detail, R.id.delete);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		assertTrue(detail.isFinishing());
		assertEquals(0, rows(main, R.id.pull_gridview));
		assertEquals(412, Screens.as(BOB, "secret2", "/post/detail/" + id, null).getStatus());
	}

	@Test
	public void aBannerOpensItsWebPage() throws Exception {
		server.addBanner("周末去哪", "本周活动", null, "http://" + server.address() + "/photos/banner.html");
		catWants(bobPosts("去爬山", "成都市"));
		MainActivity main = openMain();
		click(Screens.find(main.findViewById(R.id.banner_viewpager), BannerItem.class));
		Activity page = follow(main);
		assertEquals(CustomWebViewActivity.class, page.getClass());
		assertEquals("周末去哪", text(page.getWindow().getDecorView(), R.id.action_bar_title));
	}

	/** The banner page in sight: the pager's child laid out where it is scrolled to, or null. */
	private static View shownBanner(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void twoBannersEachShowWhicheverWayThePagerTurns() throws Exception {
		server.addBanner("周末去哪", "本周活动", null, "http://" + server.address() + "/photos/banner.html");
		server.addBanner("一起爬山", "本周活动", null, "http://" + server.address() + "/photos/banner.html");
		catWants(bobPosts("去爬山", "成都市"));
		MainActivity main = openMain();
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.banner_viewpager);
		pager.stopAutoScroll();
		click(shownBanner(pager));
		String first = text(follow(main).getWindow().getDecorView(), R.id.action_bar_title);
		pager.setCurrentItem(pager.getCurrentItem() - 1, false);
		LaunchApp.settle();
		View shown = shownBanner(pager);
		assertNotNull(shown);
		click(shown);
		assertEquals("周末去哪".equals(first) ? "一起爬山" : "周末去哪", text(follow(main).getWindow().getDecorView(), R.id.action_bar_title));
	}

	@Test
	public void myPostsListsWhatIPublished() throws Exception {
		publishes(AMY, "secret1", post("去爬山", "成都市"));
		bobPosts("去看电影", "成都市");
		MainActivity main = openMain();
		click(main, R.id.tag_me);
		click(meTab(main).findViewById(R.id.content));
		Activity mine = follow(main);
		assertEquals(MyPostActivity.class, mine.getClass());
		assertEquals(1, rows(mine, R.id.my_post_listview));
	}

	@Test
	public void myWantsListsThePostsIWant() throws Exception {
		bobPosts("去爬山", "成都市");
		int wanted = bobPosts("去看电影", "成都市");
		MainActivity main = openLatest();
		click(firstPost(main).findViewById(R.id.heart));
		assertEquals(wanted, (int) ((Post) list(main, R.id.pull_gridview).getAdapter().getItem(0)).getPostId());
		click(main, R.id.tag_me);
		click(meTab(main).findViewById(R.id.want_go));
		Activity wants = follow(main);
		assertEquals(UpPostActivity.class, wants.getClass());
		assertEquals(1, rows(wants, R.id.up_post_listview));
	}

	@Test
	public void publishingWithoutPlaceTextOrTagIsRefused() throws Exception {
		logIn(AMY, "secret1");
		Activity post = open(PostActivity.class);
		click(post, R.id.action_bar_right_tv);
		assertEquals(post.getString(R.string.post_location_null), lastToast());
		click(post, R.id.location);
		click(follow(post), R.id.action_bar_right_tv);
		click(post, R.id.action_bar_right_tv);
		assertEquals(post.getString(R.string.post_content_null), lastToast());
		click(post, R.id.content);
		Activity write = follow(post);
		type(write, R.id.post_content, "周末吃火锅");
		click(write, R.id.action_bar_right_tv);
		click(post, R.id.action_bar_right_tv);
		assertEquals(post.getString(R.string.post_tag_null), lastToast());
		assertFalse(post.isFinishing());
	}
}
