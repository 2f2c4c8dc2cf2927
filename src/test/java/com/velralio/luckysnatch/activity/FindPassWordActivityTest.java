/*
 * Drives the password-reset screen the way a user reaches it. reset launches the first screen,
 * follows its forget-password link into FindPassWordActivity, asks for a code for the mobile, and
 * then fills and submits the form, waiting for answers after each click that calls the network.
 * The tests register an account through StandIn and run a reset. They then check the toast,
 * whether the screen finishes, and which password StandIn.login accepts afterwards.
 */
package com.velralio.luckysnatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPassWordActivityTest extends AppTestCase {

	/**
	 * Each call to reset replaces this field, so after a second reset in the same test it refers
	 * to the newer screen.
	 */
	private FindPassWordActivity activity;

	private void set(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** From the login screen's 忘记密码: asks for a code for the mobile, then submits the form with this code and password. */
	private void reset(String mobile, String code, String password) throws Exception {
		Activity login = launch();
		login.findViewById(R.id.tv_forget_pwd).performClick();
		activity = (FindPassWordActivity) open(shadowOf(login).getNextStartedActivity());
		set(R.id.et_phone, mobile);
		activity.findViewById(R.id.btn_get_msg_check).performClick();
		// The code request must be answered before the code field is filled, because a null code
		// is read from backend.smsCodes for the mobile after this wait.
		waitForAnswers();
		assertEquals("我们已经发送一条短信验证码到您的手机，请注意查收", ShadowToast.getTextOfLatestToast());
		set(R.id.et_msg_check, code == null ? backend.smsCodes.get(mobile) : code);
		set(R.id.et_pwd, password);
		set(R.id.et_confirm_pwd, password);
		activity.findViewById(R.id.btn_sure).performClick();
		waitForAnswers();
	}

	@Test
	public void theSentCodeResetsThePasswordForTheLogin() throws Exception {
		StandIn.register("13900000001", "oldpass1");
		reset("13900000001", null, "newpass1");
		assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(StandIn.login("13900000001", "newpass1").get("success").getAsBoolean());
		assertFalse(StandIn.login("13900000001", "oldpass1").get("success").getAsBoolean());
	}

	@Test
	public void aWrongCodeOrAnUnknownMobileResetsNothing() throws Exception {
		StandIn.register("13900000002", "oldpass1");
		// A code that is not the sent one is refused, and the old password must still log in.
		reset("13900000002", "000000x", "newpass1");
		assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
		assertTrue(StandIn.login("13900000002", "oldpass1").get("success").getAsBoolean());

		// An unregistered mobile gets past the code request, because the sent-code toast is still
		// asserted inside reset, but the submit is refused.
		reset("13900000099", null, "newpass1");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		// The refused reset leaves this newer screen open, unlike the successful one, which
		// finishes.
		assertFalse(activity.isFinishing());
	}
}
