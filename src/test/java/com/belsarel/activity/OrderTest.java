/*
 * Drives the order, money, favourites, valuation and loan screens under Robolectric against the
 * StandIn server, tapping views as a user would. Each test that needs server data first calls
 * StandIn.start and a login or StandIn.newUser, then seeds orders or favourites through
 * StandIn.ok, and only then starts the screen, so the first load already sees that data. Replies
 * come in asynchronously, so assertions on loaded rows or toasts are wrapped in StandIn.await.
 * Screens a test launches are taken from the shadow's next started intent and built from it, so
 * extras are checked the way the receiving screen reads them. The static helpers are shared by
 * every test, and pick and scrollToEnd reach into the list header's status dialog and the list's
 * scroll callbacks.
 */
package com.belsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.IamBuyerBean;
import com.belsarel.bean.IamSellerBean;
import com.belsarel.runnable.BuyShopNowRunnable;
import com.belsarel.runnable.MyCollectAddRunnable;
import com.belsarel.runnable.SellShopRunnable;
import com.belsarel.view.MyListView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders, money, favourites, valuation and loans. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Builds the activity through create, start, resume and visible via setup(), so its views and
     * its first network request exist when this returns; a null bundle starts it with no extras.
     */
    private static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) it.putExtras(extras);
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the intent, so each call returns the following started activity, or null once none is
     * left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Rows of a list, without its header and footer. */
    private static int rows(ListView list) {
        // The header counts in getCount, so position 1 is the first data row; for example, six
        // items with one header and one footer give four rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the status in the list header, picks the status on the wheel and confirms. */
    private static void pick(Activity a, String status) {
        // Opens the status wheel from the header view, which has to exist before the dialog can be
        // looked up.
        a.findViewById(R.id.seller_status).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel's first child holds one TextView per status, and the loop clicks the one whose
        // text matches; if no text matches, nothing is clicked and the wheel keeps its current
        // choice.
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.wheel_view_wv)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(status)) items.getChildAt(i).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm button posted, so the list is filtered before pick
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sellerSeesTheShopsPutUpForSaleFilteredByStatus() {
        StandIn.start();
        String mkey = StandIn.login("seller", "123456").getMkey();
        // Puts one shop up for sale through SellShopRunnable before the screen opens, so the
        // seller list includes it on its first load.
        StandIn.ok(301, h -> new SellShopRunnable(h, mkey, "测试天猫店", "店铺介绍", "https://shop.example/t", "admin", "20",
                "张三", "13800000002", "", "10001", "1"));
        IamSellerActivity a = start(IamSellerActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.seller_list);
        // Four rows are expected, and the new shop comes first at position 1, straight after the
        // header.
        StandIn.await(() -> rows(list) == 4);
        IamSellerBean sold = (IamSellerBean) list.getItemAtPosition(1);
        assertEquals("测试天猫店 出售中", sold.getSpTitle() + " " + sold.getStatus());
        // Filtering happens on the rows already loaded, so the counts are asserted right away
        // without awaiting.
        pick(a, "买家已付款");
        assertEquals(1, rows(list));
        assertEquals("买家已付款", ((IamSellerBean) list.getItemAtPosition(1)).getStatus());
        pick(a, "不限");
        assertEquals(4, rows(list));
        StandIn.losePage(false, () -> scrollToEnd((MyListView) list)); // the next refresh replaces the list
        // StandIn.refresh pulls the list down on the given refresh view; after the lost page, the
        // list still has the four rows of the unfiltered status.
        StandIn.refresh(a.findViewById(R.id.seller_refresh), a);
        assertEquals(4, rows(list));
        pick(a, "买家已退款"); // a refresh under a status with no orders, then another status
        StandIn.refresh(a.findViewById(R.id.seller_refresh), a);
        pick(a, "买家已付款");
        // The earlier refresh was done under a status with no orders, and switching to the paid
        // status afterwards shows no rows.
        assertEquals(0, rows(list));
    }

    @Test
    public void valuationRefusesEmptyFieldsThenShowsTheResultAndLeadsToALoan() {
        StandIn.start();
        StandIn.login("demo", "123456");
        ShopAppraisalActivity a = start(ShopAppraisalActivity.class, null);
        int[] ids = { R.id.appraisal_shopurl, R.id.appraisal_ymoney, R.id.appraisal_mmoney, R.id.appraisal_keprice,
                R.id.appraisal_qq, R.id.appraisal_mobile };
        String[] values = { "https://shop.example/1", "5", "1", "20", "10001", "13800000001" };
        // Only the first five fields are filled, leaving the mobile number empty, so the submit
        // must be refused with the contact phone toast.
        for (int i = 0; i < 5; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
        a.findViewById(R.id.appraisal_submit).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(ids[5])).setText(values[5]);
        a.findViewById(R.id.appraisal_submit).performClick();
        // A valid submit sends a request, and the result screen starts only when the reply
        // arrives.
        StandIn.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        AppraisalResultActivty result = Robolectric.buildActivity(AppraisalResultActivty.class, next(a)).setup().get();
        assertEquals("150000元", text(result, R.id.text_result));
        result.findViewById(R.id.btn_apply_loan).performClick();
        // Applying for a loan from the valuation result passes loan type 3.
        assertEquals(3, next(result).getIntExtra("LoanType", 0));
    }

    @Test
    public void withdrawAsksForACardAnAmountAndTheFullPayPassword() {
        WithdrawCashActivity a = start(WithdrawCashActivity.class, null);
        ListView cards = (ListView) a.findViewById(R.id.wdCase_list);
        a.findViewById(R.id.case_submit).performClick();
        assertEquals("还未选择银行卡！", ShadowToast.getTextOfLatestToast());
        // Selecting a card is done by tapping the status view in the third visible row.
        cards.getChildAt(2).findViewById(R.id.case_item_status).performClick();
        a.findViewById(R.id.case_submit).performClick();
        assertEquals("要提现多少钱？", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.case_et)).setText("200");
        a.findViewById(R.id.case_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The grid password view's first child is the EditText that the digits are typed into.
        EditText password = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.pfo_psd_pGridPasswordView)).getChildAt(0);
        password.setText("1234");
        dialog.findViewById(R.id.payfororder_dialog_bt).performClick();
        // Four of six digits are refused with a toast, and the dialog stays open.
        assertEquals("请输入完整密码！", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        dialog.findViewById(R.id.payfororder_dialog_bt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("请输入完整密码！", ShadowToast.getTextOfLatestToast()); // the password is never shown
        // Submitting again opens a fresh password dialog, whose close image dismisses it.
        a.findViewById(R.id.case_submit).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.img_close).performClick();
        assertTrue(!again.isShowing());
    }

    @Test
    public void statementsShowIncomeOrFrozenRows() {
        Bundle extras = new Bundle();
        // The screen reads its mode from a nested bundle under "bundle", whose "name" entry is
        // both the title and the switch between frozen and income rows.
        Bundle bundle = new Bundle();
        bundle.putString("name", "冻结明细");
        extras.putBundle("bundle", bundle);
        GetUseDetailsActivity frozen = start(GetUseDetailsActivity.class, extras);
        assertEquals("冻结明细", text(frozen, R.id.title_text));
        assertEquals(View.GONE, frozen.findViewById(R.id.guDetails_io_linear).getVisibility());
        // The row is built straight from the adapter at position 0, without a parent view.
        View row = ((ListView) frozen.findViewById(R.id.guDetails_list)).getAdapter().getView(0, null, null);
        assertEquals("冻结金额", ((TextView) row.findViewById(R.id.guDetails_changet1)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.guDetails_linear).getVisibility());
        // Changing the inner bundle after the first start, and before the second one, is enough to
        // start the second screen in income mode.
        bundle.putString("name", "收支明细");
        GetUseDetailsActivity flow = start(GetUseDetailsActivity.class, extras);
        assertEquals("收支明细", text(flow, R.id.title_text));
        assertEquals(View.GONE, flow.findViewById(R.id.guDetails_freeze_linear).getVisibility());
        ListView rows = (ListView) flow.findViewById(R.id.guDetails_list);
        // Ten rows without the footer; this list is compared with the footer subtracted only.
        assertEquals(10, rows.getCount() - rows.getFooterViewsCount());
    }

    @Test
    public void loanTypesOpenTheLoanScreenWithTheirType() {
        LoanTypeActivity a = start(LoanTypeActivity.class, null);
        a.findViewById(R.id.btn_management_loan).performClick();
        Intent it = next(a);
        assertEquals(2, it.getIntExtra("LoanType", 0));
        // Building LoanActivity from the captured intent checks that the type travels in the extra
        // and is shown in the text.
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class, it).setup().get();
        assertEquals("贷款类型：2", text(loan, R.id.order_loan_type));
        a.findViewById(R.id.btn_shop_loan).performClick();
        assertEquals(1, next(a).getIntExtra("LoanType", 0));
        Bundle type = new Bundle();
        type.putInt("LoanType", 1);
        // The phased purchase screen is started with loan type 1 and is checked by its title.
        assertEquals("分期购", text(start(PhasedPurchaseActivity.class, type), R.id.title_text));
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        Class<?>[] screens = { RechargeActivity.class, RechargeRecordActivity.class, WdCaseRecordActivity.class,
                SignContractFlowActivity.class };
        String[] titles = { "充值", "充值记录", "提现记录", "签约协议" };
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) screens[i], null);
            assertEquals(titles[i], text(a, R.id.title_text));
            a.findViewById(R.id.back_image).performClick();
            // The back image is expected to finish each screen.
            assertTrue(a.isFinishing());
        }
    }

    /** The row at a list position (the header counts) as the list shows it. */
    private static View row(ListView list, int position) {
        // Passing no convertView makes the adapter inflate a fresh row. Because this is the
        // ListView's own adapter, the position counts headers too.
        return list.getAdapter().getView(position, null, list);
    }

    /** The user scrolls to the bottom of the list, which asks for the next page. */
    private static void scrollToEnd(MyListView list) {
        // Reports the first visible row as 0, with every item visible, so the last item is on
        // screen; the idle state change that follows is what asks for the next page.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void confirm() {
        // Clicks OK on the most recent dialog, which the cancel and delete row actions open.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
    }

    @Test
    public void buyAShopThenSeeItsInfoCancelAndDeleteIt() {
        StandIn.start();
        StandIn.newUser();
        Bundle sid = new Bundle();
        // Shop 160007 is passed as a long, the type the pay screen reads "sid" as.
        sid.putLong("sid", 160007L);
        PayForOrderActivity pay = start(PayForOrderActivity.class, sid);
        StandIn.await(() -> text(pay, R.id.pay_shop_title).length() > 0);
        assertEquals("天猫女装专营店 TM标 华北", text(pay, R.id.pay_shop_title));
        pay.findViewById(R.id.pay_buy_now).performClick();
        // Buying finishes the pay screen and starts the buyer list, which is built from that
        // started intent.
        StandIn.await(pay::isFinishing);
        IamBuyerActivity buyer = Robolectric.buildActivity(IamBuyerActivity.class, next(pay)).setup().get();
        ListView list = (ListView) buyer.findViewById(R.id.buy_shop_list);
        StandIn.await(() -> rows(list) == 1);
        // The new order starts in the waiting-for-payment status.
        assertEquals("等待买家付款", ((TextView) row(list, 1).findViewById(R.id.buys_listitem_status)).getText().toString());

        row(list, 1).findViewById(R.id.buys_listitem_shopDetail).performClick();
        OrderInfoAndPayActivity info = Robolectric.buildActivity(OrderInfoAndPayActivity.class, next(buyer)).setup().get();
        StandIn.await(() -> text(info, R.id.order_info_status).length() > 0);
        assertEquals("等待买家付款", text(info, R.id.order_info_status));
        info.findViewById(R.id.order_info_detail).performClick();
        Intent details = next(info);
        // The details link in order info opens the Tmall details screen with the same sid.
        assertEquals(TmallShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(160007L, details.getLongExtra("sid", 0));
        // The pay button opens the same order info screen in pay mode, and the price line ends in
        // " 元" once loaded.
        row(list, 1).findViewById(R.id.buys_listitem_pay).performClick();
        OrderInfoAndPayActivity payMode = Robolectric.buildActivity(OrderInfoAndPayActivity.class, next(buyer)).setup().get();
        StandIn.await(() -> text(payMode, R.id.order_pay_pay).endsWith(" 元"));
        assertEquals("164000.0 元", text(payMode, R.id.order_pay_pay));
        // The section hidden in pay mode stays gone.
        assertEquals(View.GONE, payMode.findViewById(R.id.order_info_sL).getVisibility());

        row(list, 1).findViewById(R.id.buys_listitem_cancel).performClick();
        confirm();
        // Cancelling is confirmed in a dialog, and the row's bean turns to the closed status after
        // the reply.
        StandIn.await(() -> "交易关闭".equals(((IamBuyerBean) list.getItemAtPosition(1)).getStatus()));
        row(list, 1).findViewById(R.id.buys_listitem_delete).performClick();
        confirm();
        // Deleting the only order hides the list and shows the no-order view.
        StandIn.await(() -> buyer.findViewById(R.id.include_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void buyerFiltersByStatusAndConfirmsReceiptOfAPaidOrder() {
        StandIn.start();
        StandIn.login("demo", "123456");
        // The active network is kept, so it can be restored after opening offline.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // opened offline, refreshed once back online
        IamBuyerActivity buyer = start(IamBuyerActivity.class, null);
        // With no active network, starting the screen only shows a network toast, so the refresh
        // below is what loads the orders.
        assertEquals("请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);
        ListView list = (ListView) buyer.findViewById(R.id.buy_shop_list);
        StandIn.refresh(buyer.findViewById(R.id.buy_shop_refresh), buyer);
        assertEquals(2, rows(list));
        // The paid order is at position 1 or 2, and paidAt records which.
        int paidAt = "买家已付款".equals(((IamBuyerBean) list.getItemAtPosition(1)).getStatus()) ? 1 : 2;
        // 3 - paidAt picks the other row (1 gives 2, 2 gives 1). Passing the paid row as
        // convertView checks that reusing it hides the confirm-receipt section for the other
        // order.
        View finished = list.getAdapter().getView(3 - paidAt, row(list, paidAt), list); // the paid order's row reused
        assertEquals(View.GONE, finished.findViewById(R.id.buys_listitem_sureL).getVisibility());
        pick(buyer, "买家已付款");
        StandIn.await(() -> rows(list) == 1);
        View paid = row(list, 1);
        // Only a paid order shows the confirm-receipt section.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.buys_listitem_sureL).getVisibility());
        paid.findViewById(R.id.buys_listitem_sure).performClick();
        StandIn.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        pick(buyer, "买家已收货");
        // After receipt is confirmed, the order appears under the received filter with its bottom
        // section visible.
        StandIn.await(() -> rows(list) == 1 && "买家已收货".equals(((IamBuyerBean) list.getItemAtPosition(1)).getStatus()));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.buy_listitem_linear).getVisibility());
    }

    @Test
    public void buyerListLoadsTheNextPageAtTheBottomUntilNoneIsLeft() {
        StandIn.start();
        String mkey = StandIn.login("demo", "123456").getMkey();
        // Nine purchases are seeded before the screen opens.
        for (String sid : new String[] { "160007", "160014", "160028", "160035", "160042", "160049", "160056", "160063", "160070" }) {
            StandIn.ok(401, h -> new BuyShopNowRunnable(h, mkey, sid));
        }
        IamBuyerActivity buyer = start(IamBuyerActivity.class, null);
        MyListView list = (MyListView) buyer.findViewById(R.id.buy_shop_list);
        // The first load shows ten rows.
        StandIn.await(() -> rows(list) == 10);
        // The page scrolled for while StandIn.losePage is in effect is not applied; the refresh
        // that follows reloads the first ten rows.
        StandIn.losePage(false, () -> scrollToEnd(list)); // the next refresh replaces the list
        StandIn.refresh(buyer.findViewById(R.id.buy_shop_refresh), buyer);
        assertEquals(10, rows(list));
        scrollToEnd(list);
        // The next page adds one row, giving eleven, and brings the loaded toast.
        StandIn.await(() -> rows(list) == 11);
        assertEquals("加载完毕", ShadowToast.getTextOfLatestToast());
        scrollToEnd(list);
        // Scrolling once more brings the no-more-data toast and adds no rows.
        StandIn.await(() -> "没有新数据了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list));
    }

    @Test
    public void orderInfoSendsALoggedOutUserToLogin() {
        // A null user list is the logged-out state, which sends order info straight to login with
        // a toast.
        AppConfig.users = null;
        Bundle extras = new Bundle();
        extras.putString("name", "信息");
        extras.putString("conId", "201606010001");
        OrderInfoAndPayActivity info = start(OrderInfoAndPayActivity.class, extras);
        assertEquals(UserLoginActivity.class.getName(), next(info).getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderInfoClosedBeforeItsReplyTakesItsLoadingDialogAlong() throws Exception {
        StandIn.start();
        StandIn.login("demo", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderInfoAndPayActivity.class)
                .putExtra("name", "信息").putExtra("spType", "天猫").putExtra("conId", "201606010001");
        // Port 0 picks a free loopback port with a backlog of 1. Because accept is never called,
        // an HTTPS request sent through this port gets no reply while the test runs.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort())); // no reply yet
            ActivityController<OrderInfoAndPayActivity> info = Robolectric.buildActivity(OrderInfoAndPayActivity.class, it).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the screen while its request is still open has to dismiss its loading
            // dialog too.
            info.destroy();
            assertFalse(loading.isShowing());
        } finally {
            // Runs whether or not the assertions pass, so the next test starts with
            // StandIn.reachable(true).
            StandIn.reachable(true);
        }
    }

    @Test
    public void favouritesAreListedOpenTheirShopAndAreDeleted() {
        StandIn.start();
        String mkey = StandIn.login("demo", "123456").getMkey();
        // Two favourites are added with StandIn.ok, so the list starts with exactly two rows.
        StandIn.ok(22, h -> new MyCollectAddRunnable(mkey, 1, h));
        StandIn.ok(22, h -> new MyCollectAddRunnable(mkey, 20, h));
        MyCollectActivity a = start(MyCollectActivity.class, null);
        MyListView list = (MyListView) a.findViewById(R.id.collect_list);
        StandIn.await(() -> rows(list) == 2);
        scrollToEnd(list);
        // Scrolling to the end with nothing more to load gives a toast and no new rows.
        StandIn.await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // Clicking the row at position 0 opens the Taobao details screen for sid 160140.
        list.performItemClick(row(list, 0), 0, 0);
        Intent shop = next(a);
        assertEquals(TaobaoShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(160140L, shop.getLongExtra("sid", 0));
        // A long press on the row at position 1, confirmed in the alert dialog, removes one
        // favourite.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> rows(list) == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }
}
