/*
 * Robolectric tests that drive the document library, a document's detail, the course zone, a
 * course's detail with its info and comment tabs, and my courses against the test server, checking
 * adapters, labels and started intents. Most steps trigger a request, and waitFor then polls until
 * the adapter holds the expected count and the refresh layout is no longer opening, because
 * answers arrive on the main looper. Whether loginMember ran before a tap decides if the target
 * screen or LoginActivity starts; server.coursePaid and the isVIP flag set up the purchase and
 * membership cases.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.activity.DocDetailActivity;
import com.tormetec.lawyerdove.ui.activity.LawDocActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.activity.MakeOrderActivity;
import com.tormetec.lawyerdove.ui.activity.MyCourseActivity;
import com.tormetec.lawyerdove.ui.activity.OpenMemberActivity;
import com.tormetec.lawyerdove.ui.activity.PuFaActivity;
import com.tormetec.lawyerdove.ui.fragment.CourseEvaluationFragment;
import com.tormetec.lawyerdove.ui.fragment.CourseInfoFragment;
import com.tormetec.lawyerdove.ui.fragment.CourseTypeFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Law documents and courses against the stand-in server: the library and its category popups,
 * reading a document, the course zone, a course's detail, comments, buying and my courses.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsAndCoursesTest extends AppTest {

    /**
     * Parses a counter label such as the like count; a label that is not a number throws
     * NumberFormatException and fails the test.
     */
    private static int count(TextView label) {
        return Integer.parseInt(label.getText().toString());
    }

    /**
     * Overload of AppTest.open that passes the record id as the int extra "id", the key whose
     * value the started-intent asserts below also read.
     */
    private <T extends Activity> T open(Class<T> screen, int id) {
        return open(screen, new Intent().putExtra("id", id));
    }

    /**
     * Returns only once mPagerAdapter is set, which the course tests take as the sign that the
     * detail has loaded.
     */
    private CourseDetailActivity openCourse(int id) {
        CourseDetailActivity course = open(CourseDetailActivity.class, id);
        waitFor(() -> course.mPagerAdapter != null);
        // Comments are refused in the first 15 s of uptime, likes in the first 5 s: a device is
        // long past them.
        shadowMainLooper().idleFor(Duration.ofSeconds(15));
        return course;
    }

    /**
     * Position 0 of the course pager is the info fragment; position 1 is the comments.
     */
    private static CourseInfoFragment info(CourseDetailActivity course) {
        return (CourseInfoFragment) course.mPagerAdapter.getItem(0);
    }

    @Test
    public void browsesTheLibraryByCategory() throws Exception {
        // The wait needs both the two documents and a closed refresh header, so the asserts after
        // it see settled data.
        LawDocActivity library = Robolectric.buildActivity(LawDocActivity.class).setup().get();
        // The first category, 法律法规, loads at once.
        waitFor(() -> library.adapter.getItemCount() == 2 && !library.smart.getState().isOpening);
        assertEquals(4, library.typeAdapter.getItemCount());
        assertEquals("民法典合同编（节选）", library.adapter.getData().get(0).getTitle());

        // 合同文书 opens its sub-categories; one of them fills the list.
        click(row(library.typeRec, 1, R.id.ll_item));
        // popupView may still be null right after the tap, so the wait checks it before reading
        // its three sub-categories.
        waitFor(() -> library.popupView != null && library.popupView.typeSortAdapter.getItemCount() == 3);
        click(row(library.popupView.rec, 1, R.id.tv_type));
        waitFor(() -> library.adapter.getItemCount() == 1 && !library.smart.getState().isOpening);
        assertEquals("房屋租赁合同", library.adapter.getData().get(0).getTitle());

        // 经典案例 opens two columns; a left tap reloads the right one.
        click(row(library.typeRec, 2, R.id.ll_item));
        // The two-column popup lists categories on the left and, on the right, the sub-types of
        // the chosen one, two at first.
        waitFor(() -> library.doubleSortTypePop != null && library.doubleSortTypePop.rightSortAdapter.getItemCount() == 2);
        assertEquals("民事案例", library.doubleSortTypePop.leftAdapter.getData().get(0).getName());
        assertEquals("合同纠纷", library.doubleSortTypePop.rightSortAdapter.getData().get(0).getName());
        // The wait checks the first right-hand name rather than a count, because only the name
        // shows that the column was reloaded.
        click(row(library.doubleSortTypePop.rec, 1, R.id.tv_type));
        waitFor(() -> "盗窃罪".equals(library.doubleSortTypePop.rightSortAdapter.getData().get(0).getName()));
        click(row(library.doubleSortTypePop.rec2, 1, R.id.tv_type));
        waitFor(() -> library.adapter.getItemCount() == 1 && !library.smart.getState().isOpening
                && library.adapter.getData().get(0).getTitle().equals("网络刷单诈骗案"));

        // Reading a document needs a login.
        click(row(library.rec, 0, R.id.ll_item));
        // Logged out, the tap starts LoginActivity instead of the document.
        assertEquals(LoginActivity.class.getName(), startedClass(library));
        loginMember("13711000001");
        // After login the same row starts DocDetailActivity with that document's id, 8 in the
        // server data.
        click(row(library.rec, 0, R.id.ll_item));
        Intent doc = started(library);
        assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(8, doc.getIntExtra("id", -1));
    }

    @Test
    public void readsADocumentAndLikesAndCollectsIt() throws Exception {
        loginMember("13711000002");
        DocDetailActivity doc = open(DocDetailActivity.class, 4);
        // The reader text fills only once the file is fetched; the regex expects a 32-hex-digit
        // name, the same shape as Md5Tool.hashKey output, then .txt, a newline and a positive byte
        // count.
        waitFor(() -> doc.mTbsReaderView.getText().length() > 0);
        assertEquals("房屋租赁合同", doc.tvTitle.getText().toString());
        assertTrue(doc.mTbsReaderView.getText().toString(),
                doc.mTbsReaderView.getText().toString().matches("[0-9a-f]{32}\\.txt\\n[1-9][0-9]* 字节"));
        // The counts are read before tapping, so the test holds whatever totals the server already
        // has; each tap must raise its count by exactly one.
        int likes = count(doc.tvZan);
        int collects = count(doc.tvSc);
        click(doc.tvZan);
        waitFor(() -> count(doc.tvZan) == likes + 1);
        click(doc.tvSc);
        waitFor(() -> count(doc.tvSc) == collects + 1);

        // The server kept both: a new visit shows them, and a second like takes it back.
        DocDetailActivity again = open(DocDetailActivity.class, 4);
        waitFor(() -> count(again.tvZan) == likes + 1);
        assertEquals(collects + 1, count(again.tvSc));
        // A like and a collect that the server reports for this member show in the highlighted
        // colour; after the unlike below, the like label takes the other colour.
        assertEquals(0xFFFF6B47, again.tvZan.getCurrentTextColor());
        assertEquals(0xFFFF6B47, again.tvSc.getCurrentTextColor());
        // A second like on a liked document undoes it and brings the count back to its start.
        click(again.tvZan);
        waitFor(() -> count(again.tvZan) == likes);
        assertEquals(0xFF616161, again.tvZan.getCurrentTextColor());
    }

    @Test
    public void browsesTheCourseZone() throws Exception {
        loginMember("13711000003");
        PuFaActivity zone = Robolectric.buildActivity(PuFaActivity.class).setup().get();
        // Waits for the pager adapter and three banner items before reading the two tabs.
        waitFor(() -> zone.mPagerAdapter != null && zone.banner.getRealCount() == 3);
        assertEquals(2, zone.tlHomeTab.getTabCount());
        assertEquals("民事课堂", zone.tlHomeTab.getTabAt(0).getText().toString());
        assertEquals("企业课堂", zone.tlHomeTab.getTabAt(1).getText().toString());
        CourseTypeFragment tab = (CourseTypeFragment) zone.mPagerAdapter.getItem(0);
        // The first page brings eight courses; scrolling to the end adds the remaining two, for
        // ten.
        waitFor(() -> tab.typeSortAdapter.getItemCount() == 4 && tab.courseAdapter.getItemCount() == 8
                && !tab.smart.getState().isOpening);
        assertEquals("全部", tab.typeSortAdapter.getData().get(0).getName());

        // Scrolling to the end loads the last page.
        tab.bottomRec.scrollBy(0, 100000);
        waitFor(() -> tab.courseAdapter.getItemCount() == 10 && !tab.smart.getState().isOpening);

        // A chip filters the grid by its sub-type; 全部 in the popup takes the filter off.
        click(row(tab.topRec, 2, R.id.ll_item));
        // Chip 2 narrows the grid to its sub-type's two courses, in the order the server gives
        // them.
        waitFor(() -> tab.courseAdapter.getItemCount() == 2 && !tab.smart.getState().isOpening);
        assertEquals("婚姻家庭中的财产问题", tab.courseAdapter.getData().get(0).getTitle());
        assertEquals("离婚诉讼流程详解", tab.courseAdapter.getData().get(1).getTitle());
        // tvShow opens the chip popup; its row 0, 全部, lifts the filter, brings back the
        // eight-course first page and marks the first chip chosen.
        click(tab.tvShow);
        click(row(tab.popupView.rec, 0, R.id.tv_type));
        waitFor(() -> tab.courseAdapter.getItemCount() == 8 && !tab.smart.getState().isOpening);
        assertTrue(tab.typeSortAdapter.getData().get(0).isChoose());

        // Row 1 of the grid starts the detail for course id 2, the id of that loaded item.
        click(row(tab.bottomRec, 1, R.id.ll_item));
        Intent course = started(zone);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("id", -1));
    }

    @Test
    public void theCourseZoneLoadsAFailedPageAgainAndIgnoresAChipTappedWhileLoading() throws Exception {
        loginMember("13711000011");
        PuFaActivity zone = Robolectric.buildActivity(PuFaActivity.class).setup().get();
        waitFor(() -> zone.mPagerAdapter != null);
        CourseTypeFragment tab = (CourseTypeFragment) zone.mPagerAdapter.getItem(0);
        waitFor(() -> tab.typeSortAdapter.getItemCount() == 4 && tab.courseAdapter.getItemCount() == 8
                && !tab.smart.getState().isOpening);
        // The second page fails once, then is asked for again online; the grid must still reach
        // ten, so the failed page is not skipped.
        loadMoreOffline(tab.smart, tab.bottomRec);
        waitFor(() -> tab.courseAdapter.getItemCount() == 10 && !tab.smart.getState().isOpening);

        // The server answers nothing while the test holds it: the chip is tapped while the grid
        // reloads.
        View chip = row(tab.topRec, 2, R.id.ll_item);
        // The refresh starts and the looper idles inside the lock, so the request is in flight
        // when the chip is tapped; leaving the block lets the server answer.
        synchronized (server) {
            tab.smart.autoRefresh();
            shadowMainLooper().idle();
            click(chip);
        }
        // The grid and the chosen chip stay in step: 全部 is still chosen, with all courses.
        waitFor(() -> tab.courseAdapter.getItemCount() == 8 && !tab.smart.getState().isOpening);
        // The chip tapped during loading is ignored: chip 0 stays chosen and chip 2 does not,
        // matching the eight-course grid.
        assertTrue(tab.typeSortAdapter.getData().get(0).isChoose());
        assertFalse(tab.typeSortAdapter.getData().get(2).isChoose());
    }

    @Test
    public void watchesAFreeCourseAndFollowsItsLawyer() throws Exception {
        loginMember("13711000004");
        // Course 1 is free: there is no buy button, and the player shows and points at
        // videos/1.mp4 under the server url.
        CourseDetailActivity course = openCourse(1);
        assertEquals("免费视频可直接观看", course.tvFreeDesc.getText().toString());
        assertEquals(View.GONE, course.tvBuy.getVisibility());
        assertEquals(View.VISIBLE, course.jzVideo.getVisibility());
        assertEquals(server.getUrl() + "videos/1.mp4", course.jzVideo.jzDataSource.getCurrentUrl());
        CourseInfoFragment info = info(course);
        // The info fragment fills after its own request; a non-empty lawyer name is the sign that
        // it is ready.
        waitFor(() -> info.tvName.getText().length() > 0);
        assertEquals("劳动合同签订要点", info.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, info.tvFreeTag.getVisibility());
        assertEquals("李华", info.tvName.getText().toString());
        assertEquals(3, info.videoRec.getAdapter().getItemCount());
        assertEquals(2, info.sameRec.getAdapter().getItemCount());

        assertEquals("未关注", info.tvGz.getText().toString());
        // Following turns the label to 已关注, and a freshly opened detail shows it too, so the
        // follow is kept on the server.
        click(info.tvGz);
        waitFor(() -> "已关注".equals(info.tvGz.getText().toString()));
        assertEquals("已关注", info(openCourse(1)).tvGz.getText().toString());

        // A similar course replaces this screen.
        click(row(info.sameRec, 0, R.id.ll_item));
        Intent next = started(course);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", -1));
        // Opening a similar course finishes the current detail, so details do not stack up.
        assertTrue(course.isFinishing());
    }

    @Test
    public void likesAndCollectsACourse() throws Exception {
        loginMember("13711000005");
        CourseDetailActivity course = openCourse(6);
        // The starting counts are captured first; a new openCourse must show both raised, and a
        // second collect takes the collect back.
        int likes = count(course.tvZan);
        int collects = count(course.tvSc);
        click(course.tvZan);
        waitFor(() -> count(course.tvZan) == likes + 1);
        click(course.tvSc);
        waitFor(() -> count(course.tvSc) == collects + 1);
        CourseDetailActivity again = openCourse(6);
        assertEquals(likes + 1, count(again.tvZan));
        assertEquals(collects + 1, count(again.tvSc));
        click(again.tvSc);
        waitFor(() -> count(again.tvSc) == collects);
    }

    @Test
    public void readsAndPostsComments() throws Exception {
        // Comments can be read without a login; selecting tab 1 loads them, and for course 1 the
        // tab title shows 评论(2).
        CourseDetailActivity seeded = openCourse(1);
        seeded.tab.getTabAt(1).select();
        waitFor(() -> "评论(2)".equals(seeded.tab.getTabAt(1).getText().toString()));
        CourseEvaluationFragment comments = (CourseEvaluationFragment) seeded.mPagerAdapter.getItem(1);
        assertEquals("刚入职，正好用得上。", comments.evaluationAdapter.getData().get(0).getContent());
        // A failed pull must close the header, and the retry must bring back the same two comments
        // without duplicating them.
        refreshOffline(comments.smart);
        waitFor(() -> comments.evaluationAdapter.getData().size() == 2 && !comments.smart.getState().isOpening);

        loginMember("13711000006");
        CourseDetailActivity course = openCourse(7);
        CourseEvaluationFragment list = (CourseEvaluationFragment) course.mPagerAdapter.getItem(1);
        course.tab.getTabAt(1).select();
        waitFor(() -> course.tab.getTabAt(1).getText().toString().startsWith("评论("));
        String before = course.tab.getTabAt(1).getText().toString();
        // For this logged-in member the comment box shows and the open-membership bar stays
        // hidden.
        assertEquals(View.VISIBLE, course.flEdit.getVisibility());
        assertEquals(View.GONE, course.llOpenVip.getVisibility());

        // The keyboard's send action posts the comment; blank text gets a toast and posts nothing.
        course.etReplay.setText("   ");
        course.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("没有需要发表得内容", ShadowToast.getTextOfLatestToast());

        // The surrounding spaces are trimmed before posting; the new comment comes first, under 用户
        // plus the last four digits of the number (0006 here), and the tab count rises by one.
        course.etReplay.setText("  讲得很实用  ");
        course.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        // The count is read from the earlier title by dropping all non-digits: 评论(5) gives 5, and
        // the expected title is then 评论(6).
        int n = Integer.parseInt(before.replaceAll("\\D", ""));
        waitFor(() -> ("评论(" + (n + 1) + ")").equals(course.tab.getTabAt(1).getText().toString())
                && list.evaluationAdapter.getItemCount() > 0);
        assertEquals("讲得很实用", list.evaluationAdapter.getData().get(0).getContent());
        assertEquals("用户0006", list.evaluationAdapter.getData().get(0).getUserName());
        assertEquals("", course.etReplay.getText().toString());

        // A second comment, or a like, right after one is refused.
        course.etReplay.setText("再来一条");
        // Sent right after a comment, this one is throttled, and so is the like, whose count must
        // stay the same.
        course.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
        String likes = course.tvZan.getText().toString();
        click(course.tvZan);
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, course.tvZan.getText().toString());
    }

    @Test
    public void aCourseNeitherFreeNorBoughtOffersBuyingAndDoesNotPlay() throws Exception {
        loginMember("13711000007");
        // Course 9 is paid and not bought: the buy and membership buttons show, and the player is
        // hidden with no data source, so nothing can play.
        CourseDetailActivity course = openCourse(9);
        assertEquals(View.VISIBLE, course.tvBuy.getVisibility());
        assertEquals(View.VISIBLE, course.tvVip.getVisibility());
        assertEquals("请购买后观看", course.tvTipsToBuy.getText().toString());
        assertEquals(View.GONE, course.jzVideo.getVisibility());
        assertNull(course.jzVideo.jzDataSource);
        // Two lessons and one similar course both show.
        CourseInfoFragment info = info(course);
        // The info tab shows the member price, while a non-member's buy intent carries the full
        // price of 49.9.
        assertEquals("会员价￥29.9", info.tvVipPrice.getText().toString());
        assertEquals(View.VISIBLE, info.videoRec.getVisibility());
        assertEquals(2, info.videoRec.getAdapter().getItemCount());
        assertEquals(1, info.sameRec.getAdapter().getItemCount());

        click(course.tvBuy);
        Intent order = started(course);
        assertEquals(MakeOrderActivity.class.getName(), order.getComponent().getClassName());
        // MakeOrderActivity gets type 4, the price, the name and the id as a string;
        // OpenMemberActivity gets type 1.
        assertEquals(4, order.getIntExtra("type", -1));
        assertEquals("49.9", order.getStringExtra("price"));
        assertEquals("股权设计入门", order.getStringExtra("name"));
        assertEquals("9", order.getStringExtra("id"));
        click(course.tvVip);
        Intent plan = started(course);
        assertEquals(OpenMemberActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, plan.getIntExtra("type", -1));
    }

    @Test
    public void aMemberWatchesWhatIsFreeForMembersAndPaysTheMemberPrice() throws Exception {
        loginMember("13711000008");
        // The isVIP flag is set before any screen opens; course 2 is then free to watch, and
        // course 9 still needs buying, but at the member price.
        MMKVHelper.INSTANCE.encode("isVIP", true);
        CourseDetailActivity free = openCourse(2);
        assertEquals("会员可直接观看", free.tvFreeDesc.getText().toString());
        assertEquals(View.VISIBLE, free.jzVideo.getVisibility());
        assertEquals(server.getUrl() + "videos/2.mp4", free.jzVideo.jzDataSource.getCurrentUrl());

        CourseDetailActivity paid = openCourse(9);
        // For a member the membership button reads 已开会员 and is disabled, and the paid course still
        // does not play.
        assertEquals("已开会员", paid.tvVip.getText().toString());
        assertFalse(paid.tvVip.isEnabled());
        assertEquals(View.GONE, paid.jzVideo.getVisibility());
        click(paid.tvBuy);
        assertEquals("29.9", started(paid).getStringExtra("price"));
    }

    @Test
    public void aBoughtCoursePlaysAndIsAmongMyCourses() throws Exception {
        loginMember("13711000009");
        // coursePaid records this member's purchase of course 4 on the server, so the detail shows
        // 已购买 and plays.
        server.coursePaid("13711000009", 4);
        CourseDetailActivity course = openCourse(4);
        assertEquals("已购买", course.tvFreeDesc.getText().toString());
        assertEquals(View.GONE, course.tvBuy.getVisibility());
        assertEquals(server.getUrl() + "videos/4.mp4", course.jzVideo.jzDataSource.getCurrentUrl());

        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // My courses lists the one bought course; a failed refresh followed by a retry must still
        // leave exactly one.
        waitFor(() -> mine.adapter.getItemCount() == 1 && !mine.smart.getState().isOpening);
        // A refresh that fails can be pulled again.
        refreshOffline(mine.smart);
        waitFor(() -> mine.adapter.getData().size() == 1 && !mine.smart.getState().isOpening);
        assertEquals("交通事故责任认定", mine.adapter.getData().get(0).getTitle());
        click(row(mine.rec, 0, R.id.ll_item));
        Intent next = started(mine);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("id", -1));

        // Another member bought nothing and has to buy it.
        loginMember("13711000010");
        // After the second login this list is fetched for that member and comes back empty, and
        // course 4 offers buying again.
        MyCourseActivity none = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        waitFor(() -> !none.smart.getState().isOpening);
        assertEquals(0, none.adapter.getData().size());
        assertEquals(View.VISIBLE, openCourse(4).tvBuy.getVisibility());
    }
}
