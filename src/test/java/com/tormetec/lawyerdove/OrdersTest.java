/*
 * Drives the app's order and membership screens under Robolectric, mixing taps on real screens
 * with direct calls to the server's order endpoints to set up state and check it. Orders come
 * either from tapping pay on a check-out screen, which leaves a sticky PushStickyOrder on the
 * default EventBus, or straight from order(). server.markPaid then marks them paid, and payResult
 * feeds a WeChat pay response into WXPayEntryActivity to see which screen it starts. The sticky
 * event is cleared before each test and every screen built through open() is destroyed after it,
 * so one test's order and screens don't carry into the next. Order lists are checked by waiting on
 * each tab's refresh state and row count, never on fixed delays.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.MarkOrder;
import com.tormetec.lawyerdove.http.response.OrderInfo;
import com.tormetec.lawyerdove.ui.activity.*;
import com.tormetec.lawyerdove.ui.fragment.OrderFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.tormetec.lawyerdove.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders, payment and membership against the stand-in server: checking out a membership and a
 * lawyer's service, WeChat's pay result, my orders by status, cancelling, confirming, reviewing,
 * an order's detail and the membership screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {

    /** The screens a test opened: closed after it, so that none follows a later test's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before each test because pay() waits for the sticky PushStickyOrder to appear; a
     * leftover event from an earlier test would end that wait before the current request has
     * finished.
     */
    @Before
    public void noOrderBeingPaid() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Destroys every controller recorded by open(); JUnit 4 makes a new instance of the class for
     * each test method, so the list starts empty every time.
     */
    @After
    public void closeScreens() {
        opened.forEach(ActivityController::destroy);
    }

    /**
     * Builds each screen through setup (create, start, resume and visible) and records its
     * controller for closeScreens; payResult also opens WXPayEntryActivity through this override.
     */
    @Override
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The member's order of a commodity, as the check-out screens make it. */
    private static JsonObject order(int type, int id, String name) throws IOException {
        return call("oms/order/createOrder", "orderType", "" + type, "commodityId", "" + id, "commodityName", name)
                .getAsJsonObject("data");
    }

    /** The member's paid order of the first lawyer's phone consultation (to complete). */
    private static JsonObject paidService() throws IOException {
        JsonObject o = order(3, 1, "电话咨询");
        // The order is marked paid on the server directly, so no pay screen or WeChat result takes
        // part.
        server.markPaid(o.get("orderNo").getAsString());
        return o;
    }

    /**
     * Asks the server's detail endpoint for the order by its id, so the asserted status is server
     * state, not what a screen shows.
     */
    private static int status(JsonObject order) throws IOException {
        return call("oms/order/queryOrderDetail", "id", order.get("id").getAsString())
                .getAsJsonObject("data").get("status").getAsInt();
    }

    /** WeChat hands this pay result to the app's pay entry; gives the screen the entry starts. */
    private Intent payResult(int errCode) {
        // The response is written into a Bundle with the SDK's own toBundle, so the entry screen
        // can rebuild a PayResp that carries this errCode.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The other extras give the message content, SDK version and sending package; the checksum
        // call is given the same three values as the extras beside it.
        Intent intent = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "pay").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("pay", 1, "com.tencent.mm"));
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, intent);
        // The entry screen must finish at once after handling the result; started gives the screen
        // it launched, and the cancelled and list-payment tests expect null when it launched none.
        assertTrue(entry.isFinishing());
        return started(entry);
    }

    /** Taps pay on a check-out screen; gives the order it made, once the request is done. */
    private static MarkOrder pay(Activity checkout) {
        click(checkout.findViewById(R.id.tv_go_pay));
        // Waits for both the sticky order event and the progress dialog to close, so the order
        // returned is the finished request's; when an earlier pay() already left the event, only
        // the dialog decides the wait.
        waitFor(() -> EventBus.getDefault().getStickyEvent(PushStickyOrder.class) != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return EventBus.getDefault().getStickyEvent(PushStickyOrder.class).getData();
    }

    /**
     * Waits for a toast with this text, among all shown: screens of earlier tests still follow
     * OrderChangeEvent and may toast after it.
     */
    private static void toasted(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * The cast assumes the view with this id is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Shows the tab of my orders; gives it once it lists this many. */
    private static OrderFragment tab(OrderActivity orders, int index, int count) {
        orders.viewpager.setCurrentItem(index);
        OrderFragment tab = (OrderFragment) orders.mPagerAdapter.getItem(index);
        // smart is checked for null because the fragment read from the adapter may not have its
        // view yet; isOpening false means its refresh or load-more has ended, so the row count is
        // final.
        waitFor(() -> tab.smart != null && !tab.smart.getState().isOpening && tab.adapter.getData().size() == count);
        return tab;
    }

    /**
     * Walks the membership plans: the comparison and agreement links, choosing the SVIP row,
     * checking out twice, then a paid order and a success result.
     */
    @Test
    public void aMembershipIsOrderedOnceAndItsPaymentMakesTheMemberAVip() throws Exception {
        loginMember("13712000001");
        OpenMemberActivity plans = open(OpenMemberActivity.class, new Intent().putExtra("type", 1));
        click(plans.findViewById(R.id.tv_look));
        Intent diff = started(plans);
        assertEquals(1, diff.getIntExtra("type", 0));
        assertEquals("· 私人律师服务特权对比 ·", text(open(VipDiffActivity.class, diff), R.id.tv_name));
        click(plans.findViewById(R.id.tv_xy));
        assertEquals(YSXYActivity.class.getName(), startedClass(plans));
        // Selecting the SVIP row before buy decides the id passed on; 665 is also the amount paid
        // and the vipType the server stores afterwards.
        click(plans.llSvip);
        click(plans.llBuy);
        Intent buy = started(plans);
        assertEquals("665", buy.getStringExtra("id"));

        MakeOrderActivity make = open(MakeOrderActivity.class, buy);
        assertEquals("SVIP律鸽子私人律师", text(make, R.id.tv_buy_name));
        MarkOrder order = pay(make);
        assertEquals(665.0, order.getPayAmount(), 0);
        // A second tap on the same check-out must not make a second order: the unpaid tab below
        // waits for exactly one row.
        pay(make);
        // Paying reaches no WeChat app: the one order stays unpaid.
        OrderFragment unpaid = tab(open(OrderActivity.class, new Intent().putExtra("type", 1)), 1, 1);
        assertEquals("去支付", ((TextView) row(unpaid.rec, 0, R.id.tv_right)).getText().toString());

        // The server marks the order paid first, then a success result (errCode 0) is delivered;
        // after a check-out it starts MakeOrderSuccActivity.
        server.markPaid(order.getOrderNo());
        Intent succ = payResult(0);
        assertEquals(MakeOrderSuccActivity.class.getName(), succ.getComponent().getClassName());
        MakeOrderSuccActivity done = open(MakeOrderSuccActivity.class, succ);
        assertEquals("订单编号：" + order.getOrderNo(), text(done, R.id.tv_order_no));
        click(done.findViewById(R.id.tv_ok));
        // After confirming on the success screen, both the local isVIP flag and the server's
        // member record, fetched with the stored memberId, are checked.
        assertTrue(MMKVHelper.INSTANCE.decodeBoolean("isVIP"));
        JsonObject me = call("ums/member/get/" + MMKV.defaultMMKV().getString("memberId", ""));
        assertEquals(665, me.getAsJsonObject("data").get("vipType").getAsInt());

        // The type extra 665 picks the SVIP title; tapping the title and the consult button leads
        // to the comparison and to lawyer search.
        VipTypeActivity mine = open(VipTypeActivity.class, new Intent().putExtra("type", 665));
        assertEquals("律鸽子私人SVIP会员", mine.tvVipType.getText().toString());
        click(mine.tvVipType);
        assertEquals(VipDiffActivity.class.getName(), startedClass(mine));
        click(mine.tvZx);
        assertEquals(FindLawyerActivity.class.getName(), startedClass(mine));
    }

    /**
     * A service check-out refuses to pay until personal info exists, then pays and, on success,
     * opens the chat with the lawyer passed in the intent.
     */
    @Test
    public void aServiceNeedsPersonalInfoAndItsPaymentOpensTheChat() throws Exception {
        loginMember("13712000002");
        Intent intent = new Intent().putExtra("type", 3).putExtra("name", "电话咨询").putExtra("price", "99.0")
                .putExtra("id", "1").putExtra("desc", "不限次数")
                .putExtra("lawyer", new Gson().fromJson("{\"id\":1,\"name\":\"张明\"}", LawyerInfo.class));
        MakeServiceOrderActivity make = open(MakeServiceOrderActivity.class, intent);
        click(make.findViewById(R.id.tv_go_pay));
        // The refusal is a toast only: no order request is sent, so no sticky order exists.
        assertEquals("为了更好为您服务,请完成个人信息", ShadowToast.getTextOfLatestToast());
        assertNull(EventBus.getDefault().getStickyEvent(PushStickyOrder.class));
        click(make.findViewById(R.id.ll_add_info));
        AddMyInfoActivity info = open(AddMyInfoActivity.class, started(make));
        info.etName.setText("王小明");
        info.etPhone.setText("13712000002");
        click(info.tvMan);
        click(info.btnSure);
        // The filled-in name reaches the check-out screen asynchronously from AddMyInfoActivity,
        // so the test waits for it.
        waitFor(() -> text(make, R.id.tv_user_name).equals("王小明"));

        MarkOrder order = pay(make);
        // The order carries the chat account of lawyer id 1 as the server returns it.
        assertEquals("lawyer1", order.getHuanxinId());
        assertEquals(99.0, order.getTotalAmount(), 0);
        server.markPaid(order.getOrderNo());
        MakeOrderSuccActivity done = open(MakeOrderSuccActivity.class, payResult(0));
        click(done.findViewById(R.id.tv_ok));
        Intent chat = started(done);
        assertEquals(ChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals("张明", chat.getStringExtra("name"));
        // The server's consultation list for serviceStatus 1 then holds this lawyer.
        JsonObject ongoing = call("pms/myCounsel/list", "serviceStatus", "1").getAsJsonObject("data");
        assertEquals("张明", ongoing.getAsJsonArray("records").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * A cancelled result (errCode -2) starts nothing and toasts; once the order is marked paid, a
     * success result leads to the course detail.
     */
    @Test
    public void aPaidCourseOpensTheCourseAndACancelledPaymentOpensNothing() throws Exception {
        loginMember("13712000003");
        MakeOrderActivity make = open(MakeOrderActivity.class, new Intent().putExtra("type", 4)
                .putExtra("id", "2").putExtra("name", "课程").putExtra("price", "1"));
        MarkOrder order = pay(make);
        assertNull(payResult(-2));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        server.markPaid(order.getOrderNo());
        MakeOrderSuccActivity done = open(MakeOrderSuccActivity.class, payResult(0));
        click(done.findViewById(R.id.tv_ok));
        Intent course = started(done);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The id goes into check-out as the string "2" and reaches CourseDetailActivity as the int
        // 2.
        assertEquals(2, course.getIntExtra("id", -1));
    }

    /**
     * Paying a second order from the unpaid list, while a course check-out's sticky order is still
     * held, toasts and reloads the list instead of opening the success screen.
     */
    @Test
    public void payingFromMyOrdersAfterACheckOutToastsAndReloadsTheList() throws Exception {
        loginMember("13712000008");
        pay(open(MakeOrderActivity.class, new Intent().putExtra("type", 4)
                .putExtra("id", "2").putExtra("name", "课程").putExtra("price", "1")));
        JsonObject plan = order(1, 365, "VIP律鸽子私人律师");
        OrderFragment unpaid = tab(open(OrderActivity.class, new Intent().putExtra("type", 1)), 1, 2);
        // The test does not fix the row order, so the row is found by the membership order's id.
        int row = unpaid.adapter.getData().get(0).getId() == plan.get("id").getAsInt() ? 0 : 1;
        click(row(unpaid.rec, row, R.id.tv_right));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.markPaid(plan.get("orderNo").getAsString());
        // No success screen, with the course's order or none.
        assertNull(payResult(0));
        toasted("支付成功");
        // After the reload only the course's unpaid order remains, so the list goes from 2 rows to
        // 1.
        waitFor(() -> !unpaid.smart.getState().isOpening && unpaid.adapter.getData().size() == 1);
    }

    @Test
    public void myOrdersAreCancelledConfirmedAndReviewedFromTheList() throws Exception {
        loginMember("13712000004");
        // One unpaid course order and one paid service order give two rows in tab 0, one in tab 1
        // and one in tab 2.
        order(4, 2, "课程");
        JsonObject service = paidService();
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("type", 0));
        OrderFragment all = tab(orders, 0, 2);
        // Row 0 of tab 0 is the service order, the one that carries the lawyer's name.
        assertEquals("张明", all.adapter.getData().get(0).getLawerName());

        OrderFragment unpaid = tab(orders, 1, 1);
        click(row(unpaid.rec, 0, R.id.tv_cancel));
        toasted("清单已取消");
        // Waiting on isOpening keeps the empty check from reading a refresh still in progress.
        waitFor(() -> !unpaid.smart.getState().isOpening && unpaid.adapter.getData().isEmpty());

        OrderFragment toComplete = tab(orders, 2, 1);
        click(row(toComplete.rec, 0, R.id.tv_right));
        toasted("确认完成");
        waitFor(() -> !toComplete.smart.getState().isOpening && toComplete.adapter.getData().isEmpty());
        // Confirming ends the consultation.
        assertEquals(1, call("pms/myCounsel/list", "serviceStatus", "2").getAsJsonObject("data").get("total").getAsInt());

        // The all tab is refreshed by hand and awaited until row 0 has status 3 after the confirm;
        // its right button then opens the review screen.
        orders.viewpager.setCurrentItem(0);
        all.refresh();
        waitFor(() -> !all.smart.getState().isOpening && all.adapter.getData().size() == 2 && all.adapter.getData().get(0).getStatus() == 3);
        click(row(all.rec, 0, R.id.tv_right));
        PJActivity pj = open(PJActivity.class, started(orders));
        assertEquals("张明", pj.tvLawyerName.getText().toString());
        // A review with no text is refused.
        click(pj.getTitleBar().getRightView());
        assertEquals("说点什么吧!!", ShadowToast.getTextOfLatestToast());
        assertFalse(pj.isFinishing());
        // Rating 4 with text makes a valid review; the server then stores it as score 80 and sets
        // the order to status 4.
        pj.ratting.setRating(4);
        pj.etDesc.setText("很专业");
        click(pj.getTitleBar().getRightView());
        toasted("评价成功");
        assertTrue(pj.isFinishing());
        assertEquals(4, status(service));
        // The review is among the lawyer's evaluations.
        JsonObject review = null;
        // Every record is scanned and the last one with this content is kept; if none matches,
        // review stays null and the score check cannot pass.
        for (JsonElement e : call("pms/evaluate/getEvaluateList", "subjectId", "1", "subjectType", "1", "size", "15")
                .getAsJsonObject("data").getAsJsonArray("records")) {
            review = e.getAsJsonObject().get("content").getAsString().equals("很专业") ? e.getAsJsonObject() : review;
        }
        assertEquals(80, review.get("score").getAsInt());
        // Tab 3 then lists the reviewed order as its one row.
        tab(orders, 3, 1);
    }

    @Test
    public void myOrdersAskForAFailedPageAgain() throws Exception {
        loginMember("13712000009");
        // Eleven unpaid orders give a first page of 10 rows; after loadMoreOffline the list must
        // still reach all 11, so the second page is asked for again.
        for (int i = 0; i < 11; i++) {
            order(4, 2, "课程");
        }
        OrderFragment all = tab(open(OrderActivity.class, new Intent().putExtra("type", 0)), 0, 10);
        loadMoreOffline(all.smart, all.rec);
        waitFor(() -> !all.smart.getState().isOpening && all.adapter.getData().size() == 11);
    }

    /**
     * The detail screen's right button and cancel visibility follow the order's status.
     */
    @Test
    public void anOrdersDetailShowsItsButtonByStatus() throws Exception {
        loginMember("13712000005");
        JsonObject unpaid = order(4, 2, "课程");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("id", unpaid.get("id").getAsInt()));
        waitFor(() -> detail.info != null);
        assertEquals("去支付", detail.tvRight.getText().toString());
        assertEquals(View.VISIBLE, detail.tvCancel.getVisibility());
        assertEquals(View.VISIBLE, detail.llCourse.getVisibility());
        // Tapping pay on an unpaid order leaves its server status at 1 once the dialog closes.
        click(detail.tvRight);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, status(unpaid));
        // Cancelling finishes the detail screen, and the server then reports status 94.
        click(detail.tvCancel);
        toasted("清单已取消");
        assertTrue(detail.isFinishing());
        assertEquals(94, status(unpaid));

        JsonObject service = paidService();
        OrderDetailActivity second = open(OrderDetailActivity.class, new Intent().putExtra("id", service.get("id").getAsInt()));
        // The detail loads asynchronously, so the button text is awaited; a paid service shows
        // confirm and hides cancel.
        waitFor(() -> "确认完成".equals(second.tvRight.getText().toString()));
        assertEquals(View.GONE, second.tvCancel.getVisibility());
        assertEquals("张明", second.tvLawyerName.getText().toString());
        click(second.tvRight);
        // After confirming, the same button turns to review and opens PJActivity with the whole
        // OrderInfo as the bean extra.
        waitFor(() -> "去评价".equals(second.tvRight.getText().toString()));
        click(second.tvRight);
        Intent pj = started(second);
        assertEquals(service.get("id").getAsInt(), ((OrderInfo) pj.getSerializableExtra("bean")).getId());
    }
}
