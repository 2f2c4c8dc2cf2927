/*
 * Checks the help and service screens. WebViewActivity picks its title from the "id" extra and
 * loads PAGE plus that id. The home title icon leads through NoticeListActivity to a notice page.
 * CounselingActivity fills its contact rows from the backend and dials on a tap. It also reloads
 * those rows on a pull-to-refresh, which the test simulates with raw touch events while stepping
 * the main looper by hand.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.activity.NoticeListActivity;
import com.velralio.luckysnatch.personal.activity.CounselingActivity;
import com.velralio.luckysnatch.personal.activity.WebViewActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class HelpAndServiceTest extends AppTestCase {

	/**
	 * Each help page URL is this prefix with the numeric id appended, e.g. id 3 loads PAGE + "3".
	 */
	private static final String PAGE = "http://api.example/appapi/helpnews.php?id=";

	/**
	 * Building with the caller's intent makes the "id" extra present from onCreate on, and setup
	 * runs the activity up to resumed.
	 */
	private static WebViewActivity openPage(Intent intent) {
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void helpPagesLoadTheirPageUnderTheirTitle() throws Exception {
		String[] titles = {"帮助中心", "服务协议", "关于我们"};
		// ids and titles are paired by index: 1 with the first title, 3 with the second, 13 with
		// the third.
		int[] ids = {1, 3, 13};
		for (int i = 0; i < ids.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("id", ids[i]);
			WebViewActivity activity = openPage(intent);
			assertEquals(titles[i], text(activity, R.id.tv_titlebar_title));
			assertEquals(PAGE + ids[i], shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}

	@Test
	public void theHomeTitleIconOpensItsNoticesAndANoticeItsPage() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.iv_titlebar_left).performClick();
		// open receives the intent MainActivity recorded for the click, so the list starts with
		// whatever extras that click put in.
		NoticeListActivity list = open(NoticeListActivity.class, shadowOf(main).getNextStartedActivity());
		ListView lv = (ListView) list.findViewById(R.id.lv_notice);
		assertEquals(3, lv.getAdapter().getCount());
		// A null view at position 0 runs the list's item listener as if the first of the three
		// notices were tapped.
		lv.performItemClick(null, 0, 0);
		WebViewActivity page = openPage(shadowOf(list).getNextStartedActivity());
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(PAGE + 21, url);
		// StandIn.get fetches the body behind the loaded URL, which ties the id-21 page to the
		// expected notice text.
		assertTrue(StandIn.get(url).contains("春节期间发货安排"));
	}

	/**
	 * Down time and event time are both the current uptime, x stays at 100 and meta state is 0, so
	 * only the action and y vary between calls.
	 */
	private static void touch(PtrFrameLayout view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void serviceContactsLoadAgainOnPullAndThePhoneDials() throws Exception {
		CounselingActivity activity = Robolectric.setupActivity(CounselingActivity.class);
		waitForAnswers();
		assertEquals("客服QQ：800012345", text(activity, R.id.tv_qq));
		assertEquals("官方交流群：301234567", text(activity, R.id.tv_qqgroup));
		activity.findViewById(R.id.tv_phone).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());

		((TextView) activity.findViewById(R.id.tv_phone)).setText("");
		PtrFrameLayout ptr = (PtrFrameLayout) activity.findViewById(R.id.ptrclassicFrameLayout);
		touch(ptr, MotionEvent.ACTION_DOWN, 10);
		// The drag goes from y 10 to 600 in twelve moves of 50 pixels each, and the following
		// assertion requires the release to have started a refresh.
		for (int y = 50; y <= 600; y += 50) {
			touch(ptr, MotionEvent.ACTION_MOVE, y);
		}
		touch(ptr, MotionEvent.ACTION_UP, 600);
		assertTrue(ptr.isRefreshing());
		// the header scrolls by a task that posts itself until its time is up: let the clock run
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each turn advances the Robolectric clock by 16 ms and runs at most one queued
		// main-looper task. The 1 ms real sleep lets wall time reach the 10 s limit, so a refresh
		// that never ends fails the assertion instead of hanging the test.
		for (long end = System.currentTimeMillis() + 10000; ptr.isRefreshing(); Thread.sleep(1)) {
			assertTrue("no answer from the backend stand-in", System.currentTimeMillis() < end);
			SystemClock.sleep(16);
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
		assertEquals("联系电话：4008001234", text(activity, R.id.tv_phone));
	}
}
