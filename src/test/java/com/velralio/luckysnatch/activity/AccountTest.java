/*
 * Drives the account screens end to end against the backend: users are set up by direct calls, the
 * login screen is reached through the launcher, fields are typed and buttons tapped. Each check
 * reads the latest toast, the next started activity, stored prefs or the backend's records. Covers
 * password login, registration with the sent code and an inviter, QQ and WeChat sign-in through
 * the profile screen, and that screen's refusals.
 */
package com.velralio.luckysnatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.StandIn;
import com.velralio.luckysnatch.personal.activity.WebViewActivity;
import com.velralio.luckysnatch.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, and sign in with QQ or WeChat, each from the launcher's login screen. */
public class AccountTest extends AppTestCase {

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Waits for the network answers after the tap, so toasts and started screens can be checked
	 * right away.
	 */
	private static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		waitForAnswers();
	}

	/**
	 * Pops the next started intent, so each call consumes one.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Only the latest toast counts, so an earlier matching one does not pass.
	 */
	private static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRightPasswordLogsInAWrongOneOrAnEmptyFieldIsRefused() throws Exception {
		String uid = StandIn.register("13780000001", "secret1");
		Activity login = launch();
		set(login, R.id.et_phone, "13780000001");
		// The password is still empty, so the empty-field toast comes back.
		click(login, R.id.btn_login);
		assertToast("你还有地方空着哦");
		set(login, R.id.et_pwd, "secret2");
		click(login, R.id.btn_login);
		assertToast("手机号或密码错误");
		// A wrong password leaves the login screen open.
		assertFalse(login.isFinishing());

		set(login, R.id.et_pwd, "secret1");
		click(login, R.id.btn_login);
		// The right password starts MainActivity, finishes the login screen, and stores the login
		// flag, uid, password and mobile.
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		PrefsUtil prefs = PrefsUtil.getInstance();
		assertTrue(prefs.getBoolean("islogin"));
		assertEquals(uid, prefs.getString("userid"));
		assertEquals("secret1", prefs.getString("password"));
		assertEquals("13780000001", prefs.getString("mobile"));
	}

	@Test
	public void registeringNeedsTheSentCodeAndAFreeMobileAndCreditsTheInviter() throws Exception {
		String inviter = StandIn.register("13780000002", "secret1");
		Activity login = launch();
		login.findViewById(R.id.tv_register).performClick();
		// open is needed because the tap only records the intent; Robolectric does not start the
		// next activity by itself.
		Activity register = open(next(login));
		click(register, R.id.tv_user_protocol);
		Intent protocol = next(register);
		assertEquals(WebViewActivity.class.getName(), protocol.getComponent().getClassName());
		assertEquals(3, protocol.getIntExtra("id", 0));

		// not agreeing to the protocol takes the register button's taps
		register.findViewById(R.id.ck_agree).performClick();
		assertFalse(register.findViewById(R.id.btn_register).isClickable());
		register.findViewById(R.id.ck_agree).performClick();
		assertTrue(register.findViewById(R.id.btn_register).isClickable());

		click(register, R.id.btn_get_msg_check);
		assertToast("请先填写手机号");
		set(register, R.id.et_phone, "13780000003");
		click(register, R.id.btn_get_msg_check);
		assertToast("我们已经发送一条短信验证码到您的手机，请注意查收");
		Button getCode = (Button) register.findViewById(R.id.btn_get_msg_check);
		assertTrue(getCode.getText().toString().startsWith("重新发送("));
		// After sending, the button shows the resend countdown and takes no taps.
		assertFalse(getCode.isClickable());

		// The backend keeps each sent code by mobile, so the test reads it there instead of from a
		// phone.
		String code = backend.smsCodes.get("13780000003");
		set(register, R.id.et_msg_check, code + "0");
		set(register, R.id.et_pwd, "secret3");
		set(register, R.id.et_referrer, inviter);
		// code + "0" is a wrong code; the app answers it with the expired-code toast, and no user
		// is made.
		click(register, R.id.btn_register);
		assertToast("验证码过期");
		assertNull(backend.userByMobile("13780000003"));

		set(register, R.id.et_msg_check, code);
		click(register, R.id.btn_register);
		assertToast("注册成功");
		assertEquals(LoginActivity.class.getName(), next(register).getComponent().getClassName());
		assertTrue(StandIn.login("13780000003", "secret3").get("success").getAsBoolean());
		// The inviter typed into et_referrer is credited 100 score.
		assertEquals(100, backend.user(inviter).score);

		// the same mobile again
		click(register, R.id.btn_register);
		assertToast("该手机号已注册");
	}

	/** Signs in with the platform from the launcher and completes the profile with the mobile. */
	private Activity signIn(int button, String mobile, String referrer) throws Exception {
		// Reset first, so that launch stops at the login screen even after an earlier signIn in
		// the same test.
		PrefsUtil.getInstance().putBoolean("islogin", false);
		Activity login = launch();
		login.findViewById(button).performClick();
		// The platform button only records the profile screen's intent; open starts it.
		Activity profile = open(next(login));
		set(profile, R.id.et_phone, mobile);
		click(profile, R.id.btn_get_msg_check);
		set(profile, R.id.et_msg_check, backend.smsCodes.get(mobile));
		set(profile, R.id.et_referrer, referrer);
		click(profile, R.id.btn_submit);
		return profile;
	}

	@Test
	public void aQqOrWeChatAccountIsBoundToTheMobilesUserAndSignsIn() throws Exception {
		String inviter = StandIn.register("13780000011", "secret1");
		// Sets the QQ account that the next sign-in receives; its nickname ends up in prefs.
		UMSocialService.setAccount(SHARE_MEDIA.QQ, "qq-1001", "小明");
		Activity profile = signIn(R.id.btn_qq, "13780000012", inviter);
		assertEquals(MainActivity.class.getName(), next(profile).getComponent().getClassName());
		assertTrue(profile.isFinishing());
		PrefsUtil prefs = PrefsUtil.getInstance();
		String uid = backend.userByMobile("13780000012").uid;
		assertEquals(uid, prefs.getString("userid"));
		assertEquals("小明", prefs.getString("nickname"));
		assertTrue(prefs.getBoolean("islogin") && prefs.getBoolean("isqqlogin", false));
		// A new mobile with a referrer registers through the profile, which credits the inviter
		// 100.
		assertEquals(100, backend.user(inviter).score);

		// WeChat onto the inviter's existing mobile
		UMSocialService.setAccount(SHARE_MEDIA.WEIXIN, "wx-2002", "小红");
		// WeChat bound to an existing mobile signs in as that user and clears the QQ flag.
		signIn(R.id.btn_wechat, "13780000011", "");
		assertEquals(inviter, prefs.getString("userid"));
		assertTrue(prefs.getBoolean("iswechatlogin", false));
		assertFalse(prefs.getBoolean("isqqlogin", false));

		// the bound QQ account signs in as its user, whatever mobile is typed
		signIn(R.id.btn_qq, "13780000013", "");
		assertEquals(uid, prefs.getString("userid"));
		// No user is made for the typed mobile.
		assertNull(backend.userByMobile("13780000013"));
	}

	@Test
	public void theProfileNeedsEveryFieldAndTheSentCode() throws Exception {
		Activity login = launch();
		login.findViewById(R.id.btn_wechat).performClick();
		Activity profile = open(next(login));
		click(profile, R.id.btn_submit);
		assertToast("你还有地方空着哦");
		set(profile, R.id.et_phone, "13780000014");
		click(profile, R.id.btn_get_msg_check);
		set(profile, R.id.et_msg_check, "x");
		click(profile, R.id.btn_submit);
		assertToast("验证码过期");
		// Neither refusal closes the profile screen.
		assertFalse(profile.isFinishing());
	}
}
