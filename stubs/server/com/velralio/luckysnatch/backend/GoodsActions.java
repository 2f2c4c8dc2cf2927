// Part of the backend stand-in (see Backend): the goods, each sold in periods of shares, and the banners.
package com.velralio.luckysnatch.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velralio.luckysnatch.backend.Backend.Failure;
import com.velralio.luckysnatch.backend.Backend.Params;
import com.velralio.luckysnatch.backend.Backend.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * A goods item (sid) is sold in periods, one after another; a period has its own id (the app's
 * goodsId) and a total of shares at one unit each. A sold-out period counts down and is then
 * revealed with its winner; its status is worked out from the clock. The catalogue gives the items,
 * their periods already revealed and the period on sale; the app's own calls do the rest.
 */
public class GoodsActions {

	/** How long a sold-out period counts down before it is revealed; a test may shorten it. */
	public long countdown = 3 * 60 * 1000;

	public static class Category {
		public String id;
		public String name;
	}

	public static class Item {
		public String sid;
		public String catid;
		public String title;
		public String img;
		public String[] picarr;
		public int price;
		public final transient List<Period> periods = new ArrayList<>();

		/** the latest period: the one on sale, unless it has just sold out */
		public Period current() {
			return periods.get(periods.size() - 1);
		}
	}

	/** One buy: a user's shares in a period, each with its lucky code. */
	public static class Buy {
		public User user;
		public Period period;
		public long time;
		public final List<String> codes = new ArrayList<>();
	}

	public static class Period {
		public String id;
		public Item item;
		public int qs;
		public int total;
		public final List<Buy> buys = new ArrayList<>();
		/** when the last share was sold, 0 while on sale; revealed at published, a countdown later */
		public long soldOut, published;
		/** the draw: the last 50 buys up to the sell-out, newest first, their times' sum and the lottery number */
		public List<Buy> formula;
		public long zs;
		public String dbm;
		/** the winner, known from the sell-out, shown once revealed */
		public String winner;
		public String winnerUid;
		public String winnerImg;
		public String luckyNum;
		public int participation;

		public int sold() {
			int sold = 0;
			for (Buy buy : buys) {
				sold += buy.codes.size();
			}
			return sold;
		}

		/** 0 on sale, 2 counting down, 1 revealed */
		public int status() {
			return soldOut == 0 ? 0 : System.currentTimeMillis() < published ? 2 : 1;
		}
	}

	/** A drawn period's prize: the stand-in ships it at once (已发货); the winner confirms receipt (已收货). */
	public static class Prize {
		public String zjid;
		public Period period;
		public String status = "已发货";
	}

	/** A period as the app's Goods bean reads it. */
	public static class GoodsView {
		public String id, sid, qs, title, img, price, total, balance, percent;
		public String[] picarr;
		public int hj_status;
		public String publishedTime, winner, userid, luckyNum, participation, zxid;
		/** a user's codes in the period; for a prize, its number of the user's prizes, its state and id */
		public String goucode, winCount, status, zjid;
	}

	public final List<Category> categories = new ArrayList<>();
	public final Map<String, Item> items = new LinkedHashMap<>();
	public final Map<String, Period> periods = new LinkedHashMap<>();
	/** every buy, in time order */
	public final List<Buy> buys = new ArrayList<>();
	/** the prizes (中奖记录), one a drawn period */
	public final List<Prize> prizes = new ArrayList<>();
	private final Random random = new Random();
	private final JsonObject catalogue;
	private int lastPeriodId;

