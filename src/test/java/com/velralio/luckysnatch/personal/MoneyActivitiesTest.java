/*
 * Tests the score and money screens against the backend. Users are registered through logIn,
 * optionally with an inviter's uid, and the "userid" pref is then pointed at the user whose
 * screens are opened. An invitation credits the inviter with the catalogue's invite_score, and
 * exchangeFirstOffer spends 100 of it for 1 yuan. A recharge fails unless
 * MoneyActions.payment.payNext was called before the tap. Results are read both from the backend
 * User fields and from the rows each records list's adapter binds.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.MoneyActions;
import com.velralio.luckysnatch.personal.activity.ExchangeRecordsActivity;
import com.velralio.luckysnatch.personal.activity.MyIncomeActivity;
import com.velralio.luckysnatch.personal.activity.PromotionActivity;
import com.velralio.luckysnatch.personal.activity.RechargeActivity;
import com.velralio.luckysnatch.personal.activity.RechargeRecordsActivity;
import com.velralio.luckysnatch.personal.activity.ScoreExchangeActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoneyActivitiesTest extends AppTestCase {

	/**
	 * Passes an inviter uid, or "" for none, to logIn and returns the matching backend User, so
	 * tests can read and set its score and money directly.
	 */
	private User register(String inviter) throws Exception {
		return backend.user(logIn(inviter));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The list's row at position, as its adapter binds it. */
	private static View row(Activity activity, int position) {
		ListView lv = activity.findViewById(R.id.lv_records);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The exchange tests expect success only when this value is at least the offer's 100 points,
	 * and they compute the remaining score from it.
	 */
	private int inviteScore() {
		return backend.catalogue.get("invite_score").getAsInt();
	}

	@Test
	public void promotionShowsTheScoreAndOpensIncomeAndExchange() {
		// The label reads the score from prefs, so setting "300" there is enough for it to show
		// 300.
		PrefsUtil.getInstance().putString("score", "300");
		PromotionActivity activity = Robolectric.setupActivity(PromotionActivity.class);
		assertEquals("我的积分: 300", text(activity, R.id.tv_score));
		activity.findViewById(R.id.btn_income).performClick();
		// getNextStartedActivity consumes the intent it returns, so the second check sees only the
		// intent from the exchange button.
		assertEquals(MyIncomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_exchange).performClick();
		assertEquals(ScoreExchangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anInvitationEarnsTheInviterScoreShownInMyIncome() throws Exception {
		User inviter = register("");
		// Registering a second user with the first user's uid as inviter is what credits the first
		// user.
		register(inviter.uid);
		// The "userid" pref decides whose income records MyIncomeActivity requests; here that is
		// the inviter's.
		PrefsUtil.getInstance().putString("userid", inviter.uid);
		MyIncomeActivity activity = Robolectric.setupActivity(MyIncomeActivity.class);
		waitForAnswers();
		assertEquals(inviteScore(), inviter.score);
		ListView lv = activity.findViewById(R.id.lv_records);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("邀请好友注册", text(row(activity, 0), R.id.tv_way));
		assertEquals(inviteScore() + "", text(row(activity, 0), R.id.tv_score));
	}

	/** Opens the exchange screen and taps its first offer (100 score for 1 yuan). */
	private ScoreExchangeActivity exchangeFirstOffer() throws Exception {
		ScoreExchangeActivity activity = Robolectric.setupActivity(ScoreExchangeActivity.class);
		waitForAnswers();
		ExpandableListView lv = activity.findViewById(R.id.expanlv_score_exchange);
		// Expanding the group and idling the looper lays out the child rows. Index 0 holds the
		// group header, so getChildAt(1) is the first offer.
		lv.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("幸运币1元", text(lv.getChildAt(1), R.id.tv_money));
		// Clicking flat position 1 with its laid-out view sends the exchange request, and the
		// following waitForAnswers lets it finish.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		waitForAnswers();
		return activity;
	}

	@Test
	public void anExchangeTakesTheScoreAddsTheMoneyAndIsRecorded() throws Exception {
		User user = register("");
		// This registration credits user with inviteScore() points. For example, with an
		// invite_score of 300 the exchange leaves 200 points and 1 yuan.
		register(user.uid);
		PrefsUtil.getInstance().putString("userid", user.uid);
		ScoreExchangeActivity activity = exchangeFirstOffer();
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(inviteScore() - 100, user.score);
		assertEquals(1, user.money);

		// The title's right text opens the exchange records. Building from the recorded intent
		// keeps whatever extras it carries.
		activity.findViewById(R.id.include_tv_title_right).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ExchangeRecordsActivity records = Robolectric.buildActivity(ExchangeRecordsActivity.class, intent).setup().get();
		waitForAnswers();
		assertEquals("100积分兑换", text(row(records, 0), R.id.tv_type));
		assertEquals("1元", text(row(records, 0), R.id.tv_money));
	}

	@Test
	public void anExchangeIsRefusedWhenTheScoreIsShort() throws Exception {
		// Without an inviter the score stays 0, short of 100, so the exchange must change nothing
		// and record nothing.
		User user = register("");
		exchangeFirstOffer();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, user.score);
		assertEquals(0, user.money);
		assertTrue(user.exchanges.isEmpty());
	}

	@Test
	public void anUnpaidRechargeLeavesTheBalanceAlone() throws Exception {
		User user = register("");
		// The balance label reads this pref, so after the failed payment it must still show 0.
		PrefsUtil.getInstance().putString("money", "0");
		RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
		activity.findViewById(R.id.btn_pay).performClick();
		waitForAnswers();
		assertEquals("支付未完成，充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, user.money);
		assertTrue(user.recharges.isEmpty());
		assertEquals("账户余额: 0元", text(activity, R.id.tv_money));
	}

	@Test
	public void aPaidRechargeOfATypedAmountGrowsTheBalanceAndIsRecorded() throws Exception {
		User user = register("");
		RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
		activity.findViewById(R.id.edittext1).requestFocus();
		// Idling after the focus request lets any focus work queued on the main looper finish
		// before the amount is typed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.edittext1)).setText("30");
		// The next payment is marked as paid before the tap; the unpaid test above shows that
		// without this the recharge fails.
		MoneyActions.payment.payNext();
		activity.findViewById(R.id.btn_pay).performClick();
		waitForAnswers();
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals(30, user.money);
		assertEquals("账户余额: 30元", text(activity, R.id.tv_money));

		RechargeRecordsActivity records = Robolectric.setupActivity(RechargeRecordsActivity.class);
		waitForAnswers();
		assertEquals("充值", text(row(records, 0), R.id.tv_type));
		assertEquals("30元", text(row(records, 0), R.id.tv_money));
	}
}
