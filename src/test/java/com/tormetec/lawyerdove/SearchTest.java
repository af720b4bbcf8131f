/*
 * Tests the search hub and the four result screens under Robolectric. The hub keeps its history in
 * MMKV under "search_key", shows it as chips in a flow layout, and starts the result screen for
 * the type currently chosen. The tests clear that key first so history from other tests cannot
 * show up. The result screens page through server data and fall back to an empty view when nothing
 * matches. Loading is asynchronous, so lists are awaited with waitFor, which also waits for the
 * refresh layout to stop opening.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.LawDoc;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.activity.DocDetailActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerDetailActivity;
import com.tormetec.lawyerdove.ui.activity.MakeOrderActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.activity.SearchCourseActivity;
import com.tormetec.lawyerdove.ui.activity.SearchDocActivity;
import com.tormetec.lawyerdove.ui.activity.SearchLawyerActivity;
import com.tormetec.lawyerdove.ui.activity.SearchQAActivity;
import com.tormetec.lawyerdove.ui.activity.SearchTypeActivity;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The search hub with its history, and searching lawyers, courses, documents and questions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /**
     * The type extra picks the hub's search category; type 2 shows the course label, as the first
     * test checks.
     */
    private SearchTypeActivity hub(int type) {
        return open(SearchTypeActivity.class, new Intent().putExtra("type", type));
    }

    /**
     * Reads the history chips in display order, relying on every child of flow being a TextView.
     */
    private static List<String> chips(SearchTypeActivity hub) {
        return IntStream.range(0, hub.flow.getChildCount())
                .mapToObj(i -> ((TextView) hub.flow.getChildAt(i)).getText().toString()).collect(Collectors.toList());
    }

    /** Types the text and presses the keyboard's search key; returns the screen it started, if any. */
    private static Intent search(SearchTypeActivity hub, String text) {
        // Pressing the search action runs the hub's editor listener, just as the keyboard key
        // would.
        hub.etSearch.setText(text);
        hub.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returns null when no screen was started, which is how a refused search shows up.
        return started(hub);
    }

    private static <T> List<String> rows(BaseQuickAdapter<T, ?> adapter, Function<T, String> text) {
        // Maps the adapter's current data through the given getter, so whole result lists can be
        // compared in order.
        return adapter.getData().stream().map(text).collect(Collectors.toList());
    }

    @Test
    public void theHistoryIsAddedShownSearchedAgainAndCleared() {
        // Empties the stored history, so the hub starts with no chips whatever other tests saved.
        MMKVHelper.INSTANCE.encode("search_key", Collections.<String>emptySet());
        SearchTypeActivity hub = hub(2);
        assertEquals("课程", hub.tvSearchType.getText().toString());
        // The surrounding spaces are trimmed: the key passed on and the saved chip are both the
        // bare word.
        Intent courses = search(hub, " 合同 ");
        assertEquals(SearchCourseActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("合同", courses.getStringExtra("key"));
        assertEquals(Collections.singletonList("合同"), chips(hub));

        click(hub.tvSearchType);
        // The type popup fills its list asynchronously, so the test waits until all four types are
        // present.
        waitFor(() -> hub.popupView.rec != null && hub.popupView.rec.getAdapter().getItemCount() == 4);
        // Position 3 is the question type, which the label change confirms.
        click(row(hub.popupView.rec, 3, R.id.tv_type));
        assertEquals("问答", hub.tvSearchType.getText().toString());
        // Tapping a chip searches again with the type chosen now, not the one it was saved with,
        // so the course search comes back as a question search.
        click(hub.flow.getChildAt(0));
        Intent questions = started(hub);
        assertEquals(SearchQAActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("合同", questions.getStringExtra("key"));

        // A new hub still shows the chip, since the history lives in MMKV rather than in the
        // activity.
        SearchTypeActivity again = hub(1);
        assertEquals(Collections.singletonList("合同"), chips(again));
        click(again.tvDelete);
        assertEquals(0, again.flow.getChildCount());
        // Clearing also wipes the stored set: a freshly opened hub shows no chips.
        assertEquals(0, hub(1).flow.getChildCount());
        click(again.tvFinish);
        assertTrue(again.isFinishing());
    }

    @Test
    public void anEmptySearchIsRefusedAndNotKept() {
        MMKVHelper.INSTANCE.encode("search_key", Collections.<String>emptySet());
        SearchTypeActivity hub = hub(3);
        // Whitespace-only input trims to empty, so nothing is started, a toast is shown, and
        // nothing is saved.
        assertNull(search(hub, "   "));
        assertEquals("没有需要发表得内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, hub.flow.getChildCount());
        // Confirms the refused search wrote nothing to storage.
        assertTrue(MMKVHelper.INSTANCE.decodeStringSet("search_key").isEmpty());
        // The field still takes a tap, to type a query.
        assertTrue(hub.etSearch.isFocusableInTouchMode() && hub.etSearch.requestFocus());
    }

    /** Waits for the first page, has the next one fail, and scrolls to the end again for it. */
    private static void nextPageFailsThenLoads(SmartRefreshLayout smart, RecyclerView list, BaseQuickAdapter<?, ?> adapter,
                                               int first, int all) throws IOException {
        // Waiting for the layout to settle keeps the next load-more from starting while the first
        // page is still loading.
        waitFor(() -> adapter.getData().size() == first && !smart.getState().isOpening);
        loadMoreOffline(smart, list);
        waitFor(() -> adapter.getData().size() == all && !smart.getState().isOpening);
    }

    @Test
    public void aSearchPageThatFailedLoadsAgain() throws Exception {
        loginMember("13700140005");
        // An empty key finds all 12 lawyers and all 10 courses: more than a page of each.
        SearchLawyerActivity lawyers = open(SearchLawyerActivity.class, new Intent().putExtra("key", ""));
        // Lawyers come 10 to a page, so 12 results load as 10 and then 2; courses come 8 to a
        // page, so 10 load as 8 and then 2.
        nextPageFailsThenLoads(lawyers.smart, lawyers.rec, lawyers.adapter, 10, 12);
        SearchCourseActivity courses = open(SearchCourseActivity.class, new Intent().putExtra("key", ""));
        nextPageFailsThenLoads(courses.smart, courses.rec, courses.adapter, 8, 10);

        SearchDocActivity docs = open(SearchDocActivity.class, new Intent().putExtra("key", "判决书"));
        waitFor(() -> docs.adapter.getData().size() == 1 && !docs.smart.getState().isOpening);
        // A refresh that fails keeps the row already shown: the list still holds 1 item
        // afterwards.
        refreshOffline(docs.smart);
        waitFor(() -> docs.adapter.getData().size() == 1 && !docs.smart.getState().isOpening);
    }

    @Test
    public void findsLawyersByNameOrSpecialtyAndConsultsStraightToTheOrder() throws Exception {
        loginMember("13700140001");
        SearchLawyerActivity found = open(SearchLawyerActivity.class, new Intent().putExtra("key", "纠纷"));
        // The results are compared in order, which is the order the server returns them.
        waitFor(() -> rows(found.adapter, LawyerInfo::getName).equals(Arrays.asList("张明", "李华", "吴敏")));
        click(row(found.rec, 1, R.id.ll_item));
        Intent detail = started(found);
        assertEquals(LawyerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the lawyer's id; the second row here has id 2.
        assertEquals(2, detail.getIntExtra("id", -1));

        // The consult button of the first row opens a dialog of consultation options; its second
        // option goes straight to the order screen.
        click(row(found.rec, 0, R.id.tv_zxw));
        click(row(dialogList(R.id.rec), 1, R.id.ll_item));
        Intent order = started(found);
        assertEquals(MakeOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order carries that option's type, name and description.
        assertEquals(3, order.getIntExtra("type", -1));
        assertEquals("图文咨询", order.getStringExtra("name"));
        assertEquals("7天3次", order.getStringExtra("desc"));

        SearchLawyerActivity none = open(SearchLawyerActivity.class, new Intent().putExtra("key", "海商"));
        // A key with no match leaves the adapter showing its empty view instead of rows.
        waitFor(() -> none.adapter.hasEmptyView());
    }

    @Test
    public void findsCoursesByTitle() throws Exception {
        loginMember("13700140002");
        SearchCourseActivity found = open(SearchCourseActivity.class, new Intent().putExtra("key", "合同"));
        waitFor(() -> rows(found.adapter, CourseInfo::getTitle).equals(Arrays.asList("劳动合同签订要点", "租房合同的常见陷阱", "买卖合同违约责任")));
        click(row(found.rec, 2, R.id.ll_item));
        Intent detail = started(found);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail id is taken from the clicked item's video id, not from the row position.
        assertEquals(found.adapter.getData().get(2).getVidoId(), detail.getIntExtra("id", -1));

        SearchCourseActivity none = open(SearchCourseActivity.class, new Intent().putExtra("key", "海商"));
        waitFor(() -> none.adapter.hasEmptyView());
    }

    @Test
    public void findsDocumentsByTitle() throws Exception {
        loginMember("13700140003");
        SearchDocActivity found = open(SearchDocActivity.class, new Intent().putExtra("key", "判决书"));
        waitFor(() -> rows(found.adapter, LawDoc::getTitle).equals(Collections.singletonList("民间借贷纠纷一审民事判决书")));
        click(row(found.rec, 0, R.id.ll_item));
        Intent detail = started(found);
        assertEquals(DocDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(found.adapter.getData().get(0).getBookId(), detail.getIntExtra("id", -1));

        SearchDocActivity none = open(SearchDocActivity.class, new Intent().putExtra("key", "海商"));
        waitFor(() -> none.adapter.hasEmptyView());
    }

    @Test
    public void findsQuestionsByTitle() throws Exception {
        loginMember("13700140004");
        SearchQAActivity found = open(SearchQAActivity.class, new Intent().putExtra("key", "房产"));
        waitFor(() -> rows(found.adapter, QAModel::getQuizTitle).equals(Collections.singletonList("离婚时房产如何分割？")));
        // As with documents, a failed refresh of the question list keeps its one row.
        refreshOffline(found.smart);
        waitFor(() -> found.adapter.getData().size() == 1 && !found.smart.getState().isOpening);
        click(row(found.rec, 0, R.id.ll_item));
        Intent detail = started(found);
        assertEquals(QADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(found.adapter.getData().get(0).getQuizId(), detail.getIntExtra("id", -1));

        SearchQAActivity none = open(SearchQAActivity.class, new Intent().putExtra("key", "海商"));
        waitFor(() -> none.adapter.hasEmptyView());
    }
}
