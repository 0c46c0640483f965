/*
 * Covers app-wide pieces under Robolectric: the application singleton and the guide pager's dots,
 * image loader start without external storage, AppManager's ways of finishing screens, login state
 * kept in preferences through SPUtil, and the login screen's local check of empty fields. The
 * tests share static state, namely AppConfig.users, the ImageLoader singleton and AppManager's
 * screens, so several reset it first (setting users to null, destroy, AppExit) so that what an
 * earlier test left cannot make an assertion pass.
 */
package com.belsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belsarel.activity.GuideActivity;
import com.belsarel.activity.UserLoginActivity;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAndGuideShowsThreePagesWithDots() {
        // The singleton must be the very application Robolectric created, and no user is logged in
        // on a fresh start.
        assertSame(RuntimeEnvironment.getApplication(), BelsarelApplication.getInstance());
        assertFalse(SPUtil.checkUserLogin());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewPoint);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // After moving to page 2 the two other dots share one drawable object and the current
        // dot's differs, which tells the lit dot without knowing the drawables.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(((ImageView) dots.getChildAt(0)).getDrawable(), ((ImageView) dots.getChildAt(1)).getDrawable());
        assertFalse(((ImageView) dots.getChildAt(2)).getDrawable() == ((ImageView) dots.getChildAt(0)).getDrawable());
    }

    /**
     * Naming BelsarelApplication here bypasses TestBelsarelApplication, so external storage is
     * left unmounted.
     */
    @Test
    @Config(application = BelsarelApplication.class) // a device without external storage
    public void imageLoaderStartsWithoutExternalStorage() {
        // The loader is a singleton an earlier start may have set up; destroying it first keeps
        // isInited from passing without this start.
        ImageLoader.getInstance().destroy();
        assertFalse(AppUtil.isExistSDCard());
        // onCreate is run again by hand, now with the loader torn down and no SD card.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void appManagerFinishesByInstanceByClassAndSparesFlaggedScreens() {
        AppManager manager = AppManager.getInstance();
        // Called first so screens left open by earlier tests are out of play before the four below
        // are built.
        manager.AppExit(RuntimeEnvironment.getApplication());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        UserLoginActivity login1 = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        UserLoginActivity login2 = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The isFlag extra set to true marks this screen as one finishNoFlagActivity spares.
        Intent flagged = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("isFlag", true);
        UserLoginActivity kept = Robolectric.buildActivity(UserLoginActivity.class, flagged).setup().get();

        // Finishing by instance closes only that screen, even with another of the same class open.
        manager.finishActivity(login1);
        assertTrue(login1.isFinishing());
        assertFalse(login2.isFinishing());

        manager.finishNoFlagActivity();
        assertTrue(guide.isFinishing());
        assertTrue(login2.isFinishing());
        assertFalse(kept.isFinishing());

        // Only after clearAllFlag does finishing by class reach the flagged screen.
        manager.clearAllFlag();
        manager.finishActivity(UserLoginActivity.class);
        assertTrue(kept.isFinishing());
    }

    @Test
    public void loginStateIsKeptInPreferences() {
        UserInfoBean user = new UserInfoBean();
        user.setId(7);
        user.setMkey("mk");
        user.setSecretKey("sk");
        user.setUmobile("13800000000");
        // The user goes through preferences and back before the checks, so only fields that
        // survive the round trip can pass.
        SPUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        AppConfig.users = SPUtil.getUserInfo(RuntimeEnvironment.getApplication());
        assertTrue(SPUtil.checkUserLogin());
        assertEquals("sk", AppConfig.users.getSecretKey());

        SPUtil.cleanUserInfo(RuntimeEnvironment.getApplication());
        // Reading after cleanUserInfo still gives a user object, now with a null mkey, and the
        // first-start mark is expected to stay false through the clean.
        AppConfig.users = SPUtil.getUserInfo(RuntimeEnvironment.getApplication());
        assertFalse(SPUtil.checkUserLogin());
        assertNull(AppConfig.users.getMkey());
        assertFalse(SPUtil.isFirstStart(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loginRefusesEmptyFieldsBeforeAnyRequest() {
        // Cleared so the null check below shows the empty form logged nobody in.
        AppConfig.users = null;
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((Button) login.findViewById(R.id.login_submit)).performClick();
        assertEquals("请输入手机号或用户名", ShadowToast.getTextOfLatestToast());
        // Idled so any posted work has run before the checks that nothing changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppConfig.users);
        assertFalse(login.isFinishing());
    }
}
