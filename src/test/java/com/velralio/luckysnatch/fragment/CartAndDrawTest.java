/*
 * Exercises the cart tab of MainActivity, the pay screen it starts, and the draw of a period once
 * its last share is sold. Cart rows are seeded through StandIn.call. Prices, balances and
 * countdowns are set directly on backend.goods and on the users, and the shared cart, click, text
 * and toast helpers come from GoodsListsTest. Some tests shorten backend.goods.countdown, so
 * restoreCountdown puts it back after every test.
 */
package com.velralio.luckysnatch.fragment;

import static com.velralio.luckysnatch.fragment.GoodsListsTest.cart;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.click;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.row;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.text;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.GoodsActions;
import com.velralio.luckysnatch.backend.GoodsActions.Buy;
import com.velralio.luckysnatch.backend.GoodsActions.Period;
import com.velralio.luckysnatch.goods.activity.PayActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The cart, paying for it, and the draw of a period sold out, shown on the to-be-revealed tab. */
public class CartAndDrawTest extends AppTestCase {

	@After
	public void restoreCountdown() {
		// The default countdown is 3 * 60 * 1000 = 180000 ms, three minutes.
		backend.goods.countdown = 3 * 60 * 1000;
	}

	/**
	 * The period of item sid that is on sale now; its id is the shopid that add sends.
	 */
	private Period onSale(String sid) {
		return backend.goods.item(sid).current();
	}

	/**
	 * Puts number shares of the period into the user's cart without going through the screens.
	 */
	private static void add(String uid, Period period, int number) throws Exception {
		StandIn.call("action", "add_cat", "userid", uid, "shopid", period.id, "number", String.valueOf(number));
	}

