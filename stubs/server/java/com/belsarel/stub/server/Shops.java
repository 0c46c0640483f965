package com.belsarel.stub.server;

import static com.belsarel.stub.server.StubServer.Auth.OPEN;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED_IF_MKEY;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED_OR_TICKET;
import static com.belsarel.stub.server.StubServer.Auth.TICKET_IF_SET;
import static com.belsarel.stub.server.StubServer.done;
import static com.belsarel.stub.server.StubServer.obj;
import static com.belsarel.stub.server.StubServer.route;

import com.belsarel.stub.server.StubServer.Fail;
import com.belsarel.stub.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Shops of the four kinds (sptype 3 Tmall; 1 Taobao, enterprise when isqiye is set; any other code
 * another platform), their searches, details, similar shops, sales QQ numbers, selling, compare
 * baskets, favourites, buy requests and valuation requests. Seed rows keep filter codes; replies turn
 * them into the display texts the screens show.
 */
final class Shops {

	static final Map<String, String> PLATFORMS = new HashMap<>();
	static {
		String[] names = {"1", "淘宝店铺", "3", "天猫", "4", "京东", "7", "蘑菇街", "11", "其他网店", "12", "阿里巴巴"};
		for (int i = 0; i < names.length; i += 2) PLATFORMS.put(names[i], names[i + 1]);
	}
	private static final String[] MALL = {"", "旗舰店", "专营店", "专卖店"};
	private static final String[] BRAND = {"-", "R", "TM"};
	private static final String[] TAXPAYER = {"", "一般纳税人", "小规模纳税人"};
	/** Industry averages the Taobao service figures are compared with (days, %, %, times). */
	private static final double[] INDUSTRY = {3.5, 9.0, 0.05, 0.8};
	private static final String[] METRICS = {"avgRefund", "ratRefund", "complaints", "punish"};

	static final List<Map<String, String>> SHOPS = new ArrayList<>();
	static final Map<String, List<Map<String, Object>>> TYPES = new HashMap<>();
	static final List<Map<String, String>> SALES = new ArrayList<>();
	/** Favourites: user id to shop id to the time it was added. */
	static final Map<Long, Map<Long, Long>> FAVOURITES = new HashMap<>();
	/** Compare baskets by mark. */
	static final Map<String, Set<Long>> BASKETS = new HashMap<>();
	static final List<Map<String, String>> CONSULTS = new ArrayList<>(), LEADS = new ArrayList<>(),
			BUY_REQUESTS = new ArrayList<>(), VALUATIONS = new ArrayList<>();

