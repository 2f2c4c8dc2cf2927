// Part of the backend stand-in (see Backend): accounts, SMS codes and feedback.
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.Feedback;
import com.velralio.luckysnatch.backend.Backend.Params;
import com.velralio.luckysnatch.backend.Backend.User;

import java.util.Locale;

class AccountActions {

	static void install(Backend b) {
		// The SMS service can't be had here: the code comes back in msg, as the app expects.
		b.actions.put("sendcode", p -> Backend.ok(sendCode(b, p)));
		b.actions.put("user_register", p -> {
			if (b.userByMobile(p.get("mobile")) != null) {
				throw new Failure("该手机号已注册");
			}
			// the invitation code is the inviter's uid
			if (!p.get("yaoqing").isEmpty() && !b.users.containsKey(p.get("yaoqing"))) {
				throw new Failure("邀请码不存在");
			}
			User user = newUser(b, p.get("mobile"));
			user.password = p.get("password");
			if (!p.get("yaoqing").isEmpty()) {
				MoneyActions.creditInvitation(b, b.user(p.get("yaoqing")));
			}
			return Backend.ok("注册成功");
		});
		b.actions.put("user_login", p -> {
			User user = b.userByMobile(p.get("mobile"));
			if (user == null || !user.password.equals(p.get("password"))) {
				throw new Failure("手机号或密码错误");
			}
			return Backend.ok("登录成功", user);
		});
		b.actions.put("user_view", p -> Backend.ok("", b.user(p.get("uid"))));
		b.actions.put("yjfk", p -> {
			if (p.get("mobile").isEmpty() || p.get("content").isEmpty()) {
				throw new Failure("手机号和内容不能为空");
			}
			Feedback feedback = new Feedback();
			feedback.mobile = p.get("mobile");
			feedback.content = p.get("content");
			feedback.time = Backend.now();
			b.feedbacks.add(feedback);
			return Backend.ok("反馈成功");
		});
	}

	static String sendCode(Backend b, Params p) {
		if (!p.get("mobile").matches("1\\d{10}")) {
			throw new Failure("手机号格式不正确");
		}
		String code = String.format(Locale.ROOT, "%06d", b.random.nextInt(1000000));
		b.smsCodes.put(p.get("mobile"), code);
		return code;
	}

	static User newUser(Backend b, String mobile) {
		User user = new User();
		user.uid = String.valueOf(b.users.size() + 1);
		user.mobile = mobile;
		user.nickname = mobile;
		b.users.put(user.uid, user);
		return user;
	}
}
