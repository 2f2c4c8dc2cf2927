/*
 * Boots the app through its launcher intent and checks the screen that stays. Logged out, it is
 * LoginActivity showing the login label; logged in, it is MainActivity showing every goods title
 * and the three newest draws' winners from the backend. texts walks the window's view tree depth
 * first, gathering the non-empty text of each shown TextView.
 */
package com.velralio.luckysnatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.luckysnatch.activity.LoginActivity;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.GoodsActions.GoodsView;
import com.velralio.luckysnatch.backend.GoodsActions.Item;
import com.velralio.luckysnatch.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start: launches the manifest's launcher activity through its MAIN/LAUNCHER intent, as a
 * phone's home screen does, follows the screens it opens, and prints what the screen shows.
 */
public class StartTest extends AppTestCase {

	@Test
	public void loggedOutTheLoginScreenShows() throws Exception {
		Activity screen = start();
		assertEquals(LoginActivity.class, screen.getClass());
		assertTrue(texts(screen).contains("登录"));
	}

	@Test
	public void loggedInTheHomeTabShowsTheStandInsGoods() throws Exception {
		logIn("");
		// logIn stores only the uid and password, so islogin is set here as a finished login would
		// set it.
		PrefsUtil.getInstance().putBoolean("islogin", true);
		Activity screen = start();
		assertEquals(MainActivity.class, screen.getClass());
		List<String> texts = texts(screen);
		for (Item item : backend.goods.items.values()) {
			// The title doubles as the failure message, naming the missing goods.
			assertTrue(item.title, texts.contains(item.title));
		}
		// the three latest draws with their winners
		List<GoodsView> latest = backend.goods.soldOut().subList(0, 3);
		for (GoodsView draw : latest) {
			// Matches the whole label, full-width colon included.
			assertTrue(draw.winner, texts.contains("获奖者：" + draw.winner));
		}
	}

	private Activity start() throws Exception {
		Activity activity = launch();
		// Printed for reading in the test log; no assertion depends on it.
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : texts(activity)) {
			System.out.println(text);
		}
		return activity;
	}

	/** The texts the screen shows, one a view. */
	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when any ancestor is hidden, so whole hidden subtrees are skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
