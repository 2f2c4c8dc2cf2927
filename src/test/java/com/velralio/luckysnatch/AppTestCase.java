package com.velralio.luckysnatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.backend.Backend;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app's real screens in Robolectric against the backend stand-in, which starts once in
 * this JVM and takes every host name through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Backend backend;
	private String proxyPort;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		// Saved so that stopQueue can undo a port changed by silentBackend.
		proxyPort = System.getProperty("http.proxyPort");
	}

	/** the screens open() started: closed after the test, so that no late answer or countdown redraws them */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void stopQueue() {
		// Destroys every screen still open, including those whose setup threw.
		for (ActivityController<?> screen : opened) {
			screen.destroy();
		}
		opened.clear();
		// Stops Volley's dispatchers so that no request of this test is still running after it.
		VolleyUtil.getRequestQueue().stop();
		System.setProperty("http.proxyPort", proxyPort);
	}

	/**
	 * Points the app at a host that takes its requests and answers none; closing the socket that
	 * it returns breaks them, so that each fails as a lost network does.
	 */
	protected static ServerSocket silentBackend() throws IOException {
		// Port 0 takes a free port. Connections wait in the backlog of 50 and are never read or
		// answered.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Only the port changes; the proxy host stays as set.
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		return silent;
	}

	/** Leaves the screen as the back key does: it pauses, stops and is destroyed. */
	protected static void leave(Activity activity) {
		for (ActivityController<?> screen : opened) {
			if (screen.get() == activity) {
				// Removing inside the loop is allowed only because the loop returns at once after
				// it.
				opened.remove(screen);
				screen.pause().stop().destroy();
				return;
			}
		}
	}

	/**
	 * Registers a new user through the stand-in's user_register (inviter: a uid or "") and logs the
	 * app in as that user, as the login screen would; returns the uid.
	 */
	protected String logIn(String inviter) throws Exception {
		// Unique while users only grow: with 2 users the mobile is 13600000003.
		String mobile = String.format("1360000%04d", backend.users.size() + 1);
		StandIn.call("action", "user_register", "mobile", mobile, "password", "123456", "yaoqing", inviter);
		String uid = backend.userByMobile(mobile).uid;
		// Does not set islogin; startMain or the test sets it.
		PrefsUtil.getInstance().putString("userid", uid);
		PrefsUtil.getInstance().putString("password", "123456");
		return uid;
	}

	/**
	 * Launches the manifest's launcher activity through its MAIN/LAUNCHER intent, as a phone's home
	 * screen does, and follows the screens it opens while they finish; returns the one that stays.
	 */
	protected static Activity launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		Activity activity = open(new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name));
		Intent next;
		// Follows screens that finish and start another. It stops at a screen that stays, or at a
		// finishing one that started nothing.
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = open(next);
		}
		return activity;
	}

	/** Starts the activity that the intent names, as the system would, and waits for its answers. */
	protected static Activity open(Intent intent) throws Exception {
		// The intent must name its component; an action alone fails here.
		ActivityController<?> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent);
		// Added before setup, so the screen is destroyed after the test even if setup throws.
		opened.add(screen);
		Activity activity = screen.setup().get();
		waitForAnswers();
		return activity;
	}

	/** Starts the screen with the intent's extras, as the app starts it, and waits for its answers. */
	protected static <A extends Activity> A open(Class<A> screen, Intent intent) throws Exception {
		return screen.cast(open(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen)));
	}

	/** Starts the app from its launcher screen as a logged-in user, on a touch screen, and returns the five tabs it opens. */
	protected static MainActivity startMain() throws Exception {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		PrefsUtil.getInstance().putBoolean("islogin", true);
		return (MainActivity) launch();
	}

	/** Shows the tab of the running MainActivity and waits for its answers. */
	protected static void showTab(MainActivity main, int tab) throws Exception {
		main.getTabHost().setCurrentTab(tab);
		waitForAnswers();
	}

	/** The requests Volley holds until their answers have been handed on; lock it to read it. */
	protected static Set<?> currentRequests() throws Exception {
		// Volley's private set of requests not yet finished. Its dispatcher threads change it, so
		// it is read under its own lock.
		Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
		field.setAccessible(true);
		return (Set<?>) field.get(VolleyUtil.getRequestQueue());
	}

	/** Runs the main looper until every request sent so far has had its answer delivered. */
	public static void waitForAnswers() throws Exception {
		Set<?> current = currentRequests();
		// 10 s for all answers, counted from the first call.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Volley delivers answers and removes finished requests on the main looper, so it must
			// run before each check. Requests that the answers send are awaited too.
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
