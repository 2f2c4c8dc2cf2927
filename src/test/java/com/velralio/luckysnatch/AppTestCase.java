package com.velralio.luckysnatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.velralio.luckysnatch.activity.LoginActivity;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.Backend;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app's real screens in Robolectric against the backend stand-in, which starts once in
 * this JVM and takes every host name through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stopQueue() {
		VolleyUtil.getRequestQueue().stop();
	}

	/**
	 * Registers a new user through the stand-in's user_register (inviter: a uid or "") and logs the
	 * app in as that user, as the login screen would; returns the uid.
	 */
	protected String logIn(String inviter) throws Exception {
		String mobile = String.format("1360000%04d", backend.users.size() + 1);
		StandIn.call("action", "user_register", "mobile", mobile, "password", "123456", "yaoqing", inviter);
		String uid = backend.userByMobile(mobile).uid;
		PrefsUtil.getInstance().putString("userid", uid);
		PrefsUtil.getInstance().putString("password", "123456");
		return uid;
	}

	/** Starts the app from its launcher screen as a logged-in user, on a touch screen, and returns the five tabs it opens. */
	protected static MainActivity startMain() throws Exception {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		PrefsUtil.getInstance().putBoolean("islogin", true);
		Activity login = Robolectric.setupActivity(LoginActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		waitForAnswers();
		return main;
	}

	/** Shows the tab of the running MainActivity and waits for its answers. */
	protected static void showTab(MainActivity main, int tab) throws Exception {
		main.getTabHost().setCurrentTab(tab);
		waitForAnswers();
	}

	/** Runs the main looper until every request sent so far has had its answer delivered. */
	public static void waitForAnswers() throws Exception {
		RequestQueue queue = VolleyUtil.getRequestQueue();
		Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
		field.setAccessible(true);
		Set<?> current = (Set<?>) field.get(queue);
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (current) {
				if (current.isEmpty()) {
					return;
				}
			}
			if (System.currentTimeMillis() > deadline) {
				fail("no answer from the backend stand-in");
			}
			Thread.sleep(10);
		}
	}
}
