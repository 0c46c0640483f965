/*
 * Drives the four shop result screens and the keyword search screen under Robolectric, checking
 * the rows the result list holds after each filter tap, wheel choice, page load and pull to
 * refresh. Each test starts a screen with String extras, waits through StandIn until the list
 * reaches an expected row count, then acts on the screen and waits again. Rows are read from the
 * adapter wrapped inside the list's HeaderViewListAdapter, so row indexes given to the helpers do
 * not count the header views. A next page is asked for by feeding MyListView a scroll to its end
 * followed by an idle scroll state, and the last page is known by the toast the screen shows.
 */
package com.belsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.R;
import com.belsarel.bean.ShopBean;
import com.belsarel.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The four shop searches and the keyword search against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

    /**
     * Runs before each test, so every exact row count asserted below is measured against the data
     * StandIn serves after a fresh start.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Starts a screen with String extras as its callers put them. */
    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        // Extras must come as key, value pairs: ("fromWhere", "2", "malltp", "旗舰店") puts two
        // extras, while an odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            it.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private static MyListView list(Activity a) {
        return (MyListView) a.findViewById(R.id.shop_result_list);
    }

    /**
     * The list carries header views, so its adapter is a HeaderViewListAdapter; the loaded rows
     * live in the wrapped adapter, which is what every count check reads.
     */
    private static HeaderViewListAdapter rows(Activity a) {
        return (HeaderViewListAdapter) list(a).getAdapter();
    }

    private static void awaitRows(Activity a, int count) {
        // Waits instead of checking once, because the rows arrive after the screen's request
        // returns and an immediate read could still see the previous rows.
        StandIn.await(() -> rows(a).getWrappedAdapter().getCount() == count);
    }

    private static ShopBean row(Activity a, int i) {
        return (ShopBean) rows(a).getWrappedAdapter().getItem(i);
    }

    /** Scrolls to the list end as the user does, which makes MyListView ask for the next page. */
    private static void loadMore(Activity a) {
        MyListView l = list(a);
        // First visible 0 with visible and total counts both getCount() puts the end of the list
        // on screen; the idle state change must come after this call, once that position has been
        // reported.
        l.onScroll(l, 0, l.getCount(), l.getCount());
        l.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void awaitNoMorePages(Activity a, int count) {
        // Cleared first so the wait below can only be met by a toast from this load, not by an
        // earlier one with the same text.
        ShadowToast.reset();
        loadMore(a);
        StandIn.await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // The no-more-data answer must leave the rows as they were, so count is the number held
        // before this load.
        assertEquals(count, rows(a).getWrappedAdapter().getCount());
    }

    /** Picks row index on the wheel of the latest dialog and confirms it. */
    private static void confirmWheel(int index) {
        // Takes the dialog opened most recently, so this must run straight after the click that
        // opens the wheel.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Runs the work posted on the main looper so the wheel's rows exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup wheel = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.wheel_view_wv)).getChildAt(0);
        // With the offset, confirmWheel(2) clicks child 4 of the wheel's first child view.
        wheel.getChildAt(index + 2).performClick(); // after the wheel's two blank rows
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles again so the work posted by the confirm runs before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A start year picked on its wheel, then an area: the area's wheel still searches. */
    private static void yearThenArea(Activity a, int area) {
        // The start year is confirmed first, so the area pick is made with a year already set.
        a.findViewById(R.id.creat_shop_start_time).performClick();
        confirmWheel(2);
        a.findViewById(R.id.layout_area_rang).performClick();
        confirmWheel(area);
    }

    /** A next page lost on the way (offline, or the server out of reach), then a pull to refresh: page 1 replaces the rows. */
    private static void failedPageThenRefresh(Activity a, boolean offline, int count) {
        StandIn.losePage(offline, () -> loadMore(a));
        // The activity itself is cast to the refresh listener, so every screen passed here must
        // implement SwipeRefreshLayout.OnRefreshListener or this throws ClassCastException.
        StandIn.refresh(a.findViewById(R.id.swipeRefreshLayout), (SwipeRefreshLayout.OnRefreshListener) a);
        // count is the first page's size: the lost page adds nothing and the refresh leaves page 1
        // alone, e.g. 15 rows for the Tmall list.
        assertEquals(count, rows(a).getWrappedAdapter().getCount());
    }

    /** Taps list row i (after the headers) and checks the details screen it starts with the row's sid. */
    private static void assertOpensDetails(Activity a, int i, Class<?> details) {
        // performItemClick takes a position in the header-wrapped list, so the headers are added:
        // with one header, row 16 would be position 17.
        list(a).performItemClick(null, i + rows(a).getHeadersCount(), 0);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(details.getName(), it.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing sid fails this check unless the row's own sid
        // is 0.
        assertEquals(row(a, i).getSid().longValue(), it.getLongExtra("sid", 0));
    }

    @Test
    public void tmallSearchFiltersByMallTypeThenLoadsTheNextPageAndOpensAShop() {
        // malltp passed as its text restricts the first page to 7 flagship rows.
        TmallSearchResultActivity tmall = start(TmallSearchResultActivity.class, "fromWhere", "2", "malltp", "旗舰店");
        awaitRows(tmall, 7);
        for (int i = 0; i < 7; i++) {
            assertEquals("旗舰店", row(tmall, i).getMalltp());
        }
        ViewGroup chips = (ViewGroup) tmall.findViewById(R.id.tmall_selected_conditions);
        assertEquals("旗舰店", ((TextView) chips.getChildAt(0)).getText().toString());
        // Tapping the only chip is expected to drop that condition, widening the search back to a
        // full 15-row first page.
        chips.getChildAt(0).performClick();
        awaitRows(tmall, 15);
        // 15 rows before the lost page and 15 after the refresh show one page holds 15.
        failedPageThenRefresh(tmall, false, 15);
        loadMore(tmall);
        // The next page adds 3 to reach 18, the same 15 + 3 split ShopServiceTest sees for the
        // Tmall search with no filter.
        awaitRows(tmall, 18);
        // Row 16 lies on the second page, so this checks that rows appended by paging open with
        // their own sid.
        assertOpensDetails(tmall, 16, TmallShopDetailsActivity.class);
    }

    @Test
    public void tmallTrademarkClassComesFromTheBrandTypeScreenAndWheelsNarrowTheSearch() {
        // fromWhere 1 starts the screen with no filter and a full 15-row page.
        TmallSearchResultActivity tmall = start(TmallSearchResultActivity.class, "fromWhere", "1");
        awaitRows(tmall, 15);
        tmall.findViewById(R.id.text_other).performClick();
        tmall.findViewById(R.id.layout_trademark).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(tmall).getNextStartedActivityForResult();
        // 101 is the request code the screen uses for the brand type screen; receiveResult below
        // hands the answer back under the same intent.
        assertEquals(101, forResult.requestCode);
        // The brand type screen is built from the intent the Tmall screen started; grid position
        // 17 then picks the class 皮革皮具 that the result text is expected to show.
        BrandTypeActivity brand = Robolectric.buildActivity(BrandTypeActivity.class, forResult.intent).setup().get();
        ((GridView) brand.findViewById(R.id.brandtype_gv)).performItemClick(null, 17, 0);
        assertTrue(brand.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(brand).getResultCode());
        // Robolectric does not pass results between the two activities on its own, so the brand
        // screen's result intent is delivered to the Tmall screen by hand.
        shadowOf(tmall).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(brand).getResultIntent());
        assertEquals("皮革皮具", ((TextView) tmall.findViewById(R.id.result_trademark)).getText().toString());
        // The trademark class alone narrows the list to 2 rows; the team assignment wheel below
        // narrows it to 1.
        awaitRows(tmall, 2);

        tmall.findViewById(R.id.layout_team_assignment).performClick();
        confirmWheel(2); // "否"
        assertEquals("否", ((TextView) tmall.findViewById(R.id.result_team_assignment)).getText().toString());
        awaitRows(tmall, 1);
        // 160028 is the one row matching both the trademark class and the 否 choice.
        assertEquals(160028L, row(tmall, 0).getSid().longValue());
    }

    @Test
    public void taobaoSearchFiltersByCreditAndPriceAndEndsPagingAtTotalZero() {
        // Credit bounds go in as their text, 一钻 to 五钻, and give 5 rows on the first page.
        TaoBaoSearchResultActivity taobao = start(TaoBaoSearchResultActivity.class,
                "fromWhere", "2", "minLev", "一钻", "maxLev", "五钻");
        awaitRows(taobao, 5);
        // The ten-and-below price tap leaves 4 rows, each priced at most 10, as the loop checks.
        taobao.findViewById(R.id.text_ten_below).performClick();
        awaitRows(taobao, 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(Double.parseDouble(row(taobao, i).getSpPrice()) <= 10);
        }
        // offline true here: even after a page lost without network, the refresh returns the same
        // 4 filtered rows.
        failedPageThenRefresh(taobao, true, 4);
        // With only 4 rows there is no second page, so the next load ends with the no-more-data
        // toast.
        awaitNoMorePages(taobao, 4);
        assertOpensDetails(taobao, 0, TaobaoShopDetailsActivity.class);
        yearThenArea(taobao, 6); // 华中地区
        awaitRows(taobao, 2);
    }

    @Test
    public void enterpriseSearchFiltersByShopState() {
        // isqiye passed as its text gives 4 enterprise rows on the first page.
        TaoBaoBusSearchResultActivity qiye = start(TaoBaoBusSearchResultActivity.class,
                "fromWhere", "2", "isqiye", "已是企业店铺");
        awaitRows(qiye, 4);
        failedPageThenRefresh(qiye, false, 4);
        qiye.findViewById(R.id.text_wait_upgrade).performClick();
        awaitRows(qiye, 2);
        // The shop state appears in the titles, which is how the upgrade filter is checked.
        assertTrue(row(qiye, 0).getSpTitle().contains("等待升级"));
        awaitNoMorePages(qiye, 2);
        assertOpensDetails(qiye, 1, TaobaoShopDetailsActivity.class);
        yearThenArea(qiye, 2); // 东北地区
        awaitRows(qiye, 1);
    }

    @Test
    public void otherPlatformSearchShowsThePlatformsShopsAndOpensOne() {
        // sptypeText only sets the title while sptype picks the rows, so both must name the same
        // platform for the asserts to hold.
        OtherShopSearchResultActivity other = start(OtherShopSearchResultActivity.class,
                "fromWhere", "2", "sptypeText", "京东", "sptype", "4");
        awaitRows(other, 2);
        assertEquals("京东", ((TextView) other.findViewById(R.id.title_text)).getText().toString());
        assertTrue(row(other, 0).getSpTitle().startsWith("京东"));
        assertTrue(row(other, 1).getSpTitle().startsWith("京东"));
        awaitNoMorePages(other, 2);
        assertOpensDetails(other, 1, OtherShopDetailsActivity.class);
    }

    @Test
    public void keywordSearchRefusesAnEmptyKeywordAndReachesTheKindsResults() {
        // Built without extras, so the keyword field starts empty and the first tap has nothing to
        // search.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_tmall).performClick();
        assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no screen was started, proving the empty
        // keyword stopped before any search.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("鞋靴");
        search.findViewById(R.id.search_tmall).performClick();
        Intent it = shadowOf(search).getNextStartedActivity();
        // fromWhere 3 marks a keyword search, against the 1 and 2 the other tests pass.
        assertEquals("3", it.getStringExtra("fromWhere"));
        // The started intent is built into the result screen directly, so the keyword reaches it
        // only through the extras SearchActivity put.
        TmallSearchResultActivity tmall = Robolectric.buildActivity(TmallSearchResultActivity.class, it).setup().get();
        awaitRows(tmall, 2);
        assertTrue(row(tmall, 0).getSpTitle().contains("鞋靴"));
        assertTrue(row(tmall, 1).getSpTitle().contains("鞋靴"));

        search.findViewById(R.id.search_other).performClick();
        // Each started intent is consumed when read, so this sees the one from search_other, not
        // the Tmall one taken above.
        assertEquals(OtherShopSearchResultActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreSelectShowsTheChosenGroupsOptions() {
        MoreSelectActivity more = Robolectric.buildActivity(MoreSelectActivity.class).setup().get();
        ListView groups = (ListView) more.findViewById(R.id.more_select_parent);
        ListView options = (ListView) more.findViewById(R.id.move_select_child);
        // The 商标类别 group lists 45 classes.
        groups.performItemClick(null, 5, 5); // 商标类别
        assertEquals(45, options.getAdapter().getCount());
        groups.performItemClick(null, 0, 0); // 地区范围: each region once
        Set<Object> regions = new HashSet<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each option is a Map whose child entry is its shown text; a set of them as large as
            // the list proves no region repeats.
            regions.add(((Map<?, ?>) options.getAdapter().getItem(i)).get("child"));
        }
        assertEquals(options.getAdapter().getCount(), regions.size());
        assertTrue(regions.contains("华北地区"));
    }
}
