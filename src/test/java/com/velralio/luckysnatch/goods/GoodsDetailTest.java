/*
 * Tests the goods detail screen for a period on sale and for a sold-out period, then the formula
 * and past-periods screens reached from it. Periods are prepared directly through backend.goods:
 * sellOut buys every remaining share for one user, so that user holds every code. Screens are
 * opened with open, either from the intent the app started or from one carrying a goodsId. Tests
 * that shorten backend.goods.countdown have it set back to three minutes after each test.
 */
package com.velralio.luckysnatch.goods;

import static com.velralio.luckysnatch.fragment.GoodsListsTest.cart;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.click;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.dragToTheBottom;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.row;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.text;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.GoodsActions.Period;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.goods.activity.ComputationalFormulaActivity;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.activity.OtherCenterActivity;
import com.velralio.luckysnatch.goods.activity.PassRecordsActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Goods detail in each state, the computational formula and the past periods. */
public class GoodsDetailTest extends AppTestCase {

	@After
	public void restoreCountdown() {
		backend.goods.countdown = 3 * 60 * 1000;
	}

	/** Sells the user all the shares left in the item's period on sale; returns that period. */
	private Period sellOut(String sid, User user) {
		// The item's period on sale now; buying total minus sold shares leaves none, so with 20 of
		// 50 sold, 30 are bought.
		Period period = backend.goods.item(sid).current();
		backend.goods.buy(period, user, period.total - period.sold());
		return period;
	}

