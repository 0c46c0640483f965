package com.belsarel.activity;

import static com.belsarel.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The compare screen as the details screens' "加入对比" starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContrastSelectActivityTest {

    /**
     * Sets up a new compare screen for shop sid and hands back its list right away; the caller
     * must await the rows, because they arrive later.
     */
    private static ListView add(long sid) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ContrastSelectActivity.class).putExtra("sid", sid);
        return (ListView) Robolectric.buildActivity(ContrastSelectActivity.class, it).setup().get().findViewById(R.id.collect_list);
    }

    /**
     * The adapter's count includes footer views such as a load-more row, so subtracting them
     * leaves only the shops.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void openedWithoutAShopAPullToRefreshGetsItsReply() {
        StandIn.start();
        ContrastSelectActivity a = Robolectric.buildActivity(ContrastSelectActivity.class).setup().get();
        StandIn.refresh(a.findViewById(R.id.mycollect_swipeRefreshLayout), a);
    }

    @Test
    public void comparesTwoShopsDeletesOneAndOpensTheOther() {
        StandIn.start();
        // Clears any user left in the shared static, so the compare list is built with no one
        // logged in.
        AppConfig.users = null;
        ListView first = add(160007);
        await(() -> rows(first) == 1);
        ListView list = add(160133);
        await(() -> rows(list) == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("淘宝网", ((TextView) row.findViewById(R.id.collect_listitem_sptype)).getText());
        ListView again = add(160007);
        // Adding 160007 a second time only shows the already-added toast, so the list stays at two
        // rows and does not grow to three.
        await(() -> "该网店已加入对比".equals(ShadowToast.getTextOfLatestToast()) && rows(again) == 2);

        // Row 0 is 160007, the first shop added: after it is deleted, the remaining row opens
        // 160133. The long press opens the confirm dialog, and its OK button sends the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 1);

        // A null view is enough here, because only the position is used to choose the shop and the
        // details screen to start.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaobaoShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(160133, details.getLongExtra("sid", 0));
    }
}
