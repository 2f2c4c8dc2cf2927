// Part of the backend stand-in (see Backend): password reset and the changes of the personal data.
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.User;

class ProfileActions {

	static void install(Backend b) {
		// The SMS service can't be had here: the code comes back in msg, as the app expects.
		b.actions.put("sendcodeupdate", p -> Backend.ok(AccountActions.sendCode(b, p)));
		b.actions.put("wjmm", p -> {
			User user = b.userByMobile(p.get("mobile"));
			if (user == null) {
				throw new Failure("该手机号未注册");
			}
			user.password = p.get("password");
			return Backend.ok("重置成功");
		});
		b.actions.put("update_zl", p -> {
			b.user(p.get("uid")).nickname = p.get("name");
			return Backend.ok("修改成功");
		});
		b.actions.put("update_pw", p -> {
			User user = b.user(p.get("uid"));
			if (!user.password.equals(p.get("oldpassword"))) {
				throw new Failure("旧密码错误");
			}
			user.password = p.get("newspassword");
			return Backend.ok("修改成功");
		});
	}
}
