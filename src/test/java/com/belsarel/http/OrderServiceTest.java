/*
 * Takes orders through their status steps by running each order runnable through StandIn: ok gives
 * the result text of a call expected to succeed, and call gives the result of one expected to
 * fail, read for its message. One test buys a shop as a new user, checks the steps an unpaid order
 * refuses, then cancels and deletes it; the other takes the demo user's paid order to received and
 * checks the seller sees the new status. The int passed with a runnable is the same at every use
 * of it, e.g. 401 with BuyShopNowRunnable.
 */
package com.belsarel.http;

import static com.belsarel.StandIn.call;
import static com.belsarel.StandIn.ok;
import static org.junit.Assert.assertEquals;

import com.belsarel.StandIn;
import com.belsarel.bean.IamBuyerBean;
import com.belsarel.bean.IamSellerBean;
import com.belsarel.bean.OrderDetailsBean;
import com.belsarel.runnable.*;
import com.belsarel.stub.server.Recorded;
import com.belsarel.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** OrderService calls and the order lists through their runnables against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    @Before
    public void start() {
        StandIn.start();
    }

    private static List<IamBuyerBean> bought(String mkey, int status) throws Exception {
        // Reads page 1, with 10 per page, of the buyer's orders in one status and maps its rows;
        // the tests read status 1 for an unpaid order, 2 for paid and 3 for received.
        JSONObject page = new JSONObject(ok(405, h -> new IamBuyerSelectBuyStatusRunnable(status, 10, 1, mkey, h)));
        return JsonUtil.Json2Lists(page.getJSONArray("rows").toString(), IamBuyerBean.class);
    }

    @Test
    public void buyThenCancelThenDeleteWithTheStepsEachStatusRefuses() throws Exception {
        String mkey = StandIn.newUser().getMkey();
        // The first buy returns the new order's conid; buying the same shop again is refused
        // because it is sold.
        String conid = ok(401, h -> new BuyShopNowRunnable(h, mkey, "160007"));
        // The buy request is expected to go out over https, since it carries the session key and
        // the order.
        assertEquals("https", Recorded.lastScheme()); // the session key and the order travel encrypted
        assertEquals("该网店已被购买", call(401, h -> new BuyShopNowRunnable(h, mkey, "160007")).getMessage());
        IamBuyerBean row = bought(mkey, 1).get(0);
        assertEquals(conid, row.getConid());
        // Status, action button, cancel label and platform are joined so one assert checks the
        // whole row.
        assertEquals("等待买家付款 付款 取消 天猫", row.getStatus() + " " + row.getAniu() + " " + row.getQx() + " " + row.getSptype());
        assertEquals("当前订单状态不能确认收货", call(404, h -> new SureReceivingRunnable(mkey, conid, h)).getMessage());
        assertEquals("只能删除已关闭的订单", call(403, h -> new DeleteCancelOrderRunnable(mkey, conid, h)).getMessage());

        // Cancel answers with the new status text; a second cancel is refused, and under status 0
        // the row now offers 删除.
        assertEquals("交易关闭", ok(402, h -> new CancelOrderRunnable(mkey, conid, h)));
        assertEquals("当前订单状态不能取消", call(402, h -> new CancelOrderRunnable(mkey, conid, h)).getMessage());
        assertEquals("删除", bought(mkey, 0).get(0).getQx());
        ok(403, h -> new DeleteCancelOrderRunnable(mkey, conid, h));
        // Once deleted, the status 10 listing totals 0 and the details call reports the order
        // gone.
        assertEquals(0, new JSONObject(ok(405, h -> new IamBuyerSelectBuyStatusRunnable(10, 10, 1, mkey, h))).getInt("total"));
        assertEquals("订单不存在", call(407, h -> new OrderDetailRunnable(conid, mkey, h)).getMessage());
    }

    @Test
    public void paidOrderIsReceivedAndBothSidesSeeTheNewStatus() throws Exception {
        String demo = StandIn.login("demo", "123456").getMkey();
        // The demo user starts with 2 bought orders.
        assertEquals(2, new JSONObject(ok(27, h -> new IamBuyerRunnable(demo, null, null, h))).getInt("total"));
        IamBuyerBean paid = bought(demo, 2).get(0);
        assertEquals("确认收货", paid.getAniu());
        OrderDetailsBean detail = JsonUtil.Json2T(ok(407, h -> new OrderDetailRunnable(paid.getConid(), demo, h)),
                OrderDetailsBean.class);
        // Amounts come back as floats, so they are compared within a tolerance.
        assertEquals(5000f, detail.getPrice(), 0.01);
        assertEquals(500f, detail.getShouprice(), 0.01);
        assertEquals(0f, detail.getShouzhek(), 0);
        // Throws NumberFormatException, failing the test, unless gdate is whole-number text.
        Long.valueOf(detail.getGdate());

        // Receiving moves the order out of status 2 and into status 3.
        ok(404, h -> new SureReceivingRunnable(demo, paid.getConid(), h));
        assertEquals(0, bought(demo, 2).size());
        assertEquals(paid.getConid(), bought(demo, 3).get(0).getConid());

        String seller = StandIn.login("seller", "123456").getMkey();
        JSONObject page = new JSONObject(ok(406, h -> new IamSellerSelectByStatusRunnable(3, 10, 1, seller, h)));
        IamSellerBean sold = JsonUtil.Json2Lists(page.getJSONArray("rows").toString(), IamSellerBean.class).get(0);
        // The seller's status 3 list must show the same shop as the buyer's order details.
        assertEquals(detail.getSid(), sold.getSid());
        assertEquals("买家已收货", sold.getStatus());
        assertEquals(3, new JSONObject(ok(406, h -> new IamSellerSelectByStatusRunnable(10, 10, 1, seller, h))).getInt("total"));
        // A seller buying its own listing is refused.
        assertEquals("不能购买自己出售的网店", call(401, h -> new BuyShopNowRunnable(h, seller, "160210")).getMessage());
    }
}
