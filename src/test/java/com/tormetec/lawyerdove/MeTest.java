/*
 * Runs the Me tab and the screens it opens under Robolectric against the test server, each test
 * logging in or registering the members it needs. Small helpers tap a view and report the screen
 * it started, read a SettingBar's right-hand text, and build invite teams whose paid services earn
 * the inviter rewards. The promotion, income, withdrawal and detail tests then check the sums
 * those rewards produce. Several list screens are also refreshed or paged while offline, to check
 * that a failed request stops its spinner and the page is fetched again.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.http.EasyConfig;
import com.hjq.widget.layout.SettingBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.event.ChangeImgEvent;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.event.LoginEvent;
import com.tormetec.lawyerdove.event.LoginOutEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.MyIncodeRespons;
import com.tormetec.lawyerdove.ui.activity.*;
import com.tormetec.lawyerdove.ui.fragment.CollectLawyerFragment;
import com.tormetec.lawyerdove.ui.fragment.IncomeDetailFragment;
import com.tormetec.lawyerdove.ui.fragment.MeFragment;
import com.tormetec.lawyerdove.ui.fragment.MyAdvisoryFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The Me tab and what it opens: profile, consultations, settings and profile changes, log out,
 * promotion and income, withdrawal and collections.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {

    /** Taps the view; gives the screen it started, or null. */
    private static Intent tap(View view) {
        click(view);
        // The view's context is cast to an Activity, so the view must sit inside an activity; the
        // result is whatever that activity started after the click, or null.
        return started((Activity) view.getContext());
    }

    /** Taps the view; gives the class name of the screen it started. */
    private static String startedClass(View view) {
        click(view);
        return startedClass((Activity) view.getContext());
    }

    private static String rightText(SettingBar bar) {
        // Reads the bar's second child as its right-hand text view, the value the cache-size check
        // compares with 0K.
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    /**
     * Logs the inviter in, registers the invitees with the invite code it kept, and has each
     * invitee pay for this lawyer's service (seed lawyerServices id).
     */
    private static void team(String inviter, String[] invitees, int... services) throws IOException {
        loginMember(inviter);
        for (int i = 0; i < invitees.length; i++) {
            // The invite code is read from MMKV after loginMember has stored the inviter's, so
            // each invitee registers under the inviter.
            registerMember(invitees[i], MMKV.defaultMMKV().decodeString("invcode", ""));
            // services may be shorter than invitees; invitees past its end register but pay
            // nothing, as in myTeamListsTheInvitedMembers, which passes no services at all.
            if (services.length > i) {
                server.servicePaid(invitees[i], services[i]);
            }
        }
    }

    private static MyPromoteActivity openPromotion() {
        MyPromoteActivity promote = Robolectric.buildActivity(MyPromoteActivity.class).setup().get();
        // Waits until the promotion figures have arrived, so callers can read the totals at once.
        waitFor(() -> promote.data != null);
        return promote;
    }

    /**
     * Native graphics mode lets the downloaded avatar decode into real pixels, so the pixel at
     * (5,5) can be checked for opaque red, 0xFFFF0000.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meShowsTheProfileAndFollowsTheEvents() throws Exception {
        loginMember("13610000001");
        // Name and phone come from the logged-in profile and are also cached through MMKVHelper.
        MeFragment me = openMe();
        assertEquals("用户0001", me.tvLogin.getText().toString());
        assertEquals("13610000001", MMKVHelper.INSTANCE.decodeString("phone"));
        assertEquals("用户0001", MMKVHelper.INSTANCE.decodeString("nick_name"));

        // Events posted on the default EventBus reach the open Me tab; the name change shows at
        // once, while the avatar loads asynchronously and needs a wait.
        EventBus.getDefault().post(new ChangeNameEvent("小王"));
        assertEquals("小王", me.tvLogin.getText().toString());
        EventBus.getDefault().post(new ChangeImgEvent(server.getUrl() + "images/FF0000.png"));
        waitFor(() -> me.ivAvatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) me.ivAvatar.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFFF0000);
        // A logout event resets the label to the login prompt; a login event then reloads the
        // profile from the server, hence the wait.
        EventBus.getDefault().post(new LoginOutEvent(true));
        assertEquals("登录/注册", me.tvLogin.getText().toString());
        EventBus.getDefault().post(new LoginEvent(true));
        waitFor(() -> "用户0001".equals(me.tvLogin.getText().toString()));
    }

    @Test
    public void meRoutesEveryShortcut() throws Exception {
        MeFragment me = openMe();
        // While logged out, both the name label and the settings icon lead to the login screen.
        assertEquals(LoginActivity.class.getName(), startedClass(me.tvLogin));
        assertEquals(LoginActivity.class.getName(), startedClass(me.ivSetting));

        loginMember("13610000002");
        assertEquals(SettingActivity.class.getName(), startedClass(me.ivSetting));
        assertEquals(OpenMemberActivity.class.getName(), startedClass(me.ivLvAdv));
        assertEquals(MyQaActivity.class.getName(), startedClass(me.llAnswers));
        // The team icon has no field on the fragment, so it is looked up by id in the fragment's
        // view.
        assertEquals(MyPromoteActivity.class.getName(), startedClass(me.getView().findViewById(R.id.iv_team)));
        assertEquals(MyAdvisoryActivity.class.getName(), startedClass(me.llAdvisory));
        // The first four rows of the order grid all open OrderActivity, each passing its row
        // index, 0 to 3, as the type extra.
        for (int i = 0; i < 4; i++) {
            Intent order = tap(row(me.recyclerView, i, R.id.ll_item));
            assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(i, order.getIntExtra("type", -1));
        }
        assertEquals(MyCourseActivity.class.getName(), startedClass(row(me.recyclerView1, 0, R.id.ll_item)));
        assertEquals(LawDocActivity.class.getName(), startedClass(row(me.recyclerView1, 1, R.id.ll_item)));
        assertEquals(CollectActivity.class.getName(), startedClass(row(me.recyclerView1, 2, R.id.ll_item)));
        // Rows 3 and 4 of the second grid start nothing and only toast that the feature is not
        // open yet.
        for (int i = 3; i < 5; i++) {
            assertNull(tap(row(me.recyclerView1, i, R.id.ll_item)));
            assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        }
        EventBus.getDefault().post(new LoginEvent(true));
        waitFor(() -> "用户0002".equals(me.tvLogin.getText().toString()));
        // Once the profile has loaded, tapping the name label no longer opens the login screen.
        assertNull(tap(me.tvLogin));
    }

    @Test
    public void myConsultationsCallOrChatByType() throws Exception {
        loginMember("13610000003");
        // Paying services 1, 6 and 7 gives three ongoing consultations, whose rows react
        // differently: row 0 dials the lawyer, row 1 opens a chat, row 2 has no chat account.
        server.servicePaid("13610000003", 1);
        server.servicePaid("13610000003", 6);
        server.servicePaid("13610000003", 7);
        MyAdvisoryActivity advisory = Robolectric.buildActivity(MyAdvisoryActivity.class).setup().get();
        MyAdvisoryFragment ongoing = (MyAdvisoryFragment) advisory.mPagerAdapter.getItem(0);
        MyAdvisoryFragment history = (MyAdvisoryFragment) advisory.mPagerAdapter.getItem(1);
        // Waiting for the history page to finish its refresh as well keeps its empty-list check
        // from passing before that load is done.
        waitFor(() -> ongoing.adapter.getData().size() == 3 && !history.smart.getState().isOpening);
        assertEquals(0, history.adapter.getData().size());
        assertEquals("张明", ongoing.adapter.getData().get(0).getName());

        Intent dial = tap(row(ongoing.rec, 0, R.id.ll_item));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
        Intent chat = tap(row(ongoing.rec, 1, R.id.ll_item));
        assertEquals(ChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals("lawyer2", chat.getStringExtra("userId"));
        // The third lawyer has no chat account.
        assertNull(tap(row(ongoing.rec, 2, R.id.ll_item)));
        assertEquals("律师忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheProfileClearTheCacheAndOpenTheirEntries() throws Exception {
        loginMember("13610000004");
        MMKVHelper.INSTANCE.encode("nick_name", "小周");
        // Writing 4096 bytes into the cache directory makes the cache size non-zero, so the change
        // to 0K after the tap shows the clear ran.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp"))) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("小周", settings.tvName.getText().toString());
        assertFalse(rightText(settings.sbCleanCatch).equals("0K"));
        click(settings.sbCleanCatch);
        waitFor(() -> rightText(settings.sbCleanCatch).equals("0K"));

        assertEquals(SettingAvatarActivity.class.getName(), startedClass(settings.sbAvatarUser));
        assertEquals(YJFKActivity.class.getName(), startedClass(settings.sb));
        assertEquals(AddMyInfoActivity.class.getName(), startedClass(settings.sbMyInfo));
        assertEquals("用户协议", tap(settings.sbXy).getStringExtra("name"));
    }

    @Test
    public void loggingOutClearsTheMemberAndGoesHome() throws Exception {
        loginMember("13610000005");
        // The chat client is logged in first so the test can show that logging out signs it out as
        // well, leaving no current user.
        EMClient.getInstance().login("m5", "123456", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
        MeFragment me = openMe();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.sb_login_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logout happens only after the dialog's confirm button is pressed.
        click(dialog.findViewById(R.id.tv_message_confirm));

        assertTrue(MMKV.defaultMMKV().decodeString("authToken", "").isEmpty());
        assertTrue(MMKV.defaultMMKV().decodeString("nick_name", "").isEmpty());
        // The authToken header is set to an empty string rather than removed.
        assertEquals("", EasyConfig.getInstance().getHeaders().get("authToken"));
        assertEquals("登录/注册", me.tvLogin.getText().toString());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(HomeActivity.class.getName(), startedClass(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changesTheAvatar() throws Exception {
        loginMember("13610000006");
        devicePicture("me.png");
        SettingAvatarActivity avatar = Robolectric.buildActivity(SettingAvatarActivity.class).setup().get();
        click(avatar.sbAvatarUser);
        // The picture placed on the device as me.png is picked from the chooser and uploaded.
        pickFirstPicture(avatar);
        waitForToast("修改成功");
        assertTrue(avatar.isFinishing());
        String logo = MMKVHelper.INSTANCE.decodeString("logo");
        // The saved avatar address points under the server's files path, with the 2- prefix.
        assertTrue(logo, logo.startsWith(server.getUrl() + "files/2-"));

        // The server keeps it: the profile read afresh has it.
        MMKVHelper.INSTANCE.removeKey("logo");
        // Dropping the cached logo and reopening Me refetches the profile, which shows the server
        // kept the new address.
        openMe();
        assertEquals(logo, MMKVHelper.INSTANCE.decodeString("logo"));
    }

    @Test
    public void changesTheNicknameButNotToABlankOne() throws Exception {
        loginMember("13610000007");
        // Settings is opened before the change so it is alive to pick up the new name; a blank
        // name is refused, and surrounding spaces are dropped before saving.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ChangeUserActivity change = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        change.etName.setText("   ");
        click(change.getTitleBar().getRightView());
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        change.etName.setText(" 小李 ");
        click(change.getTitleBar().getRightView());
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals("小李", settings.tvName.getText().toString());
        // Screens opened later show it too.
        assertEquals("小李", Robolectric.buildActivity(ChangeUserActivity.class).setup().get().etName.getHint().toString());
        assertEquals("小李", openMe().tvLogin.getText().toString());
    }

    @Test
    public void fillsInThePersonalInfoOnce() throws Exception {
        loginMember("13610000008");
        AddMyInfoActivity info = Robolectric.buildActivity(AddMyInfoActivity.class).setup().get();
        // The checks run in the order name, phone, gender, and each press reports only the first
        // one that fails.
        click(info.btnSure);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        info.etName.setText("张三");
        info.etPhone.setText("12345");
        click(info.btnSure);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        info.etPhone.setText("13612345678");
        click(info.btnSure);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(info.tvWoman);
        click(info.btnSure);
        waitForToast("设置成功");
        assertTrue(info.isFinishing());

        // Clearing the cached real name and reopening Me refetches the profile, so the values
        // below come from the server.
        MMKVHelper.INSTANCE.removeKey("real_name");
        openMe();
        assertEquals("张三", MMKVHelper.INSTANCE.decodeString("real_name"));
        assertEquals("13612345678", MMKVHelper.INSTANCE.decodeString("phone"));
        // Once saved, the info screen opens locked: the name field is disabled and the confirm
        // button is gone.
        AddMyInfoActivity again = Robolectric.buildActivity(AddMyInfoActivity.class).setup().get();
        assertFalse(again.etName.isEnabled());
        assertEquals("张三", again.etName.getText().toString());
        assertEquals(View.GONE, again.btnSure.getVisibility());
    }

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        loginMember("13610000009");
        YJFKActivity feedback = Robolectric.buildActivity(YJFKActivity.class).setup().get();
        click(feedback.getTitleBar().getRightView());
        // An empty message is refused with a toast and nothing is sent.
        assertEquals("说点什么吧...", ShadowToast.getTextOfLatestToast());
        feedback.etFk.setText("希望增加夜间模式");
        click(feedback.getTitleBar().getRightView());
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void thePromotionCentreSumsTheTeamsRewards() throws Exception {
        // The rewards from the two invitees' services, 3 and 1, add up to 29.8 for the total,
        // today's, accumulated and VIP figures, and the uninvited member's service 8 adds nothing.
        team("13620000001", new String[]{"13620000002", "13620000003"}, 3, 1);
        // A member the inviter did not invite earns the inviter nothing.
        registerMember("13620000004");
        server.servicePaid("13620000004", 8);
        MyPromoteActivity promote = openPromotion();
        assertEquals("29.8", promote.tvTotle.getText().toString());
        assertEquals("29.8", promote.tvToday.getText().toString());
        assertEquals("29.8", promote.tvLj.getText().toString());
        assertEquals("29.8", promote.tvVipIncome.getText().toString());
        assertEquals(InvActivity.class.getName(), startedClass(promote.tvInvFri));
        assertEquals(MyTeamActivity.class.getName(), startedClass(promote.tvTeam));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitesFriendsWithASavedQrCode() throws Exception {
        InvActivity inv = Robolectric.buildActivity(InvActivity.class).setup().get();
        // The QR image is read back pixel by pixel and decoded with ZXing to check the address it
        // encodes.
        Bitmap qr = ((BitmapDrawable) inv.ivQrcode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://www.app.example/android/app.apk", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Sharing before any save is refused, because the share sends the saved picture file.
        click(inv.ivShare);
        assertEquals("请先保存图片", ShadowToast.getTextOfLatestToast());
        // Prepares the camera folder in the emulated external storage before the save.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        click(inv.ivSave);
        waitForToast("已经保存到相册,快去分享吧!!");
        assertTrue(new File(inv.picFile).length() > 0);
        // With the picture saved but the share target's package not installed, the share is still
        // refused.
        click(inv.ivShare);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Registering the target share activity with the package manager lets the share intent
        // start, carrying the saved file as its stream.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        Intent share = tap(inv.ivShare);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(inv.picFile, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getPath());
    }

    @Test
    public void myTeamListsTheInvitedMembers() throws Exception {
        String[] invitees = new String[16];
        for (int i = 0; i < invitees.length; i++) {
            // Builds sixteen invitee numbers, 13620000110 to 13620000125.
            invitees[i] = "136200001" + (10 + i);
        }
        team("13620000011", invitees);
        // 13620000014 registers without the invite code, so it must not appear in the team.
        registerMember("13620000014");
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitFor(() -> !team.smart.getState().isOpening);
        // The first page holds 15 of the 16 invitees; load-more later brings in the 16th.
        assertEquals(15, team.adapter.getData().size());

        // A failed refresh or load-more ends its spinner; the failed page is asked for again.
        refreshOffline(team.smart);
        waitFor(() -> !team.smart.getState().isOpening && team.adapter.getData().size() == 15);
        loadMoreOffline(team.smart, team.rec);
        waitFor(() -> team.adapter.getData().size() == 16);
    }

    @Test
    public void myIncomeShowsTheAmountsAndTheRewards() throws Exception {
        team("13620000021", new String[]{"13620000022", "13620000023"}, 3, 1);
        // The income screen is built from the intent the promotion screen's income row produced,
        // so it gets whatever extras that row passes.
        Intent intent = tap(openPromotion().llSy);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, intent).setup().get();
        assertEquals("29.8", income.tvSyye.getText().toString());
        assertEquals("29.8", income.tvLjey.getText().toString());
        assertEquals("29.8", income.tvTopToday.getText().toString());
        waitFor(() -> income.adapter.getData().size() == 2);
        // Services 3 and 1 give two rewards; the first listed is 9.9, which leaves 19.9 for the
        // other within the 29.8 balance.
        assertEquals(9.9, income.adapter.getData().get(0).getCapitalAmount(), 0);
        assertEquals("推广奖励", income.adapter.getData().get(0).getCapitalTypeName());

        // The withdraw button passes the balance as the count extra, the same string the
        // withdrawal screen shows.
        assertEquals("29.8", tap(income.tvTx).getStringExtra("count"));
        assertEquals(IncomeDetailActivity.class.getName(), startedClass(income.tvDetail));
        click(income.tvGoods);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeDetailsListTheRewards() throws Exception {
        // One invitee paying service 8 gives the inviter a single reward of 12.9.
        team("13620000031", new String[]{"13620000032"}, 8);
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        IncomeDetailFragment rewards = (IncomeDetailFragment) detail.mPagerAdapter.getItem(0);
        waitFor(() -> rewards.adapter.getData().size() == 1);
        assertEquals(12.9, rewards.adapter.getData().get(0).getCapitalAmount(), 0);

        // A failed refresh or load-more ends its spinner; the failed page is asked for again.
        for (int i = 0; i < 10; i++) {
            // Ten more paid services make 11 rewards in all.
            server.servicePaid("13620000032", 8);
        }
        refreshOffline(rewards.smart);
        // The retried first page holds 10 rewards, so load-more has to bring the 11th.
        waitFor(() -> !rewards.smart.getState().isOpening && rewards.adapter.getData().size() == 10);
        loadMoreOffline(rewards.smart, rewards.rec);
        waitFor(() -> rewards.adapter.getData().size() == 11);
    }

    private static TxActivity openTx(String count) {
        // Opens the withdrawal screen with the given balance as its count extra and fills in the
        // payee name, bank and card number, leaving only the amount to enter.
        TxActivity tx = Robolectric.buildActivity(TxActivity.class, new Intent().putExtra("count", count)).setup().get();
        tx.etName.setText("张三");
        tx.etBankName.setText("中国银行");
        tx.etBankNo.setText("6216610000000000");
        return tx;
    }

    @Test
    public void withdrawsFromTheBalance() throws Exception {
        // Service 10 earns the inviter 250.0, the balance both withdrawal screens are opened with.
        team("13620000041", new String[]{"13620000042"}, 10);
        TxActivity tx = openTx("250.0");
        assertEquals("账户余额250.0元", tx.tvCount.getText().toString());
        // An amount over the balance is refused as it is typed: 300 exceeds 250.0, so a toast
        // shows and the field is cleared.
        tx.etNo.setText("300");
        assertTrue(ShadowToast.showedToast("余额不足"));
        assertEquals("", tx.etNo.getText().toString());
        // 150 is within the balance but not a multiple of 100, so the press is refused and the
        // screen stays open.
        tx.etNo.setText("150");
        click(tx.btnSure);
        assertTrue(ShadowToast.showedToast("提取数须为100的整数"));
        assertFalse(tx.isFinishing());
        tx.etNo.setText("200");
        click(tx.btnSure);
        waitForToast("提交成功");
        assertTrue(tx.isFinishing());
        // The server checks the balance too: a second screen with the old balance withdraws nothing.
        TxActivity stale = openTx("250.0");
        stale.etNo.setText("100");
        click(stale.btnSure);
        waitFor(stale::isFinishing);
        // 250.0 less the 200 withdrawn leaves 50.0, so the stale request for 100 was turned down
        // even though its screen closed.
        assertEquals("50.0", openPromotion().tvTotle.getText().toString());

        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        // The second page lists withdrawals, where the 200 taken out shows as -200.0.
        detail.viewpager.setCurrentItem(1);
        IncomeDetailFragment withdrawals = (IncomeDetailFragment) detail.mPagerAdapter.getItem(1);
        waitFor(() -> withdrawals.adapter.getData().size() == 1);
        MyIncodeRespons bill = withdrawals.adapter.getData().get(0);
        assertEquals("提现", bill.getCapitalTypeName());
        assertEquals(-200.0, bill.getCapitalAmount(), 0);
    }

    @Test
    public void collectionsListWhatTheMemberFollowedAndCollected() throws Exception {
        loginMember("13610000010");
        // Follows lawyer 2 (actionType 1, spuType 1) and collects course 3 (actionType 2, spuType
        // 2); the lists below and the ids their rows pass bear out those pairings.
        call("ums/memberCollect/likeAttentionCollect", "actionType", "1", "spuType", "1", "spuId", "2");
        call("ums/memberCollect/likeAttentionCollect", "actionType", "2", "spuType", "2", "spuId", "3");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        CollectLawyerFragment lawyers = (CollectLawyerFragment) collect.mPagerAdapter.getItem(0);
        waitFor(() -> lawyers.adapter.getData().size() == 1);
        assertEquals("李华", lawyers.adapter.getData().get(0).getName());
        Intent lawyer = tap(row(lawyers.rec, 0, R.id.ll_item));
        assertEquals(LawyerDetailActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals(2, lawyer.getIntExtra("id", -1));
        // A failed refresh ends its spinner.
        refreshOffline(lawyers.smart);
        waitFor(() -> !lawyers.smart.getState().isOpening && lawyers.adapter.getData().size() == 1);

        collect.viewpager.setCurrentItem(1);
        // The course page's list is looked up by id in its view and read through the generic
        // adapter type.
        RecyclerView courses = collect.mPagerAdapter.getItem(1).getView().findViewById(R.id.rec);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size() == 1);
        List<?> data = ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData();
        assertEquals("婚姻家庭中的财产问题", ((CourseInfo) data.get(0)).getTitle());
        SmartRefreshLayout smart = collect.mPagerAdapter.getItem(1).getView().findViewById(R.id.smart);
        refreshOffline(smart);
        // After a failed offline refresh the course stays listed and the spinner stops; its row
        // still passes course id 3.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size() == 1 && !smart.getState().isOpening);
        assertEquals(3, tap(row(courses, 0, R.id.ll_item)).getIntExtra("id", -1));
    }
}
