// Part of the backend stand-in (see Backend): the buy and winning records, the draw's formula and receipt of a prize.
package com.velralio.luckysnatch.backend;

import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.User;
import com.velralio.luckysnatch.backend.GoodsActions.Buy;
import com.velralio.luckysnatch.backend.GoodsActions.GoodsView;
import com.velralio.luckysnatch.backend.GoodsActions.Period;
import com.velralio.luckysnatch.backend.GoodsActions.Prize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecordActions {

	/** A buy as the app's ParticipationRecord bean reads it. */
	static class Participation {
		String username, img, participation, time, userid;
	}

	static void install(Backend b) {
		GoodsActions g = b.goods;
		// the buys of a period, the last first
		b.actions.put("cyjllist", p -> {
			List<Participation> list = new ArrayList<>();
			for (Buy buy : g.period(p.get("id")).buys) {
				Participation r = new Participation();
				r.username = buy.user.nickname;
				r.img = buy.user.img;
				r.userid = buy.user.uid;
				r.participation = String.valueOf(buy.codes.size());
				r.time = format("yyyy-MM-dd HH:mm:ss.SSS", buy.time);
				list.add(0, r);
			}
			return Backend.page(list, p);
		});
		// the buys that fixed a revealed period's lucky number, then the formula's parts
		b.actions.put("jsgs", p -> {
			Period period = g.period(p.get("id"));
			if (period.formula == null || period.status() != 1) {
				throw new Failure("暂无计算结果");
			}
			List<Map<String, String>> list = new ArrayList<>();
			for (Buy buy : period.formula) {
				list.add(map("date", format("yyyy-MM-dd", buy.time), "time", format("HH:mm:ss.SSS", buy.time),
						"yj", String.valueOf(GoodsActions.timeValue(buy.time)), "username", buy.user.nickname));
			}
			list.add(map("zs", String.valueOf(period.zs), "dbm", period.dbm, "number", String.valueOf(period.total),
					"yus", String.valueOf((period.zs + Long.parseLong(period.dbm)) % period.total)));
			return Backend.ok("", list);
		});
		// the periods the user bought into, the last bought first: type 0 all, 1 revealed, 2 not yet
		b.actions.put("qglist", p -> {
			User user = b.user(p.get("userid"));
			List<Period> bought = new ArrayList<>();
			for (Buy buy : g.buys) {
				if (buy.user == user && !bought.contains(buy.period)) {
					bought.add(buy.period);
				}
			}
			Collections.reverse(bought);
			List<GoodsView> list = new ArrayList<>();
			for (Period period : bought) {
				int type = p.getInt("type", 0);
				if (type == 0 || (type == 1) == (period.status() == 1)) {
					list.add(view(g, period, user));
				}
			}
			return Backend.page(list, p);
		});
		// the user's prizes of revealed periods, the last first
		b.actions.put("zjlist", p -> {
			User user = b.user(p.get("userid"));
			List<GoodsView> list = new ArrayList<>();
			for (Prize prize : g.prizes) {
				if (prize.period.winnerUid.equals(user.uid) && prize.period.status() == 1) {
					GoodsView v = view(g, prize.period, user);
					v.status = prize.status;
					v.zjid = prize.zjid;
					list.add(0, v);
				}
			}
			for (GoodsView v : list) {
				v.winCount = String.valueOf(list.size());
			}
			return Backend.page(list, p);
		});
		b.actions.put("qrsh", p -> {
			for (Prize prize : g.prizes) {
				if (prize.zjid.equals(p.get("id")) && prize.status.equals("已发货")) {
					prize.status = "已收货";
					return Backend.ok("确认成功");
				}
			}
			throw new Failure("没有待收货的奖品");
		});
	}

	/** The period as the user's record shows it: the user's shares and codes. */
	static GoodsView view(GoodsActions g, Period period, User user) {
		GoodsView v = g.view(period);
		List<String> codes = GoodsActions.codes(period, user);
		v.participation = String.valueOf(codes.size());
		v.goucode = String.join(",", codes);
		return v;
	}

	static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	static Map<String, String> map(String... pairs) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