	static void load() {
		SHOPS.clear();
		TYPES.clear();
		SALES.clear();
		FAVOURITES.clear();
		BASKETS.clear();
		CONSULTS.clear();
		LEADS.clear();
		BUY_REQUESTS.clear();
		VALUATIONS.clear();
		for (Map<String, String> row : StubServer.tsv("shops.tsv")) {
			Users.User owner = Users.byName(row.get("owner"));
			row.put("owner", owner == null ? "" : String.valueOf(owner.id));
			SHOPS.add(row);
		}
		for (Map<String, String> row : StubServer.tsv("shoptypes.tsv")) {
			TYPES.computeIfAbsent(row.get("group"), g -> new ArrayList<>())
					.add(obj("id", Integer.parseInt(row.get("id")), "name", row.get("name")));
		}
		SALES.addAll(StubServer.tsv("sales.tsv"));

		route("/shops/findTmallShops", OPEN, r -> search(r, s -> s.get("sptype").equals("3")));
		route("/shops/findTaobaoShops", OPEN, r -> {
			boolean enterprise = "2".equals(r.get("flag"));
			String isqiye = r.get("isqiye");
			return search(r, s -> s.get("sptype").equals("1") && s.get("isqiye").isEmpty() != enterprise
					&& (isqiye == null || isqiye.equals("0") || isqiye.equals(s.get("isqiye"))));
		});
		route("/shops/findQTShops", OPEN, r -> search(r, s -> !s.get("sptype").equals("1")
				&& !s.get("sptype").equals("3") && is(r, "sptype", s) && is(r, "rztype", s)));
		route("/shops/findShopTypem", OPEN, r -> TYPES.get("m"));
		route("/shops/findShopTypet", OPEN, r -> TYPES.get("t"));
		route("/shops/shopsGet", SIGNED_IF_MKEY, r -> details(bySid(r.id("sid")), r.user));
		route("/shops/getSimilarShops", OPEN, r -> {
			String sptype = r.get("sptype"), type = r.get("shoptypeId");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> s : SHOPS) {
				if (s.get("sptype").equals(sptype) && s.get("shoptypeId").equals(type)) rows.add(row(s));
			}
			return StubServer.slice(r, rows, 6);
		});
		route("/zixunSales/showSales", OPEN, r -> {
			Map<String, String> shop = byId(r.id("shopid"));
			List<Map<String, String>> team = sales(r.need("mark", "缺少参数mark"));
			if (team.isEmpty()) throw new Fail("暂无客服");
			return new StubServer.Done("操作成功", team.get((int) (id(shop) % team.size())).get("qqnum"));
		});
		route("/zixunSales/showIndexSales", OPEN, r -> {
			StringBuilder qq = new StringBuilder();
			for (String mark : new String[] {"1", "2", "3"}) {
				List<Map<String, String>> team = sales(mark);
				qq.append(mark.equals("1") ? "" : ",").append(team.isEmpty() ? "" : team.get(0).get("qqnum"));
			}
			return new StubServer.Done("操作成功", qq.toString());
		});
		route("/zixunSales/zixunSales", OPEN, r -> {
			String qq = r.need("qqNum", "缺少客服QQ");
			String shopid = r.get("shopid");
			if (shopid != null) byId(r.id("shopid"));
			CONSULTS.add(record("qqNum", qq, "shopid", shopid == null ? "" : shopid));
			return done("已记录咨询");
		});
		route("/shops/saleShop", OPEN, r -> {
			LEADS.add(record("utruename", r.need("utruename", "请输入姓名"), "umobile", r.need("umobile", "请输入手机号"),
					"uqq", r.get("uqq"), "nameOrUrl", r.need("nameOrUrl", "请输入店铺名称或网址"), "saletype", r.get("saletype")));
			return done("提交成功，客服会尽快与您联系");
		});
		route("/shops/comfirmAllTransferSend", SIGNED, Shops::sell);
		route("/shops/addContrast", SIGNED_IF_MKEY, Shops::addContrast);
		route("/shops/delDbShopsByTicket", SIGNED_IF_MKEY, r -> {
			Set<Long> basket = BASKETS.get(r.user != null ? r.user.mark : r.get("mark"));
			if (basket == null || !basket.remove(r.id("sid"))) throw new Fail("该网店不在对比中");
			return done("删除成功");
		});
		route("/shops/shopsContrast", SIGNED_IF_MKEY, r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			Set<Long> basket = BASKETS.get(r.user != null ? r.user.mark : r.get("mark"));
			if (basket != null) {
				for (long sid : basket) {
					Map<String, String> s = bySid(sid);
					rows.add(obj("sid", sid, "spType", Integer.parseInt(s.get("sptype")), "spTitle", s.get("spTitle"),
							"spUrl", s.getOrDefault("spUrl", ""), "spPrice", s.get("spPrice"),
							"sellercredit", (int) num(s, "sellercredit"), "sarea", s.get("sarea")));
				}
			}
			return rows;
		});
		route("/collections/myCollection", SIGNED_OR_TICKET, r -> {
			Map<String, String> shop = byId(r.id("id"));
			Map<Long, Long> favs = FAVOURITES.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>());
			if (favs.containsKey(id(shop))) throw new Fail("已经收藏了");
			favs.put(id(shop), System.currentTimeMillis());
			return done("收藏成功");
		});
		route("/collections/delCollection", SIGNED_OR_TICKET, r -> {
			Map<Long, Long> favs = FAVOURITES.get(r.user.id);
			if (favs == null || favs.remove(r.id("id")) == null) throw new Fail("还没有收藏该网店");
			return done("已取消收藏");
		});
		route("/collections/collectionList", SIGNED, r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			Map<Long, Long> favs = FAVOURITES.getOrDefault(r.user.id, new LinkedHashMap<>());
			for (Map.Entry<Long, Long> f : favs.entrySet()) {
				Map<String, String> s = byId(f.getKey());
				rows.add(0, obj("id", f.getKey(), "sid", s.get("sid"), "spPrice", s.get("spPrice"), "spTitle", s.get("spTitle"),
						"status", Orders.sold(s) ? "已售出" : "出售中", "shophours", s.get("shopHours"), "spType", spType(s),
						"senddate", f.getValue(), "sarea", s.get("sarea"), "sellercredit", s.get("sellercredit")));
			}
			return StubServer.page(r, rows, 10);
		});
		route("/shops/sendXuQiu", TICKET_IF_SET, r -> {
			BUY_REQUESTS.add(record("trueName", r.get("trueName"), "mobileNum", r.need("mobileNum", "请输入手机号"),
					"qqnum", r.get("qqnum"), "xqdesc", r.need("xqdesc", "请填写求购需求"),
					"user", r.user == null ? "" : String.valueOf(r.user.id)));
			return done("求购信息发布成功");
		});
		route("/shops/spevaluate", SIGNED, r -> {
			VALUATIONS.add(record("user", String.valueOf(r.user.id), "shopurl", r.need("shopurl", "请输入店铺网址"),
					"ymoney", r.get("ymoney"), "mmoney", r.get("mmoney"), "keprice", r.get("keprice"),
					"custmqq", r.get("custmqq"), "custmobile", r.need("custmobile", "请输入手机号")));
			return done("估价申请已提交");
		});
	}

	// ---------------------------------------------------------------- search

	private static Object search(Req r, Predicate<Map<String, String>> kind) {
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> s : SHOPS) if (kind.test(s) && matches(r, s)) hits.add(s);
		String sort = r.get("ssort");
		if (sort != null && sort.length() == 2) {
			String key = sort.charAt(0) == '1' ? "sellercredit" : sort.charAt(0) == '2' ? "spPrice" : "senddate";
			Comparator<Map<String, String>> by = key.equals("senddate")
					? Comparator.comparing(s -> s.get(key)) : Comparator.comparingDouble(s -> num(s, key));
			hits.sort(sort.charAt(1) == 'd' ? by.reversed() : by);
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> s : StubServer.slice(r, hits, 15)) rows.add(row(s));
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("total", rows.isEmpty() ? 0 : hits.size());
		page.put("rows", rows);
		return page;
	}

	/** Every filter the three searches send; an unset one matches all. */
	private static boolean matches(Req r, Map<String, String> s) {
		String keyword = r.get("keyword");
		if (keyword != null && !s.get("spTitle").contains(keyword) && !s.get("spDesc").contains(keyword)
				&& !s.get("leimu").contains(keyword) && !s.get("sid").equals(keyword)) return false;
		for (String key : new String[] {"malltp", "brandtp", "shoptypeId", "sarea", "nzzType", "shoptag", "snbType",
				"snbguohu", "isteam", "isqudao", "isjyan"}) {
			if (!is(r, key, s)) return false;
		}
		if (!within(num(s, "spPrice"), r, "minPrice", "maxPrice")) return false;
		if (!within(num(s, "sellercredit"), r, "minLev", "maxLev")) return false;
		if (!within(num(s, "shopHours"), r, "shophoursS", "shophoursE")) return false;
		String koufen = r.get("koufen");
		if (koufen != null) {
			int k = (int) dbl(koufen);
			if (k < 0 || k > 3) throw new Fail("参数koufen格式错误");
			double all = num(s, "koufenA") + num(s, "koufenB") + num(s, "koufenC");
			if (k == 0 ? all > 0 : num(s, "koufen" + "ABC".charAt(k - 1)) == 0) return false;
		}
		if (r.get("sellerposfeed") != null && num(s, "sellerPosFeed") < dbl(r.get("sellerposfeed"))) return false;
		String virtual = r.get("virtualTrad");
		if (virtual != null) {
			int low = (int) dbl(virtual), high = low < 0 ? 0 : low - low % 10 + 10;
			double v = num(s, "virtualTrad");
			if (low < 0 ? v != 0 : v < low || v >= high && high < 100) return false;
		}
		String rating = r.get("ratingnews");
		if (rating != null) {
			double min = dbl(rating);
			if (num(s, "ratingNewsOne") < min || num(s, "ratingNewsTwo") < min || num(s, "ratingNewsThree") < min) {
				return false;
			}
		}
		return true;
	}

	private static boolean is(Req r, String key, Map<String, String> s) {
		String v = r.get(key);
		return v == null || v.equals(s.get(key));
	}

	private static boolean within(double value, Req r, String minKey, String maxKey) {
		String min = r.get(minKey), max = r.get(maxKey);
		return (min == null || value >= dbl(min)) && (max == null || value <= dbl(max));
	}

	private static double dbl(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw new Fail("参数格式错误：" + v);
		}
	}

	/** A search or similar-shops row (ShopBean): the type and mall type as the texts the lists show. */
	private static Map<String, Object> row(Map<String, String> s) {
		Map<String, Object> m = obj("id", id(s), "sid", Long.parseLong(s.get("sid")), "spType", spType(s),
				"shoptypeId", typeName(s), "spTitle", s.get("spTitle"), "spDesc", s.get("spDesc"),
				"spPrice", s.get("spPrice"), "malltp", MALL[(int) num(s, "malltp")], "brandtp", BRAND[(int) num(s, "brandtp")],
				"leimu", s.get("leimu"), "shopHours", s.get("shopHours"));
		if (!s.get("sellercredit").isEmpty()) m.put("sellercredit", (int) num(s, "sellercredit"));
		for (String n : new String[] {"One", "Two", "Three"}) {
			if (!s.get("ratingNews" + n).isEmpty()) m.put("ratingnews" + n.toLowerCase(), (float) num(s, "ratingNews" + n));
		}
		return m;
	}

	// ---------------------------------------------------------------- details

	/** ShopsDetailsBean: every field as text except id; store "1" when the caller has it in favourites. */
	private static Map<String, Object> details(Map<String, String> s, Users.User user) {
		Map<String, Object> d = new LinkedHashMap<>();
		for (String key : new String[] {"sid", "shoptypeId", "spTitle", "spPrice", "shopvalue", "discount", "sarea",
				"leimu", "shopHours", "koufenA", "koufenB", "koufenC", "sellerPosFeed", "virtualTrad", "ratingNewsOne",
				"ratingNewsTwo", "ratingNewsThree", "xbMoney", "yearPrice", "yuemon", "yearIn", "guestNum", "sendDay",
				"ktgzj", "spDesc", "spUrl"}) {
			d.put(key, s.getOrDefault(key, ""));
		}
		d.put("id", id(s));
		d.put("spType", spType(s));
		d.put("shopTypeName", typeName(s));
		d.put("malltp", MALL[(int) num(s, "malltp")]);
		d.put("brandtp", BRAND[(int) num(s, "brandtp")]);
		d.put("nzzType", TAXPAYER[(int) num(s, "nzzType")]);
		d.put("shoptag", "sbq" + s.get("shoptag"));
		for (String key : new String[] {"isteam", "isqudao", "isjyan"}) d.put(key, s.get(key).equals("1") ? "是" : "否");
		d.put("sellerCredit", s.get("sellercredit").isEmpty() ? "0" : s.get("sellercredit"));
		d.put("flag", "2".equals(s.get("isqiye")) ? "qy" : "tb");
		long fans = 0;
		for (Map<Long, Long> favs : FAVOURITES.values()) if (favs.containsKey(id(s))) fans++;
		d.put("collectionSize", String.valueOf((long) num(s, "collectionSize") + fans));
		d.put("store", user != null && FAVOURITES.getOrDefault(user.id, new HashMap<>()).containsKey(id(s)) ? "1" : "0");
		d.put("msBi", compare(num(s, "ratingNewsOne"), 4.7));
		d.put("fwBi", compare(num(s, "ratingNewsTwo"), 4.7));
		d.put("fhBi", compare(num(s, "ratingNewsThree"), 4.7));
		for (int i = 0; i < METRICS.length; i++) {
			if (s.get(METRICS[i]).isEmpty()) continue;
			d.put(METRICS[i] + "Localval", s.get(METRICS[i]));
			d.put(METRICS[i] + "IndVal", String.valueOf(INDUSTRY[i]));
			d.put(METRICS[i] + "Comparison", compare(num(s, METRICS[i]), INDUSTRY[i]));
		}
		return d;
	}

	private static String compare(double value, double average) {
		double pct = (value - average) / average * 100;
		return Math.abs(pct) < 0.005 ? "持平同行" : String.format("%s同行%.2f%%", pct > 0 ? "高于" : "低于", Math.abs(pct));
	}

	// ---------------------------------------------------------------- selling, compare

	/** A full listing from a logged-in seller; spType is the kind 1 Tmall, 2 Taobao, 3 enterprise, 4 other. */
	private static Object sell(Req r) {
		String kind = r.need("spType", "请选择网店类型");
		String[] sptypes = {"3", "1", "1", "11"};
		if (!kind.matches("[1-4]")) throw new Fail("网店类型错误");
		String price = r.need("spPrice", "请输入出售价格");
		if (!price.matches("\\d+(\\.\\d+)?")) throw new Fail("出售价格格式错误");
		Map<String, String> s = new LinkedHashMap<>();
		for (String key : SHOPS.get(0).keySet()) s.put(key, "");
		long id = 0, sid = 0;
		for (Map<String, String> o : SHOPS) {
			id = Math.max(id, id(o));
			sid = Math.max(sid, Long.parseLong(o.get("sid")));
		}
		s.put("id", String.valueOf(id + 1));
		s.put("sid", String.valueOf(sid + 7));
		s.put("sptype", sptypes[Integer.parseInt(kind) - 1]);
		s.put("isqiye", kind.equals("3") ? "1" : "");
		s.put("spTitle", r.need("spTitle", "请输入网店标题"));
		s.put("spDesc", r.get("spDesc") == null ? "" : r.get("spDesc"));
		s.put("spUrl", r.need("spUrl", "请输入网店网址"));
		s.put("spPrice", price);
		s.put("senddate", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		s.put("owner", String.valueOf(r.user.id));
		s.put("spAdmin", r.get("spAdmin"));
		s.put("contact", r.need("utruename", "请输入联系人") + " " + r.need("umobile", "请输入手机号") + " "
				+ r.get("utel") + " " + r.get("uqq"));
		SHOPS.add(s);
		return done("出售信息发布成功");
	}

	private static Object addContrast(Req r) {
		long sid = r.id("sidArr");
		bySid(sid);
		String mark = r.get("mark");
		if (r.user != null) {
			if (r.user.mark == null) r.user.mark = mark != null ? mark : UUID.randomUUID().toString();
			mark = r.user.mark;
		} else if (mark == null) {
			mark = UUID.randomUUID().toString();
		}
		Set<Long> basket = BASKETS.computeIfAbsent(mark, m -> new LinkedHashSet<>());
		if (!basket.add(sid)) throw new Fail("该网店已加入对比").with(mark);
		return new StubServer.Done("加入对比成功", mark);
	}

	// ---------------------------------------------------------------- lookups

	static Map<String, String> bySid(long sid) {
		for (Map<String, String> s : SHOPS) if (s.get("sid").equals(String.valueOf(sid))) return s;
		throw new Fail("网店不存在");
	}

	static Map<String, String> byId(long id) {
		for (Map<String, String> s : SHOPS) if (id(s) == id) return s;
		throw new Fail("网店不存在");
	}

	static long id(Map<String, String> s) {
		return Long.parseLong(s.get("id"));
	}

	static double num(Map<String, String> s, String key) {
		String v = s.get(key);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	/** The display name: 天猫, 淘宝店铺 (also enterprise shops) or the platform's name. */
	static String spType(Map<String, String> s) {
		return PLATFORMS.getOrDefault(s.get("sptype"), "其他网店");
	}

	private static String typeName(Map<String, String> s) {
		for (Map<String, Object> t : TYPES.get(s.get("sptype").equals("3") ? "m" : "t")) {
			if (String.valueOf(t.get("id")).equals(s.get("shoptypeId"))) return (String) t.get("name");
		}
		return "";
	}

	private static List<Map<String, String>> sales(String mark) {
		List<Map<String, String>> team = new ArrayList<>();
		for (Map<String, String> p : SALES) if (p.get("mark").equals(mark)) team.add(p);
		return team;
	}

	private static Map<String, String> record(String... keysAndValues) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
		m.put("time", String.valueOf(System.currentTimeMillis()));
		return m;
	}
}