	@Test
	public void aPeriodOnSaleListsItsBuysPageByPageShowsItsPicturesAndAddsToTheCart() throws Exception {
		String uid = logIn("");
		User user = backend.user(uid);
		Period kindle = backend.goods.item("7").current();
		// Eleven single-share buys are one more than the first page of ten, so the drag below
		// loads a second page holding one.
		for (int i = 0; i < 11; i++) {
			backend.goods.buy(kindle, user, 1);
		}
		MainActivity main = startMain();
		AbsListView grid = main.findViewById(R.id.gv_goods);
		int cell = 0;
		// Scans the home grid until a cell's Goods id equals the kindle period's id; the loop only
		// ends if the period is listed.
		while (!((Goods) grid.getAdapter().getItem(cell)).getId().equals(kindle.id)) {
			cell++;
		}
		grid.performItemClick(null, cell, cell);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, shadowOf(main).getNextStartedActivity());
		View window = detail.getWindow().getDecorView();
		assertEquals("进行中", text(window, R.id.tv_state));
		assertEquals("剩余" + (kindle.total - 11) + "人次", text(window, R.id.tv_balance));
		ListView buys = detail.findViewById(R.id.lv_participation_records);
		assertEquals(10, buys.getCount());
		assertEquals(user.nickname, text(row(buys, 0), R.id.tv_nickname));
		dragToTheBottom(detail.findViewById(R.id.scrollview));
		assertEquals(11, buys.getCount());
		// For a period still on sale the codes cannot be shown, and a toast says so.
		click(window, R.id.tv_check_all_number);
		assertEquals("奖品信息请求失败，无法查看号码", toast());

		ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.adv_cycle_view)).getChildAt(0);
		// Tapping a picture starts a screen that carries the item's whole picarr.
		pictures.getChildAt(0).performClick();
		assertArrayEquals(kindle.item.picarr, shadowOf(detail).getNextStartedActivity().getStringArrayExtra("picArr"));

		// Adding to the cart and buying each add one share, hence x2; buying also opens
		// MainActivity on the cart tab, index 3.
		click(window, R.id.tv_add_shopping_cart);
		assertEquals("添加成功", toast());
		click(window, R.id.tv_buy);
		assertEquals("Kindle Paperwhite 电子书阅读器x2;", cart(uid));
		MainActivity cartTab = open(MainActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals(3, cartTab.getTabHost().getCurrentTab());

		// With the login flag cleared, the add button only shows the login prompt.
		PrefsUtil.getInstance().putBoolean("islogin", false);
		click(window, R.id.tv_add_shopping_cart);
		assertEquals("请先登录", toast());
	}

	@Test
	public void aSoldOutPeriodCountsDownThenShowsItsWinnerWithTheCodesAndOpensTheNextPeriod() throws Exception {
		User user = backend.user(logIn(""));
		// Two seconds keep the period counting down when the detail screen opens.
		backend.goods.countdown = 2000;
		Period band = sellOut("2", user);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", band.id));
		View window = detail.getWindow().getDecorView();
		assertEquals("倒计时", text(window, R.id.tv_state));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_countdown).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_winner).getVisibility());

		// Waits in real time until the publish moment, then advances the main looper two seconds
		// so the countdown ends and the reload with the winner arrives.
		while (System.currentTimeMillis() < band.published) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForAnswers();
		assertEquals("已揭晓", text(window, R.id.tv_state));
		assertEquals(View.GONE, detail.findViewById(R.id.rl_countdown).getVisibility());
		assertEquals(user.nickname, text(window, R.id.tv_winner));
		assertEquals(band.luckyNum, text(window, R.id.tv_lucky_num));
		// The single buyer holds every share, so the participation count equals total.
		assertEquals(band.total + "次", text(window, R.id.tv_total_participation));
		click(window, R.id.tv_check_all_number);
		// The codes dialog lists one code per share, and the first code is 10000001.
		GridView codes = ShadowDialog.getLatestDialog().findViewById(R.id.gv_numbers);
		assertEquals(band.total, codes.getCount());
		assertEquals("10000001", codes.getAdapter().getItem(0));

		click(window, R.id.iv_head);
		assertEquals(user.uid, shadowOf(detail).getNextStartedActivity().getStringExtra("userid"));
		// Going to the next period opens the item's new current period, not the drawn one.
		click(window, R.id.tv_go_next);
		assertEquals(backend.goods.item("2").current().id, shadowOf(detail).getNextStartedActivity().getStringExtra("goodsId"));
	}

	@Test
	public void theFormulaShowsTheBuyTimesThatFixedTheLuckyNumber() throws Exception {
		User user = backend.user(logIn(""));
		// A zero countdown draws the period as soon as sellOut finishes, so the formula exists
		// when the screen opens.
		backend.goods.countdown = 0;
		Period band = sellOut("2", user);
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", band.id));
		click(detail.getWindow().getDecorView(), R.id.tv_calculate);
		ComputationalFormulaActivity formula = open(ComputationalFormulaActivity.class, shadowOf(detail).getNextStartedActivity());
		ListView rows = formula.findViewById(R.id.lv_buy_records);
		// One card row plus a row for each formula buy, at most 50.
		assertEquals(Math.min(50, backend.goods.buys.size()) + 1, rows.getCount());
		long sum = 0;
		// Row 0 is the card, so the buys start at 1. Each buy's value is its shown time with the
		// non-digits removed, so a time text of 12:30 gives 1230.
		for (int i = 1; i < rows.getCount(); i++) {
			View row = row(rows, i);
			long value = Long.parseLong(text(row, R.id.tv_gist));
			assertEquals(Long.parseLong(text(row, R.id.tv_time).replaceAll("\\D", "")), value);
			sum += value;
		}
		View card = row(rows, 0);
		assertEquals("1、求和：" + sum + "(下面50条购买记录时间取值相加之和)", text(card, R.id.tv_sum));
		assertEquals("2、最近下一期的“老时时彩”开奖号码：" + band.dbm, text(card, R.id.tv_ssc));
		// Step 4 shows the remainder as luckyNum - 10000001, so 10000009 gives 8.
		assertEquals("4、计算结果：" + (Long.parseLong(band.luckyNum) - 10000001) + "(余数)+10000001=" + band.luckyNum,
				text(card, R.id.tv_result));

		// Item 1's current period is unsold, so there is no result and a toast says so.
		open(ComputationalFormulaActivity.class, new Intent().putExtra("goodsId", backend.goods.item("1").current().id));
		assertEquals("暂无计算结果", toast());
	}

	@Test
	public void pastPeriodsListTheItemsRevealedPeriodsAndOpenThemAndTheirWinners() throws Exception {
		User user = backend.user(logIn(""));
		backend.goods.countdown = 0;
		Period cooker = sellOut("4", user);
		// Opened at the item's new current period, because the drawn one is now in the past.
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", cooker.item.current().id));
		click(detail.getWindow().getDecorView(), R.id.iv_check_records_period);
		PassRecordsActivity past = open(PassRecordsActivity.class, shadowOf(detail).getNextStartedActivity());
		ListView rows = past.findViewById(R.id.lv_records);
		// Every period of the item except the current one is listed.
		assertEquals(cooker.item.periods.size() - 1, rows.getCount());
		// Row 0 is the latest drawn period.
		View last = row(rows, 0);
		assertEquals(String.valueOf(cooker.qs), text(last, R.id.tv_period));
		assertEquals(cooker.luckyNum, text(last, R.id.tv_lucky_num));
		assertEquals(user.nickname, text(last, R.id.tv_winner));
		rows.performItemClick(null, 0, 0);
		assertEquals(cooker.id, shadowOf(past).getNextStartedActivity().getStringExtra("goodsId"));
		last.findViewById(R.id.iv_head).performClick();
		Intent center = shadowOf(past).getNextStartedActivity();
		assertEquals(OtherCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(user.uid, center.getStringExtra("userid"));
	}
}
