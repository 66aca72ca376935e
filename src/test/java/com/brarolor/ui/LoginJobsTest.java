/*
 * Runs the sign-in, register, password-reset and QQ sign-in screens against the ServerRule server.
 * Each test opens the login screen through BeforeSignActivity, types into fields, clicks buttons
 * and compares the toast each click shows. The outcome is then read from the "brarolor"
 * preferences (uid, token) and from the intent of the next started activity. The beforeSign field
 * keeps the latest BeforeSignActivity so a test can check that it finished. The "sharesdk.user"
 * system property chooses the third-party account.
 */
package com.brarolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brarolor.testutil.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2-J5: sign in, register, reset the password and third-party sign-in, from BeforeSign and LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	@Rule
	public ServerRule server = new ServerRule();

	private BeforeSignActivity beforeSign;

	@After
	public void clearShareUser() {
		// j5 sets this property, so it is cleared after each test to keep a later QQ click from
		// finding an account.
		System.clearProperty("sharesdk.user");
	}

	/** BeforeSign's login (PAGE=1) or register (PAGE=0) button, then the LoginActivity it starts. */
	private LoginActivity openLogin(int buttonId) {
		// Each call replaces beforeSign, so after a second call it refers to the newer screen.
		beforeSign = Robolectric.buildActivity(BeforeSignActivity.class).setup().get();
		beforeSign.findViewById(buttonId).performClick();
		Intent intent = shadowOf(beforeSign).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// LoginActivity is built from BeforeSign's own intent, so the extras that choose the page
		// reach it unchanged.
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Sets the text without key events; the next click reads whatever is in the field.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", Context.MODE_PRIVATE);
	}

	@Test
	public void j2_signInWithPhoneAndPassword() throws Exception {
		LoginActivity login = openLogin(R.id.login_bt);
		// The four clicks add one input at a time: no phone, no password, a wrong password, then
		// the right one. Each click reaches one check further than the last.
		assertEquals("请输入手机号", server.clickForToast(login.findViewById(R.id.l_login_bt)));
		type(login, R.id.user_name, "13800000001");
		assertEquals("请输入密码", server.clickForToast(login.findViewById(R.id.l_login_bt)));
		type(login, R.id.user_passcode, "000000");
		assertEquals("手机号或密码错误", server.clickForToast(login.findViewById(R.id.l_login_bt)));
		type(login, R.id.user_passcode, "123456");
		assertEquals("登录成功", server.clickForToast(login.findViewById(R.id.l_login_bt)));

		assertEquals("1", prefs().getString("uid", ""));
		assertTrue(prefs().getString("token", "").length() > 0);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// A successful sign-in finishes both BeforeSign and LoginActivity, not only the login
		// screen.
		assertTrue(beforeSign.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void j3_registerWithCodeAndReadAgreement() throws Exception {
		LoginActivity login = openLogin(R.id.register_bt);
		login.findViewById(R.id.register_deal).performClick();
		Intent deal = shadowOf(login).getNextStartedActivity();
		assertEquals(DealActivity.class.getName(), deal.getComponent().getClassName());
		DealActivity dealActivity = Robolectric.buildActivity(DealActivity.class, deal).setup().get();
		WebView web = dealActivity.findViewById(R.id.deal_web);
		// The WebView may load after setup, so this polls for up to 10000 ms until a URL has been
		// recorded.
		server.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
		assertEquals(server.getServer().getBase() + "H5/agreement", shadowOf(web).getLastLoadedUrl());

		type(login, R.id.user_name_r, "13900000003");
		assertEquals("验证码已发送", server.clickForToast(login.findViewById(R.id.get_code)));
		// Sending a code disables get_code, so a second send cannot happen straight away.
		assertFalse(login.findViewById(R.id.get_code).isEnabled());
		type(login, R.id.verification_code, server.getServer().getIssuedCode("13900000003", "1"));
		type(login, R.id.user_passcode_r, "pass03");
		// Everything else is filled in, so the only reason left for refusal is the unchecked
		// agreement box; one click on register_check lets the next submit pass.
		assertEquals("请先同意用户协议", server.clickForToast(login.findViewById(R.id.r_register_bt)));
		login.findViewById(R.id.register_check).performClick();
		assertEquals("注册成功", server.clickForToast(login.findViewById(R.id.r_register_bt)));

		assertEquals("3", prefs().getString("uid", ""));
		assertTrue(prefs().getString("token", "").length() > 0);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(PersonalEditActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("type", false));
	}

	@Test
	public void j4_resetForgottenPassword() throws Exception {
		LoginActivity login = openLogin(R.id.login_bt);
		login.findViewById(R.id.forget_password).performClick();
		assertEquals(View.GONE, login.findViewById(R.id.indication_content).getVisibility());
		type(login, R.id.forget_phone_edit, "13800000002");
		assertEquals("验证码已发送", server.clickForToast(login.findViewById(R.id.next_step)));
		type(login, R.id.forget_code_edit, server.getServer().getIssuedCode("13800000002", "2"));
		// This click moves on to the new-password step with the entered code and shows no toast,
		// so its result is not compared.
		login.findViewById(R.id.next_step).performClick();
		type(login, R.id.forget_psw_edit, "newpass2");
		assertEquals("密码重置成功，请登录", server.clickForToast(login.findViewById(R.id.next_step)));
		assertEquals(View.VISIBLE, login.findViewById(R.id.indication_content).getVisibility());

		type(login, R.id.user_name, "13800000002");
		type(login, R.id.user_passcode, "newpass2");
		assertEquals("登录成功", server.clickForToast(login.findViewById(R.id.l_login_bt)));
		assertEquals("2", prefs().getString("uid", ""));
	}

	@Test
	public void j5_thirdPartyLogin() throws Exception {
		LoginActivity login = openLogin(R.id.login_bt);
		// With the property unset, the click toasts the "not set" message and stores no token.
		assertEquals("no account: sharesdk.user is not set", server.clickForToast(login.findViewById(R.id.qq_login)));
		assertTrue(prefs().getString("token", "").isEmpty());

		System.setProperty("sharesdk.user", "qq-user-7");
		login.findViewById(R.id.qq_login).performClick();
		// waitForStarted is used because the third-party reply arrives asynchronously. A first QQ
		// sign-in goes to PersonalEditActivity with type true.
		Intent first = server.waitForStarted(login);
		assertEquals(PersonalEditActivity.class.getName(), first.getComponent().getClassName());
		assertTrue(first.getBooleanExtra("type", false));
		assertEquals("3", prefs().getString("uid", ""));

		// The same QQ user now has an account, so the sign-in goes to MainActivity, keeps uid 3
		// and finishes the login screen.
		LoginActivity again = openLogin(R.id.login_bt);
		again.findViewById(R.id.qq_login).performClick();
		assertEquals(MainActivity.class.getName(), server.waitForStarted(again).getComponent().getClassName());
		assertEquals("3", prefs().getString("uid", ""));
		assertTrue(again.isFinishing());
	}
}
