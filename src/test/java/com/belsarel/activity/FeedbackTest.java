package com.belsarel.activity;

import static com.belsarel.StandIn.await;
import static com.belsarel.StandIn.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.R;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.fragment.MyQuestionFragment;
import com.belsarel.fragment.NetizenQuestionFragment;
import com.belsarel.runnable.UserAskQuestionRunnable;
import com.belsarel.runnable.UserSendEvaluateRunnable;
import com.belsarel.runnable.UserSendSuggestRunnable;
import com.belsarel.view.MyListView;
import com.belsarel.view.progressbutton.CircularProgressButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Questions, suggestions, complaints and evaluations of a logged-in user against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void start() {
        StandIn.start();
    }

    /** The screen the activity started last, built with that intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Each call pops one intent from the shadow, so calls must follow the clicks in order.
        // Checking the target class first gives a clear failure when a click opened some other
        // screen.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup();
    }

    private static int rows(ListView list) {
        // ListView.getCount counts header and footer views, but only the footers are taken off
        // here.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String text(Activity a, int id) {
        // Searching the decor view finds ids anywhere in the window, including views that belong
        // to fragments.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the progress button and lets its 2 s delay pass; waits until it leaves the sending state. */
    private static void submit(CircularProgressButton button) {
        button.performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // A progress of 50 is the value treated as still sending; callers then check for 100 and
        // the success toast.
        await(() -> button.getProgress() != 50);
    }

    /** A next page lost on the way (offline, or the server out of reach), then a pull to refresh: page 1 replaces the rows. */
    private static void lostPageThenRefresh(Fragment f, ListView list, boolean offline) {
        // The count is taken before the lost page, so the final assertion shows that the failed
        // load added nothing and that the refresh loaded page 1 again instead of appending it.
        int count = rows(list);
        // The fragment must implement both MyListView.ILoadListener and
        // SwipeRefreshLayout.OnRefreshListener, or these casts throw.
        StandIn.losePage(offline, ((MyListView.ILoadListener) f)::onLoad);
        StandIn.refresh(f.getView().findViewById(R.id.swipeRefreshLayout), (SwipeRefreshLayout.OnRefreshListener) f);
        assertEquals(count, rows(list));
    }

    @Test
    public void suggestionIsRefusedEmptyThenSentAndShowsInMySuggestionsAndTheCount() {
        StandIn.newUser();
        ActivityController<SuggestedActivity> hub = Robolectric.buildActivity(SuggestedActivity.class).setup();
        // The hidden progress bar marks the count as loaded; a new user starts at "0".
        await(() -> hub.get().findViewById(R.id.feedback_suggest_progress).getVisibility() == View.GONE);
        assertEquals("0", text(hub.get(), R.id.feedback_suggest_num));
        hub.get().findViewById(R.id.feedback_suggest_relative).performClick();
        ActivityController<MySuggestActivity> mine = next(hub.get(), MySuggestActivity.class);
        // With no suggestions yet, the empty view is shown in place of the list.
        await(() -> mine.get().findViewById(R.id.feedback_no_content).getVisibility() == View.VISIBLE);

        mine.get().findViewById(R.id.feedback_write).performClick();
        IwantToSuggestActivity send = next(mine.get(), IwantToSuggestActivity.class).get();
        CircularProgressButton button = (CircularProgressButton) send.findViewById(R.id.report_suggest);
        // Empty content is refused before any sending starts: only a toast appears and the
        // button's progress stays 0.
        button.performClick();
        assertEquals("建议内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, button.getProgress());
        ((EditText) send.findViewById(R.id.suggest_content)).setText("希望增加京东店铺");
        submit(button);
        assertEquals(100, button.getProgress());
        assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list load again, and the suggestion just sent shows up as
        // one row.
        mine.pause().resume();
        ListView list = (ListView) mine.get().findViewById(R.id.feedback_list);
        await(() -> rows(list) == 1);
        assertEquals(View.GONE, mine.get().findViewById(R.id.feedback_no_content).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("希望增加京东店铺", ((TextView) row.findViewById(R.id.feedback_item_content)).getText().toString());
        // A suggestion with no answer yet shows the waiting-for-reply text in the reply field.
        assertEquals("等待客服回复", ((TextView) row.findViewById(R.id.feedback_item_reply)).getText().toString());
        hub.pause().resume();
        // The hub counts again on resume, so its number goes from "0" to "1".
        await(() -> text(hub.get(), R.id.feedback_suggest_num).equals("1"));
    }

    @Test
    public void questionWithServerCategoriesShowsUnderMyQuestionsAndOpens() {
        StandIn.newUser();
        ActivityController<QuestionActivity> host = Robolectric.buildActivity(QuestionActivity.class).setup();
        ListView others = (ListView) host.get().findViewById(R.id.netizen_question_list);
        // The other users' questions load, at least four of them, while the user's own list shows
        // its no-question view.
        await(() -> rows(others) >= 4
                && host.get().findViewById(R.id.include_no_question).getVisibility() == View.VISIBLE);

        host.get().findViewById(R.id.feedback_ask).performClick();
        AskQuestionActivity ask = next(host.get(), AskQuestionActivity.class).get();
        Spinner stage = (Spinner) ask.findViewById(R.id.question_classify_two);
        // The category spinners are filled from the server, so the test waits for items and then
        // idles the main looper so that selections settle before the selected views are read.
        await(() -> stage.getAdapter() != null && stage.getAdapter().getCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner category = (Spinner) ask.findViewById(R.id.question_classify_one);
        assertEquals("买家问题", text(category.getSelectedView(), R.id.spinner_text));
        assertEquals("选店咨询", text(stage.getSelectedView(), R.id.spinner_text));

        CircularProgressButton button = (CircularProgressButton) ask.findViewById(R.id.ask_question);
        // Validation checks the title before the content, so each empty field gets its own toast
        // in that order.
        button.performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.id_edit_title)).setText("企业店能过户吗？");
        button.performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.id_edit_content)).setText("企业店过户要什么材料？");
        submit(button);
        assertEquals("提问成功，请等待回复", ShadowToast.getTextOfLatestToast());

        host.pause().resume();
        ListView mine = (ListView) host.get().findViewById(R.id.my_question_list);
        // The user's own list shows up only once it has a row, replacing the no-question view.
        await(() -> rows(mine) == 1 && mine.getVisibility() == View.VISIBLE);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("未回答×", text(row, R.id.question_state));
        mine.performItemClick(row, 0, 0);
        NetizenQuestionContextActivity open = next(host.get(), NetizenQuestionContextActivity.class).get();
        assertEquals("企业店能过户吗？", text(open, R.id.qContext_title));
        assertEquals("企业店过户要什么材料？", text(open, R.id.qContext_question));
        // A new question opens with "0" in qContext_lsum.
        assertEquals("0", text(open, R.id.qContext_lsum));
    }

    @Test
    public void complaintsAndEvaluationsShowWithTheirCounts() {
        UserInfoBean demo = StandIn.login("demo", "123456");
        ok(223, h -> new UserSendEvaluateRunnable(h, demo.getMkey(), "160007", "", 4.5f, "顾问很专业"));
        ActivityController<AppraiseActivity> appraise = Robolectric.buildActivity(AppraiseActivity.class).setup();
        await(() -> appraise.get().findViewById(R.id.complaint_progress).getVisibility() == View.GONE);
        assertEquals("1", text(appraise.get(), R.id.complaint_num));
        assertEquals("1", text(appraise.get(), R.id.appraise_num));

        appraise.get().findViewById(R.id.mycomplaint_relative).performClick();
        MyComplaintActivity complaints = next(appraise.get(), MyComplaintActivity.class).get();
        ListView list = (ListView) complaints.findViewById(R.id.feedback_list);
        await(() -> rows(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客服回复太慢", text(row, R.id.feedback_item_content));
        assertEquals("客服回复：已督促客服提高响应速度，感谢反馈。", text(row, R.id.feedback_item_reply));

        appraise.get().findViewById(R.id.myevaluation_relative).performClick();
        MyEvaluationActivity mine = next(appraise.get(), MyEvaluationActivity.class).get();
        ListView list2 = (ListView) mine.findViewById(R.id.feedback_list);
        await(() -> rows(list2) == 1);
        row = list2.getAdapter().getView(0, null, list2);
        assertEquals("顾问很专业", text(row, R.id.feedback_item_content));
        // The 4.5f score sent above comes back in the reply field, formatted as "评分：4.5分".
        assertEquals("评分：4.5分", text(row, R.id.feedback_item_reply));
    }

    @Test
    public void listsPageByTenAndTellTheEnd() {
        UserInfoBean u = StandIn.newUser();
        // Eleven suggestions, one more than a page of ten. The content is copied into a local for
        // each pass, so every lambda sends its own text.
        for (int i = 1; i <= 11; i++) {
            String content = "建议" + i;
            ok(211, h -> new UserSendSuggestRunnable(h, content, u.getMkey()));
        }
        // A single question, so the user's question list has exactly one row and no second page.
        ok(231, h -> new UserAskQuestionRunnable(h, "标题", "内容", 1, 11, u.getMkey()));

        MySuggestActivity mine = Robolectric.buildActivity(MySuggestActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.feedback_list);
        await(() -> rows(list) == 10);
        mine.onLoad();
        await(() -> rows(list) == 11);
        // The newest comes first: page 2 holds only the oldest suggestion, "建议1", at position 10.
        assertEquals("建议1", text(list.getAdapter().getView(10, null, list), R.id.feedback_item_content));
        mine.onLoad();
        // A third page has nothing, so only the end-of-data toast appears and the list stays at
        // 11.
        await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list));

        QuestionActivity host = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ListView questions = (ListView) host.findViewById(R.id.my_question_list);
        ListView others = (ListView) host.findViewById(R.id.netizen_question_list);
        await(() -> rows(questions) == 1 && rows(others) >= 4);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof NetizenQuestionFragment) {
                // The other users' questions are checked with the offline case only.
                lostPageThenRefresh(f, others, true);
            }
        }
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyQuestionFragment) {
                // Both ways of losing a page are checked, offline and the server out of reach. A
                // real load follows, and with one question it can only end in the no-data toast.
                lostPageThenRefresh(f, questions, true);
                lostPageThenRefresh(f, questions, false);
                ((MyQuestionFragment) f).onLoad();
            }
        }
        await(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(questions));
    }
}
