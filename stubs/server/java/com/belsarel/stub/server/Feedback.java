package com.belsarel.stub.server;

import static com.belsarel.stub.server.StubServer.Auth.OPEN;
import static com.belsarel.stub.server.StubServer.Auth.SIGNED;
import static com.belsarel.stub.server.StubServer.Auth.TICKET;
import static com.belsarel.stub.server.StubServer.date;
import static com.belsarel.stub.server.StubServer.done;
import static com.belsarel.stub.server.StubServer.obj;
import static com.belsarel.stub.server.StubServer.route;

import com.belsarel.stub.server.StubServer.Done;
import com.belsarel.stub.server.StubServer.Fail;
import com.belsarel.stub.server.StubServer.Page;
import com.belsarel.stub.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Questions and their categories, suggestions, complaints, evaluations, the two counts, notices
 * and the shop-college lists.
 */
final class Feedback {

	/** A question row (AskQuestionsBean) with its asker (null for seeded ones) and categories. */
	static final class Question {
		Users.User asker;
		int mkid, categoryid, pageview;
		String title, content, answer = "";
		long asktime, answertime;
	}

	static final List<Map<String, String>> CATEGORIES = new ArrayList<>(), NOTICES = new ArrayList<>(),
			COMPLAINTS = new ArrayList<>(), SCHOOLS = new ArrayList<>();
	static final List<Question> QUESTIONS = new ArrayList<>();
	/** Suggestions and evaluations, each with the id of the user who sent it under "user". */
	static final List<Map<String, Object>> SUGGESTIONS = new ArrayList<>(), EVALUATIONS = new ArrayList<>();

