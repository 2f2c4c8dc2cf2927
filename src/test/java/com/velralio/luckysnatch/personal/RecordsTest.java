/*
 * Tests the me tab and the records screens. Before each test, a fresh user buys every remaining
 * share of item "2"'s current period with the countdown at 0, and that period is kept as band.
 * After each test the countdown goes back to three minutes. Tests add purchases or share orders
 * through the backend, then check the snatch, winning and share-order lists, the me tab's tiles
 * and another user's centre. They use GoodsListsTest's click, row, text and toast helpers.
 */
package com.velralio.luckysnatch.personal;

import static com.velralio.luckysnatch.fragment.GoodsListsTest.click;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.row;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.text;
import static com.velralio.luckysnatch.fragment.GoodsListsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.GoodsActions.Period;
import com.velralio.luckysnatch.goods.activity.OtherCenterActivity;
import com.velralio.luckysnatch.personal.activity.CounselingActivity;
import com.velralio.luckysnatch.personal.activity.DeliveryAddressActivity;
import com.velralio.luckysnatch.personal.activity.FeedBackActivity;
import com.velralio.luckysnatch.personal.activity.GrabOrderRecordsActivity;
import com.velralio.luckysnatch.personal.activity.PersonalDataActivity;
import com.velralio.luckysnatch.personal.activity.PromotionActivity;
import com.velralio.luckysnatch.personal.activity.RechargeActivity;
import com.velralio.luckysnatch.personal.activity.RechargeRecordsActivity;
import com.velralio.luckysnatch.personal.activity.ShareOrderActivity;
import com.velralio.luckysnatch.personal.activity.ShareOrderRecordsActivity;
import com.velralio.luckysnatch.personal.activity.WinningRecordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre and the records: snatches, prizes with receipt, share orders, another user's centre. */
public class RecordsTest extends AppTestCase {

	private User user;
	/** a period the user won, revealed */
	private Period band;

	@Before
	public void aUserWinsAPeriod() throws Exception {
		user = backend.user(logIn(""));
		backend.goods.countdown = 0;
		band = backend.goods.item("2").current();
		// Buying total minus sold takes exactly the shares left: with total 100 and 30 sold, the
		// user buys 70 and the period is full.
		backend.goods.buy(band, user, band.total - band.sold());
	}

	@After
	public void restoreCountdown() {
		// 3 * 60 * 1000 is 180000 ms. Restoring it keeps the zero countdown set in @Before from
		// reaching other tests.
		backend.goods.countdown = 3 * 60 * 1000;
	}

