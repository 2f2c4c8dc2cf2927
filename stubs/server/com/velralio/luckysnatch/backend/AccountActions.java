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
			register(b, p).password = p.get("password");
			return Backend.ok("注册成功");
		});
		// binds the QQ or WeChat account (type and code) to the mobile's user, made if the mobile is new;
		// an account already bound signs in as its user
		b.actions.put("dsfzl", p -> {
			String account = p.get("type") + ":" + p.get("code");
			for (User user : b.users.values()) {
				if (user.accounts.contains(account)) {
					return Backend.ok("登录成功", user);
				}
			}
			User user = b.userByMobile(p.get("mobile"));
			if (user == null) {
				user = register(b, p);
				if (!p.get("name").isEmpty()) {
					user.nickname = p.get("name");
				}
			}
			user.accounts.add(account);
			return Backend.ok("登录成功", user);
		});
		b.actions.put("user_login", p -> {
			User user = b.userByMobile(p.get("mobile"));
			if (user == null || !p.get("password").equals(user.password)) {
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

	/** Makes the user of a new mobile; the invitation code (yaoqing) is the inviter's uid, credited for it. */
	static User register(Backend b, Params p) {
		String inviter = p.get("yaoqing");
		if (!inviter.isEmpty() && !b.users.containsKey(inviter)) {
			throw new Failure("邀请码不存在");
		}
		User user = newUser(b, p.get("mobile"));
		if (!inviter.isEmpty()) {
			MoneyActions.creditInvitation(b, b.user(inviter));
		}
		return user;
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
