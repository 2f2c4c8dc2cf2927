// Part of the backend stand-in (see Backend): the users' delivery addresses.
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.Params;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AddressActions {

	/** One address, in the field names of the app's DeliveryAddress. */
	static class Address {
		transient String uid;
		String id, consignee, mobile, sheng, shi, xian, address, qq, zfb, is_default;
	}

	static void install(Backend b) {
		Map<String, Address> addresses = new LinkedHashMap<>();
		int[] lastId = {0};
		b.actions.put("user_address", p -> {
			String uid = b.user(p.get("uid")).uid;
			List<Address> mine = new ArrayList<>();
			for (Address a : addresses.values()) {
				if (a.uid.equals(uid)) {
					mine.add(a);
				}
			}
			return Backend.page(mine, p);
		});
		// the add screen names the user user_id, the others uid
		b.actions.put("add_address", p -> {
			Address a = new Address();
			a.uid = b.user(p.get("user_id")).uid;
			a.id = String.valueOf(++lastId[0]);
			addresses.put(a.id, a);
			fill(addresses, a, p);
			return Backend.ok("添加成功");
		});
		b.actions.put("edit_address", p -> {
			Address a = addresses.get(p.get("id"));
			if (a == null || !a.uid.equals(p.get("uid"))) {
				throw new Failure("地址不存在");
			}
			fill(addresses, a, p);
			return Backend.ok("更新成功");
		});
		b.actions.put("delete_address", p -> {
			if (addresses.remove(p.get("id")) == null) {
				throw new Failure("地址不存在");
			}
			return Backend.ok("删除成功");
		});
	}

	static void fill(Map<String, Address> addresses, Address a, Params p) {
		a.consignee = p.get("shouhuoren");
		a.mobile = p.get("mobile");
		a.sheng = p.get("sheng");
		a.shi = p.get("shi");
		a.xian = p.get("xian");
		a.address = p.get("jiedao");
		a.qq = p.get("qq");
		a.zfb = p.get("zfb");
		a.is_default = "N";
		if (p.get("default").equals("Y")) {
			// a user has one default address
			for (Address other : addresses.values()) {
				if (other.uid.equals(a.uid)) {
					other.is_default = "N";
				}
			}
			a.is_default = "Y";
		}
	}
}