	@Test
	public void theCartChangesCountsWithinTheBalanceTotalsTheSelectionAndDeletes() throws Exception {
		String uid = logIn("");
		Period phone = onSale("1"), nuts = onSale("6");
		add(uid, phone, 1);
		add(uid, nuts, 2);
		MainActivity main = startMain();
		showTab(main, 3);
		View window = main.getWindow().getDecorView();
		// The total equals the sum of the share counts: 1 phone plus 2 nuts gives 3.0, one per
		// share.
		assertEquals("￥3.0", text(window, R.id.tv_total_price));
		assertEquals("结算(2)", text(window, R.id.tv_settlement));
		ListView list = main.findViewById(R.id.lv_shoppingcart);
		EditText count = list.getChildAt(1).findViewById(R.id.et_num);
		count.requestFocus();
		count.setText(""); // an emptied count leaves the row's own
		count.clearFocus();
		waitForAnswers();
		count.setText("");
		// The buttons work from the row's stored count, not from the emptied text: nuts go 2 + 1 +
		// 1 - 1 = 3, plus 1 phone, which gives the 4.0 below.
		click(list.getChildAt(1), R.id.btn_increase);
		click(list.getChildAt(1), R.id.btn_increase);
		click(list.getChildAt(1), R.id.btn_subtract);
		assertEquals("￥4.0", text(window, R.id.tv_total_price));
		// Shares still unsold in the phone's period; the phone row cannot go above this.
		int balance = phone.total - phone.sold();
		// After iv_baowei and one more increase, the cart holds exactly balance phone shares, as
		// the next assertion checks.
		click(list.getChildAt(0), R.id.iv_baowei);
		click(list.getChildAt(0), R.id.btn_increase); // no more than the balance
		assertEquals("Apple iPhone 6s 64G 玫瑰金x" + balance + ";三只松鼠 坚果大礼包x3;", cart(uid));
		assertEquals("￥" + (balance + 3) + ".0", text(window, R.id.tv_total_price));

		// Unticking the phone row leaves only the 3 nuts shares in the total and 1 row in the
		// settlement count.
		click(list.getChildAt(0), R.id.ckb_select);
		assertEquals("￥3.0", text(window, R.id.tv_total_price));
		assertEquals("去结算(1)", text(window, R.id.tv_settlement));
		// The title bar's right button toggles edit mode. In edit mode tv_delete removes the
		// selected rows, and a second delete with nothing selected is refused.
		click(window, R.id.tv_titlebar_right);
		click(window, R.id.tv_delete);
		assertEquals("删除成功", toast());
		assertEquals("Apple iPhone 6s 64G 玫瑰金x" + balance + ";", cart(uid));
		click(window, R.id.tv_delete);
		assertEquals("请选择要删除的商品~", toast());
		// Leaving edit mode with the phone row unticked gives a total of zero, and settling it is
		// refused.
		click(window, R.id.tv_titlebar_right);
		click(window, R.id.tv_settlement);
		assertEquals("付款金额必须大于0", toast());

		click(window, R.id.tv_titlebar_right);
		// Selecting all and deleting empties the cart on the backend as well, so cart(uid) returns
		// an empty string.
		click(window, R.id.ckb_edit_select_all);
		click(window, R.id.tv_delete);
		assertEquals("清空成功", toast());
		assertEquals("", cart(uid));
		// Switching tabs away and back reloads the cart, which now shows the empty layout; its
		// go-buy link moves to tab 1.
		showTab(main, 0);
		showTab(main, 3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rl_shoppingcart_buy).getVisibility());
		click(window, R.id.tv_go_buy);
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	@Test
	public void payingTakesTheBalanceAndTheLastShareDrawsTheOwnerOfTheLuckyNumber() throws Exception {
		// A zero countdown draws the period as soon as it sells out, so luckyNum and winnerUid can
		// be read right after the payment.
		backend.goods.countdown = 0;
		Period card = onSale("5"), nuts = onSale("6");
		User other = backend.user(logIn(""));
		// Another user buys 4 shares first, so the period has two buyers and rest is less than the
		// total.
		backend.goods.buy(card, other, 4);
		String uid = logIn("");
		User user = backend.user(uid);
		int rest = card.total - card.sold();
		add(uid, card, rest);
		add(uid, nuts, 1);
		// The balance covers exactly the card's remaining shares, which is one short of the card
		// plus one nuts share.
		user.money = rest;
		MainActivity main = startMain();
		showTab(main, 4); // the Me tab saves the balance
		showTab(main, 3);
		PayActivity pay = pay(main);
		// The pay total is rest + 1, one more than the balance, so the payment is refused and the
		// balance stays as it was.
		assertEquals("￥" + (rest + 1), text(pay.getWindow().getDecorView(), R.id.tv_total_price));
		click(pay.getWindow().getDecorView(), R.id.btn_pay);
		assertEquals("余额不足，请先充值", toast());
		assertEquals(rest, user.money);

		ListView list = main.findViewById(R.id.lv_shoppingcart);
		// Unticking the nuts row at index 1 brings the total down to rest, which the balance pays
		// in full.
		click(list.getChildAt(1), R.id.ckb_select);
		pay = pay(main);
		click(pay.getWindow().getDecorView(), R.id.btn_pay);
		assertEquals("支付成功", toast());
		assertTrue(pay.isFinishing());
		assertEquals(0, user.money);
		// The user now holds one code per share bought.
		assertEquals(rest, GoodsActions.codes(card, user).size());
		showTab(main, 0);
		showTab(main, 3);
		assertEquals(1, list.getCount());
		assertEquals("三只松鼠 坚果大礼包x1;", cart(uid));

		// sold out: the lucky number by the formula, its owner wins, the next period is on sale
		long zs = 0;
		// zs sums the time values of the buys kept in card.formula. The lucky number is (zs + dbm)
		// mod total + 10000001; for example, zs 5 and dbm 3 with total 10 give 8 + 10000001 =
		// 10000009.
		for (Buy buy : card.formula) {
			zs += GoodsActions.timeValue(buy.time);
		}
		// formula keeps at most 50 buys, and its first entry is the last entry of
		// backend.goods.buys.
		assertEquals(Math.min(50, backend.goods.buys.size()), card.formula.size());
		assertEquals(backend.goods.buys.get(backend.goods.buys.size() - 1), card.formula.get(0));
		assertEquals(String.valueOf((zs + Long.parseLong(card.dbm)) % card.total + 10000001), card.luckyNum);
		User winner = backend.user(card.winnerUid);
		assertTrue(GoodsActions.codes(card, winner).contains(card.luckyNum));
		assertEquals(card, backend.goods.prizes.get(backend.goods.prizes.size() - 1).period);
		// The view of the drawn period points zxid at the item's new current period.
		assertEquals(onSale("5").id, backend.goods.view(card).zxid);
		assertEquals(1, card.status());

		// paying for the whole cart leaves it empty; the pay screen shows the balance the last payment left
		pay = pay(main);
		assertEquals("账户余额：0", text(pay.getWindow().getDecorView(), R.id.tv_money));
		// The balance is raised after the pay screen has loaded, so the screen still shows 0 while
		// the payment for one nuts share goes through.
		user.money = 1;
		click(pay.getWindow().getDecorView(), R.id.btn_pay);
		showTab(main, 0);
		showTab(main, 3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty).getVisibility());
		assertEquals(0, list.getCount());
	}

	/**
	 * Taps settle and builds PayActivity from the intent MainActivity started, so the pay screen
	 * gets the same extras the app passed.
	 */
	private static PayActivity pay(MainActivity main) throws Exception {
		click(main.getWindow().getDecorView(), R.id.tv_settlement);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	@Test
	public void toBeRevealedCountsDownAndReloadsWithTheWinnerWhenTheCountdownEnds() throws Exception {
		User user = backend.user(logIn(""));
		MainActivity main = startMain();
		// A two-second countdown keeps the sold-out period on the to-be-revealed tab long enough
		// for its clock to show 00:00:0x.
		backend.goods.countdown = 2000;
		Period card = onSale("5");
		backend.goods.buy(card, user, card.total - card.sold());
		showTab(main, 2);
		ListView list = main.findViewById(R.id.lv_goods);
		assertEquals("话费充值卡 10元", text(row(list, 0), R.id.tv_name));
		assertTrue(text(row(list, 0), R.id.clock_countdown).startsWith("00:00:0"));

		// Real time must pass card.published first. Advancing the main looper by two seconds then
		// fires the countdown's callbacks, which reload the list with the winner.
		while (System.currentTimeMillis() < card.published) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForAnswers();
		list = main.findViewById(R.id.lv_goods);
		assertEquals(user.nickname, text(row(list, 0), R.id.tv_winner));
		assertEquals(card.luckyNum, text(row(list, 0), R.id.tv_luckly_num));
		assertEquals(GoodsActions.formatTime(card.published), text(row(list, 0), R.id.tv_time));
	}
}
