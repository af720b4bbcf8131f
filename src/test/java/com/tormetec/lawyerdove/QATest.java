/*
 * Exercises the Q&A screens under Robolectric: HomeActivity's Q&A tab with its recommend, hot and
 * sort pages, CreateQaActivity's checks and paid submission, QADetailActivity's answers, likes and
 * comments, EvaluationListActivity's reply thread and MyQaActivity's two lists. Most setup goes
 * straight to the server through call, ask and server.lawyerAnswer, and the screens are then
 * opened fresh so they load that state. Every screen load is asynchronous, so checks wait on
 * adapter counts and the refresh layout's isOpening state. Logging in with loginMember and setting
 * the local isVIP flag change what the same screens show, so several tests reopen a screen after
 * each change.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.base.BaseFragmentAdapter;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.http.response.MarkOrder;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.ui.activity.CreateQaActivity;
import com.tormetec.lawyerdove.ui.activity.EvaluationListActivity;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.activity.MakeOrderSuccActivity;
import com.tormetec.lawyerdove.ui.activity.MyQaActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.activity.SearchTypeActivity;
import com.tormetec.lawyerdove.ui.fragment.HomeFragment;
import com.tormetec.lawyerdove.ui.fragment.HotFragment;
import com.tormetec.lawyerdove.ui.fragment.MyQAFragment;
import com.tormetec.lawyerdove.ui.fragment.QAFragment;
import com.tormetec.lawyerdove.ui.fragment.RecommendFragment;
import com.tormetec.lawyerdove.ui.fragment.SortFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * The Q&A against the stand-in server: the tab's lists, asking a paid question, reading,
 * accepting, liking and commenting on answers, an answer's reply thread and my questions.
 */
@RunWith(RobolectricTestRunner.class)
public class QATest extends AppTest {

    /** The logged-in member asks a question with one image and pays for it; gives its id. */
    private static int ask(String title, boolean top) throws IOException {
        // saveQuiz creates the question and returns its pay order; the question's id is that
        // order's commodityId.
        JsonObject order = call("pms/questions/saveQuiz", "quizTitle", title, "quizDescribed", "详情：" + title,
                "catelogId", "404", "rewards", "20", "isTop", top ? "1" : "0",
                "questionsImages", server.getUrl() + "images/3498DB.png").getAsJsonObject("data");
        // Until the order is marked paid the question is not published, as
        // asksAPaidQuestionThatIsPublishedOncePaid checks.
        server.markPaid(order.get("orderNo").getAsString());
        return order.get("commodityId").getAsInt();
    }

