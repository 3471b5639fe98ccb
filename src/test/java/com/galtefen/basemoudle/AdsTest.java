/*
 * Checks how the splash screen and the banner, native, interstitial and reward managers choose
 * between GDT and CSJ. The choice follows weights stored through SPUtil, each platform falls back
 * to the other on failure, and the splash then leaves for MainActivity. Failure order is read from
 * messages logged under the tag "LOG". The tests switch AdFill.enabled and AdFill.closedEarly and
 * clear BaseSplashActivity.isApplyQuanXian. tearDown resets all three because they are static and
 * would carry over into the next test.
 */
package com.galtefen.basemoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenriro.mytranslate.EnglishTextActivity;
import com.fenriro.mytranslate.MainActivity;
import com.fenriro.mytranslate.SplashActivity;
import com.fenriro.mytranslate.TestSupport;
import com.galtefen.basemoudle.adutil.csj.CSJSplashUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTSplashUtil;
import com.galtefen.basemoudle.adutil.manager.BannerManager;
import com.galtefen.basemoudle.adutil.manager.ChaPingManager;
import com.galtefen.basemoudle.adutil.manager.NativeManager;
import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdFill;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The tests drive this looper by hand with idle, idleFor and runOneTask.
     */
    private final Looper main = Looper.getMainLooper();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        disarmSplash();
    }

    @After
    public void tearDown() {
        BaseSplashActivity.isApplyQuanXian = true;
        AdFill.enabled = false;
        AdFill.closedEarly = false;
    }

    private static void disarmSplash() {
        GDTSplashUtil.onPause();
        CSJSplashUtil.onPause();
    }

    /**
     * The platform with weight 1 is tried first: splashWeights(0, 1) starts with CSJ.
     */
    private static void splashWeights(int gdt, int csj) {
        SPUtil.put(PositionId.SP_GDT_SPLASH, gdt);
        SPUtil.put(PositionId.SP_CSJ_SPLASH, csj);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees only activities
     * started afterwards.
     */
    private static void assertOpened(Class<?> page, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    /**
     * Builds a splash, runs every queued main-looper task and checks that MainActivity opened. It
     * returns the "LOG" messages joined with newlines.
     */
    private String splashRun(int gdt, int csj) {
        splashWeights(gdt, csj);
        disarmSplash();
        ShadowLog.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(main).idle();
        assertOpened(MainActivity.class, splash);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void splashWithNoAdTriesBothPlatformsThenOpensMain() {
        // CSJ first: its failure hands over to GDT, whose failure leaves
        assertTrue(splashRun(0, 1).contains("loadCSJ  loadGDT"));
        // GDT first: CSJ comes second and its failure leaves
        assertTrue(splashRun(1, 0).contains("loadCSJ  next"));
    }

    /** Which platform failed, in order ("GDT" reports 5004, "CSJ" 20001), stepping a bounded number of tasks. */
    private List<String> failures(Runnable show) {
        ShadowLog.clear();
        show.run();
        // The 10-task bound makes the loop end even if fallbacks keep posting work, so both
        // expected failures must occur within those tasks.
        for (int i = 0; i < 10 && !shadowOf(main).isIdle(); i++) {
            shadowOf(main).runOneTask();
        }
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG")) {
            if (item.msg.contains("adLoad")) {
                // Any adLoad message without 5004 counts as CSJ.
                order.add(item.msg.contains("5004") ? "GDT" : "CSJ");
            }
        }
        return order;
    }

    @Test
    public void managersPickByWeightAndFallBackOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(a);
        String[][] keys = {{PositionId.SP_GDT_BANNER, PositionId.SP_CSJ_BANNER},
                {PositionId.SP_GDT_NATIVE, PositionId.SP_CSJ_NATIVE},
                {PositionId.SP_GDT_SPLASH, PositionId.SP_CSJ_SPLASH},
                {PositionId.SP_GDT_REWARD, PositionId.SP_CSJ_REWARD}};
        // Index i pairs with keys[i], so the interstitial manager is driven by the splash keys
        // SP_GDT_SPLASH and SP_CSJ_SPLASH.
        Runnable[] shows = {() -> BannerManager.showAD(a, box), () -> NativeManager.showAD(a, box),
                () -> ChaPingManager.showAD(a), () -> RwardManager.showAD(a, () -> { })};
        for (int i = 0; i < shows.length; i++) {
            SPUtil.put(keys[i][0], 0);
            SPUtil.put(keys[i][1], 1);
            // Exactly two entries: each platform fails once and there is no third attempt.
            assertEquals("manager " + i, Arrays.asList("CSJ", "GDT"), failures(shows[i]));
            SPUtil.put(keys[i][0], 1);
            SPUtil.put(keys[i][1], 0);
            assertEquals("manager " + i, Arrays.asList("GDT", "CSJ"), failures(shows[i]));
        }
    }

    @Test
    public void flagOffSkipsEveryAd() {
        BaseSplashActivity.isApplyQuanXian = false;
        AdFill.enabled = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No idling happens before this check, so with the flag off the splash opens MainActivity
        // at once, adds nothing to its container and hides the skip view.
        assertOpened(MainActivity.class, splash);
        assertEquals(0, splash.container.getChildCount());
        assertEquals(View.GONE, splash.skipView.getVisibility());

        EnglishTextActivity page = Robolectric.buildActivity(EnglishTextActivity.class).setup().get();
        FrameLayout box = new FrameLayout(page);
        NativeManager.showAD(page, box);
        boolean[] rewarded = {false};
        RwardManager.showAD(page, () -> rewarded[0] = true);
        // Even after the looper is idled, the page's banner container and the native box stay
        // empty and the reward callback never fires.
        shadowOf(main).idle();
        assertEquals(0, ((ViewGroup) page.findViewById(com.fenriro.mytranslate.R.id.bannerContainer)).getChildCount());
        assertEquals(0, box.getChildCount());
        assertFalse(rewarded[0]);
    }

    @Test
    public void filledAdsShowBannerAndRewardOnClose() {
        AdFill.enabled = true;
        EnglishTextActivity page = Robolectric.buildActivity(EnglishTextActivity.class).setup().get();
        ViewGroup banner = page.findViewById(com.fenriro.mytranslate.R.id.bannerContainer);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends matching views, so found grows across polls. Only its
        // emptiness matters: the wait ends once any view with the text 广告 is inside the banner
        // container.
        TestSupport.waitFor(() -> {
            banner.findViewsWithText(found, "广告", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });

        // The count carries across both passes. The first pass gives one reward per platform,
        // making 2. The closed-early pass adds none, so it is still 2.
        int[] rewards = {0};
        // one reward from each platform; then a video closed before its reward gives nothing
        for (boolean closedEarly : new boolean[]{false, true}) {
            AdFill.closedEarly = closedEarly;
            for (int gdt = 0; gdt <= 1; gdt++) {
                SPUtil.put(PositionId.SP_GDT_REWARD, gdt);
                // gdt 0 gives CSJ weight 1 and GDT weight 0; gdt 1 is the reverse.
                SPUtil.put(PositionId.SP_CSJ_REWARD, 1 - gdt);
                RwardManager.showAD(page, () -> rewards[0]++);
                shadowOf(main).idle();
            }
            assertEquals(2, rewards[0]);
        }
    }

    @Test
    public void splashAdEndingWhilePausedLeavesOnResume() {
        AdFill.enabled = true;
        for (int gdt = 0; gdt <= 1; gdt++) {
            // gdt 1: GDT's dismiss calls GDTSplashUtil.next; gdt 0: CSJ's skip calls CSJSplashUtil.next
            splashWeights(gdt, 1 - gdt);
            disarmSplash();
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            c.pause();
            // The ad is given a second to end while the activity is paused. Leaving must wait
            // until resume.
            shadowOf(main).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            c.resume();
            assertOpened(MainActivity.class, c.get());
        }
    }

    @Test
    public void csjSplashLeavesOnceThoughItsCountdownEndsLater() {
        AdFill.enabled = true;
        splashWeights(0, 1);
        disarmSplash();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the ad is skipped after 1 s; its 6 s countdown must not leave a second time
        shadowOf(main).idleFor(Duration.ofSeconds(1));
        assertOpened(MainActivity.class, splash);
        // Running seven more seconds passes the 6 s countdown. Because the first intent was
        // already taken, any second start would show up here.
        shadowOf(main).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
