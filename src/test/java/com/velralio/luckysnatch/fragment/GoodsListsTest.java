/*
 * Tests the home grid, the all-goods category list and search, including adding a share to the
 * cart from each. Besides the tests, the class supplies static helpers that the cart and detail
 * tests import. They bind list rows, read text and toasts, summarize a user's cart, and imitate
 * taps and drags that wait for the answers they cause. Each test logs in, opens MainActivity or a
 * search screen, and compares the lists with backend.goods and with the cart that StandIn reports.
 */
package com.velralio.luckysnatch.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.activity.SearchActivity;
import com.velralio.luckysnatch.goods.activity.SearchResultActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;

import java.time.Duration;
import java.net.ServerSocket;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home, all goods and search: the goods lists and adding a share to the cart. */
public class GoodsListsTest extends AppTestCase {

	/** The row at a data position of a list (after its header rows), as its adapter binds it. */
	public static View row(AbsListView list, int position) {
		// Header rows come before the data in a ListView's adapter, so they are skipped, while a
		// GridView has none. For a list with one header, data position 0 is adapter position 1.
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		// Passing null as the old view makes the adapter build a new row, so the row shows the
		// adapter's current data even when it is off screen.
		return list.getAdapter().getView(headers + position, null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The user's cart in the stand-in: each row's title and count. */
	public static String cart(String uid) throws Exception {
		// An answer without data yields an empty string, which tests read as an empty cart. Each
		// row becomes title, 'x', count and ';', so two rows give "Ax1;Bx3;".
		JsonObject answer = StandIn.call("action", "get_cartview", "userid", uid);
		StringBuilder rows = new StringBuilder();
		if (answer.has("data")) {
			answer.getAsJsonObject("data").getAsJsonArray("goods").forEach(
					e -> rows.append(e.getAsJsonObject().get("title").getAsString()).append('x').append(e.getAsJsonObject().get("number")).append(';'));
		}
		return rows.toString();
	}

	/** Clicks, waits for the answers and lets the screen lay out again, as between a user's taps. */
	public static void click(View root, int id) throws Exception {
		root.findViewById(id).performClick();
		// Answers are waited for first so the views they change are in place. The looper then runs
		// 100 ms of layout and posted work.
		waitForAnswers();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Drags the scroll view's content up past its end, as a finger does, and waits for what that loads. */
	public static void dragToTheBottom(View scroll) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Sends a down at y 400, a short move to 300 that starts the drag, and then a jump far
		// above the view's top, which pulls the content past its end; the up event releases it.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, -20000, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, -20000, 0));
		// The looper runs for a second so the release and any load it posts finish, then the loads
		// themselves are waited for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitForAnswers();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void homeSortsByTotalBothWaysAddsAShareAndHasNoMorePages() throws Exception {
		String uid = logIn("");
		MainActivity main = startMain();
		AbsListView grid = main.findViewById(R.id.gv_goods);
		// The first tap sorts by total one way and the second reverses it, so each tap puts a
		// different item at the top.
		main.findViewById(R.id.rb_totalnum).performClick();
		waitForAnswers();
		assertEquals("话费充值卡 10元", text(row(grid, 0), R.id.tv_name));
		main.findViewById(R.id.rb_totalnum).performClick();
		waitForAnswers();
		assertEquals("Apple iPhone 6s 64G 玫瑰金", text(row(grid, 0), R.id.tv_name));
		// Every item fits on one page, which is why the drag below finds nothing more to load.
		assertEquals(backend.goods.items.size(), grid.getAdapter().getCount());

		row(grid, 0).findViewById(R.id.tv_addlist).performClick();
		waitForAnswers();
		assertEquals("添加成功", toast());
		assertEquals("Apple iPhone 6s 64G 玫瑰金x1;", cart(uid));

		// dragged to the bottom: the one page there is has been shown
		dragToTheBottom(main.findViewById(R.id.bottomScrollView));
		assertEquals("没有更多内容了", text(main.getWindow().getDecorView(), R.id.tv_load_more));
	}

	@Test
	public void allGoodsListsACategoryAddsAShareAndOpensTheSearch() throws Exception {
		String uid = logIn("");
		MainActivity main = startMain();
		showTab(main, 1);
		ListView categories = main.findViewById(R.id.lv_categories);
		// One more row than there are categories, for the all-goods entry at position 0.
		assertEquals(backend.goods.categories.size() + 1, categories.getCount());
		assertEquals("全部商品", ((TextView) row(categories, 0)).getText().toString());
		ListView goods = main.findViewById(R.id.lv_goods);
		// The goods list count includes one row that is not an item, so the items number the count
		// minus one.
		assertEquals(backend.goods.items.size(), goods.getCount() - 1);

		categories.performItemClick(null, 2, 2); // 电脑办公
		waitForAnswers();
		assertEquals(2, goods.getCount());
		assertEquals("联想ThinkPad E450 笔记本电脑", text(row(goods, 0), R.id.tv_title));
		row(goods, 0).findViewById(R.id.iv_add_cart).performClick();
		waitForAnswers();
		assertEquals("添加成功", toast());
		assertEquals("联想ThinkPad E450 笔记本电脑x1;", cart(uid));
		// Position 1 is the first goods row after the header, and it opens the current period of
		// item 3.
		goods.performItemClick(null, 1, 1);
		assertEquals(backend.goods.item("3").current().id,
				shadowOf(main).getNextStartedActivity().getStringExtra("goodsId"));

		// the list lays out again, at its end, while the next category's answer waits for the main thread
		categories.performItemClick(null, 1, 1); // 手机数码
		// Returns once the network thread has delivered the answer, so its main-thread callback is
		// queued but has not run when the list is measured and laid out at its current size.
		answersOnTheirWay();
		goods.requestLayout();
		goods.measure(MeasureSpec.makeMeasureSpec(goods.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(goods.getHeight(), MeasureSpec.EXACTLY));
		goods.layout(goods.getLeft(), goods.getTop(), goods.getRight(), goods.getBottom());
		// Only now does the queued answer run, replacing the rows with the new category's; the
		// count of 4 includes the header.
		waitForAnswers();
		assertEquals(4, goods.getCount());
		assertEquals("Apple iPhone 6s 64G 玫瑰金", text(row(goods, 0), R.id.tv_title));

		main.findViewById(R.id.btn_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchFindsTheTitlesHoldingTheKeywordAndAddsAShare() throws Exception {
		String uid = logIn("");
		// SearchActivity is built on its own rather than from MainActivity, so the islogin flag is
		// set here by hand.
		PrefsUtil.getInstance().putBoolean("islogin", true);
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		// An empty keyword is refused with a toast and no results screen opens.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索关键字", toast());
		((EditText) search.findViewById(R.id.et_keyword)).setText(" 手环 ");
		// The keyword has spaces around it. The single title found shows it is trimmed, since that
		// title does not contain the keyword with its spaces.
		search.findViewById(R.id.btn_search).performClick();
		SearchResultActivity result = results(shadowOf(search).getNextStartedActivity());
		ListView list = result.findViewById(R.id.lv_search_result);
		assertEquals(1, list.getCount());
		assertEquals("小米手环2 心率监测", text(row(list, 0), R.id.tv_title));
		row(list, 0).findViewById(R.id.iv_add_cart).performClick();
		waitForAnswers();
		assertEquals("小米手环2 心率监测x1;", cart(uid));
		list.performItemClick(null, 0, 0);
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

		// A keyword that no title contains gives an empty list.
		assertEquals(0, ((ListView) results(new Intent().putExtra("keyword", "冰箱")).findViewById(R.id.lv_search_result)).getCount());
	}

	/** Waits until Volley's network thread has marked each answer delivered, leaving the main thread's part to run. */
	private static void answersOnTheirWay() throws Exception {
		// Polls every 10 ms, for up to ten seconds, until each request in the set from
		// currentRequests reports hasHadResponseDelivered. It returns at the deadline without
		// failing.
		Set<?> current = currentRequests();
		long deadline = System.currentTimeMillis() + 10000;
		for (boolean delivered = false; !delivered && System.currentTimeMillis() < deadline; Thread.sleep(10)) {
			// The set is read under its own lock because the network thread may add or remove
			// requests while the stream runs.
			synchronized (current) {
				delivered = current.stream().allMatch(request -> ((Request<?>) request).hasHadResponseDelivered());
			}
		}
	}

	/**
	 * The intent carries the keyword extra, and the search that the screen starts is waited for
	 * before the screen is returned.
	 */
	private static SearchResultActivity results(Intent intent) throws Exception {
		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		waitForAnswers();
		return result;
	}

	@Test
	public void answersThatComeAfterTheTabsClosedAreDropped() throws Exception {
		logIn("");
		MainActivity main = startMain();
		// silent stays open while the tabs load and is closed only after leave(main), so answers
		// to the loads below can arrive only after the screen is gone.
		ServerSocket silent = silentBackend();
		row((AbsListView) main.findViewById(R.id.gv_goods), 0).findViewById(R.id.tv_addlist).performClick();
		for (int tab = 1; tab <= 4; tab++) {
			main.getTabHost().setCurrentTab(tab);
			main.getSupportFragmentManager().executePendingTransactions();
			if (tab == 3) { // the cart not loaded yet
				main.findViewById(R.id.tv_titlebar_right).performClick();
				main.findViewById(R.id.ckb_edit_select_all).performClick();
			}
		}
		// The test has no assertions: it passes when handling those late answers throws nothing.
		leave(main);
		silent.close();
		waitForAnswers();
	}

	@Test
	public void addingAShareLoggedOutAsksToLogInFirst() throws Exception {
		String uid = logIn("");
		MainActivity main = startMain();
		// The flag is cleared after MainActivity has loaded, so the lists are shown but every add
		// tap asks the user to log in.
		PrefsUtil.getInstance().putBoolean("islogin", false);
		row((AbsListView) main.findViewById(R.id.gv_goods), 0).findViewById(R.id.tv_addlist).performClick();
		assertEquals("请先登录", toast());
		// Reset so that each following check sees only the toast its own tap raised.
		ShadowToast.reset();
		showTab(main, 1);
		row((AbsListView) main.findViewById(R.id.lv_goods), 0).findViewById(R.id.iv_add_cart).performClick();
		assertEquals("请先登录", toast());
		ShadowToast.reset();
		Activity result = results(new Intent().putExtra("keyword", "手环"));
		row((AbsListView) result.findViewById(R.id.lv_search_result), 0).findViewById(R.id.iv_add_cart).performClick();
		assertEquals("请先登录", toast());
		// None of the three taps reached the cart.
		assertEquals("", cart(uid));
	}
}
