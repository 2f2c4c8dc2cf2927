/*
 * Tests the settings screen reached from the launcher. openSettings logs in, launches
 * MainActivity, switches to tab 4 and follows the settings icon, keeping the opened activity in
 * settings. click taps a row, waits for answers and returns the next started intent.
 * UmengUpdateAgent.setUpdate chooses what the update check finds, and @After resets it to null.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.LoginActivity;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {

	/**
	 * Set by openSettings; click and version read it, so openSettings must run first in each test.
	 */
	private Activity settings;

	@After
	public void noUpdate() {
		UmengUpdateAgent.setUpdate(null);
	}

	/** From the launcher, logged in: the me tab's settings icon. */
	private Activity openSettings() throws Exception {
		logIn("");
		PrefsUtil.getInstance().putBoolean("islogin", true);
		MainActivity main = (MainActivity) launch();
		main.getTabHost().setCurrentTab(4);
		waitForAnswers();
		main.findViewById(R.id.iv_titlebar_right).performClick();
		// The activity is stored in settings and also returned, in one step.
		return settings = open(shadowOf(main).getNextStartedActivity());
	}

	private Intent click(int id) throws Exception {
		settings.findViewById(id).performClick();
		waitForAnswers();
		// Returns null when the tapped row started nothing.
		return shadowOf(settings).getNextStartedActivity();
	}

	private String version() {
		return ((TextView) settings.findViewById(R.id.tv_version)).getText().toString();
	}

	@Test
	public void theRowsCheckForUpdatesOpenTheHelpPagesAndDialTheService() throws Exception {
		openSettings();
		assertEquals("v1.0", version());
		// With no update set, the check only toasts and the label stays v1.0. With an update to
		// 1.1, the dialog shows v1.1 and the label changes to match.
		click(R.id.rl_system_version);
		assertEquals("当前已经是最新版", ShadowToast.getTextOfLatestToast());
		assertEquals("v1.0", version());
		UmengUpdateAgent.setUpdate(new UpdateResponse("1.1"));
		click(R.id.rl_system_version);
		assertEquals("v1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("v1.1", version());

		// These are the same ids 1, 3 and 13 that HelpAndServiceTest maps to its three help pages.
		assertEquals(1, click(R.id.rl_help_center).getIntExtra("id", 0));
		assertEquals(3, click(R.id.rl_service_protocal).getIntExtra("id", 0));
		assertEquals(13, click(R.id.rl_about_us).getIntExtra("id", 0));
		Intent dial = click(R.id.rl_join_us);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void loggingOutRevokesTheWeChatSignInAndTheLoginScreenStays() throws Exception {
		openSettings();
		PrefsUtil prefs = PrefsUtil.getInstance();
		// With this flag set, logging out is expected to revoke that sign-in too, giving exactly
		// one toast and clearing both flags.
		prefs.putBoolean("iswechatlogin", true);
		click(R.id.btn_exit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForAnswers();
		assertFalse(prefs.getBoolean("islogin") || prefs.getBoolean("iswechatlogin", false));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("解除WEIXIN平台授权成功", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		// The login screen started by settings must stay open while settings itself finishes.
		Activity login = open(shadowOf(settings).getNextStartedActivity());
		assertEquals(LoginActivity.class, login.getClass());
		assertFalse(login.isFinishing());
	}
}
