/*
 * Covers the personal data screen and its two change screens, nickname and password. logInAs
 * registers a user through StandIn and copies into prefs the fields those screens read. Each
 * change is then checked both in prefs and on the backend, through backend.user for the nickname
 * and a fresh StandIn.login for the password.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.personal.activity.NickNameChangeActivity;
import com.velralio.luckysnatch.personal.activity.PasswordChangeActivity;
import com.velralio.luckysnatch.personal.activity.PersonalDataActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonalDataActivityTest extends AppTestCase {

	/** Registers a user and keeps in prefs what the login keeps. */
	private String logInAs(String mobile) throws Exception {
		// Every user starts with password oldpass1 and their mobile as nickname; the assertions
		// below compare against these values. The returned uid is used to look the user up on the
		// backend.
		String uid = StandIn.register(mobile, "oldpass1");
		PrefsUtil prefs = PrefsUtil.getInstance();
		prefs.putString("userid", uid);
		prefs.putString("password", "oldpass1");
		prefs.putString("nickname", mobile);
		prefs.putString("mobile", mobile);
		return uid;
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void showsThePrefsAndOpensTheTwoChanges() throws Exception {
		// Each test registers its own mobile number, so no two tests register the same one.
		logInAs("13900000011");
		PersonalDataActivity activity = Robolectric.setupActivity(PersonalDataActivity.class);
		assertEquals("昵称：13900000011", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("手机号：13900000011", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
		activity.findViewById(R.id.btn_change_nickname).performClick();
		assertEquals(NickNameChangeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_change_password).performClick();
		assertEquals(PasswordChangeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBackendRenamesTheUser() throws Exception {
		String uid = logInAs("13900000012");
		NickNameChangeActivity activity = Robolectric.setupActivity(NickNameChangeActivity.class);
		activity.findViewById(R.id.btn_change_ok).performClick();
		// This toast is asserted right after the click, with no wait for answers, because the
		// nickname field is still empty.
		assertEquals("您还没有填写新的昵称！", ShadowToast.getTextOfLatestToast());

		set(activity, R.id.et_newnickname, "幸运星");
		activity.findViewById(R.id.btn_change_ok).performClick();
		waitForAnswers();
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The new nickname must land both in prefs, which the data screen reads, and on the
		// backend user.
		assertEquals("幸运星", PrefsUtil.getInstance().getString("nickname"));
		assertEquals("幸运星", backend.user(uid).nickname);
	}

	@Test
	public void theOldPasswordMustMatchBeforeTheBackendChangesIt() throws Exception {
		logInAs("13900000013");
		PasswordChangeActivity activity = Robolectric.setupActivity(PasswordChangeActivity.class);
		set(activity, R.id.et_oldpassword, "wrongpass");
		set(activity, R.id.et_newpassword, "newpass1");
		set(activity, R.id.et_confirm_newpassword, "newpass1");
		activity.findViewById(R.id.btn_change_ok).performClick();
		// The mismatch toast is asserted right after the click, without waiting for answers. The
		// correct old password is then typed into the same screen and the click repeated.
		assertEquals("旧密码输入错误！", ShadowToast.getTextOfLatestToast());

		set(activity, R.id.et_oldpassword, "oldpass1");
		activity.findViewById(R.id.btn_change_ok).performClick();
		waitForAnswers();
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("newpass1", PrefsUtil.getInstance().getString("password"));
		// Fresh logins confirm the backend now accepts newpass1 and rejects oldpass1.
		assertTrue(StandIn.login("13900000013", "newpass1").get("success").getAsBoolean());
		assertFalse(StandIn.login("13900000013", "oldpass1").get("success").getAsBoolean());
	}
}
