/*
 * Drives the home tab under Robolectric against the test server. It checks that the course, lawyer
 * and banner lists, the notice and the located city fill in. It checks that taps on list rows and
 * service-grid entries start the expected screens with the expected extras. It also checks that
 * the page refills after being paged away and back, and that a failed request ends the
 * pull-to-refresh with a toast naming the path. Every test reaches the fragment through openHome,
 * which waits for the first load to settle before any assertion runs.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.ui.activity.FindLawyerActivity;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.LawDocActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerDetailActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.activity.OpenMemberActivity;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab against the stand-in server: its lists, the location, the service grid's routing
 * and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    /**
     * Builds and sets up HomeActivity, then takes page 0 from its ViewPager adapter as the
     * HomeFragment. The wait holds until the grid has its eight entries, the lawyer and course
     * lists have rows and the refresh header is no longer opening. Callers therefore start from a
     * finished first load rather than a half-filled page.
     */
    private static HomeFragment openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = (HomeFragment) ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(0);
        waitFor(() -> fragment.typeAdapter.getItemCount() == 8 && fragment.lawyerAdapter.getItemCount() > 0
                && fragment.courseAdapter.getItemCount() > 0 && !fragment.smart.getState().isOpening);
        return fragment;
    }

    /** Taps the grid's entry of this name and gives the screen it started. */
    private static Intent tapService(HomeFragment home, String name) {
        // Names are compared exactly, and with no match no row is tapped. The loop does not stop
        // at a match, so a repeated name would be tapped once for each occurrence.
        for (int i = 0; i < home.typeAdapter.getItemCount(); i++) {
            if (home.typeAdapter.getData().get(i).getName().equals(name)) {
                click(row(home.sortRecyclerView, i, R.id.ll_item));
            }
        }
        return started(home.getActivity());
    }

    @Test
    public void showsTheServersListsAndTheCity() throws Exception {
        // A logged-in member is needed for the user_type and isVIP values checked near the end.
        loginMember("13700000001");
        HomeFragment home = openHome();
        assertEquals(4, home.courseAdapter.getItemCount());
        assertEquals("劳动合同签订要点", home.courseAdapter.getData().get(0).getTitle());
        assertEquals(5, home.lawyerAdapter.getItemCount());
        assertEquals("张明", home.lawyerAdapter.getData().get(0).getName());
        assertEquals(3, home.banner.getRealCount());
        // The newest published question leads; other tests may have published newer ones.
        assertTrue(home.tvNotice.getText().toString().startsWith("网友提问："));
        // The city is waited for on its own, after the lists. The toast check follows it because
        // the toast is expected together with the city.
        waitFor(() -> "合肥市".equals(home.tvLoc.getText().toString()));
        assertTrue(ShadowToast.showedToast("当前的定位城市为合肥市"));
        // The member's profile was read: a personal member without a membership.
        waitFor(() -> MMKV.defaultMMKV().decodeInt("user_type", -1) == 0);
        // The default of true makes this fail if isVIP was never written, so the assertion proves
        // a stored false.
        assertFalse(MMKV.defaultMMKV().decodeBool("isVIP", true));

        // Row 1 of the courses opens id 2 and row 2 of the lawyers opens id 3; in this data each
        // id is the row index plus one.
        click(row(home.courseRecyclerView, 1, R.id.ll_item));
        Intent course = started(home.getActivity());
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("id", -1));
        click(row(home.lawyerRecyclerView, 2, R.id.ll_item));
        Intent lawyer = started(home.getActivity());
        assertEquals(LawyerDetailActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals(3, lawyer.getIntExtra("id", -1));
    }

    @Test
    public void routesTheServiceGridByName() throws Exception {
        // No login yet, so 私人律师 leads to LoginActivity until loginMember and the refresh below
        // have stored the member's type.
        HomeFragment home = openHome();
        assertEquals(FindLawyerActivity.class.getName(), tapService(home, "找律师").getComponent().getClassName());
        assertEquals(LawDocActivity.class.getName(), tapService(home, "法律文库").getComponent().getClassName());
        tapService(home, "直播专区");
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // A membership needs a login first.
        assertEquals(LoginActivity.class.getName(), tapService(home, "私人律师").getComponent().getClassName());

        loginMember("13700000002");
        // autoRefresh reloads the page so the profile is read for the new login. Waiting for
        // user_type 0 before tapping keeps the tap from racing the profile request.
        home.autoRefresh();
        waitFor(() -> MMKV.defaultMMKV().decodeInt("user_type", -1) == 0);
        Intent plan = tapService(home, "私人律师");
        assertEquals(OpenMemberActivity.class.getName(), plan.getComponent().getClassName());
        // A personal member is offered the private-lawyer plan.
        assertEquals(1, plan.getIntExtra("type", -1));
    }

    @Test
    public void refillsTheHomePageWhenItIsShownAgain() {
        HomeFragment home = openHome();
        // Keeps the first adapter so the wait below can tell a rebuilt list from the old one still
        // showing its rows.
        Object shownFirst = home.typeAdapter;
        HomeActivity activity = (HomeActivity) home.getActivity();
        // Paging to item 2 without smooth scrolling, then idling the main looper, gives the pager
        // the chance to destroy page 0's view before returning to it.
        activity.mViewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        activity.mViewPager.setCurrentItem(0, false);
        // The page's view was made anew with empty lists; they fill from the server again.
        waitFor(() -> home.typeAdapter != shownFirst && home.typeAdapter.getItemCount() == 8 && home.lawyerAdapter.getItemCount() == 5
                && home.courseAdapter.getItemCount() == 4 && home.banner.getRealCount() == 3);
    }

    @Test
    public void aFailedLoadEndsTheRefreshAndSaysWhy() {
        HomeFragment home = openHome();
        // Pointing the HTTP client at a prefix the server does not serve makes the page's requests
        // fail. The awaited toast names the banner-list path under that prefix.
        EasyConfig.getInstance().setServer(server.getUrl() + "missing/");
        home.autoRefresh();
        waitFor(() -> ShadowToast.showedToast("接口不存在：missing/sms/homeAdv/getAdvList"));
        // A header still opening after the failure would mean the error path left the
        // pull-to-refresh hanging.
        assertFalse(home.smart.getState().isOpening);
    }
}
