// Part of the backend stand-in (see Backend): income, score exchange and recharge, with a stand-in for the payment provider.
package com.velralio.luckysnatch.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.User;

public class MoneyActions {

	/** an income record: how the user earned the score */
	public static class Income {
		public String time = Backend.now();
		public String way;
		public int score;
	}

	/** an exchange or recharge record */
	public static class Record {
		public String time = Backend.now();
		public String type;
		public String money;
	}

	/**
	 * Stand-in for the payment provider behind recharge, which can't be had here: it answers
	 * unpaid, unless a test's own call lets the next payment through.
	 */
	public static class Payment {
		private boolean payNext;

		/** For tests only: the next payment goes through. */
		public synchronized void payNext() {
			payNext = true;
		}

		synchronized boolean pay() {
			boolean paid = payNext;
			payNext = false;
			return paid;
		}
	}

	public static final Payment payment = new Payment();

	static void install(Backend b) {
		b.actions.put("qdlist", p -> Backend.page(b.user(p.get("userid")).incomes, p));
		b.actions.put("jflist", p -> Backend.ok("", b.catalogue.get("score_exchange")));
		b.actions.put("dh", p -> {
			User user = b.user(p.get("userid"));
			if (!isOffer(b, p.get("jf"), p.get("money"))) {
				throw new Failure("兑换项不存在");
			}
			int score = Integer.parseInt(p.get("jf"));
			if (user.score < score) {
				throw new Failure("积分不足");
			}
			user.score -= score;
			user.money += Integer.parseInt(p.get("money"));
			Record record = new Record();
			record.type = score + "积分兑换";
			record.money = p.get("money");
			user.exchanges.add(0, record);
			return Backend.ok("兑换成功");
		});
		b.actions.put("dhlist", p -> Backend.page(b.user(p.get("userid")).exchanges, p));
		b.actions.put("cz", p -> {
			User user = b.user(p.get("userid"));
			int money = p.getInt("money", 0);
			if (money <= 0) {
				throw new Failure("请输入正确的充值金额");
			}
			if (!payment.pay()) {
				throw new Failure("支付未完成，充值失败");
			}
			user.money += money;
			Record record = new Record();
			record.type = "充值";
			record.money = String.valueOf(money);
			user.recharges.add(0, record);
			return Backend.ok("充值成功", user);
		});
		b.actions.put("czlist", p -> Backend.page(b.user(p.get("userid")).recharges, p));
	}

	/** whether the catalogue offers this money for this score */
	static boolean isOffer(Backend b, String score, String money) {
		for (JsonElement e : b.catalogue.getAsJsonArray("score_exchange")) {
			JsonObject offer = e.getAsJsonObject();
			if (offer.get("score").getAsString().equals(score) && offer.get("money").getAsString().equals(money)) {
				return true;
			}
		}
		return false;
	}

	/** The inviter earns the catalogue's score for a user who registers with the inviter's code. */
	static void creditInvitation(Backend b, User inviter) {
		Income income = new Income();
		income.way = "邀请好友注册";
		income.score = b.catalogue.get("invite_score").getAsInt();
		inviter.score += income.score;
		inviter.incomes.add(0, income);
	}
}