	private void shareOrder(String content) throws Exception {
		// StandIn.call takes alternating keys and values. This posts a share order for band's id
		// and period number with the given content and an empty img.
		StandIn.call("action", "add_shaidan", "userid", user.uid, "shopid", band.id, "qishu", String.valueOf(band.qs),
				"content", content, "img", "");
	}

	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started, so a tile that opens no screen can be compared
		// with null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void meShowsTheMaskedMobileAndTheBalanceAndEachTileOpensItsScreen() throws Exception {
		user.money = 25;
		MainActivity main = startMain();
		showTab(main, 4);
		View window = main.getWindow().getDecorView();
		// Keeps the first three characters and everything from index 8 on, e.g. 12345678901 shows
		// as 123*****901.
		assertEquals(user.mobile.substring(0, 3) + "*****" + user.mobile.substring(8), text(window, R.id.tv_account));
		assertEquals("25", text(window, R.id.tv_money));
		// Index i is the grid position i; the null at position 6 marks the tile that opens no
		// screen.
		Class<?>[] screens = { GrabOrderRecordsActivity.class, WinningRecordsActivity.class, ShareOrderRecordsActivity.class,
				RechargeRecordsActivity.class, PromotionActivity.class, DeliveryAddressActivity.class, null,
				CounselingActivity.class, FeedBackActivity.class };
		GridView grid = main.findViewById(R.id.gv_me);
		for (int i = 0; i < screens.length; i++) {
			// A null view is passed, with both position and id set to i.
			grid.performItemClick(null, i, i);
			assertEquals(screens[i] == null ? null : screens[i].getName(), started(main));
		}
		assertNotNull(toast()); // 物流发放 is not open yet
		click(window, R.id.ll_pay);
		assertEquals(RechargeActivity.class.getName(), started(main));
		click(window, R.id.iv_avatar);
		assertEquals(PersonalDataActivity.class.getName(), started(main));
	}

	@Test
	public void snatchRecordsListAllRevealedAndGoingWithTheUsersCodes() throws Exception {
		// Two shares of item "6"'s current period give a period still going next to the revealed
		// band. The full list has this purchase in row 0 and band in row 1.
		Period nuts = backend.goods.item("6").current();
		backend.goods.buy(nuts, user, 2);
		GrabOrderRecordsActivity records = open(GrabOrderRecordsActivity.class, new Intent());
		ListView rows = records.findViewById(R.id.lv_records);
		assertEquals(2, rows.getCount());
		assertEquals("2", text(row(rows, 0), R.id.tv_participation));
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.rl_winner_info).getVisibility());
		assertEquals(band.luckyNum, text(row(rows, 1), R.id.tv_lucky_num));
		click(row(rows, 0), R.id.tv_looknum);
		// The codes dialog shows one number per share bought, so 2 here.
		assertEquals(2, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_numbers)).getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals(nuts.id, shadowOf(records).getNextStartedActivity().getStringExtra("goodsId"));

		View window = records.getWindow().getDecorView();
		// The published tab keeps only band and the going tab only nuts.
		click(window, R.id.rb_published);
		assertEquals(1, rows.getCount());
		assertEquals(band.item.title, text(row(rows, 0), R.id.tv_title));
		click(window, R.id.rb_going);
		assertEquals(1, rows.getCount());
		assertEquals(nuts.item.title, text(row(rows, 0), R.id.tv_title));
	}

	@Test
	public void winningRecordsConfirmReceiptOfTheShippedPrizeThenOfferItsShareOrder() throws Exception {
		WinningRecordsActivity records = open(WinningRecordsActivity.class, new Intent());
		ListView rows = records.findViewById(R.id.lv_records);
		assertEquals(1, rows.getCount());
		assertEquals("1", text(records.getWindow().getDecorView(), R.id.tv_total));
		// The laid-out child at index 0 is read and clicked, so the checks after each click see
		// the row the list itself shows.
		assertEquals("已发货", text(rows.getChildAt(0), R.id.tv_status));
		assertEquals("确认收货", text(rows.getChildAt(0), R.id.tv_look));
		// The same action view first confirms receipt; the second click then opens the share order
		// form.
		click(rows.getChildAt(0), R.id.tv_look);
		assertEquals("确认成功", toast());
		assertEquals("已收货", text(rows.getChildAt(0), R.id.tv_status));
		assertEquals("去晒单", text(rows.getChildAt(0), R.id.tv_look));
		click(rows.getChildAt(0), R.id.tv_look);
		Intent share = shadowOf(records).getNextStartedActivity();
		assertEquals(ShareOrderActivity.class.getName(), share.getComponent().getClassName());
		// The share form receives band's id and its period number as string extras.
		assertEquals(band.id, share.getStringExtra("shopid"));
		assertEquals(String.valueOf(band.qs), share.getStringExtra("qishu"));
	}

	@Test
	public void shareOrderRecordsListTheUsersPostsOrAnItemsPostsAndOpenTheGoods() throws Exception {
		// The content carries HTML tags plus the uid; the list must show it with the tags removed.
		shareOrder("手环<b>很好用</b>" + user.uid);
		ShareOrderRecordsActivity mine = open(ShareOrderRecordsActivity.class, new Intent());
		ListView rows = mine.findViewById(R.id.lv_records);
		assertEquals(1, rows.getCount());
		assertEquals("手环很好用" + user.uid, text(row(rows, 0), R.id.tv_content));
		assertEquals(user.nickname, text(row(rows, 0), R.id.tv_nickname));
		rows.performItemClick(null, 0, 0);
		assertEquals(band.id, shadowOf(mine).getNextStartedActivity().getStringExtra("goodsId"));

		// A "sid" extra switches the screen to one item's posts. Item "6" has none, so its list is
		// empty.
		ListView item = open(ShareOrderRecordsActivity.class, new Intent().putExtra("sid", band.item.sid)).findViewById(R.id.lv_records);
		assertEquals("手环很好用" + user.uid, text(row(item, 0), R.id.tv_content));
		ListView other = open(ShareOrderRecordsActivity.class, new Intent().putExtra("sid", "6")).findViewById(R.id.lv_records);
		assertEquals(0, other.getCount());
	}

	@Test
	public void anotherUsersCentreListsTheirSnatchWinningAndShareOrderRecords() throws Exception {
		shareOrder("中了");
		// Logging in a second user makes the centre belong to someone other than the viewer.
		logIn("");
		OtherCenterActivity centre = open(OtherCenterActivity.class, new Intent().putExtra("userid", user.uid)
				.putExtra("username", user.nickname).putExtra("userhead", user.img));
		assertEquals(user.nickname, text(centre.getWindow().getDecorView(), R.id.tv_account));
		// Paired by tab with ids: the snatch and winning tabs show band's title, the share-order
		// tab shows the post's content.
		String[] expected = { band.item.title, band.item.title, "中了" };
		int[] ids = { R.id.tv_title, R.id.tv_title, R.id.tv_content };
		for (int tab = 0; tab < 3; tab++) {
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
			// is how each tab's fragment is found.
			View page = centre.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
			ListView rows = page.findViewById(R.id.lv_records);
			assertEquals(1, rows.getCount());
			assertEquals(expected[tab], text(row(rows, 0), ids[tab]));
		}
	}
}
