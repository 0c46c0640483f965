/*
 * Checks ShopService searches, shop details, similar shops, QQ numbers and listings by running
 * each runnable through StandIn's ok and call helpers and parsing the JSON text they return.
 * Searches answer with {total, rows} pages; the rows helper checks total against an expected count
 * and requires rows to be empty exactly when total is 0, so a page past the end must report total
 * 0. Filters go in as a HashMap built by filters from alternating keys and values.
 */
package com.belsarel.http;

import static com.belsarel.StandIn.call;
import static com.belsarel.StandIn.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belsarel.StandIn;
import com.belsarel.bean.ShopBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.bean.ShopsDetailsBean;
import com.belsarel.runnable.*;
import com.belsarel.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** ShopService calls through their runnables against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest {

    @Before
    public void start() {
        StandIn.start();
    }

    /** The rows of a {total, rows} page, checking total is 0 exactly when there are none. */
    private static List<ShopBean> rows(String result, int total) throws Exception {
        JSONObject page = new JSONObject(result);
        // total is compared with the page's total field, not with the row count: the first
        // unfiltered Tmall page reports 18 and holds 15 rows.
        assertEquals(total, page.getInt("total"));
        List<ShopBean> rows = JsonUtil.Json2Lists(page.getJSONArray("rows").toString(), ShopBean.class);
        assertEquals(total == 0, rows.isEmpty());
        return rows;
    }

    private static HashMap<String, String> filters(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Keys and values alternate; a null value is kept as a null entry in the map.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void tmallSearchPagesToTheEndAndAppliesFiltersAndSort() throws Exception {
        // Null, empty and the text null are passed as values, and the search still totals 18
        // shops, the same number the Tmall screen pages through in ShopSearchTest.
        HashMap<String, String> none = filters("sarea", null, "minPrice", "", "koufen", "null");
        // Page size 15: page 1 holds 15 of the 18, page 2 the other 3, and page 3 reports total 0
        // with no rows.
        assertEquals(15, rows(ok(306, h -> new SearchTmallShopForConditionRunnable(h, none, 15, 1)), 18).size());
        assertEquals(3, rows(ok(306, h -> new SearchTmallShopForConditionRunnable(h, none, 15, 2)), 18).size());
        rows(ok(306, h -> new SearchTmallShopForConditionRunnable(h, none, 15, 3)), 0);

        // malltp 1 gives flagship shops (ShopSearchTest passes the same choice as text), maxPrice
        // 20 caps the price, and ssort 2u is expected to order by rising price, as the loop checks
        // pair by pair.
        HashMap<String, String> some = filters("malltp", "1", "minPrice", "", "maxPrice", "20", "ssort", "2u");
        JSONObject page = new JSONObject(ok(306, h -> new SearchTmallShopForConditionRunnable(h, some, 15, 1)));
        List<ShopBean> hits = rows(page.toString(), page.getInt("total"));
        // The filters must drop some shops yet keep more than one, so the ordering check compares
        // at least one pair.
        assertTrue(hits.size() > 1 && hits.size() < 18);
        for (int i = 0; i < hits.size(); i++) {
            assertEquals("旗舰店", hits.get(i).getMalltp());
            assertTrue(Double.parseDouble(hits.get(i).getSpPrice()) <= 20);
            assertTrue(i == 0 || Double.parseDouble(hits.get(i - 1).getSpPrice()) <= Double.parseDouble(hits.get(i).getSpPrice()));
        }
        rows(ok(306, h -> new SearchTmallShopForConditionRunnable(h, filters("keyword", "没有这种店"), 15, 1)), 0);
    }

    @Test
    public void taobaoEnterpriseAndOtherSearchesKeepToTheirKind() throws Exception {
        // flag 1 searches Taobao shops, with seller credit held between 41 and 90 inclusive.
        HashMap<String, String> stars = filters("flag", "1", "minLev", "41", "maxLev", "90");
        for (ShopBean s : rows(ok(309, h -> new SearchTaobaoShopForConditionRunnable(h, stars, 15, 1)), 2)) {
            assertTrue(s.getSellercredit() >= 41 && s.getSellercredit() <= 90);
            assertEquals("淘宝店铺", s.getSpType());
        }
        // flag 2 with isqiye 2 gives shops whose titles show they are already enterprise shops.
        HashMap<String, String> enterprise = filters("flag", "2", "isqiye", "2");
        for (ShopBean s : rows(ok(309, h -> new SearchTaobaoShopForConditionRunnable(h, enterprise, 15, 1)), 4)) {
            assertTrue(s.getSpTitle().contains("已是企业店铺"));
        }
        for (ShopBean s : rows(ok(310, h -> new SearchOtherShopForConditionRunnable(h, filters("sptype", "7"), 15, 1)), 2)) {
            assertEquals("蘑菇街", s.getSpType());
        }
        // One runnable serves both type lists, told apart by the code passed into it; their first
        // entries must have different ids.
        List<ShopTypeBean> tmall = JsonUtil.Json2Lists(ok(307, h -> new GetShopTypeRunnable(h, 307)), ShopTypeBean.class);
        List<ShopTypeBean> taobao = JsonUtil.Json2Lists(ok(308, h -> new GetShopTypeRunnable(h, 308)), ShopTypeBean.class);
        assertEquals("女装", tmall.get(0).getName());
        assertNotEquals(tmall.get(0).getId(), taobao.get(0).getId());
    }

    @Test
    public void detailsSimilarShopsAndSalesQq() throws Exception {
        // Without an mkey the store flag is 0; after the new user collects the shop, reading with
        // that mkey gives 1.
        ShopsDetailsBean d = JsonUtil.Json2T(ok(305, h -> new GetShopDetailsRunnable(h, null, 160007)), ShopsDetailsBean.class);
        assertEquals("天猫", d.getSpType());
        assertEquals("0", d.getStore());
        String mkey = StandIn.newUser().getMkey();
        ok(22, h -> new MyCollectAddRunnable(mkey, d.getId(), h));
        assertEquals("1", JsonUtil.Json2T(ok(305, h -> new GetShopDetailsRunnable(h, mkey, 160007)), ShopsDetailsBean.class).getStore());
        assertEquals("网店不存在", call(305, h -> new GetShopDetailsRunnable(h, null, 1)).getMessage());

        // Page size 6: page 1 holds 3 similar shops, so page 2 is the plain empty array, not a
        // {total, rows} page.
        List<ShopBean> similar = JsonUtil.Json2Lists(ok(32, h -> new GetSimilarShopsRunnable(h, "3", d.getShoptypeId(), 6, 1)),
                ShopBean.class);
        assertEquals(3, similar.size());
        assertEquals("[]", ok(32, h -> new GetSimilarShopsRunnable(h, "3", d.getShoptypeId(), 6, 2)));

        // A single QQ number in digits is returned.
        assertTrue(ok(33, h -> new GetShopDetailsQQRunnable(h, 1, d.getId())).matches("\\d+"));
        // The sales QQ numbers come as one comma-separated text of three.
        assertEquals(3, ok(34, GetSalesQQRunnable::new).split(",").length);
        ok(35, h -> new RecordQQRunnable(h, "800001001", "" + d.getId()));
        // Recording is accepted with an empty shop id as well as with one.
        ok(35, h -> new RecordQQRunnable(h, "800001001", ""));
    }

    @Test
    public void guestLeadAndListingThatShowsInTheSellerList() throws Exception {
        // A guest lead is sent without login; the same call with an empty last field is refused,
        // checked through isOk since no message is read.
        ok(31, h -> new SellShopNotLoginRunnable(h, "刘女士", "13812345678", "", "2", "某某旗舰店"));
        assertFalse(call(31, h -> new SellShopNotLoginRunnable(h, "刘女士", "13812345678", "", "2", "")).isOk());

        String mkey = StandIn.newUser().getMkey();
        // Listing as a logged-in user; it then heads the seller list with status 出售中 and is found
        // by a title keyword through the Taobao search.
        ok(301, h -> new SellShopRunnable(h, mkey, "三钻母婴店转让", "好评率高", "http://shop.example/9", "admin",
                "2.5", "刘女士", "13812345678", "", "12345", "2"));
        JSONObject row = new JSONObject(ok(28, h -> new IamSellerRunnable(mkey, 1, 10, h))).getJSONArray("rows").getJSONObject(0);
        assertEquals("三钻母婴店转让", row.getString("spTitle"));
        assertEquals("出售中", row.getString("status"));
        HashMap<String, String> found = filters("flag", "1", "keyword", "三钻母婴店");
        // The one search hit must carry the sid of the shop just listed.
        assertEquals(row.getLong("sid"), (long) rows(ok(309, h -> new SearchTaobaoShopForConditionRunnable(h, found, 15, 1)), 1)
                .get(0).getSid());
    }
}
