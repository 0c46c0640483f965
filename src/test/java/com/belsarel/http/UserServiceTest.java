/*
 * Runs the app's user-side runnables through StandIn, one flow per test. Each runnable is built
 * inside a lambda that receives the handler h, and StandIn.ok or StandIn.call runs it. ok returns
 * the result as text, which the tests parse as JSON or compare directly. call returns the whole
 * LPResultBean, so refusals can be checked by message and isOk. Most tests start from
 * StandIn.newUser() and pass its mkey along, so later calls act as that user; the compare-basket
 * test also sets the static AppConfig.users itself.
 */
package com.belsarel.http;

import static com.belsarel.StandIn.call;
import static com.belsarel.StandIn.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.bean.ContrastSelectBean;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.MyCollectBean;
import com.belsarel.bean.NewNoticeBean;
import com.belsarel.bean.NewNoticeDetailBean;
import com.belsarel.bean.QuestionTypeBean;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.runnable.*;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.MyCodec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** UserService calls through their runnables against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Before
    public void start() {
        // JUnit runs this before each test method here, ahead of any newUser or login call.
        StandIn.start();
    }

    @Test
    public void registerLoginSignedCallAndRefusals() throws Exception {
        UserInfoBean u = StandIn.newUser();
        assertTrue(u.getId() > 0);
        // The account call returns a JSON object as text; for a new user the mobile is set and
        // uemail is an empty string.
        JSONObject account = new JSONObject(ok(227, h -> new UserGetAccountInfoRunnable(h, u.getMkey())));
        assertEquals(u.getUmobile(), account.getString("umobile"));
        assertEquals("", account.getString("uemail"));
        // The nickname and mobile of the user just made are reported as taken ("username already
        // used", "mobile already registered"). A name built from "free_" and the id is the success
        // case for the same check.
        assertEquals("用户名已被使用", call(204, h -> new UserNameIsUseRunnable(h, u.getNickname())).getMessage());
        assertEquals("手机号已被注册", call(205, h -> new UserPhoneIsUseRunnable(h, u.getUmobile())).getMessage());
        ok(204, h -> new UserNameIsUseRunnable(h, "free_" + u.getId()));

        // Only the secret on u changes, and the same signed request must then be refused with a
        // signature error, so u has to be the bean whose secret signs requests. A null mkey is
        // refused with "please log in" instead.
        u.setSecretKey("wrong");
        assertEquals("签名错误", call(227, h -> new UserGetAccountInfoRunnable(h, u.getMkey())).getMessage());
        assertEquals("请登录", call(227, h -> new UserGetAccountInfoRunnable(h, null)).getMessage());
    }

    @Test
    public void passwordsChangeAndResetEndOldSessions() throws Exception {
        UserInfoBean u = StandIn.newUser();
        // A registered mobile gets back a six-digit code. "13700000000" is treated as unregistered
        // here and again in the reset check below.
        assertTrue(ok(203, h -> new UserSecurityCodeRunnable(u.getUmobile(), "5", h)).matches("\\d{6}"));
        assertEquals("该手机号未注册", call(203, h -> new UserSecurityCodeRunnable("13700000000", "5", h)).getMessage());

        // After the change to "654321", the mkey from newUser stops working and a login with
        // "123456" is refused as a wrong password. So "123456" is the password newUser registers
        // with; the profile test logs in with it too.
        ok(206, h -> new UserChangePwdRunnable(h, "654321", u.getMkey(), u.getUmobile()));
        assertFalse(call(227, h -> new UserGetAccountInfoRunnable(h, u.getMkey())).isOk());
        assertEquals("密码错误", call(202, h -> new UserLoginRunnable(h, u.getUmobile(), "123456")).getMessage());

        // MyCodec.encrypt gives Base64 DES text, as UtilTest checks. The reset call takes the new
        // password in that form, and a login with the plain "abcdef99" is expected to succeed
        // afterwards.
        String encrypted = MyCodec.encrypt("abcdef99", "KEY_HERE");
        ok(209, h -> new UserResetPasswordRunnable(h, u.getUmobile(), encrypted));
        StandIn.login(u.getNickname(), "abcdef99");
        LPResultBean unknown = call(209, h -> new UserResetPasswordRunnable(h, "13700000000", encrypted));
        assertEquals("该手机号未注册", unknown.getMessage());
    }

    @Test
    public void profileSettingsAreKept() throws Exception {
        UserInfoBean u = StandIn.newUser();
        String mkey = u.getMkey();
        ok(224, h -> new UserUpdataNickNameRunnable(h, mkey, "小张"));
        ok(225, h -> new UserUpdateSexRunnable(h, mkey, "男"));
        ok(210, h -> new UserSetPayPasswordRunnable(h, "246810", mkey));
        // "246810" is taken as the pay password but "12ab" is refused; only isOk is checked, not
        // the message.
        assertFalse(call(210, h -> new UserSetPayPasswordRunnable(h, "12ab", mkey)).isOk());
        ok(26, h -> new EmailIdentityRunnable(u.getNickname(), "z@mail.example", mkey, h));
        // With 1 as the third argument, a number that is not the bound mobile is refused ("does
        // not match the bound mobile"). With 2 and the new number, the change goes through.
        assertEquals("手机号与当前绑定的不一致", call(0, h -> new PhoneIdentityRunnable(mkey, "13911112222", 1, h)).getMessage());
        // The new mobile keeps every digit after the third and puts "136" in front, so
        // "13812345678" would become "13612345678".
        String mobile = "136" + u.getUmobile().substring(3);
        ok(25, h -> new PhoneIdentityRunnable(mkey, mobile, 2, h));

        // Each setting made above must show up in the info call. The login below uses the new
        // mobile with the original "123456", so the phone change kept the password.
        JSONObject data = new JSONObject(ok(226, h -> new UserGetInfoRunnable(h, mkey)));
        assertEquals("小张", data.getString("nickname"));
        assertEquals("男", data.getString("usex"));
        assertEquals("z@mail.example", data.getString("uemail"));
        assertEquals(mobile, StandIn.login(mobile, "123456").getUmobile());
    }

    @Test
    public void favouriteTwiceIsRefusedThenDeletedAndListed() throws Exception {
        String mkey = StandIn.newUser().getMkey();
        // Favouriting id 5 twice is refused the second time ("already favourited"). After 5 is
        // deleted, a second delete is refused, which leaves only 20.
        ok(22, h -> new MyCollectAddRunnable(mkey, 5, h));
        assertEquals("已经收藏了", call(22, h -> new MyCollectAddRunnable(mkey, 5, h)).getMessage());
        ok(22, h -> new MyCollectAddRunnable(mkey, 20, h));
        ok(24, h -> new MyCollectDeleteRunnable(mkey, 5, h));
        assertFalse(call(24, h -> new MyCollectDeleteRunnable(mkey, 5, h)).isOk());

        // Page 1 of size 10 holds the one remaining row, yet page 2 reports total 0, so total here
        // depends on the page asked for.
        JSONObject page = new JSONObject(ok(23, h -> new MyCollectSelectRunnable(mkey, 1, 10, h)));
        List<MyCollectBean> rows = JsonUtil.Json2Lists(page.optJSONArray("rows").toString(), MyCollectBean.class);
        assertEquals(1, page.optInt("total"));
        assertEquals(20, rows.get(0).getId());
        // spType is compared as text here, while ContrastSelectBean's spType is compared with the
        // number 1 below.
        assertEquals("淘宝店铺", rows.get(0).getSpType());
        assertEquals(0, new JSONObject(ok(23, h -> new MyCollectSelectRunnable(mkey, 2, 10, h))).optInt("total"));
    }

    @Test
    public void compareBasketByMarkThenByUser() {
        // A bare UserInfoBean in AppConfig.users and null mkeys make the first basket calls
        // without a login, so the basket is held under the mark the first add returns.
        AppConfig.users = new UserInfoBean();
        String mark = ok(31, h -> new ContrastAddRunnable(null, "160007", "", h));
        // Adding the same shop again reports it as already in the comparison and still returns the
        // same mark as result.
        LPResultBean again = call(31, h -> new ContrastAddRunnable(null, "160007", mark, h));
        assertTrue(again.getMessage().contains("已加入对比"));
        assertEquals(mark, again.getResult());
        ok(31, h -> new ContrastAddRunnable(null, "160133", mark, h));
        // Delete takes the shop id as an int, while add takes it as a string.
        ok(32, h -> new ContrastDeleteRunnable(null, 160007, mark, h));
        List<ContrastSelectBean> basket = JsonUtil.Json2Lists(ok(33, h -> new ContrastSeletRunnable(null, mark, h)),
                ContrastSelectBean.class);
        assertEquals(1, basket.size());
        assertEquals(1, basket.get(0).getSpType());

        String mkey = StandIn.newUser().getMkey();
        // With a user's mkey, adding under the existing mark returns that mark. Selecting by mkey
        // with an empty mark then finds two shops, 160133 and 160014, so the user's basket holds
        // what the mark held.
        assertEquals(mark, ok(31, h -> new ContrastAddRunnable(mkey, "160014", mark, h)));
        assertEquals(2, JsonUtil.Json2Lists(ok(33, h -> new ContrastSeletRunnable(mkey, "", h)),
                ContrastSelectBean.class).size());
        // Deleting by mkey needs no mark, and an unknown mark yields "[]" rather than a refusal.
        ok(32, h -> new ContrastDeleteRunnable(mkey, 160014, null, h));
        assertEquals("[]", ok(33, h -> new ContrastSeletRunnable(null, "unknown", h)));
    }

    @Test
    public void questionsSuggestionsEvaluationsAndCounts() throws Exception {
        String mkey = StandIn.newUser().getMkey();
        // 0 lists the top categories and a top category's id lists its children, so mkid and
        // categoryid form a matching pair.
        List<QuestionTypeBean> one = JsonUtil.Json2Lists(ok(229, h -> new UserQuestionTypeRunnable(h, 0)), QuestionTypeBean.class);
        int mkid = one.get(0).getId();
        int categoryid = JsonUtil.Json2Lists(ok(230, h -> new UserQuestionTypeRunnable(h, mkid)), QuestionTypeBean.class)
                .get(0).getId();
        // With no questions, the own-questions call returns "" rather than an empty JSON object;
        // an empty page 2 does the same below.
        assertEquals("", ok(232, h -> new UserMyAskQuestionRunnable(h, mkey, 1, 10)));
        // The second top category paired with a child of the first is refused as a mismatch, so at
        // least two top categories must exist.
        assertEquals("问题分类不匹配", call(231, h -> new UserAskQuestionRunnable(h, "t", "c", one.get(1).getId(), categoryid, mkey))
                .getMessage());
        ok(231, h -> new UserAskQuestionRunnable(h, "过户要多久", "天猫店过户时间", mkid, categoryid, mkey));
        JSONObject mine = new JSONObject(ok(232, h -> new UserMyAskQuestionRunnable(h, mkey, 1, 10)))
                .getJSONArray("rows").getJSONObject(0);
        assertEquals("过户要多久", mine.getString("title"));
        // state 0 marks a question with no answer yet.
        assertEquals(0, mine.getInt("state"));
        assertEquals("", ok(232, h -> new UserMyAskQuestionRunnable(h, mkey, 2, 10)));
        // Other users' questions carry answers and never include the caller's own title.
        String others = ok(228, h -> new UserNetFriendAskRunnable(h, mkey, 1, 10));
        assertTrue(others.contains("answer") && !others.contains("过户要多久"));

        ok(211, h -> new UserSendSuggestRunnable(h, "希望增加夜间客服", mkey));
        // The counts come back as text "a,b", and the same number goes to both ok and the
        // runnable. With 235, one evaluation and no complaints give "1,0", and the demo login
        // gives "0,1".
        assertEquals("1,1", ok(234, h -> new UserGetMyNumRunnable(h, mkey, 234)));
        assertTrue(ok(233, h -> new UserMySuggestRunnable(h, mkey, 10, 1)).contains("希望增加夜间客服"));
        // A score of 4.5 with a null body is accepted; 6 is refused.
        ok(223, h -> new UserSendEvaluateRunnable(h, mkey, "160007", "1", 4.5f, null));
        assertFalse(call(223, h -> new UserSendEvaluateRunnable(h, mkey, "160007", "1", 6f, "x")).isOk());
        assertEquals("1,0", ok(235, h -> new UserGetMyNumRunnable(h, mkey, 235)));
        assertEquals(1, new JSONObject(ok(238, h -> new UserMyEvaluation(h, mkey, 10, 1))).getInt("total"));
        assertEquals(0, new JSONObject(ok(222, h -> new UserMyComplaint(h, mkey, 10, 1))).getInt("total"));

        String demo = StandIn.login("demo", "123456").getMkey();
        assertEquals("0,1", ok(235, h -> new UserGetMyNumRunnable(h, demo, 235)));
        // The demo user's first complaint has ifhy set.
        assertTrue(new JSONObject(ok(222, h -> new UserMyComplaint(h, demo, 10, 1))).getJSONArray("rows")
                .getJSONObject(0).getBoolean("ifhy"));
    }

    @Test
    public void noticesCollegesBuyRequestAndValuation() throws Exception {
        // NewNoticeRunnable takes only the handler. Its result maps to the pinned notice, and that
        // notice's id opens the detail.
        NewNoticeBean pinned = JsonUtil.Json2T(ok(29, NewNoticeRunnable::new), NewNoticeBean.class);
        NewNoticeDetailBean detail = JsonUtil.Json2T(ok(30, h -> new NewNoticeDetialRunnable(pinned.getId(), null, null, h)),
                NewNoticeDetailBean.class);
        assertEquals(pinned.getNtitle(), detail.getNtitle());
        // viewtimes is above zero after one detail call.
        assertTrue(detail.getViewtimes() > 0 && detail.getNcontent().length() > 0);
        // With 2 and 1 the list has two rows; with 2 and 3 the total is 0.
        JSONObject list = new JSONObject(ok(36, h -> new NewNoticeListRunnable(h, 2, 1)));
        assertEquals(2, list.getJSONArray("rows").length());
        assertEquals(0, new JSONObject(ok(36, h -> new NewNoticeListRunnable(h, 2, 3))).getInt("total"));

        assertTrue(ok(18, h -> new StoreTakingUniversityRunnable(h, 0)).contains("title"));
        // The lists for 1 and 2 must differ; ok is given 18 for the first and 19 for the second.
        assertNotEquals(ok(18, h -> new StoreTakingUniversityRunnable(h, 1)), ok(19, h -> new StoreTakingUniversityRunnable(h, 2)));

        ok(20, h -> new ReleaseBuyRunnable("王先生", "13812345678", "12345", "求购女装天猫店", null, h));
        // Empty demand fields are refused with "please fill in the purchase request".
        assertEquals("请填写求购需求", call(20, h -> new ReleaseBuyRunnable("王先生", "13812345678", "", "", null, h)).getMessage());
        String mkey = StandIn.newUser().getMkey();
        ok(21, h -> new ShopAppraisalRunnable(mkey, "http://shop.example/1", "3", "2", "5", "123", "13812345678", h));
    }
}