    /**
     * Reads the text of a view inside a list row found through AppTest's row helper.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /**
     * Builds a new HomeActivity, switches the bottom navigation to the Q&A item and idles the main
     * looper so the switch is handled; the Q&A fragment is page 1 of the home pager.
     */
    private static QAFragment openQaTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mBottomNavigationView.setSelectedItemId(R.id.menu_qa);
        ShadowLooper.shadowMainLooper().idle();
        return (QAFragment) ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(1);
    }

    /**
     * Page 0 of the Q&A pager is the recommend list; it is returned only once it has rows and its
     * refresh has ended.
     */
    private static RecommendFragment recommend(QAFragment qa) {
        RecommendFragment recommend = (RecommendFragment) qa.mPagerAdapter.getItem(0);
        waitFor(() -> recommend.qaAdapter.getItemCount() > 0 && !recommend.smart.getState().isOpening);
        return recommend;
    }

    /**
     * Opens a question's detail by id and waits until the screen has set its adapter.
     */
    private static QADetailActivity openQuestion(int id) {
        QADetailActivity detail = Robolectric.buildActivity(QADetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> detail.adapter != null);
        return detail;
    }

    /** Picks one picture of the device in CreateQa's image grid. */
    private static void pickImage(CreateQaActivity create) throws IOException {
        // The device picture is provided first, then the grid's first cell is tapped and the first
        // picture is picked.
        devicePicture("question.png");
        click(row(create.findViewById(R.id.rec), 0, R.id.ll_item));
        pickFirstPicture(create);
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Opens the type dialog and taps the menu row at this position; position 3 gives the
     * traffic-accident type, and 0 is used only to get past validation.
     */
    private static void chooseType(CreateQaActivity create, int position) {
        click(create.findViewById(R.id.ll_type));
        RecyclerView menu = dialogList(R.id.rv_menu_list);
        click(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Taps submit and checks the latest toast, so each call must come after the field the previous
     * message asked for has been filled.
     */
    private static void submit(CreateQaActivity create, String toast) {
        click(create.getTitleBar().getRightView());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged out, a row opens login; logged in, it opens the detail with that row's quizId, while
     * the search button opens search with type 4.
     */
    @Test
    public void theQaTabListsQuestionsAndItsButtonsOpenScreens() throws Exception {
        QAFragment qa = openQaTab();
        RecommendFragment recommend = recommend(qa);
        // The ticker text comes from its own request, so it is awaited apart from the list.
        waitFor(() -> recommend.tvNotice.getText().toString().startsWith("网友提问："));
        click(row(recommend.rec, 0, R.id.ll_item));
        assertEquals(LoginActivity.class.getName(), startedClass(qa.getActivity()));
        click(qa.llSearch);
        Intent search = started(qa.getActivity());
        assertEquals(SearchTypeActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(4, search.getIntExtra("type", -1));

        loginMember("13510000001");
        click(row(recommend.rec, 0, R.id.ll_item));
        Intent detail = started(qa.getActivity());
        assertEquals(QADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recommend.qaAdapter.getItem(0).getQuizId(), detail.getIntExtra("id", -1));
        click(qa.ivAsk);
        assertEquals(CreateQaActivity.class.getName(), startedClass(qa.getActivity()));
    }

    @Test
    public void hotPutsTheMostAnsweredAndLikedFirstAndSortFiltersByCategory() {
        QAFragment qa = openQaTab();
        qa.viewpager.setCurrentItem(1);
        HotFragment hot = (HotFragment) qa.mPagerAdapter.getItem(1);
        waitFor(() -> hot.qaAdapter.getItemCount() >= 3 && !hot.smart.getState().isOpening);
        List<QAModel> hottest = hot.qaAdapter.getData();
        // Only adjacent pairs are compared: each row's lawyer answer count plus answer likes is at
        // least the next row's, which makes the whole list non-increasing in that sum.
        for (int i = 1; i < hottest.size(); i++) {
            QAModel a = hottest.get(i - 1);
            QAModel b = hottest.get(i);
            assertTrue(a.getLaywerAnswerNum() + a.getAnswerLikeCount() >= b.getLaywerAnswerNum() + b.getAnswerLikeCount());
        }

        qa.viewpager.setCurrentItem(2);
        SortFragment sort = (SortFragment) qa.mPagerAdapter.getItem(2);
        // Sort shows five categories, the all entry first, before any filter is chosen.
        waitFor(() -> sort.typeSortAdapter.getItemCount() == 5 && sort.qaAdapter.getItemCount() >= 3);
        assertEquals("全部", sort.typeSortAdapter.getItem(0).getName());
        click(sort.tvShow);
        // Row 2 of the popup is labour disputes; choosing it toasts its name and reloads the list
        // with that category only.
        click(row(sort.popupView.rec, 2, R.id.tv_type));
        assertEquals("劳动纠纷", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !sort.smart.getState().isOpening && sort.qaAdapter.getItemCount() > 0);
        for (QAModel q : sort.qaAdapter.getData()) {
            assertEquals("劳动纠纷", q.getCategoryName());
        }
        // The last filtered row is the title that the detail of question 2 also shows.
        assertEquals("公司拖欠工资可以申请劳动仲裁吗？", sort.qaAdapter.getItem(sort.qaAdapter.getItemCount() - 1).getQuizTitle());
    }

    @Test
    public void hotAndSortRefreshAgainAfterAFailureAndSortsFilterGetsCategoriesThatCameLate() throws Exception {
        // The server answers nothing while the test holds it: the filter is opened before the
        // categories are back.
        QAFragment qa;
        // The tab is opened, page 2 chosen and the filter tapped while the test holds the server's
        // lock, so all three happen before any reply arrives.
        synchronized (server) {
            qa = openQaTab();
            qa.viewpager.setCurrentItem(2);
            click(((SortFragment) qa.mPagerAdapter.getItem(2)).tvShow);
        }
        SortFragment sort = (SortFragment) qa.mPagerAdapter.getItem(2);
        waitFor(() -> sort.typeSortAdapter.getItemCount() == 5 && sort.qaAdapter.getItemCount() >= 3
                && !sort.smart.getState().isOpening);
        // Reopening the filter after the categories arrive must show all five in the popup's own
        // adapter.
        sort.popupView.dismiss();
        click(sort.tvShow);
        assertEquals(5, sort.popupView.typeSortAdapter.getItemCount());
        sort.popupView.dismiss();

        qa.viewpager.setCurrentItem(1);
        HotFragment hot = (HotFragment) qa.mPagerAdapter.getItem(1);
        waitFor(() -> hot.qaAdapter.getItemCount() >= 3 && !hot.smart.getState().isOpening);
        // refreshOffline drives a refresh of each list; each must end with at least three rows
        // again.
        refreshOffline(hot.smart);
        waitFor(() -> hot.qaAdapter.getItemCount() >= 3 && !hot.smart.getState().isOpening);
        refreshOffline(sort.smart);
        waitFor(() -> sort.qaAdapter.getItemCount() >= 3 && !sort.smart.getState().isOpening);
    }

    @Test
    public void asksAPaidQuestionThatIsPublishedOncePaid() throws Exception {
        loginMember("13510000002");
        ask("较早的置顶问题", true);
        // Clearing any sticky order first means the wait below passes only on the one this
        // submission posts.
        EventBus.getDefault().removeStickyEvent(PushStickyOrder.class);
        QAFragment qa = openQaTab();
        RecommendFragment recommend = recommend(qa);
        click(qa.ivAsk);
        CreateQaActivity create = Robolectric.buildActivity(CreateQaActivity.class,
                started(qa.getActivity())).setup().get();
        edit(create, R.id.tv_name).setText("交通事故对方不赔偿怎么办？");
        edit(create, R.id.tv_desc).setText("对方全责，但一直拖着不赔。");
        chooseType(create, 3);
        assertEquals("交通事故", ((TextView) create.findViewById(R.id.tv_type)).getText().toString());
        pickImage(create);
        click(row(create.findViewById(R.id.rec_money), 1, R.id.ll_item));
        // A typed amount wins over the preset; it keeps at most two decimals.
        edit(create, R.id.et_money).setText("66.5");
        edit(create, R.id.et_money).getText().append("55");
        assertEquals("66.5", edit(create, R.id.et_money).getText().toString());
        click(create.findViewById(R.id.ll_check));
        click(create.getTitleBar().getRightView());
        waitFor(() -> EventBus.getDefault().getStickyEvent(PushStickyOrder.class) != null);
        PushStickyOrder sticky = EventBus.getDefault().getStickyEvent(PushStickyOrder.class);
        MarkOrder order = sticky.getData();
        // The event's type is 5 for this question order, its name is the title and its pay amount
        // the typed 66.5.
        assertEquals(5, sticky.getType());
        assertEquals("交通事故对方不赔偿怎么办？", order.getCommodityName());
        assertEquals(66.5, order.getPayAmount(), 0);

        // Unpaid, the question is not published.
        recommend.smart.autoRefresh();
        waitFor(() -> !recommend.smart.getState().isOpening && recommend.qaAdapter.getItemCount() > 0);
        // Only row 0 is compared, since the earlier pinned question may lead the list.
        assertNotEquals(order.getCommodityName(), recommend.qaAdapter.getItem(0).getQuizTitle());

        server.markPaid(order.getOrderNo());
        // Built without extras, the success screen's confirm still leads to MyQaActivity after
        // this payment.
        MakeOrderSuccActivity succ = Robolectric.buildActivity(MakeOrderSuccActivity.class).setup().get();
        click(succ.findViewById(R.id.tv_ok));
        assertEquals(MyQaActivity.class.getName(), startedClass(succ));
        // Pinned and newest, it leads the recommended list, and the ticker tells of it.
        waitFor(() -> !recommend.smart.getState().isOpening && recommend.qaAdapter.getItemCount() > 0
                && recommend.qaAdapter.getItem(0).getQuizTitle().equals(order.getCommodityName()));
        // The money shows a yuan sign and the reward as a decimal; the tag is the category name
        // after a hash.
        assertEquals("￥66.5", text(recommend.rec, 0, R.id.tv_money));
        assertEquals("#交通事故", text(recommend.rec, 0, R.id.tv_tag));
        // The home page's ticker is refreshed by hand and must name the new question.
        HomeFragment home = (HomeFragment) ((BaseFragmentAdapter<?>) ((HomeActivity) qa.getActivity()).mViewPager.getAdapter()).getItem(0);
        home.autoRefresh();
        waitFor(() -> home.tvNotice.getText().toString().equals("网友提问：交通事故对方不赔偿怎么办？"));
        // The picture was uploaded (typeId 3) and kept with the question.
        assertTrue(openQuestion(order.getCommodityId()).qaImageAdapter.getItem(0).getImgUrl().contains("/files/3-"));
    }

    @Test
    public void askingNeedsATitleADescriptionATypeAnImageAndAReward() throws Exception {
        // Each submit toasts the first missing field in the order title, description, type, image,
        // reward; filling one moves the message on to the next.
        CreateQaActivity create = Robolectric.buildActivity(CreateQaActivity.class).setup().get();
        submit(create, "问题标题不能为空");
        edit(create, R.id.tv_name).setText("标题");
        submit(create, "问题描述不能为空");
        edit(create, R.id.tv_desc).setText("描述");
        submit(create, "请选择问题类型");
        chooseType(create, 0);
        submit(create, "请选择图片");
        pickImage(create);
        submit(create, "请选择悬赏金额或者输入自定义金额");
    }

    @Test
    public void showsAQuestionWithLawyerAnswersMaskedForNonMembersAndImagesOnlyToTheAsker() throws Exception {
        QADetailActivity detail = openQuestion(2);
        assertEquals("公司拖欠工资可以申请劳动仲裁吗？", detail.tvTitle.getText().toString());
        assertEquals("未解决", detail.tvStatus.getText().toString());
        assertEquals("赏金￥20.0", detail.tvPrice.getText().toString());
        assertEquals(2, detail.adapter.getItemCount());
        assertEquals("李华", text(detail.rec, 0, R.id.tv_name));
        // Not a member: the lawyer's answer text is hidden behind a mask, and the question's
        // images are hidden.
        assertEquals(View.GONE, row(detail.rec, 0, R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, row(detail.rec, 0, R.id.iv_mask).getVisibility());
        assertEquals(View.GONE, detail.recImg.getVisibility());

        // With isVIP set locally, reopening the question shows the answer text.
        MMKVHelper.INSTANCE.encode("isVIP", true);
        detail = openQuestion(2);
        assertTrue(text(detail.rec, 0, R.id.tv_content).startsWith("可以。"));

        loginMember("13510000003");
        // The asker sees the one image of their own question, and ivIsZiji is hidden for them.
        QADetailActivity mine = openQuestion(ask("我的带图问题", false));
        assertEquals(View.VISIBLE, mine.recImg.getVisibility());
        assertEquals(View.GONE, mine.ivIsZiji.getVisibility());
        assertEquals(1, mine.qaImageAdapter.getItemCount());
        // Question 3 on the server is already solved.
        assertEquals("已解决", openQuestion(3).tvStatus.getText().toString());
    }

    @Test
    public void theAskerAcceptsALawyersAnswer() throws Exception {
        loginMember("13510000004");
        int id = ask("采纳测试问题", false);
        // One lawyer answer and one of the asker's own; only the lawyer's row, 0, offers the
        // accept button.
        server.lawyerAnswer(id, 1, "律师的回答");
        call("pms/questionsAnswer/save", "quizId", "" + id, "answerContent", "自己补充");
        QADetailActivity detail = openQuestion(id);
        assertEquals(View.VISIBLE, row(detail.rec, 0, R.id.tv_cn).getVisibility());
        assertEquals(View.GONE, row(detail.rec, 1, R.id.tv_cn).getVisibility());
        // Accepting sets the status to solved, shows the adopted mark and hides the button.
        click(row(detail.rec, 0, R.id.tv_cn));
        waitFor(() -> detail.tvStatus.getText().toString().equals("已解决"));
        assertEquals(View.VISIBLE, row(detail.rec, 0, R.id.iv_adopetd).getVisibility());
        assertEquals(View.GONE, row(detail.rec, 0, R.id.tv_cn).getVisibility());
    }

    @Test
    public void aNonAskerSeesNoAcceptButton() throws Exception {
        loginMember("13510000005");
        int id = ask("别人的问题", false);
        server.lawyerAnswer(id, 2, "律师的回答");
        // Logging in as another member makes the viewer a non-asker: no accept button, and
        // ivIsZiji shows.
        loginMember("13510000006");
        QADetailActivity detail = openQuestion(id);
        assertEquals(View.GONE, row(detail.rec, 0, R.id.tv_cn).getVisibility());
        assertEquals(View.VISIBLE, detail.ivIsZiji.getVisibility());
    }

    @Test
    public void likesAndUnlikesAnAnswer() throws Exception {
        loginMember("13510000007");
        int id = ask("点赞测试问题", false);
        server.lawyerAnswer(id, 3, "律师的回答");
        QADetailActivity detail = openQuestion(id);
        click(row(detail.rec, 0, R.id.ll_zan));
        waitFor(() -> "1".equals(text(detail.rec, 0, R.id.tv_zan)));
        // Reopening shows the like was saved on the server: count 1 and isPraise true for this
        // member.
        QADetailActivity again = openQuestion(id);
        assertEquals("1", text(again.rec, 0, R.id.tv_zan));
        assertTrue(again.adapter.getItem(0).isPraise());
        // A second tap unlikes, and the server's praise count returns to 0.
        click(row(again.rec, 0, R.id.ll_zan));
        waitFor(() -> "0".equals(text(again.rec, 0, R.id.tv_zan)));
        assertEquals(0, openQuestion(id).adapter.getItem(0).getPraiseNum());
    }

    @Test
    public void commentsOnAQuestionOncePer15SecondsWhenLoggedIn() throws Exception {
        // Advancing the clock 16 seconds first puts any comment made earlier in the run beyond the
        // 15-second limit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        QADetailActivity detail = openQuestion(1);
        // Text of only spaces counts as empty.
        detail.etReplay.setText("  ");
        detail.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("没有需要发表得内容", ShadowToast.getTextOfLatestToast());
        detail.etReplay.setText("我也遇到了同样的问题");
        // Logged out, sending opens login instead of posting.
        detail.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(LoginActivity.class.getName(), startedClass(detail));

        loginMember("13510000008");
        int before = detail.adapter.getItemCount();
        // The text is kept after the login redirect, so sending again posts it.
        detail.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        assertEquals("", detail.etReplay.getText().toString());
        waitFor(() -> detail.adapter.getItemCount() == before + 1);
        // The new comment is appended at position before, under a name built from the phone's last
        // four digits: 13510000008 gives 0008.
        assertEquals("用户0008", text(detail.rec, before, R.id.tv_name));
        assertEquals("我也遇到了同样的问题", text(detail.rec, before, R.id.tv_content));
        // A second comment at once, with no clock advance, is refused.
        detail.etReplay.setText("再说一句");
        detail.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesToAnAnswerAndLikesItAndAReplyInItsThread() throws Exception {
        loginMember("13510000009");
        int id = ask("回复测试问题", false);
        int answer = server.lawyerAnswer(id, 2, "律师的回答");
        // A comment on the answer (subjectType 4) gives its thread one entry before it opens.
        call("pms/evaluate/save", "subjectId", "" + answer, "subjectType", "4", "content", "先问一句");
        QADetailActivity detail = openQuestion(id);
        // As a non-member, tapping the answer only toasts; with isVIP set it opens the thread with
        // the answer id as who.
        click(row(detail.rec, 0, R.id.ll_item));
        assertEquals("请开通会员查看律师!", ShadowToast.getTextOfLatestToast());
        MMKVHelper.INSTANCE.encode("isVIP", true);
        click(row(detail.rec, 0, R.id.ll_item));
        Intent open = started(detail);
        assertEquals(answer, open.getIntExtra("who", -1));
        EvaluationListActivity thread = Robolectric.buildActivity(EvaluationListActivity.class, open).setup().get();
        assertEquals("李华", thread.tvName.getText().toString());
        waitFor(() -> thread.evaluationAdapter.getItemCount() == 1 && !thread.smart.getState().isOpening);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        thread.etReplay.setText("谢谢律师");
        thread.etReplay.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        waitFor(() -> thread.evaluationAdapter.getItemCount() == 2 && !thread.smart.getState().isOpening);
        // The reply count shows 2 followed by a space.
        assertEquals("2 ", thread.tvReply.getText().toString());
        click(thread.llZan);
        waitFor(() -> "1".equals(thread.tvZan.getText().toString()));
        // A like on a reply right after liking the answer is refused; after 6 more seconds the
        // same tap is accepted.
        click(row(thread.rec, 0, R.id.ll_zan));
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        click(row(thread.rec, 0, R.id.ll_zan));
        waitFor(() -> "1".equals(text(thread.rec, 0, R.id.tv_zan)));

        // After tapping the title bar's first child, the detail row is awaited showing the new
        // reply count, latest comment and like.
        click(thread.getTitleBar().getChildAt(0));
        waitFor(() -> "2".equals(text(detail.rec, 0, R.id.tv_reply)));
        assertEquals("谢谢律师", text(detail.rec, 0, R.id.tv_desc2));
        assertEquals("1", text(detail.rec, 0, R.id.tv_zan));
    }

    @Test
    public void anAnswersSecondCommentShowsInARowThatShowedOneComment() throws Exception {
        loginMember("13510000011");
        int id = ask("评论显示测试问题", false);
        int one = server.lawyerAnswer(id, 1, "律师的回答");
        int three = server.lawyerAnswer(id, 2, "律师的回答");
        call("pms/evaluate/save", "subjectId", "" + one, "subjectType", "4", "content", "一条评论");
        for (int i = 1; i <= 3; i++) {
            call("pms/evaluate/save", "subjectId", "" + three, "subjectType", "4", "content", "评论" + i);
        }
        QADetailActivity detail = openQuestion(id);
        // The test does not fix the row order, so a is the row of the answer with one comment and
        // 1 - a the one with three.
        int a = detail.adapter.getItem(0).getAnswerId() == one ? 0 : 1;
        // A like redraws its row, a while later in the holder that last showed the other answer.
        click(row(detail.rec, a, R.id.ll_zan));
        waitFor(() -> "1".equals(text(detail.rec, a, R.id.tv_zan)));
        // Idling a second lets the delayed redraw from the like run before the next click.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        click(row(detail.rec, 1 - a, R.id.ll_zan));
        waitFor(() -> "1".equals(text(detail.rec, 1 - a, R.id.tv_zan)));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // The answer with three comments must show its second comment row and the total, even in a
        // holder that last showed the one-comment answer.
        assertEquals(View.VISIBLE, row(detail.rec, 1 - a, R.id.ll_replay2).getVisibility());
        assertEquals("共3条评论>", text(detail.rec, 1 - a, R.id.tv_name_3));
    }

    @Test
    public void aFailedPageOfMyQuestionsLoadsAgain() throws Exception {
        loginMember("13510000012");
        // Eleven questions give a first page of 10; after loadMoreOffline the 11th must still
        // arrive.
        for (int i = 1; i <= 11; i++) {
            ask("我的第" + i + "个问题", false);
        }
        MyQaActivity mine = Robolectric.buildActivity(MyQaActivity.class).setup().get();
        MyQAFragment unaccepted = (MyQAFragment) mine.mPagerAdapter.getItem(0);
        waitFor(() -> unaccepted.adapter.getItemCount() == 10 && !unaccepted.smart.getState().isOpening);
        loadMoreOffline(unaccepted.smart, unaccepted.rec);
        waitFor(() -> unaccepted.adapter.getItemCount() == 11 && !unaccepted.smart.getState().isOpening);
    }

    @Test
    public void myQuestionsAreSplitIntoUnacceptedAndAccepted() throws Exception {
        loginMember("13510000010");
        int open = ask("还没采纳的问题", false);
        int solved = ask("已经采纳的问题", false);
        // Accepting a lawyer's answer on the second question moves it to the accepted tab.
        call("pms/questionsAnswer/accept", "answerId", "" + server.lawyerAnswer(solved, 1, "律师的回答"));
        MyQaActivity mine = Robolectric.buildActivity(MyQaActivity.class).setup().get();
        MyQAFragment unaccepted = (MyQAFragment) mine.mPagerAdapter.getItem(0);
        MyQAFragment accepted = (MyQAFragment) mine.mPagerAdapter.getItem(1);
        // Both tabs load on their own; each must end holding exactly one question.
        waitFor(() -> unaccepted.adapter.getItemCount() == 1 && accepted.adapter.getItemCount() == 1);
        assertEquals(open, unaccepted.adapter.getItem(0).getQuizId());
        assertEquals(solved, accepted.adapter.getItem(0).getQuizId());
        click(row(unaccepted.rec, 0, R.id.ll_item));
        Intent detail = started(mine);
        assertEquals(QADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(open, detail.getIntExtra("id", -1));
    }
}