	static void install(Backend b) {
		GoodsActions g = b.goods = new GoodsActions(b.catalogue);
		b.actions.put("banner", p -> {
			List<Map<String, String>> banners = new ArrayList<>();
			for (JsonElement e : g.catalogue.getAsJsonArray("banners")) {
				Map<String, String> banner = new LinkedHashMap<>();
				banner.put("id", g.item(e.getAsJsonObject().get("sid").getAsString()).current().id);
				banner.put("img", e.getAsJsonObject().get("img").getAsString());
				banners.add(banner);
			}
			return Backend.ok("", banners);
		});
		// the three periods sold out last
		b.actions.put("jx_goods", p -> {
			List<GoodsView> soldOut = g.soldOut();
			return Backend.ok("", soldOut.subList(0, Math.min(3, soldOut.size())));
		});
		b.actions.put("jjjxlist", p -> Backend.page(g.soldOut(), p));
		b.actions.put("rq_goods", p -> Backend.page(g.onSale(p.get("type"), p.get("order"), x -> true), p));
		b.actions.put("get_category", p -> Backend.ok("", g.categories));
		b.actions.put("cat_goods", p -> Backend.page(g.onSale("", "", x -> p.get("catid").equals("0")
				|| x.item.catid.equals(p.get("catid"))), p));
		b.actions.put("search_goods", p -> Backend.page(g.onSale("", "", x -> x.item.title.contains(p.get("title"))), p));
		b.actions.put("goods_view", p -> {
			Period period = g.period(p.get("id"));
			GoodsView view = g.view(period);
			view.picarr = period.item.picarr;
			view.img = period.status() == 1 ? period.winnerImg : null; // the winner's avatar
			if (period.status() == 1) { // the winner's codes
				view.goucode = String.join(",", codes(period, b.users.get(period.winnerUid)));
			}
			return Backend.ok("", view);
		});
		// the revealed periods of a goods item, newest first, each with the winner's avatar
		b.actions.put("wqjxlist", p -> {
			List<GoodsView> list = new ArrayList<>();
			for (GoodsView view : g.soldOut()) {
				Period period = g.period(view.id);
				if (period.item.sid.equals(p.get("sid")) && period.status() == 1) {
					view.img = period.winnerImg;
					list.add(view);
				}
			}
			return Backend.page(list, p);
		});
	}

	GoodsActions(JsonObject catalogue) {
		this.catalogue = catalogue;
		Gson gson = new Gson();
		for (JsonElement e : catalogue.getAsJsonArray("categories")) {
			categories.add(gson.fromJson(e, Category.class));
		}
		for (JsonElement e : catalogue.getAsJsonArray("goods")) {
			Item item = gson.fromJson(e, Item.class);
			items.put(item.sid, item);
			for (JsonElement pe : e.getAsJsonObject().getAsJsonArray("periods")) {
				JsonObject o = pe.getAsJsonObject();
				Period period = addPeriod(item, o.get("id").getAsString());
				if (o.has("luckyNum")) { // revealed: sold out a countdown before its publishedTime
					period.published = parseTime(o.get("publishedTime").getAsString());
					period.soldOut = period.published - countdown;
					period.winner = o.get("winner").getAsString();
					period.winnerUid = o.get("userid").getAsString();
					period.winnerImg = o.get("img").getAsString();
					period.luckyNum = o.get("luckyNum").getAsString();
					period.participation = o.get("participation").getAsInt();
				}
			}
		}
		for (Item item : items.values()) {
			if (item.current().soldOut != 0) {
				startPeriod(item);
			}
		}
	}

	private Period addPeriod(Item item, String id) {
		Period period = new Period();
		period.id = id;
		period.item = item;
		period.qs = item.periods.size() + 1;
		period.total = item.price;
		item.periods.add(period);
		periods.put(id, period);
		lastPeriodId = Math.max(lastPeriodId, Integer.parseInt(id));
		return period;
	}

	/** Starts the item's next period, on sale from now. */
	public Period startPeriod(Item item) {
		return addPeriod(item, String.valueOf(lastPeriodId + 1));
	}

	/** Sells the user this many shares of the period, each with its code; the last share draws the period. */
	public Buy buy(Period p, User user, int number) {
		Buy buy = new Buy();
		buy.user = user;
		buy.period = p;
		buy.time = System.currentTimeMillis();
		for (int i = 0, sold = p.sold(); i < number; i++) {
			buy.codes.add(String.valueOf(10000001 + sold + i));
		}
		p.buys.add(buy);
		buys.add(buy);
		if (p.sold() == p.total) {
			draw(p, buy.time);
		}
		return buy;
	}

