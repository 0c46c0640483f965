package com.belsarel.stub.server;

import static com.belsarel.stub.server.StubServer.Auth.SIGNED;
import static com.belsarel.stub.server.StubServer.obj;
import static com.belsarel.stub.server.StubServer.route;

import com.belsarel.stub.server.StubServer.Done;
import com.belsarel.stub.server.StubServer.Fail;
import com.belsarel.stub.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Orders: buying a shop, the buyer's and the seller's lists by status (10 = all), cancel, delete,
 * confirm receipt and the order detail. Status codes: 1 等待买家付款, 2 买家已付款, 3 买家已收货,
 * 4 交易完成, 5 买家已退款, 0 交易关闭.
 */
final class Orders {

	static final String[] STATUS = {"交易关闭", "等待买家付款", "买家已付款", "买家已收货", "交易完成", "买家已退款"};

	static final class Order {
		String conid, log;
		Map<String, String> shop;
		Users.User buyer;
		int status;
		long date, gdate;
	}

	static final List<Order> ORDERS = new ArrayList<>();
	private static int seq;

	static void load() {
		ORDERS.clear();
		seq = 0;
		for (Map<String, String> row : StubServer.tsv("orders.tsv")) {
			add(Users.byName(row.get("buyer")), Shops.bySid(Long.parseLong(row.get("sid"))),
					Integer.parseInt(row.get("status")), StubServer.date(row.get("date")), "买家下单");
		}
		route("/consignee/buyNow", SIGNED, r -> {
			Map<String, String> shop = Shops.bySid(r.id("sid"));
			if (shop.get("owner").equals(String.valueOf(r.user.id))) throw new Fail("不能购买自己出售的网店");
			for (Order o : ORDERS) if (o.shop == shop && o.status != 0 && o.status != 5) throw new Fail("该网店已被购买");
			return new Done("下单成功", add(r.user, shop, 1, System.currentTimeMillis(), "买家下单，等待付款").conid);
		});
		route("/consignee/cancelOrder", SIGNED, r -> {
			Order o = mine(r);
			if (o.status != 1) throw new Fail("当前订单状态不能取消");
			change(o, 0, "买家取消订单");
			return new Done("订单已取消", STATUS[0]);
		});
		route("/consignee/deleteOrder", SIGNED, r -> {
			Order o = mine(r);
			if (o.status != 0) throw new Fail("只能删除已关闭的订单");
			ORDERS.remove(o);
			return StubServer.done("订单已删除");
		});
		route("/consignee/confirmReceipt", SIGNED, r -> {
			Order o = mine(r);
			if (o.status != 2) throw new Fail("当前订单状态不能确认收货");
			change(o, 3, "买家确认收货");
			return StubServer.done("确认收货成功");
		});
		route("/consignee/consigneeGet", SIGNED, Orders::detail);
		route("/consignee/consigneeList", SIGNED, Orders::bought);
		route("/consignee/statusConsigneeBuyer", SIGNED, Orders::bought);
		route("/consignee/sellerShops", SIGNED, Orders::selling);
		route("/consignee/statusConsigneeSeller", SIGNED, Orders::selling);
	}

	private static Order add(Users.User buyer, Map<String, String> shop, int status, long date, String log) {
		Order o = new Order();
		o.conid = new SimpleDateFormat("yyyyMMdd").format(new Date(date)) + String.format("%04d", ++seq);
		o.buyer = buyer;
		o.shop = shop;
		o.status = status;
		o.date = o.gdate = date;
		o.log = log;
		ORDERS.add(o);
		return o;
	}

	private static void change(Order o, int status, String log) {
		o.status = status;
		o.log = log;
		o.gdate = System.currentTimeMillis();
	}

	/** The caller's order named by conId. */
	private static Order mine(Req r) {
		Order o = byConid(r.need("conId", "缺少订单号"));
		if (o.buyer != r.user) throw new Fail("订单不存在");
		return o;
	}

	private static Order byConid(String conid) {
		for (Order o : ORDERS) if (o.conid.equals(conid)) return o;
		throw new Fail("订单不存在");
	}

	/** A shop counts as sold once its buyer has paid. */
	static boolean sold(Map<String, String> shop) {
		for (Order o : ORDERS) if (o.shop == shop && o.status >= 2 && o.status <= 4) return true;
		return false;
	}

	/** The wanted status code, or -1 for all (10 or unset). */
	private static int wanted(Req r) {
		int status = r.num("status", 10);
		return status == 10 ? -1 : status;
	}

	/** IamBuyerBean rows, newest first, with the buttons each status offers. */
	private static Object bought(Req r) {
		int wanted = wanted(r);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Order o : ORDERS) {
			if (o.buyer != r.user || wanted >= 0 && o.status != wanted) continue;
			rows.add(0, obj("conid", o.conid, "spTitle", o.shop.get("spTitle"), "price", String.format("%.0f", price(o)),
					"sarea", o.shop.get("sarea"), "sptype", Shops.spType(o.shop), "status", STATUS[o.status],
					"aniu", o.status == 1 ? "付款" : o.status == 2 ? "确认收货" : "",
					"qx", o.status == 1 ? "取消" : o.status == 0 ? "删除" : ""));
		}
		return StubServer.page(r, rows, 10);
	}

	/** IamSellerBean rows: the caller's shops with the status of their latest order ("出售中" without one). */
	private static Object selling(Req r) {
		int wanted = wanted(r);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> shop : Shops.SHOPS) {
			if (!shop.get("owner").equals(String.valueOf(r.user.id))) continue;
			Order latest = null;
			for (Order o : ORDERS) if (o.shop == shop) latest = o;
			if (wanted >= 0 && (latest == null || latest.status != wanted)) continue;
			rows.add(0, obj("sid", Long.parseLong(shop.get("sid")), "spTitle", shop.get("spTitle"),
					"spPrice", shop.get("spPrice"), "spType", Shops.spType(shop), "sarea", shop.get("sarea"),
					"status", latest == null ? "出售中" : STATUS[latest.status]));
		}
		return StubServer.page(r, rows, 10);
	}

	/** OrderDetailsBean for the buyer or the seller: prices in yuan, the fee 10% of the price. */
	private static Object detail(Req r) {
		Order o = byConid(r.need("conId", "缺少订单号"));
		if (o.buyer != r.user && !o.shop.get("owner").equals(String.valueOf(r.user.id))) throw new Fail("订单不存在");
		float price = price(o), fee = price / 10, deposit = (float) Shops.num(o.shop, "xbMoney"),
				yearfee = (float) Shops.num(o.shop, "yearPrice");
		return obj("sid", Long.parseLong(o.shop.get("sid")), "conid", o.conid, "spTitle", o.shop.get("spTitle"),
				"date", o.date, "price", price, "shouprice", fee, "xbmoney", deposit, "yearfee", yearfee,
				"zongmoney", price + fee + deposit + yearfee, "shouzhek", 0f, "status", STATUS[o.status], "body", o.log,
				"gdate", String.valueOf(o.gdate));
	}

	/** The price in yuan (shops are listed in units of 10,000 yuan). */
	private static float price(Order o) {
		return (float) (Shops.num(o.shop, "spPrice") * 10000);
	}
}
