package com.belsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.IamSellerBean;
import com.belsarel.bean.NewNoticeDetailBean;
import com.belsarel.bean.ShopTypeBean;
import com.belsarel.fragment.MenuConsultFragment;
import com.belsarel.fragment.MenuHomeFragment;
import com.belsarel.fragment.MenuMyBelsarelFragment;
import com.belsarel.fragment.NewMenuHomeFragment;
import com.belsarel.fragment.RollImageFragment;
import com.belsarel.fragment.SellShopFragment;
import com.belsarel.runnable.GetSalesQQRunnable;
import com.belsarel.runnable.NewNoticeDetialRunnable;
import com.belsarel.runnable.NewNoticeRunnable;
import com.belsarel.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/** The main shell from the launcher on: tabs, home page, notices, sell, consult, mine, auctions and interviews. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void setUp() {
        StandIn.start();
        AppConfig.users = null; // a guest, whatever an earlier test left
    }

    private static Intent next() {
        // Idles 300 ms so that screens started after a short delay are recorded too. The shadow
        // returns null when nothing was started, and one test asserts exactly that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        assertOpens(screen, started);
        // Building from the started intent passes the app's own extras, such as the notice URL, on
        // to the opened screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The tab fragment shown in MainActivity's content. */
    private static Fragment shown(MainActivity main) {
        // Idling first applies pending fragment transactions from a click before the fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs that are not shown stay added but hidden, so visibility picks out the current
            // one; null entries in the list are skipped.
            if (f != null && f.getId() == R.id.id_content && f.isVisible()) return f;
        }
        // Null when no tab is shown, which then fails the caller's instanceof check.
        return null;
    }

    @Test
    public void guideOnFirstStartThenMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.img_in).performClick();
        assertOpens(MainActivity.class, next());
        assertTrue(guide.isFinishing());

        // A second start skips the guide and goes straight to MainActivity, so the guide appears
        // only on the first start.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertOpens(MainActivity.class, next());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsSwitch() {
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        assertTrue(shown(main) instanceof MenuHomeFragment);
        Fragment home = shown(main); // the banner is the home page's own child
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.roll_image) instanceof RollImageFragment);
        // The banner sits in the home fragment's child manager, so the activity's own manager does
        // not have it.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.roll_image));
        // menu_post_needs shows the consult tab and menu_help shows the sell tab.
        main.findViewById(R.id.menu_post_needs).performClick();
        assertTrue(shown(main) instanceof MenuConsultFragment);
        main.findViewById(R.id.menu_help).performClick();
        assertTrue(shown(main) instanceof SellShopFragment);
        // Only the selected tab's label takes app_color; the home label, no longer selected, has
        // another color.
        int appColor = main.getResources().getColor(R.color.app_color);
        assertEquals(appColor, ((TextView) main.findViewById(R.id.tv_menu_sell_shop)).getCurrentTextColor());
        assertTrue(appColor != ((TextView) main.findViewById(R.id.tv_menu_home)).getCurrentTextColor());
        main.findViewById(R.id.menu_home).performClick();
        assertTrue(shown(main) instanceof MenuHomeFragment);

        MainActivity recreated = shell.recreate().get(); // e.g. the screen turns: one fragment a tab, one shown
        assertTrue(shown(recreated) instanceof MenuHomeFragment);
        int tabs = 0, visible = 0;
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.id_content) {
                tabs++;
                if (f.isVisible()) visible++;
            }
        }
        // The three tabs visited above must come back once each, with no added copies, and only
        // one may be shown.
        assertEquals(3, tabs);
        assertEquals(1, visible);
    }

    @Test
    public void mineAsksToLogInThenShowsTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest's mine tab opens login instead, and home stays the shown tab.
        main.findViewById(R.id.menu_my_belsarel).performClick();
        UserLoginActivity login = open(UserLoginActivity.class, next());
        assertTrue(shown(main) instanceof MenuHomeFragment);
        type(login, R.id.login_account, "demo");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        StandIn.await(login::isFinishing);
        // This plain login only finishes and starts no other screen, unlike the later one opened
        // with the isFlag and logout extras.
        assertNull(next());

        main.findViewById(R.id.menu_my_belsarel).performClick();
        assertTrue(shown(main) instanceof MenuMyBelsarelFragment);
        assertEquals("演示买家", text(main, R.id.user_name));
        // The mobile number shows masked, with its middle four digits hidden.
        assertEquals("138****0001", text(main, R.id.user_mobile));
        main.findViewById(R.id.layout_seller).performClick();
        assertOpens(IamSellerActivity.class, next());

        // after a password change the login leads back to the main screen
        login = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent().putExtra("isFlag", true).putExtra("logout", 1)).setup().get();
        type(login, R.id.login_account, "demo");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_submit).performClick();
        StandIn.await(login::isFinishing);
        // With those extras, a successful login starts MainActivity as well as finishing.
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void homeShowsPinnedNoticeAndShopTypesAndTilesOpenTheirScreens() throws Exception {
        // The expected title is read from the notice runnable's JSON reply, not from the screen.
        String pinned = new JSONObject(StandIn.ok(29, NewNoticeRunnable::new)).getString("ntitle");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> tmallTypes = (AdapterView<?>) main.findViewById(R.id.tmall_shopTypeGridView);
        AdapterView<?> otherTypes = (AdapterView<?>) main.findViewById(R.id.other_shopTypeGridView);
        // The announcement and both shop-type grids load separately, so the wait covers all three.
        StandIn.await(() -> pinned.equals(text(main, R.id.tv_announcement))
                && tmallTypes.getCount() > 0 && otherTypes.getCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tmall_pack_up).getVisibility());

        int[] tiles = { R.id.id_menu_tmall, R.id.id_menu_taobao, R.id.id_menu_qiye, R.id.id_menu_other_shop,
                R.id.id_menu_sell_shop, R.id.id_menu_evaluation, R.id.id_menu_loan, R.id.id_menu_school };
        Class<?>[] screens = { TmallSearchResultActivity.class, TaoBaoSearchResultActivity.class,
                TaoBaoBusSearchResultActivity.class, OtherShopSearchResultActivity.class, SellStoreHomeActivity.class,
                ShopAppraisalActivity.class, LoanTypeActivity.class, OtherShopSearchResultActivity.class };
        // Tiles and screens pair by index. Two tiles, other_shop and school, both open
        // OtherShopSearchResultActivity.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertOpens(screens[i], next());
        }
        // quick filters: the price label matches its string, the platform label carries its code
        main.findViewById(R.id.taobao_three_below).performClick();
        assertEquals("3", next().getStringExtra("maxPrice"));
        main.findViewById(R.id.other_jingdong).performClick();
        assertEquals("4", next().getStringExtra("sptype"));
        // The first tmall type opens the search with that type's name in "shoptypeText".
        tmallTypes.performItemClick(null, 0, 0);
        Intent type = next();
        assertOpens(TmallSearchResultActivity.class, type);
        assertEquals(((ShopTypeBean) tmallTypes.getItemAtPosition(0)).getName(),
                type.getStringExtra("shoptypeText"));
    }

    /** The web page at url, which must be HTML. */
    private static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The content type must match exactly, charset included.
        assertEquals("text/html; charset=UTF-8", c.getContentType());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so the whole body is read as
            // one token.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void noticeListAndNoticeOpen() throws Exception {
        int pinned = new JSONObject(StandIn.ok(29, NewNoticeRunnable::new)).getInt("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> text(main, R.id.tv_announcement).length() > 0);
        main.findViewById(R.id.tv_announcement).performClick();
        Intent notice = next();
        assertOpens(WebViewActivity.class, notice);
        // The notice URL is NOTICE_DETAILS with the pinned notice's id appended.
        assertEquals(AppConfig.NOTICE_DETAILS + pinned, notice.getStringExtra("URL"));
        String page = page(notice.getStringExtra("URL"));
        // The same notice is fetched as data with null extra arguments, and its title and content
        // must appear in the page.
        NewNoticeDetailBean detail = JsonUtil.Json2T(StandIn.ok(30, h -> new NewNoticeDetialRunnable(pinned, null, null, h)),
                NewNoticeDetailBean.class);
        assertTrue(page, page.contains(detail.getNtitle()) && page.contains(detail.getNcontent()));
        assertEquals(2, detail.getViewtimes()); // the page and the data call count a view each
        // An id with no notice still returns an HTML page, one that carries the not-found text.
        assertTrue(page(AppConfig.NOTICE_DETAILS + 999).contains("公告不存在"));

        main.findViewById(R.id.menu_home_noticelist).performClick();
        NewNoticeListActivity list = open(NewNoticeListActivity.class, next());
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.notice_list);
        StandIn.await(() -> rows.getCount() == 4); // three notices and the load-more footer
        // Three notices fill one page, so the next load ends with the no-more toast and the count
        // stays at 4.
        list.onLoad();
        StandIn.await(() -> "没有更多公告了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows.getCount());
        // Position 1 is the second notice, which also opens a NOTICE_DETAILS URL.
        shadowOf((ListView) rows).performItemClick(1);
        Intent second = next();
        assertOpens(WebViewActivity.class, second);
        assertTrue(second.getStringExtra("URL").startsWith(AppConfig.NOTICE_DETAILS));
    }

    @Test
    public void guestAndLoggedInUserSellAShop() {
        SellStoreHomeActivity guest = Robolectric.buildActivity(SellStoreHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest has the login-only fields hidden, so name or URL, contact name and mobile are
        // enough.
        assertEquals(View.GONE, guest.findViewById(R.id.sell_login_fields).getVisibility());
        guest.findViewById(R.id.sell_submit).performClick();
        assertEquals("请输入网店名称或网址", ShadowToast.getTextOfLatestToast());
        type(guest, R.id.sell_name_or_url, "小丸子女装");
        type(guest, R.id.sell_name, "李女士");
        type(guest, R.id.sell_mobile, "13900000009");
        guest.findViewById(R.id.sell_submit).performClick();
        StandIn.await(() -> "提交成功，客服会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));

        // A logged-in user sees the extra fields on the sell tab, and these add the title, URL and
        // price.
        StandIn.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.sell_login_fields).getVisibility());
        main.findViewById(R.id.sell_type_qiye).performClick();
        type(main, R.id.sell_title, "企业店诚意转让");
        type(main, R.id.sell_url, "http://shop.example/qy");
        type(main, R.id.sell_name, "王先生");
        type(main, R.id.sell_mobile, "13900000010");
        main.findViewById(R.id.sell_submit).performClick();
        // The form checks the price last and refuses to send without it.
        assertEquals("请输入出售价格（元）", ShadowToast.getTextOfLatestToast());
        type(main, R.id.sell_price, "80000");
        main.findViewById(R.id.sell_submit).performClick();
        StandIn.await(() -> "出售信息发布成功".equals(ShadowToast.getTextOfLatestToast()));

        IamSellerActivity seller = Robolectric.buildActivity(IamSellerActivity.class).setup().get();
        AdapterView<?> sold = (AdapterView<?>) seller.findViewById(R.id.seller_list);
        // Position 1 is the one listing, because the header takes position 0.
        StandIn.await(() -> sold.getCount() == 3); // the header, the listing and the load-more footer
        IamSellerBean listing = (IamSellerBean) sold.getItemAtPosition(1);
        assertEquals("企业店诚意转让 出售中", listing.getSpTitle() + " " + listing.getStatus());
    }

    @Test
    public void consultTabOpensTheSalesQQs() {
        // The reply is a comma-separated list. The four rows use qq[i % 3], so the fourth row,
        // sell, opens qq[0] again.
        String[] qq = StandIn.ok(34, GetSalesQQRunnable::new).split(",");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_post_needs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is retried until any toast shows, because the rows do nothing before the QQ
        // numbers arrive. Without QQ installed, that toast is the not-installed one.
        StandIn.await(() -> { // a row does nothing until the QQ numbers have come
            main.findViewById(R.id.linear_consult_taobao).performClick();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("您还未安装QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        qqApp.applicationInfo = new ApplicationInfo();
        qqApp.applicationInfo.packageName = qqApp.packageName;
        // Registering the QQ package makes the rows open chat intents instead of the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        int[] rows = { R.id.linear_consult_tmall, R.id.linear_consult_taobao, R.id.linear_consult_other,
                R.id.linear_consult_sell };
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent chat = next();
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + qq[i % 3], chat.getDataString());
        }
    }

    /** The countdown threads of the auction rows that are running now. */
    private static Set<Thread> countdowns() {
        Set<Thread> running = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Countdown threads are found by class name suffix, so any "Fragment$ShopThread" that
            // is alive counts.
            if (t.getClass().getName().endsWith("Fragment$ShopThread") && t.isAlive()) running.add(t);
        }
        return running;
    }

    @Test
    public void auctionAndInterviewScreensOpenWithTheirTabs() throws Exception {
        // Threads left by earlier tests are taken out later, so only this test's countdowns are
        // counted.
        Set<Thread> before = countdowns();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = home.get();
        NewMenuHomeFragment homePage = new NewMenuHomeFragment();
        // A plain FragmentActivity hosts the home page fragment on its own, so its banner and
        // countdown can be checked without the tab shell.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, homePage).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(homePage.getChildFragmentManager().findFragmentById(R.id.roll_image) instanceof RollImageFragment);
        // Detaching and attaching again makes the fragment build its view a second time.
        host.getSupportFragmentManager().beginTransaction().detach(homePage).commit(); // its view made again
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().beginTransaction().attach(homePage).commit();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500); // one countdown goes on, not one a view
        Set<Thread> homeCountdowns = countdowns();
        homeCountdowns.removeAll(before);
        assertEquals(1, homeCountdowns.size());
        // The auction entry on the home page opens AuctionActivity, which is then built from that
        // intent.
        host.findViewById(R.id.id_auctionshop).performClick();
        Intent auctions = next();
        assertOpens(AuctionActivity.class, auctions);
        ActivityController<AuctionActivity> list = Robolectric.buildActivity(AuctionActivity.class, auctions).setup();
        AuctionActivity auction = list.get();
        TabLayout tabs = (TabLayout) auction.findViewById(R.id.auction_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("拍卖成功", tabs.getTabAt(1).getText());
        AdapterView<?> running = (AdapterView<?>) auction.findViewById(R.id.inthe_auction_listview);
        running.performItemClick(null, 0, 0);
        AuctionDetailsActivity details = open(AuctionDetailsActivity.class, next());
        details.findViewById(R.id.id_offer).performClick();
        // The offer dialog opens with "110" filled in for the first running auction.
        assertEquals("110", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.price)).getText().toString());
        details.findViewById(R.id.layout_bid_record).performClick();
        open(BidRecordActivity.class, next());

        // The select-more entry leads to the interview records, and the first record opens an item
        // with three tabs.
        host.findViewById(R.id.id_select_more).performClick();
        NewesTinterviewRecordActivity record = open(NewesTinterviewRecordActivity.class, next());
        ((AdapterView<?>) record.findViewById(R.id.lv_newes_tv_recode)).performItemClick(null, 0, 0);
        NewesTinterviewItemActivity item = open(NewesTinterviewItemActivity.class, next());
        TabLayout interview = (TabLayout) item.findViewById(R.id.tl_newes_tv_item);
        assertEquals(3, interview.getTabCount());
        assertEquals("现场采访", interview.getTabAt(2).getText());
        home.destroy(); // the countdowns of the fake auction rows end with their screens
        list.destroy();
        Set<Thread> left = countdowns();
        left.removeAll(before);
        // Each leftover thread gets up to 3 s to end, and those still alive afterwards fail the
        // count of zero.
        for (Thread t : left) t.join(3000);
        left.removeIf(t -> !t.isAlive());
        assertEquals(0, left.size());
    }
}