	/**
	 * The lucky number: the sum of the last 50 buy times (HHmmssSSS) up to the sell-out, plus the
	 * lottery number the stand-in draws, modulo the total, plus 10000001. Its owner wins a prize,
	 * shown once the countdown ends; the item's next period starts.
	 */
	private void draw(Period p, long time) {
		p.soldOut = time;
		p.published = (time + countdown) / 1000 * 1000; // a whole second, as publishedTime shows it
		p.formula = new ArrayList<>(buys.subList(Math.max(0, buys.size() - 50), buys.size()));
		Collections.reverse(p.formula);
		for (Buy buy : p.formula) {
			p.zs += timeValue(buy.time);
		}
		p.dbm = String.format(Locale.CHINA, "%05d", random.nextInt(100000));
		p.luckyNum = String.valueOf((p.zs + Long.parseLong(p.dbm)) % p.total + 10000001);
		User winner = null;
		for (Buy buy : p.buys) {
			if (buy.codes.contains(p.luckyNum)) {
				winner = buy.user;
			}
		}
		p.winner = winner.nickname;
		p.winnerUid = winner.uid;
		p.winnerImg = winner.img;
		p.participation = codes(p, winner).size();
		Prize prize = new Prize();
		prize.zjid = String.valueOf(prizes.size() + 1);
		prize.period = p;
		prizes.add(prize);
		startPeriod(p.item);
	}

	/** the user's codes in the period */
	public static List<String> codes(Period p, User user) {
		List<String> codes = new ArrayList<>();
		for (Buy buy : p.buys) {
			if (buy.user == user) {
				codes.addAll(buy.codes);
			}
		}
		return codes;
	}

	/** a buy time as the formula sums it: HHmmssSSS */
	public static long timeValue(long time) {
		return Long.parseLong(new SimpleDateFormat("HHmmssSSS", Locale.CHINA).format(new Date(time)));
	}

	public Item item(String sid) {
		Item item = items.get(sid);
		if (item == null) {
			throw new Failure("商品不存在");
		}
		return item;
	}

	public Period period(String id) {
		Period period = periods.get(id);
		if (period == null) {
			throw new Failure("商品不存在");
		}
		return period;
	}

	/** The periods sold out, the last sold out first. */
	public List<GoodsView> soldOut() {
		List<Period> list = new ArrayList<>();
		for (Period period : periods.values()) {
			if (period.soldOut != 0) {
				list.add(period);
			}
		}
		list.sort(Comparator.comparingLong((Period x) -> x.soldOut).reversed());
		return views(list);
	}

	/**
	 * The periods on sale that the filter takes, sorted by type: renqi (shares sold), news (newest),
	 * jd (progress) or rs (total shares); order asc or desc. Without a type, the catalogue's order.
	 */
	List<GoodsView> onSale(String type, String order, Predicate<Period> filter) {
		List<Period> list = new ArrayList<>();
		for (Item item : items.values()) {
			if (item.current().soldOut == 0 && filter.test(item.current())) {
				list.add(item.current());
			}
		}
		Comparator<Period> by;
		switch (type) {
			case "renqi":
				by = Comparator.comparingInt(Period::sold);
				break;
			case "news":
				by = Comparator.comparingInt(x -> Integer.parseInt(x.id));
				break;
			case "jd":
				by = Comparator.comparingDouble(x -> x.sold() / (double) x.total);
				break;
			case "rs":
				by = Comparator.comparingInt(x -> x.total);
				break;
			default:
				return views(list);
		}
		list.sort(order.equals("asc") ? by : by.reversed());
		return views(list);
	}

	private List<GoodsView> views(List<Period> list) {
		List<GoodsView> views = new ArrayList<>();
		for (Period period : list) {
			views.add(view(period));
		}
		return views;
	}

	/** The period with the goods item's picture; the winner once it is revealed. */
	public GoodsView view(Period p) {
		GoodsView v = new GoodsView();
		v.id = p.id;
		v.sid = p.item.sid;
		v.qs = String.valueOf(p.qs);
		v.title = p.item.title;
		v.img = p.item.img;
		v.price = String.valueOf(p.item.price);
		v.total = String.valueOf(p.total);
		v.balance = String.valueOf(p.total - p.sold());
		v.percent = String.valueOf(p.sold() * 100 / p.total);
		v.hj_status = p.status();
		if (p.soldOut != 0) {
			v.publishedTime = formatTime(p.published);
		}
		if (v.hj_status == 1) {
			v.winner = p.winner;
			v.userid = p.winnerUid;
			v.luckyNum = p.luckyNum;
			v.participation = String.valueOf(p.participation);
		}
		if (p != p.item.current()) {
			v.zxid = p.item.current().id;
		}
		return v;
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}

	static long parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}
}
