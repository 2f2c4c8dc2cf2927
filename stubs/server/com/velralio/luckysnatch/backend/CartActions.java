// Part of the backend stand-in (see Backend): the cart, and paying for its rows from the balance.
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.GoodsActions.Period;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartActions {

	/** A cart row: shares of a period, one unit each. */
	static class Row {
		int cart_id;
		User user;
		Period period;
		int number;

		/** A period sold out meanwhile gives way to the item's next one. */
		Period period() {
			return period.soldOut == 0 ? period : (period = period.item.current());
		}
	}

	/** A row as the app's ShoppingCart bean reads it. */
	static class RowView {
		int cart_id, balance, number;
		String title, img, total;
		double yunjiage = 1;
	}

	static final Map<Integer, Row> rows = new LinkedHashMap<>();
	private static int lastId;

	static void install(Backend b) {
		b.actions.put("add_cat", p -> {
			User user = b.user(p.get("userid"));
			Period period = b.goods.period(p.get("shopid"));
			int number = p.getInt("number", 0);
			if (period.soldOut != 0) {
				throw new Failure("本期已售完");
			}
			Row row = null;
			for (Row r : rows.values()) {
				if (r.user == user && r.period() == period) {
					row = r;
				}
			}
			if (number <= 0 || (row == null ? 0 : row.number) + number > period.total - period.sold()) {
				throw new Failure("超过剩余人次");
			}
			if (row == null) {
				row = new Row();
				row.cart_id = ++lastId;
				row.user = user;
				row.period = period;
				rows.put(row.cart_id, row);
			}
			row.number += number;
			return Backend.ok("添加成功");
		});
		b.actions.put("get_cartview", p -> {
			User user = b.user(p.get("userid"));
			List<RowView> goods = new ArrayList<>();
			int totalprice = 0;
			for (Row r : rows.values()) {
				if (r.user == user) {
					RowView v = new RowView();
					v.cart_id = r.cart_id;
					v.title = r.period().item.title;
					v.img = r.period.item.img;
					v.total = String.valueOf(r.period.total);
					v.balance = r.period.total - r.period.sold();
					v.number = r.number;
					goods.add(v);
					totalprice += r.number;
				}
			}
			if (goods.isEmpty()) {
				return Backend.ok("购物车为空");
			}
			Map<String, Object> cart = new LinkedHashMap<>();
			cart.put("totalprice", totalprice);
			cart.put("totalnum", goods.size());
			cart.put("goods", goods);
			return Backend.ok("", cart);
		});
		b.actions.put("update_cart", p -> {
			Row row = row(p.get("id"));
			int number = p.getInt("number", 0);
			if (number <= 0 || number > row.period().total - row.period.sold()) {
				throw new Failure("数量须在1到剩余人次之间");
			}
			row.number = number;
			return Backend.ok("修改成功");
		});
		b.actions.put("delete_cart", p -> {
			for (String id : p.get("id").split(",")) {
				rows.remove(row(id).cart_id);
			}
			return Backend.ok("删除成功");
		});
		b.actions.put("clear_cart", p -> {
			User user = b.user(p.get("userid"));
			rows.values().removeIf(r -> r.user == user);
			return Backend.ok("清空成功");
		});
		// pays for the rows (id: cart ids joined by ",") from the balance; each share gets its code
		b.actions.put("pay_cart", p -> {
			User user = b.user(p.get("userid"));
			List<Row> paid = new ArrayList<>();
			int cost = 0;
			for (String id : p.get("id").split(",")) {
				Row row = id.isEmpty() ? null : row(id);
				if (row != null && row.user == user) {
					if (row.number > row.period().total - row.period.sold()) {
						throw new Failure(row.period.item.title + " 剩余人次不足");
					}
					paid.add(row);
					cost += row.number;
				}
			}
			if (paid.isEmpty()) {
				throw new Failure("请选择要结算的商品");
			}
			if (user.money < cost) {
				throw new Failure("余额不足，请先充值");
			}
			user.money -= cost;
			for (Row row : paid) {
				b.goods.buy(row.period, user, row.number);
				rows.remove(row.cart_id);
			}
			return Backend.ok("支付成功", user);
		});
	}

	static Row row(String id) {
		try {
			Row row = rows.get(Integer.valueOf(id.trim()));
			if (row != null) {
				return row;
			}
		} catch (NumberFormatException e) {
			// not a cart id
		}
		throw new Failure("购物车中没有该商品");
	}
}
