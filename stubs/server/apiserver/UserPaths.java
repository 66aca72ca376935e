package apiserver;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement API server: the sign-in paths (user/*) and the agreement page they point at.
 */
class UserPaths {
	private static final SecureRandom random = new SecureRandom();

	static void register(final ApiServer s) {
		final Data d = s.data;
		s.on("user/login", p -> {
			Data.User u = d.userByPhone(p.get("phone"));
			if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
				return ApiServer.reply(0, "手机号或密码错误");
			}
			return signIn(u, "登录成功");
		});
		s.on("user/register", p -> {
			String phone = p.get("phone");
			if (d.userByPhone(phone) != null) {
				return ApiServer.reply(0, "该手机号已注册");
			}
			if (!checkCode(d, phone, "1", p.get("code"))) {
				return ApiServer.reply(0, "验证码错误");
			}
			Data.User u = d.newUser();
			u.phone = phone;
			u.password = p.get("password");
			return signIn(u, "注册成功");
		});
		s.on("user/sendVerifyCode", p -> {
			String phone = p.get("mobile");
			String type = p.get("sendType");
			boolean known = d.userByPhone(phone) != null;
			if ("1".equals(type) && known) {
				return ApiServer.reply(0, "该手机号已注册");
			}
			if ("2".equals(type) && !known) {
				return ApiServer.reply(0, "该手机号未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			d.codes.put(phone + "/" + type, code);
			// No SMS here: the code it would have texted goes to stdout.
			System.out.println("verify code " + code + " for " + phone + " (sendType " + type + ")");
			return ApiServer.reply(1, "验证码已发送");
		});
		s.on("user/forgetPasswordReset", p -> {
			Data.User u = d.userByPhone(p.get("phone"));
			if (u == null) {
				return ApiServer.reply(0, "该手机号未注册");
			}
			if (!checkCode(d, u.phone, "2", p.get("code"))) {
				return ApiServer.reply(0, "验证码错误");
			}
			u.password = p.get("password");
			return ApiServer.reply(1, "密码重置成功，请登录");
		});
		s.on("user/thirdpartyLogin", p -> {
			Data.User found = null;
			for (Data.User u : d.users) {
				if (u.openId != null && u.openId.equals(p.get("openId")) && u.thirdparty.equals(p.get("thirdparty"))) {
					found = u;
				}
			}
			boolean first = found == null;
			if (first) {
				found = d.newUser();
				found.thirdparty = p.get("thirdparty");
				found.openId = p.get("openId");
			}
			Map<String, Object> r = signIn(found, "登录成功");
			r.put("firstLogin", first);
			return r;
		});
		// Opened from the register page, before sign-in: no login needed.
		s.on("user/getAgreement", p -> ApiServer.reply(1, "获取成功", "data",
				Collections.singletonMap("url", s.base + "H5/agreement")));
		s.on("H5/agreement", p -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务使用协议</title></head>"
				+ "<body><h3>服务使用协议</h3><p>注册或使用本应用，即表示您同意遵守本协议。</p>"
				+ "<p>请妥善保管您的账号和密码；您在本应用发布的内容须遵守法律法规。</p></body></html>");
	}

	/** Issues a new token to the user: the reply of every sign-in. */
	private static Map<String, Object> signIn(Data.User u, String info) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return ApiServer.reply(1, info, "token", u.token, "uid", u.uid);
	}

	/** A code issued for (phone, sendType) is good once. */
	private static boolean checkCode(Data d, String phone, String type, String code) {
		String key = phone + "/" + type;
		if (code == null || !code.equals(d.codes.get(key))) {
			return false;
		}
		d.codes.remove(key);
		return true;
	}
}
