/*
 * Robolectric tests for the story screens: the tabbed lists and their hot strips, paging on
 * scroll, the detail screen with share and QQ feedback, the daily reading limit and its reward
 * dialog, search, lazy loading in BaseFragment, and behaviour when the test server is down or
 * replies with unreadable JSON. setUp starts the test server. tearDown restores the proxy, the
 * isApplyQuanXian flag and AdFill.enabled, because all three are static and would leak into the
 * next test. The helpers open MoreActivity once per test, select tabs, wait for adapter data and
 * drive the main looper so posted work has run before assertions read views.
 */
package com.ellevan.englishstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellevan.englishstory.bean.StoryBean;
import com.fenriro.mytranslate.MoreActivity;
import com.fenriro.mytranslate.TestSupport;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.victor.loading.rotate.RotateLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.AdFill;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    /**
     * Toast shown whenever a page load fails, in the tab lists and in search alike.
     */
    private static final String FAILED = "加载失败，请下拉刷新重新获取";
    /**
     * Built lazily by tab(); JUnit makes a new test instance per method, so each test gets its own
     * screen.
     */
    private ActivityController<MoreActivity> moreScreen;
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Undoes serverDown and serverAnswers so the next test sees normal replies; after
        // proxy(null) in the failure test, loading works again.
        TestSupport.proxy(null);
        // The reading-count test sets this to false, which makes getNum report 10000, so it is put
        // back to true here.
        BaseSplashActivity.isApplyQuanXian = true;
        // The reward test turns this on; switching it off here keeps it from affecting later
        // tests.
        AdFill.enabled = false;
    }

    /** Selects tab i of the stories screen (opened on first use) and returns its list fragment. */
    private Fragment tab(int i) {
        // Only the first call builds the activity; later calls switch tabs on the same screen.
        if (more == null) {
            moreScreen = Robolectric.buildActivity(MoreActivity.class).setup();
            more = moreScreen.get();
        }
        // The fragment holding the tab layout and the view pager.
        Fragment types = more.getSupportFragmentManager().findFragmentById(R.id.more_container);
        ((TabLayout) types.getView().findViewById(R.id.tab_layout)).getTabAt(i).select();
        // The pager adds page fragments under the tag android:switcher:<pager id>:<position>. For
        // example, tab 1 is looked up by that tag with position 1, and waitFor keeps retrying
        // until it exists.
        return TestSupport.waitFor(() -> types.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i));
    }

    private RecyclerView fablesList() {
        // Tab 0 is the fables list; its first page holds 10 stories.
        RecyclerView rc = tab(0).getView().findViewById(R.id.rc_view);
        waitForCount(rc, 10);
        return rc;
    }

    /**
     * Reads the adapter's data rather than row views, so rows not yet laid out still count.
     */
    private static List<String> titles(RecyclerView rc) {
        List<String> titles = new ArrayList<>();
        for (Object story : ((BaseQuickAdapter<?, ?>) rc.getAdapter()).getData()) {
            titles.add(((StoryBean.DataDTO) story).title);
        }
        return titles;
    }

    private static void waitForCount(RecyclerView rc, int n) {
        // Waits for the data first; the idle then lets the adapter's posted updates reach the
        // child views that later assertions read.
        TestSupport.waitFor(() -> titles(rc).size() == n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes to the top and back to the end, then lets the adapter's 100 ms load-more post run. */
    private static void scrollToEnd(RecyclerView rc) {
        // Going to the top first makes the second scroll actually move the list, so reaching the
        // end registers even when the list already sat there.
        rc.scrollBy(0, -100000);
        rc.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ActivityController<EnglishStoryDetailActivity> openFirstStory(RecyclerView rc) {
        // Robolectric records the started intent instead of launching it, so it is replayed into a
        // built detail activity.
        rc.getChildAt(0).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        return Robolectric.buildActivity(EnglishStoryDetailActivity.class, open).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tab texts and order; a first page of 10 plus a second of 3 gives 13 rows; the hot strip on
     * tab 0 with 4 items and its refresh spinner; the recommended strip on tab 1; and no hot row
     * on tab 2.
     */
    @Test
    public void storyTabsPageOnAndShowTheHotStrip() {
        RecyclerView rc = fablesList();
        TabLayout tabs = more.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("寓言故事", "成语", "小故事", "神话传说"), Arrays.asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));
        assertEquals("The Crow and the Jar", ((TextView) rc.getChildAt(0).findViewById(R.id.tv_title)).getText());

        // One scroll to the end loads the second page, taking the list from 10 rows to 13.
        scrollToEnd(rc);
        waitForCount(rc, 13);
        assertEquals("The Crab and Its Mother", titles(rc).get(12));

        View fables = tab(0).getView();
        RecyclerView strip = fables.findViewById(R.id.banner_rcview);
        assertEquals(View.VISIBLE, fables.findViewById(R.id.rl_hot).getVisibility());
        waitForCount(strip, 4);
        assertEquals(Arrays.asList("The Crow and the Jar", "The Lion and the Mouse", "Waiting by the Stump",
                "Kuafu Chases the Sun"), titles(strip));
        // The refresh starts the spinner at once; it stops only after the reload, and the strip
        // still holds 4 items.
        fables.findViewById(R.id.ll_refresh_hot).performClick();
        RotateLoading spinner = fables.findViewById(R.id.rotateloading);
        assertTrue(spinner.isStart());
        TestSupport.waitFor(() -> !spinner.isStart());
        assertEquals(4, titles(strip).size());

        View idioms = tab(1).getView();
        assertEquals(View.VISIBLE, idioms.findViewById(R.id.rl_hot).getVisibility());
        RecyclerView recommended = idioms.findViewById(R.id.banner_rcview);
        waitForCount(recommended, 4);
        assertEquals(Arrays.asList("The Fox and the Grapes", "Mending the Pen", "The Empty Pot",
                "Nuwa Mends the Sky"), titles(recommended));
        // Tab 2 hides the hot row entirely, with GONE rather than an empty strip.
        assertEquals(View.GONE, tab(2).getView().findViewById(R.id.rl_hot).getVisibility());
    }

    /**
     * The shared text starts with the title and then the English content, and ends with the
     * Chinese content and then the editor's note, each on its own line.
     */
    @Test
    public void storyDetailShowsSharesAndAsksForQQ() {
        Activity detail = openFirstStory(fablesList()).get();
        assertEquals("The Crow and the Jar", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_content).startsWith("A thirsty crow dropped pebbles"));
        assertTrue(text(detail, R.id.tv_contentCn).startsWith("口渴的乌鸦"));
        assertEquals("办法总比困难多。", text(detail, R.id.tv_editorNote));

        detail.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Sharing goes through a chooser; the text sits in the wrapped intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("The Crow and the Jar\nA thirsty crow"));
        assertTrue(shared.endsWith("口渴的乌鸦把石子投进罐子，直到水升到嘴边。\n办法总比困难多。"));

        // With checkActivities on, Robolectric throws for intents no installed activity handles,
        // so the QQ intent fails and the install prompt toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.findViewById(R.id.tv_feedback).performClick();
        assertEquals("请先安装手机QQ哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyDetailKeepsItsStoryWhenRecreated() {
        // Clearing the static story below means the title after recreate can only come from what
        // the activity kept across recreation.
        ActivityController<EnglishStoryDetailActivity> detail = openFirstStory(fablesList());
        // the process was killed in the background, or another detail screen was closed
        EnglishStoryDetailActivity.dataDTO = null;
        detail.recreate();
        assertEquals("The Crow and the Jar", text(detail.get(), R.id.tv_title));
    }

    /**
     * Opening the first story uses the day's one read, so the second click starts no activity and
     * shows the limit dialog. Watching the ad then grants 5 reads and closes the dialog.
     */
    @Test
    public void secondReadOfTheDayOffersARewardOfFive() {
        RecyclerView rc = fablesList();
        openFirstStory(rc);
        rc.getChildAt(1).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("您今日阅读次数已用尽"));

        // With ad fill on, the rewarded ad can complete when positive is pressed.
        AdFill.enabled = true;
        dialog.findViewById(R.id.positive).performClick();
        TestSupport.waitFor(() -> "恭喜您，获得5次阅读次数".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The count becomes exactly 5, not 5 added to the read already used.
        assertEquals(5, EnglishStoryDetailActivity.getNum());
    }

    /**
     * An empty query is refused with a toast. "sun" matches two titles. A query with no matches
     * replaces the old rows, and cancel finishes the screen.
     */
    @Test
    public void searchFindsStoriesByTitle() {
        SearchEnglishStoryActivity search = Robolectric.buildActivity(SearchEnglishStoryActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_house_search);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        input.setText("sun");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rc = search.findViewById(R.id.rc_view);
        waitForCount(rc, 2);
        assertEquals(Arrays.asList("The Wind and the Sun", "Kuafu Chases the Sun"), titles(rc));
        // a new search with no results shows no row of the old one
        input.setText("zzz");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading dialog closing marks that the "zzz" reply has been handled.
        TestSupport.waitFor(() -> !search.promptDialog.isShowing());
        // The first child has no title view, so it is not a story row left from the "sun" results.
        assertNull(rc.getChildAt(0).findViewById(R.id.tv_title));
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * A BaseFragment with an empty layout that counts onLazyLoad calls, so the lazy-load rules can
     * be checked without network.
     */
    public static class CountingFragment extends BaseFragment {
        /**
         * Read directly by the test; each onLazyLoad adds 1.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.layout_no_content;
        }

        @Override
        protected void bindView(View v) {
        }

        @Override
        public void initParmers(Bundle params) {
        }

        @Override
        protected void onLazyLoad() {
            loads++;
        }
    }

    /**
     * Added while hidden: no load. The first visible hint loads once, and a repeated true hint
     * adds nothing. Detach and attach build a new view, and that view loads once more, for a total
     * of 2.
     */
    @Test
    public void lazyLoadRunsOncePerVisibleView() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        CountingFragment fragment = new CountingFragment();
        fragment.setUserVisibleHint(false);
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(0, fragment.loads);
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.loads);
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertEquals(2, fragment.loads);
    }

    /**
     * A past OLD_TIME triggers the new-day reset, so getNum gives 1 even though 0 was stored. Once
     * the date is today, a stored 0 stays 0. With the flag false, the limit becomes 10000.
     */
    @Test
    public void readingCountResetsOnANewDayAndIsUnlimitedWithoutTheFlag() {
        SPUtil.put(EnglishStoryDetailActivity.OLD_TIME, "2000年01月01日");
        SPUtil.put(EnglishStoryDetailActivity.LOOK_STORY_NUM, 0);
        assertEquals(1, EnglishStoryDetailActivity.getNum());
        SPUtil.put(EnglishStoryDetailActivity.LOOK_STORY_NUM, 0);
        // The first getNum call stored today's date, so this 0 is not reset.
        assertEquals(0, EnglishStoryDetailActivity.getNum());
        BaseSplashActivity.isApplyQuanXian = false;
        assertEquals(10000, EnglishStoryDetailActivity.getNum());
    }

    /**
     * A failed load-more must not advance the page. After the server returns, the same page is
     * requested again, so the fables list reaches 13 and the search for "the" reaches 20 with
     * nothing skipped.
     */
    @Test
    public void failedLoadToastsAndAsksForTheSamePageAgain() throws Exception {
        RecyclerView rc = fablesList();
        // From here, requests fail as if the network were down, until proxy(null).
        TestSupport.serverDown();
        scrollToEnd(rc);
        TestSupport.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.proxy(null);
        scrollToEnd(rc);
        waitForCount(rc, 13);

        ShadowToast.reset();
        SearchEnglishStoryActivity search = Robolectric.buildActivity(SearchEnglishStoryActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_house_search);
        input.setText("the");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rc_view);
        // The first search page for "the" holds 10 results.
        waitForCount(found, 10);
        TestSupport.serverDown();
        scrollToEnd(found);
        TestSupport.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.proxy(null);
        scrollToEnd(found);
        waitForCount(found, 20);
    }

    /**
     * Each bad body, an HTML page and JSON with no data, must fail both the list load-more and the
     * search like a network error, without crashing any worker thread.
     */
    @Test
    public void unreadableRepliesFailLikeANetworkError() throws Exception {
        RecyclerView rc = fablesList();
        SearchEnglishStoryActivity search = Robolectric.buildActivity(SearchEnglishStoryActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_house_search);
        input.setText("the");
        for (String reply : new String[]{"<html>busy</html>", "{\"code\":200}"}) {
            ShadowToast.reset();
            // A latch already at zero lets the reply go out without waiting.
            TestSupport.serverAnswers(reply, new CountDownLatch(0));
            // Collects throwables raised while the block runs; the list must come back empty.
            List<Throwable> crashes = TestSupport.workerCrashes(() -> {
                scrollToEnd(rc);
                input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            });
            assertEquals(Collections.emptyList(), crashes);
            shadowOf(Looper.getMainLooper()).idle();
            // Two toasts per round: one from the list's load-more and one from the search, both
            // the failure text.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
            // The search's loading dialog is closed on failure too.
            assertFalse(search.promptDialog.isShowing());
        }
    }

    /**
     * The reply is held back until the list's screen is destroyed, so the page callback arrives
     * after the screen is gone and must not crash.
     */
    @Test
    public void leavingWhileAPageLoadsDoesNotCrash() throws Exception {
        RecyclerView rc = fablesList();
        CountDownLatch reply = new CountDownLatch(1);
        // An empty data list, released only when the latch counts down below.
        TestSupport.serverAnswers("{\"code\":200,\"data\":[]}", reply);
        List<Throwable> crashes = TestSupport.workerCrashes(() -> {
            scrollToEnd(rc);
            // The screen is torn down while the load-more request is still waiting for its reply.
            moreScreen.pause().stop().destroy();
            reply.countDown();
        });
        assertEquals(Collections.emptyList(), crashes);
    }
}
