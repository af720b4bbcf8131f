/*
 * Walks the lawyer flows under Robolectric against the test server. These cover the paged and
 * filtered lawyer list, a lawyer's detail, profile, works and evaluation pages, and following and
 * unfollowing. They also cover routing a consultation service by its row, the login state and
 * membership, and the case form with its checks in order. Screens are opened through the open
 * helpers and read through their public views and adapters. Lists are compared by the names their
 * adapters hold. Most tests log in their own member number, and the isVIP flag set in one test
 * changes where its later service taps lead.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.ui.activity.BeforAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.ChatActivity1;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.activity.CreateCaseActivity;
import com.tormetec.lawyerdove.ui.activity.FastAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.FindLawyerActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerDetailActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerInfoActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.activity.MakeServiceOrderActivity;
import com.tormetec.lawyerdove.ui.activity.MoreCourseActivity;
import com.tormetec.lawyerdove.ui.activity.MoreEvaluationActivity;
import com.tormetec.lawyerdove.ui.activity.SearchTypeActivity;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter;
import com.tormetec.lawyerdove.ui.fragment.CourseInfoFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Finding a lawyer, the lawyer's pages, following, choosing a consultation service and entrusting
 * a case, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyersTest extends AppTest {

    /**
     * For screens that need no extras: opens the screen with an empty intent.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /**
     * Waits until the name shows and the service list has rows, so callers can tap a service at
     * once. Works, cases and evaluations may still be loading.
     */
    private LawyerDetailActivity lawyer(int id, String name) {
        LawyerDetailActivity detail = open(LawyerDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> name.equals(detail.tvName.getText().toString()) && detail.lawyerAdvsoryTypeAdapter.getItemCount() > 0);
        return detail;
    }

    /**
     * The cast means only lists backed by a LawyerAdapter may be passed; any other adapter throws
     * ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        return ((LawyerAdapter) list.getAdapter()).getData().stream().map(LawyerInfo::getName).collect(Collectors.toList());
    }

    /**
     * Needs an exact, ordered match; the same names in another order do not satisfy the wait.
     */
    private static void waitForNames(RecyclerView list, String... names) {
        waitFor(() -> names(list).equals(Arrays.asList(names)));
    }

    /**
     * getComponent returns null for an intent without an explicit component, so such an intent
     * would throw NullPointerException here.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void findsLawyersPageByPage() throws Exception {
        // Ten rows is the first page. The later count of twelve shows the second page adding two.
        loginMember("13700090001");
        FindLawyerActivity find = open(FindLawyerActivity.class);
        waitFor(() -> find.adapter.getItemCount() == 10);
        assertEquals("张明", find.adapter.getData().get(0).getName());
        // Row 2 opens the detail page with id 3 as its int extra.
        click(row(find.rec, 2, R.id.ll_item));
        Intent detail = started(find);
        assertEquals(LawyerDetailActivity.class.getName(), target(detail));
        assertEquals(3, detail.getIntExtra("id", -1));
        click(find.llSearch);
        Intent search = started(find);
        assertEquals(SearchTypeActivity.class.getName(), target(search));
        assertEquals(1, search.getIntExtra("type", -1));

        // Failed requests close the header and footer, and the page that failed is asked again.
        refreshOffline(find.smart);
        waitFor(() -> find.adapter.getItemCount() == 10);
        // Twelve rows after the failed load-more means the second page was asked again and
        // appended once; a double append would give fourteen.
        loadMoreOffline(find.smart, find.rec);
        waitFor(() -> find.adapter.getItemCount() == 12);
        assertEquals("冯雪", find.adapter.getData().get(11).getName());
    }

    @Test
    public void theFiltersChangeWhatTheServerAnswers() {
        FindLawyerActivity find = open(FindLawyerActivity.class);
        waitFor(() -> find.adapter.getItemCount() == 10);
        // Row 1 of the sort popup changes the label at once. The reordered list comes from the
        // server, hence the wait for 郑凯 at the top.
        click(find.llFl);
        click(row(find.sortPopup.rec, 1, R.id.tv_type));
        assertEquals("热门排序", find.tvFl.getText().toString());
        waitFor(() -> find.adapter.getItemCount() == 10 && "郑凯".equals(find.adapter.getData().get(0).getName()));

        click(find.llTime);
        // Row 5 of the years popup leaves four lawyers. The category pick below narrows those same
        // four to two, so the filters combine rather than replace one another.
        click(row(find.yearsPopup.rec, 5, R.id.tv_type));
        waitForNames(find.rec, "赵强", "张明", "陈静", "王磊");

        click(find.llLy);
        // The category list lives in a dialog, so it is reached through dialogList instead of an
        // activity field.
        click(row(dialogList(R.id.rec), 6, R.id.tv_type));
        waitForNames(find.rec, "赵强", "张明");
        // The category popup turns its own arrow, not the sort's.
        assertTrue(find.ivLy.getAnimation() != null && find.ivFl.getAnimation() == null);

        click(find.llFl);
        // The new sort keeps the years and category filters: the same two lawyers return in the
        // other order.
        click(row(find.sortPopup.rec, 2, R.id.tv_type));
        waitForNames(find.rec, "张明", "赵强");
    }

    @Test
    public void theLawyerPageShowsItsSectionsAndLinks() throws Exception {
        loginMember("13700090002");
        // lawyer() waits only for the name and the services, so works, cases and evaluations get
        // their own wait.
        LawyerDetailActivity detail = lawyer(1, "张明");
        waitFor(() -> detail.workAdapter.getItemCount() > 0 && detail.caseAdapter.getItemCount() == 3
                && detail.evaluationAdapter.getItemCount() == 3);
        assertEquals("执业12年", detail.tvTime.getText().toString());
        assertEquals("擅长: 合同纠纷", detail.tvLabel.getText().toString());
        assertEquals("98%", detail.tvHpl.getText().toString());
        assertEquals("320", detail.tvFwrs.getText().toString());
        assertEquals(4, detail.lawyerAdvsoryTypeAdapter.getItemCount());
        assertEquals("租房合同的常见陷阱", detail.workAdapter.getData().get(0).getTitle());
        assertEquals("某物流公司借款合同纠纷，二审改判", detail.caseAdapter.getData().get(1).getTitle());
        assertEquals("回复很快，讲得清楚。", detail.evaluationAdapter.getData().get(0).getContent());
        // The time is read from the bound row view, so the displayed format is what is checked.
        TextView time = (TextView) row(detail.pjRec, 0, R.id.tv_time);
        assertEquals("2026-11-20 09:12:00", time.getText().toString());

        click(row(detail.zuopinRec, 0, R.id.ll_item));
        Intent course = started(detail);
        assertEquals(CourseDetailActivity.class.getName(), target(course));
        assertEquals(2, course.getIntExtra("id", -1));
        click(detail.tvLawyerInfo);
        // The profile link carries the same lawyer id, 1.
        assertEquals(1, started(detail).getIntExtra("id", -1));
        click(detail.tvZuopinInfo);
        assertEquals(MoreCourseActivity.class.getName(), startedClass(detail));
        click(detail.tvMorePj);
        Intent more = started(detail);
        assertEquals(MoreEvaluationActivity.class.getName(), target(more));
        // who carries this lawyer's id.
        assertEquals(1, more.getIntExtra("who", -1));
        assertEquals(1, more.getIntExtra("type", -1));

        // A lawyer with no services, works, cases or evaluations: those sections are hidden.
        LawyerDetailActivity none = open(LawyerDetailActivity.class, new Intent().putExtra("id", 6));
        // Lawyer 6 has empty lists, and each section's container is awaited to become GONE. The
        // name check afterwards shows the page itself did load.
        waitFor(() -> none.llType.getVisibility() == View.GONE && none.zuopinRec.getVisibility() == View.GONE
                && none.llCase.getVisibility() == View.GONE && none.llEv.getVisibility() == View.GONE);
        assertEquals("刘洋", none.tvName.getText().toString());
    }

    @Test
    public void showsTheLawyersProfileWorksAndEvaluations() throws Exception {
        loginMember("13700090003");
        LawyerInfoActivity info = open(LawyerInfoActivity.class, new Intent().putExtra("id", 4));
        // The wait keys on tvNo's text; the other fields are read only once it shows the expected
        // value.
        waitFor(() -> "134012000000004".equals(info.tvNo.getText().toString()));
        assertEquals("15年", info.tvTime.getText().toString());
        assertEquals("赵强律师，执业15年，擅长交通事故。", info.tvDesc.getText().toString());

        MoreCourseActivity works = open(MoreCourseActivity.class, new Intent().putExtra("id", 3));
        waitFor(() -> works.adapter.getItemCount() > 0);
        // After a refresh made offline the list is expected to hold rows again, with the same work
        // first.
        refreshOffline(works.smart);
        waitFor(() -> works.adapter.getItemCount() > 0);
        assertEquals("婚姻家庭中的财产问题", works.adapter.getData().get(0).getTitle());
        click(row(works.rec, 0, R.id.ll_item));
        assertEquals(3, started(works).getIntExtra("id", -1));

        MoreEvaluationActivity evaluations = open(MoreEvaluationActivity.class, new Intent().putExtra("who", 1).putExtra("type", 1));
        waitFor(() -> evaluations.adapter.getItemCount() == 4);
        // The evaluation list is expected back at four rows after the offline refresh, not emptied
        // or doubled.
        refreshOffline(evaluations.smart);
        waitFor(() -> evaluations.adapter.getItemCount() == 4);
        assertEquals("用户3821", evaluations.adapter.getData().get(0).getUserName());
    }

    @Test
    public void followsAndUnfollowsALawyer() throws Exception {
        loginMember("13700090004");
        LawyerDetailActivity detail = lawyer(2, "李华");
        assertEquals("关注", detail.tvGz.getText().toString());
        // The count is read before following so that the reopened page can be compared against
        // fans + 1.
        int fans = Integer.parseInt(detail.tvFans.getText().toString());
        // The button takes no tap within seconds of the last one; the clock here starts near 0.
        shadowMainLooper().idleFor(Duration.ofSeconds(5));
        // The second tap falls inside the lock-out, so it only toasts and the label stays 已关注.
        click(detail.tvGz);
        waitFor(() -> "已关注".equals(detail.tvGz.getText().toString()));
        click(detail.tvGz);
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());

        // Reopening the page shows the follow and the extra fan came back from the server, not
        // only from the button.
        LawyerDetailActivity again = lawyer(2, "李华");
        assertEquals("已关注", again.tvGz.getText().toString());
        assertEquals(fans + 1, Integer.parseInt(again.tvFans.getText().toString()));

        // The lawyer card of the lawyer's course unfollows.
        CourseDetailActivity course = open(CourseDetailActivity.class, new Intent().putExtra("id", 1));
        // mPagerAdapter is set only once the course has loaded, and its page 0 is the course-info
        // card.
        waitFor(() -> course.mPagerAdapter != null);
        CourseInfoFragment card = (CourseInfoFragment) course.mPagerAdapter.getItem(0);
        waitFor(() -> "李华".equals(card.tvName.getText().toString()));
        assertEquals("已关注", card.tvGz.getText().toString());
        // Five idle seconds clear the tap lock-out again before the card's unfollow.
        shadowMainLooper().idleFor(Duration.ofSeconds(5));
        click(card.tvGz);
        waitFor(() -> "未关注".equals(card.tvGz.getText().toString()));
        // A fresh detail page shows 关注, so the unfollow reached the server.
        assertEquals("关注", lawyer(2, "李华").tvGz.getText().toString());
    }

    @Test
    public void routesAServiceByTypeAndMembership() throws Exception {
        // Without a login a service tap only leads to LoginActivity.
        LawyerDetailActivity detail = lawyer(1, "张明");
        click(row(detail.typeRec, 0, R.id.ll_item));
        assertEquals(LoginActivity.class.getName(), startedClass(detail));

        loginMember("13700090005");
        click(row(detail.typeRec, 0, R.id.ll_item));
        // For a logged-in non-member, row 0 opens the advisory screen. Name, price, id and
        // description arrive as strings, and the lawyer as a Serializable.
        Intent phone = started(detail);
        assertEquals(BeforAdvisoryActivity.class.getName(), target(phone));
        assertEquals("电话咨询", phone.getStringExtra("name"));
        assertEquals("99.0", phone.getStringExtra("price"));
        assertEquals("1", phone.getStringExtra("id"));
        assertEquals("不限次数", phone.getStringExtra("desc"));
        assertEquals("张明", ((LawyerInfo) phone.getSerializableExtra("lawyer")).getName());
        // For this phone service the advisory screen hides its text box; the service picked from
        // the list later shows it.
        assertEquals(View.GONE, open(BeforAdvisoryActivity.class, phone).flEdit.getVisibility());
        click(row(detail.typeRec, 3, R.id.ll_item));
        assertEquals(CreateCaseActivity.class.getName(), startedClass(detail));
        // There is no video consultation screen: nothing opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, row 2 is expected to start nothing: started(detail) gives
        // null. Checking is switched off right after so later starts are not affected.
        click(row(detail.typeRec, 2, R.id.ll_item));
        assertNull(started(detail));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // A member goes straight to the lawyer.
        MMKVHelper.INSTANCE.encode("isVIP", true);
        // As a member, row 0 dials the lawyer's number with ACTION_DIAL instead of opening the
        // advisory screen. Row 1 opens the chat with the lawyer's user id.
        click(row(detail.typeRec, 0, R.id.ll_item));
        Intent dial = started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
        click(row(detail.typeRec, 1, R.id.ll_item));
        Intent chat = started(detail);
        assertEquals(ChatActivity1.class.getName(), target(chat));
        assertEquals("lawyer1", chat.getStringExtra("userId"));
        // For lawyer 3 the member's tap only toasts 律师忙.
        click(row(lawyer(3, "王芳").typeRec, 0, R.id.ll_item));
        assertEquals("律师忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultsFromTheListUpToTheServiceOrder() throws Exception {
        loginMember("13700090006");
        FindLawyerActivity find = open(FindLawyerActivity.class);
        waitFor(() -> find.adapter.getItemCount() == 10);
        // Row 5's consult button only toasts that the service is not offered.
        click(row(find.rec, 5, R.id.tv_zxw));
        waitForToast("暂不支持服务");

        click(row(find.rec, 0, R.id.tv_zxw));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Row 2 of the service dialog starts nothing, checked with activity checking on as on the
        // detail page.
        click(row(dialogList(R.id.rec), 2, R.id.ll_item));
        assertNull(started(find));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(row(find.rec, 0, R.id.tv_zxw));
        click(row(dialogList(R.id.rec), 1, R.id.ll_item));
        // Picking row 1 closes the dialog before the advisory screen's intent is read below.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The started intent is opened as the real screen so its button label can be read; the
        // label joins the service name and price, here 49.0.
        BeforAdvisoryActivity before = open(BeforAdvisoryActivity.class, started(find));
        assertEquals("开始图文咨询￥49.0", before.tvGoZx.getText().toString());
        assertEquals(View.VISIBLE, before.flEdit.getVisibility());
        click(before.tvGoZx);
        // The order screen gets the same service fields as strings plus type 3 as an int.
        Intent order = started(before);
        assertEquals(MakeServiceOrderActivity.class.getName(), target(order));
        assertEquals("图文咨询", order.getStringExtra("name"));
        assertEquals("49.0", order.getStringExtra("price"));
        assertEquals("2", order.getStringExtra("id"));
        assertEquals("7天3次", order.getStringExtra("desc"));
        assertEquals(3, order.getIntExtra("type", -1));
        assertEquals("张明", ((LawyerInfo) order.getSerializableExtra("lawyer")).getName());
    }

    @Test
    public void fastConsultationFiltersByCategory() throws Exception {
        loginMember("13700090007");
        FastAdvisoryActivity fast = open(FastAdvisoryActivity.class);
        // This screen is read through views found by id rather than through fields.
        RecyclerView list = fast.findViewById(R.id.rec);
        SmartRefreshLayout smart = fast.findViewById(R.id.smart);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Failed requests close the header and footer, and the page that failed is asked again.
        refreshOffline(smart);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMoreOffline(smart, list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The categories fail to load, then load on the next taps, each once.
        offline();
        // Resetting the toasts lets the wait below see only the failure toast from this tap.
        ShadowToast.reset();
        click(fast.findViewById(R.id.ll_type));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        online();
        // Two taps once online; the fourteen rows awaited below show the categories were added
        // once, not once for each tap.
        click(fast.findViewById(R.id.ll_type));
        click(fast.findViewById(R.id.ll_type));
        RecyclerView categories = dialogList(R.id.rec);
        // Both groups, each under its header and with its own 全部.
        waitFor(() -> categories.getAdapter().getItemCount() == 14);
        // Row 2 is the first category after its group's header and 全部 rows, and it narrows the
        // list to two lawyers.
        click(row(categories, 2, R.id.tv_type));
        waitForNames(list, "张明", "王磊");

        click(row(list, 1, R.id.ll_item));
        // Row 1 is 王磊, whose id 11 goes to the detail page.
        assertEquals(11, started(fast).getIntExtra("id", -1));
        click(fast.findViewById(R.id.tv_advsory));
        assertEquals(CreateCaseActivity.class.getName(), startedClass(fast));
        // The consult button on row 0 opens the same service dialog, whose row 2 again starts
        // nothing.
        click(row(list, 0, R.id.tv_zxw));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(row(dialogList(R.id.rec), 2, R.id.ll_item));
        assertNull(started(fast));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    /** Chooses this row of the open picker and confirms. */
    private static void pick(int row) {
        RecyclerView wheel = dialogList(R.id.rec);
        // getChildAt(0) is null until the wheel has laid out rows, hence the wait.
        waitFor(() -> wheel.getChildCount() > 0);
        // Scrolls by whole rows using the first child's height, which assumes rows of equal
        // height; the confirm button then takes whatever row the wheel settled on.
        wheel.scrollBy(0, row * wheel.getChildAt(0).getHeight());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    }

    private static void submit(CreateCaseActivity form, String toast) {
        // The latest toast is read right after the tap, so each check named here must fail locally
        // before any request is made.
        click(form.tvSubmit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entrustsACaseAfterItsChecksInOrder() throws Exception {
        // Without the auth token header the final submit fails with 请先登录 until a member logs in
        // further down.
        EasyConfig.getInstance().getHeaders().remove("authToken");
        CreateCaseActivity form = open(CreateCaseActivity.class);
        // Each submit fills one more field, so the toasts trace the check order: subject, content,
        // type, amount, place, time limit, payment intent, then name, email and phone.
        submit(form, "委托事项不能为空");
        form.etName.setText("劳动合同纠纷咨询");
        submit(form, "委托内容不能为空");
        form.etDesc.setText("公司未签劳动合同，已工作两年。");
        submit(form, "请选择委托类型");
        click(form.llType);
        // Type row 1 is stored as elegateType 2, and amount row 2 as 5-10万, as the server record
        // shows at the end.
        pick(1);
        submit(form, "请选择标的金额");
        click(form.llMoney);
        pick(2);
        submit(form, "请选择案件地点");
        click(form.llAddress);
        // The address dialog's first entry is stored as 陕西省西安市.
        click(row(dialogList(R.id.rv_address_list), 0, R.id.tv_address_name));
        submit(form, "请选择案件时效");
        click(form.llTime);
        pick(0);
        submit(form, "请选择付费意向");
        click(form.llPayIntent);
        pick(0);
        form.tvUName.setText("王");
        submit(form, "请输入正确的名字");
        form.tvUName.setText("王小明");
        form.tvUEmail.setText("wang@");
        submit(form, "请输入正确的邮箱号码");
        form.tvUEmail.setText("wang@example.com");
        // 12345678901 has eleven digits yet fails the phone check, while 13800001234 passes.
        form.tvUPhone.setText("12345678901");
        submit(form, "请输入正确的手机号码");
        form.tvUPhone.setText("13800001234");
        // Every local check passes now, so the remaining failure is the request without a token.
        click(form.tvSubmit);
        waitForToast("请先登录");

        loginMember("13700090008");
        click(form.tvSubmit);
        waitForToast("提交成功!!稍后会有客服或者律师联系您!!");
        // isFinishing shows that the form closed itself after the success toast.
        assertTrue(form.isFinishing());
        // The last case the server recorded is compared field by field with what was typed and
        // picked.
        Map<String, String> stored = server.cases().get(server.cases().size() - 1);
        assertEquals("劳动合同纠纷咨询", stored.get("commitment"));
        assertEquals("2", stored.get("elegateType"));
        assertEquals("5-10万", stored.get("amountPrice"));
        assertEquals("陕西省西安市", stored.get("involvedArea"));
        assertEquals("1天", stored.get("validTime"));
        assertEquals("面议", stored.get("payIntentions"));
        assertEquals("王小明", stored.get("named"));
        assertEquals("13800001234", stored.get("mobile"));
    }
}