	static void load() {
		for (List<?> l : new List<?>[] {CATEGORIES, NOTICES, COMPLAINTS, SCHOOLS, QUESTIONS, SUGGESTIONS, EVALUATIONS}) {
			l.clear();
		}
		CATEGORIES.addAll(StubServer.tsv("categories.tsv"));
		NOTICES.addAll(StubServer.tsv("notices.tsv"));
		COMPLAINTS.addAll(StubServer.tsv("complaints.tsv"));
		SCHOOLS.addAll(StubServer.tsv("schools.tsv"));
		for (Map<String, String> row : StubServer.tsv("questions.tsv")) {
			Question q = new Question();
			q.categoryid = Integer.parseInt(row.get("categoryid"));
			q.mkid = Integer.parseInt(category(q.categoryid).get("parentId"));
			q.title = row.get("title");
			q.content = row.get("content");
			q.answer = row.get("answer");
			q.asktime = date(row.get("asktime"));
			q.answertime = date(row.get("answertime"));
			q.pageview = Integer.parseInt(row.get("pageview"));
			QUESTIONS.add(q);
		}

		route("/cate/selectCategoryOne", OPEN, r -> categories(0));
		route("/cate/selectCategoryTwo", OPEN, r -> {
			Map<String, String> one = category((int) r.id("id"));
			if (!one.get("parentId").equals("0")) throw new Fail("问题分类不存在");
			return categories((int) r.id("id"));
		});
		route("/questions/saveTiwen", SIGNED, Feedback::ask);
		route("/questions/findUserTiwen", SIGNED, r -> questions(r, true));
		route("/questions/findWyTiwen", SIGNED, r -> questions(r, false));
		route("/userjy/sendJianyi", SIGNED, r -> {
			SUGGESTIONS.add(obj("user", r.user.id, "id", SUGGESTIONS.size() + 1, "username", r.user.loginname,
					"jycontent", r.need("jycontent", "请输入建议内容"), "jydate", System.currentTimeMillis(),
					"ifhy", false, "hfdate", 0, "hfcontent", "", "hfperson", ""));
			return done("感谢您的建议");
		});
		route("/userjy/wdjianyi", SIGNED, r -> StubServer.page(r, mine(SUGGESTIONS, r.user), 10));
		route("/userTs/complaintsList", SIGNED, r -> StubServer.page(r, complaints(r.user), 10));
		route("/user/userOpinion", TICKET, r -> {
			Map<String, String> shop = Shops.bySid(r.id("shopsid"));
			float score;
			try {
				score = Float.parseFloat(r.need("dafen", "请评分"));
			} catch (NumberFormatException e) {
				throw new Fail("评分格式错误");
			}
			if (score < 0 || score > 5) throw new Fail("评分应在0到5分之间");
			String body = r.get("body");
			EVALUATIONS.add(obj("user", r.user.id, "id", EVALUATIONS.size() + 1, "shopsid", shop.get("sid"),
					"spTitle", shop.get("spTitle"), "salesid", r.get("salesid") == null ? "" : r.get("salesid"),
					"dafen", score, "body", body == null ? "" : body, "senddate", System.currentTimeMillis()));
			return done("评价成功");
		});
		route("/user/findUserOpinion", SIGNED, r -> StubServer.page(r, mine(EVALUATIONS, r.user), 10));
		route("/user/findUserOpinionAndTsCount", SIGNED, r ->
				new Done("操作成功", mine(EVALUATIONS, r.user).size() + "," + complaints(r.user).size()));
		route("/user/findUserJyAndTiWenCount", SIGNED, r -> {
			int asked = 0;
			for (Question q : QUESTIONS) if (q.asker == r.user) asked++;
			return new Done("操作成功", mine(SUGGESTIONS, r.user).size() + "," + asked);
		});
		route("/wsNotice/findZdingTitle", OPEN, r -> {
			Map<String, String> pinned = null;
			for (Map<String, String> n : NOTICES) {
				if (n.get("ifding").equals("1") && (pinned == null || n.get("nsendate").compareTo(pinned.get("nsendate")) > 0)) {
					pinned = n;
				}
			}
			return pinned == null ? null : obj("id", Integer.parseInt(pinned.get("id")), "ntitle", pinned.get("ntitle"));
		});
		route("/wsNotice/noticelist", OPEN, r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> n : NOTICES) rows.add(notice(n));
			rows.sort((a, b) -> Long.compare((Long) b.get("nsendate"), (Long) a.get("nsendate")));
			return StubServer.page(r, rows, 10);
		});
		route("/wsNotice/findNoticeDeatil", OPEN, Feedback::noticeDetail);
		route("/mweb/wsNotice/findNoticeDeatil/", OPEN, r -> {
			try {
				Map<String, Object> d = noticeDetail(r);
				return new Page("<h3>" + html(d.get("ntitle")) + "</h3><p>" + html(new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) d.get("nsendate"))))
						+ " " + html(d.get("newsfrom")) + "</p><div>" + html(d.get("ncontent")) + "</div>");
			} catch (Fail f) {
				return new Page("<p>" + html(f.getMessage()) + "</p>");
			}
		});
		String[] schools = {"xq", "sq", "wq"};
		for (int i = 0; i < schools.length; i++) {
			String label = String.valueOf(i);
			route("/school/findDsSchool" + schools[i], OPEN, r -> {
				List<Map<String, Object>> rows = new ArrayList<>();
				for (Map<String, String> s : SCHOOLS) {
					if (s.get("label").equals(label)) {
						rows.add(obj("id", Integer.parseInt(s.get("id")), "title", s.get("title"), "content", s.get("content")));
					}
				}
				return rows;
			});
		}
	}

	private static Map<String, String> category(int id) {
		for (Map<String, String> c : CATEGORIES) if (c.get("id").equals(String.valueOf(id))) return c;
		throw new Fail("问题分类不存在");
	}

	private static List<Map<String, Object>> categories(int parent) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> c : CATEGORIES) {
			if (c.get("parentId").equals(String.valueOf(parent))) {
				list.add(obj("id", Integer.parseInt(c.get("id")), "name", c.get("name")));
			}
		}
		return list;
	}

	private static Object ask(Req r) {
		Question q = new Question();
		q.asker = r.user;
		q.title = r.need("title", "请输入问题标题");
		q.content = r.need("content", "请输入问题内容");
		q.mkid = r.num("mkid", 0);
		q.categoryid = r.num("categoryid", 0);
		if (q.mkid <= 0 || q.categoryid <= 0) throw new Fail("请选择问题分类");
		if (!category(q.categoryid).get("parentId").equals(String.valueOf(q.mkid))) throw new Fail("问题分类不匹配");
		q.asktime = System.currentTimeMillis();
		QUESTIONS.add(q);
		return done("提问成功，请等待回复");
	}

	/** The caller's questions or everybody else's, newest first: {rows}, or "" when the page is empty. */
	private static Object questions(Req r, boolean own) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (Question q : QUESTIONS) {
			if ((q.asker == r.user) != own) continue;
			all.add(0, obj("title", q.title, "content", q.content, "answer", q.answer, "asktime", q.asktime,
					"answertime", q.answertime, "pageview", q.pageview, "state", q.answer.isEmpty() ? 0 : 1));
		}
		List<Map<String, Object>> rows = StubServer.slice(r, all, 10);
		return rows.isEmpty() ? "" : obj("rows", rows);
	}

	/** The user's rows, newest first, without the owner column. */
	private static List<Map<String, Object>> mine(List<Map<String, Object>> all, Users.User user) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : all) {
			if (!row.get("user").equals(user.id)) continue;
			Map<String, Object> copy = new LinkedHashMap<>(row);
			copy.remove("user");
			rows.add(0, copy);
		}
		return rows;
	}

	/** ComplaintBean rows of the user; a complaint with a reply counts as answered (ifhy). */
	private static List<Map<String, Object>> complaints(Users.User user) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = 0; i < COMPLAINTS.size(); i++) {
			Map<String, String> c = COMPLAINTS.get(i);
			if (!c.get("username").equals(user.loginname)) continue;
			rows.add(obj("id", i + 1, "username", c.get("username"), "tscontent", c.get("tscontent"),
					"tsdate", date(c.get("tsdate")), "ifhy", !c.get("hfcontent").isEmpty(), "hfdate", date(c.get("hfdate")),
					"hfcontent", c.get("hfcontent"), "hfperson", c.get("hfperson")));
		}
		return rows;
	}

	/** A notice with its content, counting the view; refused when the id is unknown. */
	private static Map<String, Object> noticeDetail(Req r) {
		for (Map<String, String> n : NOTICES) {
			if (n.get("id").equals(String.valueOf(r.id("id")))) {
				n.put("viewtimes", String.valueOf(Integer.parseInt(n.getOrDefault("viewtimes", "0")) + 1));
				n.put("lastviewtime", String.valueOf(System.currentTimeMillis()));
				Map<String, Object> d = notice(n);
				d.put("sadmin", n.get("sadmin"));
				d.put("newsfrom", n.get("newsfrom"));
				d.put("lastviewtime", Long.parseLong(n.get("lastviewtime")));
				d.put("ncontent", n.get("ncontent"));
				return d;
			}
		}
		throw new Fail("公告不存在");
	}

	private static String html(Object text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, Object> notice(Map<String, String> n) {
		return obj("id", Integer.parseInt(n.get("id")), "ntype", Integer.parseInt(n.get("ntype")), "ntitle", n.get("ntitle"),
				"nsendate", date(n.get("nsendate")), "ifding", Integer.parseInt(n.get("ifding")),
				"viewtimes", Integer.parseInt(n.getOrDefault("viewtimes", "0")), "nabstract", n.get("nabstract"));
	}
}
