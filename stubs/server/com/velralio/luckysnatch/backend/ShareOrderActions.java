// Part of the backend stand-in (see Backend): uploaded pictures and share orders (晒单).
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ShareOrderActions {

	/** A share order, with the fields of the app's ShareOrder bean; id is the goods id the app opens. */
	public static class ShareOrder {
		public String id;
		public String username;
		public String content;
		public String time;
		public String headimg;
		public String[] img;
		public transient String userid;
		public transient String qishu;
	}

	/** the uploaded files, by the path that sc answered */
	public static final Map<String, byte[]> uploads = new LinkedHashMap<>();
	/** newest first */
	public static final List<ShareOrder> shareOrders = new ArrayList<>();
	/** For tests only: the next upload fails with this message. */
	public static volatile String failNextUpload;

	static void install(Backend b) {
		b.actions.put("sc", p -> {
			byte[] file = p.files.get("img");
			if (file == null || file.length == 0) {
				throw new Failure("请选择图片");
			}
			if (failNextUpload != null) {
				String msg = failNextUpload;
				failNextUpload = null;
				throw new Failure(msg);
			}
			String path = "http://shop.example/uploads/shaidan/" + (uploads.size() + 1) + ".jpg";
			uploads.put(path, file);
			return Backend.ok(path);
		});
		b.actions.put("add_shaidan", p -> {
			User user = b.user(p.get("userid"));
			if (p.get("content").trim().isEmpty()) {
				throw new Failure("内容不能为空");
			}
			ShareOrder order = new ShareOrder();
			order.id = p.get("shopid");
			order.qishu = p.get("qishu");
			order.userid = user.uid;
			order.username = user.nickname;
			order.headimg = user.img;
			order.content = p.get("content");
			order.time = Backend.now();
			// the paths come as "p1;p2;"
			List<String> img = new ArrayList<>();
			for (String path : p.get("img").split(";")) {
				if (!path.isEmpty()) {
					img.add(path);
				}
			}
			order.img = img.toArray(new String[0]);
			shareOrders.add(0, order);
			return Backend.ok("添加成功");
		});
		// a user's share orders, or those of a goods item (shopid: the item's sid; an order keeps its period's id)
		b.actions.put("sdlist", p -> Backend.page(select(o -> o.userid.equals(p.get("userid"))), p));
		b.actions.put("spshaidan", p -> Backend.page(select(o -> b.goods.periods.containsKey(o.id)
				&& b.goods.periods.get(o.id).item.sid.equals(p.get("shopid"))), p));
	}

	static List<ShareOrder> select(Predicate<ShareOrder> filter) {
		List<ShareOrder> list = new ArrayList<>();
		for (ShareOrder order : shareOrders) {
			if (filter.test(order)) {
				list.add(order);
			}
		}
		return list;
	}
}
