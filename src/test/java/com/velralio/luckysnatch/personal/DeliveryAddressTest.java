/*
 * Tests the delivery-address list, the add, edit and delete screens, and the share screen reached
 * from the list. Addresses are created and read directly through StandIn.call. This lets each test
 * seed data before a screen opens and afterwards check what the save stored. Screens are built
 * with Robolectric, and waitForAnswers follows every action that calls the network. The region
 * picker is a popup of NumberPicker wheels, which turn moves one at a time.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.personal.activity.AddDeliveryAddressActivity;
import com.velralio.luckysnatch.personal.activity.DeliveryAddressActivity;
import com.velralio.luckysnatch.personal.activity.PromotionShareActivity;
import com.velralio.luckysnatch.personal.activity.UpdateDeliveryAddressActivity;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeliveryAddressTest extends AppTestCase {

	/**
	 * Seeds an address for uid through the add_address action, with a fixed mobile and region. qq
	 * and zfb may be empty, and isDefault is Y or N.
	 */
	private static void addAddress(String uid, String consignee, String qq, String zfb, String isDefault) throws Exception {
		StandIn.call("action", "add_address", "user_id", uid, "shouhuoren", consignee, "mobile", "13800000000", "sheng", "广东省",
				"shi", "深圳市", "xian", "南山区", "jiedao", "科技园1号", "qq", qq, "zfb", zfb, "default", isDefault);
	}

	private static JSONArray stored(String uid) throws Exception {
		// Reads the first page of up to ten addresses for uid and parses its data as a JSONArray;
		// this action takes uid where add_address takes user_id.
		return new JSONArray(StandIn.call("action", "user_address", "uid", uid, "page", "1", "size", "10").get("data").toString());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Binds a new row at the adapter position; positions here start at the first address.
	 */
	private static View row(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv_delivery_address);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static DeliveryAddressActivity openList() throws Exception {
		// Waits for the list's load so the rows are bound from its answer.
		DeliveryAddressActivity list = Robolectric.setupActivity(DeliveryAddressActivity.class);
		waitForAnswers();
		return list;
	}

	private static AddDeliveryAddressActivity fillAddForm(String qq) {
		// Fills every field except the region, and qq comes from the caller; with an empty qq the
		// save is refused.
		AddDeliveryAddressActivity activity = Robolectric.setupActivity(AddDeliveryAddressActivity.class);
		((EditText) activity.findViewById(R.id.et_consignee)).setText("王五");
		((EditText) activity.findViewById(R.id.et_phone)).setText("13700000000");
		((EditText) activity.findViewById(R.id.et_address)).setText("人民路8号");
		((EditText) activity.findViewById(R.id.et_qq)).setText(qq);
		return activity;
	}

	/** Turns one wheel of the region picker as a user does. */
	private static void turn(ViewGroup wheels, int index, int value) {
		NumberPicker wheel = (NumberPicker) wheels.getChildAt(index);
		// setValue does not call the value-change listener, so it is called here by hand with the
		// old and new values, as a user's turn would; the wheels after it are refilled from that
		// call.
		int old = wheel.getValue();
		wheel.setValue(value);
		if (shadowOf(wheel).getOnValueChangeListener() != null) {
			shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
		}
	}

	@Test
	public void theListShowsOnlyTheUsersAddressesAndOpensTheAddScreen() throws Exception {
		// Another user's address is stored first, so the list must show only the logged-in user's.
		addAddress(logIn(""), "别人", "1", "", "N");
		String uid = logIn("");
		addAddress(uid, "张三", "12345", "", "Y");
		addAddress(uid, "李四", "", "li@example.com", "N");
		DeliveryAddressActivity list = openList();

		assertEquals(2, ((ListView) list.findViewById(R.id.lv_delivery_address)).getAdapter().getCount());
		View first = row(list, 0);
		// Each row is labeled by its position, counting from 1.
		assertEquals("收货信息1", text(first, R.id.tv_name));
		assertEquals("张三", text(first, R.id.tv_consignee));
		assertEquals("广东省深圳市南山区科技园1号", text(first, R.id.tv_address));
		// A row shows the QQ line or the Alipay line depending on which field is set, and only the
		// Y address shows the default badge.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_qq).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.tv_alipay_label).getVisibility());
		View second = row(list, 1);
		assertEquals(View.GONE, second.findViewById(R.id.tv_default).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.tv_qq_label).getVisibility());
		assertEquals("li@example.com", text(second, R.id.tv_alipay));

		list.findViewById(R.id.iv_titlebar_right).performClick();
		assertEquals(AddDeliveryAddressActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAddressWithThePickedRegionReachesTheBackend() throws Exception {
		String uid = logIn("");
		AddDeliveryAddressActivity activity = fillAddForm("888");
		// Turns default on, which reaches the backend as Y.
		activity.findViewById(R.id.togBtn_default).performClick();

		activity.findViewById(R.id.ll_region).performClick();
		// The popup's content view holds the confirm button at child 0 and the container of wheels
		// at child 1.
		ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
		// The wheels are turned from first to last, because each turn refills the wheels after it;
		// the values 2, 1, 1 land on the district checked below.
		turn(wheels, 0, 2);
		turn(wheels, 1, 1);
		turn(wheels, 2, 1);
		NumberPicker district = (NumberPicker) wheels.getChildAt(2);
		assertEquals("江北区", district.getDisplayedValues()[district.getValue()]);
		picker.getChildAt(0).performClick();
		assertEquals("浙江省宁波市江北区", text(activity.getWindow().getDecorView(), R.id.tv_region));

		activity.findViewById(R.id.btn_save).performClick();
		waitForAnswers();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The stored record uses other keys than the add call: address rather than jiedao, and
		// is_default rather than default.
		JSONObject address = stored(uid).getJSONObject(0);
		assertEquals("浙江省", address.getString("sheng"));
		assertEquals("宁波市", address.getString("shi"));
		assertEquals("江北区", address.getString("xian"));
		assertEquals("人民路8号", address.getString("address"));
		assertEquals("888", address.getString("qq"));
		assertEquals("Y", address.getString("is_default"));
	}

	@Test
	public void aFormWithAnEmptyFieldIsRefused() throws Exception {
		String uid = logIn("");
		// The qq field is empty and no region is picked, so the save is refused and nothing is
		// stored.
		AddDeliveryAddressActivity activity = fillAddForm("");
		activity.findViewById(R.id.btn_save).performClick();
		waitForAnswers();
		assertEquals("你还有地方空着哦", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(0, stored(uid).length());
	}

	@Test
	public void anAddressIsEditedThenDeleted() throws Exception {
		String uid = logIn("");
		addAddress(uid, "张三", "12345", "", "Y");
		DeliveryAddressActivity list = openList();
		row(list, 0).findViewById(R.id.tv_edit).performClick();
		// The same intent later opens a second edit screen for the delete, because the first one
		// finishes after saving.
		Intent intent = shadowOf(list).getNextStartedActivity();

		UpdateDeliveryAddressActivity edit = Robolectric.buildActivity(UpdateDeliveryAddressActivity.class, intent).setup().get();
		// The region line joins the stored sheng, shi and xian.
		assertEquals("广东省深圳市南山区", text(edit.getWindow().getDecorView(), R.id.tv_region));
		((EditText) edit.findViewById(R.id.et_consignee)).setText("张三丰");
		edit.findViewById(R.id.btn_save).performClick();
		waitForAnswers();
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		JSONObject address = stored(uid).getJSONObject(0);
		assertEquals("张三丰", address.getString("consignee"));
		assertEquals("南山区", address.getString("xian"));
		assertEquals("Y", address.getString("is_default"));

		UpdateDeliveryAddressActivity delete = Robolectric.buildActivity(UpdateDeliveryAddressActivity.class, intent).setup().get();
		delete.findViewById(R.id.tv_titlebar_right).performClick();
		// The delete is confirmed through the alert's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForAnswers();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(delete.isFinishing());
		assertEquals(0, stored(uid).length());
	}

	@Test
	public void theShareScreenHandsTheInvitationCodeToTheChooser() throws Exception {
		String uid = logIn("");
		DeliveryAddressActivity list = openList();
		list.findViewById(R.id.ll_share).performClick();
		PromotionShareActivity share = Robolectric.buildActivity(PromotionShareActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The invitation code shown is the user id.
		assertEquals(uid, text(share.getWindow().getDecorView(), R.id.tv_code));

		share.findViewById(R.id.btn_share).performClick();
		// The share button starts a chooser that wraps an ACTION_SEND whose text ends with the
		// invitation code.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("邀请码：" + uid));
	}
}
