package com.belsarel.activity;

import static com.belsarel.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.stub.server.Recorded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The three shop details screens against the stand-in server, started with sid as the search screens put it. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest {

    @Before
    public void start() {
        StandIn.start();
        // A null user list means logged out; tests that need a user call StandIn.newUser after
        // this.
        AppConfig.users = null;
    }

    /** Starts the screen with the boxed Long sid the result rows hand on, and waits for the details. */
    private static <T extends Activity> T open(Class<T> screen, long sid) {
        // Long.valueOf puts a Long object into the extras.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sid", Long.valueOf(sid));
        T details = Robolectric.buildActivity(screen, it).setup().get();
        // The sid view is filled only once the reply has arrived, so matching it against the sid
        // is the signal that the details have loaded.
        await(() -> text(details, R.id.text_shop_sid).equals("" + sid));
        return details;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tmallDetailsShowTheShopFaqAndSimilarShopsUntilAnEmptyPage() {
        TmallShopDetailsActivity d = open(TmallShopDetailsActivity.class, 160007);
        assertEquals("天猫女装专营店 TM标 华北", text(d, R.id.text_smallTitle));
        assertEquals("专营店", text(d, R.id.text_shopType));
        assertEquals("女装/女士精品\n女士内衣", text(d, R.id.text_category));
        assertEquals("TM标", text(d, R.id.text_trademark));
        assertEquals(View.VISIBLE, d.findViewById(R.id.text_shenfenzheng).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.text_hukouben).getVisibility());
        assertTrue(text(d, R.id.text_content).contains("2016年开店。\n商标可过户"));
        ListView faq = (ListView) d.findViewById(R.id.common_problem_listiew);
        // Four FAQ entries; the adapter count includes the footer, which is subtracted.
        assertEquals(4, faq.getAdapter().getCount() - faq.getFooterViewsCount());
        assertEquals("购买天猫商城怎么办理公司过户呢？",
                ((TextView) faq.getAdapter().getView(0, null, faq).findViewById(R.id.faq_question)).getText());

        // Opening the similar-shops tab hides the seller description.
        d.findViewById(R.id.linear_same_shop).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.same_shop_content).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.seller_description_content).getVisibility());
        GridView grid = (GridView) d.findViewById(R.id.recommend_shop_gridview);
        await(() -> grid.getAdapter().getCount() == 3);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("天猫女装专营店 R标 华南", ((TextView) cell.findViewById(R.id.shop_title)).getText());

        // Asking for another batch of similar shops gets an empty page, which hides the grid and
        // the button and shows the no-data text.
        d.findViewById(R.id.change_a_lot).performClick();
        await(() -> d.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.change_a_lot).getVisibility());
    }

    @Test
    public void taobaoAndOtherDetailsShowTheirOwnFields() {
        TaobaoShopDetailsActivity tb = open(TaobaoShopDetailsActivity.class, 160210);
        assertTrue(text(tb, R.id.text_smallTitle).startsWith("企业店 美妆"));
        assertEquals("1219", text(tb, R.id.text_shop_score));
        // The platform icon is checked by the resource id its background drawable was created
        // from.
        assertEquals(R.mipmap.details_icon_taobao,
                shadowOf(tb.findViewById(R.id.detail_icon).getBackground()).getCreatedFromResId());
        assertEquals("1.5天", text(tb, R.id.text_avgRefundLocalval));
        assertEquals("低于同行57.14%", text(tb, R.id.text_avgRefundComparison));
        assertEquals("合同如何签署？", ((TextView) ((ListView) tb.findViewById(R.id.common_problem_listiew)).getAdapter()
                .getView(0, null, null).findViewById(R.id.faq_question)).getText());

        OtherShopDetailsActivity other = open(OtherShopDetailsActivity.class, 160245);
        assertEquals("京东", text(other, R.id.text_shop_platform));
        assertEquals("TM标", text(other, R.id.text_trademark));
        // The score block is hidden on the other-platform screen.
        assertEquals(View.GONE, other.findViewById(R.id.incluce_shop_scrore).getVisibility());
        GridView grid = (GridView) other.findViewById(R.id.recommend_shop_gridview);
        await(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void favouriteThenUnfavouriteAndAnAlreadyFavouriteShop() {
        StandIn.newUser();
        TmallShopDetailsActivity d = open(TmallShopDetailsActivity.class, 160007);
        // A new user starts with the shop not favourited.
        assertEquals("收藏", text(d, R.id.show_detail_collect));
        d.findViewById(R.id.tmll_show_detail_collect).performClick();
        await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(d, R.id.show_detail_collect));

        // A second screen for the same sid shows the favourite saved by the first, so the state
        // comes from the server rather than from the first screen.
        TmallShopDetailsActivity again = open(TmallShopDetailsActivity.class, 160007);
        assertEquals("已收藏", text(again, R.id.show_detail_collect));
        again.findViewById(R.id.tmll_show_detail_collect).performClick();
        await(() -> "已取消收藏!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(again, R.id.show_detail_collect));
        // The progress view is hidden again after the unfavourite reply.
        assertEquals(View.GONE, again.findViewById(R.id.progress_collect).getVisibility());
    }

    @Test
    public void favouriteAndBuyAskForLoginThenBuyAndTheOtherButtonsOpenTheirScreens() {
        TmallShopDetailsActivity d = open(TmallShopDetailsActivity.class, 160007);
        // Still logged out here, so favouriting sends the user to login with a toast.
        d.findViewById(R.id.tmll_show_detail_collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(d).getComponent().getClassName());
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.shop_buy_now).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(d).getComponent().getClassName());

        StandIn.newUser();
        d.findViewById(R.id.shop_buy_now).performClick();
        Intent buy = next(d);
        assertEquals(PayForOrderActivity.class.getName(), buy.getComponent().getClassName());
        // 160007 is widened to long for the comparison with getLongExtra.
        assertEquals(160007, buy.getLongExtra("sid", 0));
        d.findViewById(R.id.shop_phased_purchase).performClick();
        assertEquals(1, next(d).getIntExtra("LoanType", 0));
        d.findViewById(R.id.shop_add_contrast).performClick();
        Intent compare = next(d);
        assertEquals(ContrastSelectActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(160007, compare.getLongExtra("sid", 0));
        d.findViewById(R.id.copy).performClick();
        // The copy button puts the sid on the clipboard as text.
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("160007", clip.getPrimaryClip().getItemAt(0).getText().toString());
        d.findViewById(R.id.right_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(d).getAction());

        GridView grid = (GridView) d.findViewById(R.id.recommend_shop_gridview);
        await(() -> grid.getAdapter().getCount() == 3);
        // Clicks the third similar shop, which opens its Tmall details and finishes the current
        // screen.
        grid.performItemClick(null, 2, 2);
        Intent similar = next(d);
        assertEquals(TmallShopDetailsActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals(160119, similar.getLongExtra("sid", 0));
        assertTrue(d.isFinishing());

        TaobaoShopDetailsActivity tb = open(TaobaoShopDetailsActivity.class, 160133);
        // The loan button on Taobao details opens LoanActivity with loan type 1.
        tb.findViewById(R.id.shop_to_loan).performClick();
        Intent loan = next(tb);
        assertEquals(LoanActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals(1, loan.getIntExtra("LoanType", 0));
    }

    @Test
    public void taobaoOpenedLoggedOutFavouritesAfterALaterLogin() {
        TaobaoShopDetailsActivity tb = open(TaobaoShopDetailsActivity.class, 160133);
        // Opened while logged out, the screen still favourites after a later login, without being
        // reopened.
        tb.findViewById(R.id.tmll_show_detail_collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), next(tb).getComponent().getClassName());
        StandIn.newUser();
        tb.findViewById(R.id.tmll_show_detail_collect).performClick();
        await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsThatFailedToLoadIgnoreCopyAndMoreShops() {
        for (Class<? extends Activity> screen : Arrays.asList(TmallShopDetailsActivity.class,
                TaobaoShopDetailsActivity.class, OtherShopDetailsActivity.class)) {
            // Resetting the toasts makes the await below see this screen's missing-shop toast, not
            // one left from the previous screen.
            ShadowToast.reset();
            // Sid 1 gets the shop-not-found reply, so the details are never filled in.
            Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sid", Long.valueOf(1));
            Activity d = Robolectric.buildActivity(screen, it).setup().get();
            await(() -> "网店不存在".equals(ShadowToast.getTextOfLatestToast()));
            d.findViewById(R.id.copy).performClick();
            d.findViewById(R.id.change_a_lot).performClick();
            // Runs whatever the clicks posted, so anything they throw surfaces inside this test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qqConsultNeedsTheNumberAndQqThenOpensTheChatAndRecordsIt() {
        TmallShopDetailsActivity d = open(TmallShopDetailsActivity.class, 160007);
        View consult = d.findViewById(R.id.shop_customer_service);
        // The click is retried inside await until the not-installed toast appears.
        await(() -> {
            consult.performClick();
            return "您还未安装QQ".equals(ShadowToast.getTextOfLatestToast());
        });
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under the QQ name makes the next consult click open the chat.
        shadowOf(d.getPackageManager()).installPackage(qq);
        consult.performClick();
        Intent chat = next(d);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        String uin = chat.getData().getQueryParameter("uin");
        assertEquals("mqqwpa", chat.getData().getScheme());
        // The consult is recorded on the server asynchronously; the recorded QQ number must match
        // the uin in the chat URI.
        await(() -> !Recorded.consults().isEmpty());
        Map<String, String> record = Recorded.consults().get(0);
        assertEquals(uin, record.get("qqNum"));
        assertEquals("1", record.get("shopid"));
    }
}
