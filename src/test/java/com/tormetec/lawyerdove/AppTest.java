package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.other.AppConfig;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.ImageSelectActivity;
import com.tormetec.lawyerdove.ui.fragment.MeFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import apiserver.ApiServer;

/**
 * What the screen tests share: the stand-in API server the app is pointed at, members registered
 * and logged in on it, a wait for the answers that arrive on the main thread, and the ways to
 * open screens, tap them and see what they started.
 */
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        // The server is started once per class loader and kept for later tests. Port 0 picks any
        // free port.
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty(AppConfig.SERVER_PROPERTY, server.getUrl());
        System.setProperty(AppConfig.MAP_SERVER_PROPERTY, server.getUrl());
    }

    /**
     * Each Robolectric sandbox (graphics mode, say) loads its own server and MMKVHelper: the app is
     * pointed at this test's server and application store.
     */
    @Before
    public void useThisTestsServerAndStore() {
        // In a new sandbox the static server is still null here, so this starts that sandbox's own
        // server.
        startServer();
        EasyConfig.getInstance().setServer(server.getUrl());
        MMKVHelper.INSTANCE.setMmkv(MMKV.defaultMMKV());
    }

    /**
     * A test's screens live on and still follow the app's events in later tests: finished, they no
     * longer show their wait dialog there.
     */
    @After
    public void finishThisTestsScreens() {
        ActivityStackManager.getInstance().finishAllActivities();
    }

    /** Points the app at a port of this machine where no server listens, as on a device with no network. */
    protected static void offline() throws IOException {
        // The socket takes a free port and closes at the end of the block. Nothing listens there
        // afterwards, so requests fail at once.
        try (ServerSocket free = new ServerSocket(0)) {
            EasyConfig.getInstance().setServer("http://localhost:" + free.getLocalPort() + "/");
        }
    }

    /** Points the app at this test's server again. */
    protected static void online() {
        EasyConfig.getInstance().setServer(server.getUrl());
    }

    /**
     * Refreshes the list with no network: the header must close again; then, with the network
     * back, refreshes it once more.
     */
    protected static void refreshOffline(SmartRefreshLayout smart) throws IOException {
        offline();
        smart.autoRefresh();
        // The header closing shows the offline refresh has failed and finished before the network
        // comes back.
        waitFor(() -> !smart.getState().isOpening);
        online();
        smart.autoRefresh();
    }

    /**
     * Scrolls the list to its end with no network: the footer must close again; then, with the
     * network back, scrolls to the end once more for the page that failed.
     */
    protected static void loadMoreOffline(SmartRefreshLayout smart, RecyclerView list) throws IOException {
        offline();
        // This scrolls far more than any list is long, so it lands at the end and asks for the
        // next page.
        list.scrollBy(0, 100000);
        waitFor(() -> !smart.getState().isOpening);
        online();
        // A list at its end scrolls no further: it goes up a little, so that the next scroll reaches the end again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /** Registers a personal member with this number on the server, as the registration screen does. */
    protected static void registerMember(String mobile) throws IOException {
        registerMember(mobile, "");
    }

    /** Registers a personal member with this number and invite code ("" for none). */
    protected static void registerMember(String mobile, String inviteCode) throws IOException {
        ok(call("ums/member/send", "mobile", mobile, "sendType", "0"));
        ok(call("ums/member/register", "mobile", mobile, "valdateCode", server.smsCode(mobile), "inviteCode", inviteCode));
    }

    /**
     * Registers a member with this number and logs it in, keeping what the login screen keeps:
     * the token, member id and invite code in MMKV and the request headers.
     */
    protected static void loginMember(String mobile) throws IOException {
        // Registering first gives the server a member for this number.
        registerMember(mobile);
        ok(call("ums/member/send", "mobile", mobile, "sendType", "1"));
        JsonObject data = ok(call("ums/member/login", "mobile", mobile, "valdateCode", server.smsCode(mobile)))
                .getAsJsonObject("data");
        MMKV.defaultMMKV().putString("invcode", data.get("inviteCode").getAsString());
        MMKV.defaultMMKV().putString("authToken", data.get("token").getAsString());
        MMKV.defaultMMKV().putString("memberId", data.get("memberId").getAsString());
        EasyConfig.getInstance().addHeader("authToken", data.get("token").getAsString());
        EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", data.get("memberId").getAsString());
    }

    /** Posts the fields to the server, with the saved member's token when there is one; gives the answer. */
    protected static JsonObject call(String path, String... fields) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Fields come as name, value pairs; an odd count throws.
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.getUrl() + path).post(body.build());
        // This reads the token loginMember saved. "" means no member is logged in, and no header
        // is sent.
        String token = MMKV.defaultMMKV().decodeString("authToken", "");
        if (!token.isEmpty()) {
            request.header("authToken", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Every answer is read as a JSON object, whatever its status.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject ok(JsonObject answer) {
        // The whole answer becomes the failure message, so a refused call shows why.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /** Opens the screen with the intent's extras; a test may override it to keep what it opens. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any target the intent held. setup runs the screen through create,
        // start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens Home on the Me tab and waits for the member's profile, when one is logged in. */
    protected static MeFragment openMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mBottomNavigationView.setSelectedItemId(R.id.menu_me);
        // Item 2 of the pager is the Me tab.
        MeFragment me = (MeFragment) ((BaseFragmentAdapter<?>) home.mViewPager.getAdapter()).getItem(2);
        // The login state is read once before waiting. Logged in, the label must leave 登录/注册;
        // logged out, it must show it.
        boolean in = ActivityStackManager.getInstance().isLogin();
        waitFor(() -> me.isResumed() && in != me.tvLogin.getText().toString().equals("登录/注册"));
        return me;
    }

    /** The screen this one started next, or null. */
    protected static Intent started(Activity screen) {
        // Robolectric hands each started intent out once, so a second call gives the next one or
        // null.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The class name of the screen this one started next. */
    protected static String startedClass(Activity screen) {
        // This throws when nothing was started; use started for that case.
        return started(screen).getComponent().getClassName();
    }

    /** The view of this id in the list's row at this position, once the list has scrolled to it. */
    protected static View row(RecyclerView list, int position, int id) {
        // Only laid-out rows have a holder, hence the scroll and the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Waits for the open dialog to hold a list of this id; gives the list. */
    protected static RecyclerView dialogList(int id) {
        // Only the latest dialog is checked, so an older one still open does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Puts a picture of this name in the device's Pictures folder and grants the picker's permissions. */
    protected static void devicePicture(String name) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            // A small 40×30 PNG is enough for the picker to list it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting these up front lets the picker open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the picture picker the screen has just opened, picks the first picture and hands it back. */
    protected static void pickFirstPicture(Activity screen) {
        // The picker gets the very intent the screen started for a result, so the result matches
        // its request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        waitFor(() -> select.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        click(select.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        // The title bar's right view confirms the choice and finishes the picker.
        click(select.getTitleBar().getRightView());
        assertTrue(select.isFinishing());
        // The picker's result is handed back to the screen as if it had returned.
        shadowOf(screen).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Runs the main thread until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling before each check runs whatever answers have posted to the main thread.
            ShadowLooper.shadowMainLooper().idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The test fails with "timed out" once five seconds pass without the condition.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause gives the server and HTTP threads time between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view, then runs the main thread: ButterKnife drops a second click until the main
     * thread has run once after the first.
     */
    protected static void click(View view) {
        // Idling before the tap as well means a click right after another is not dropped.
        ShadowLooper.shadowMainLooper().idle();
        view.performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        // Only the latest toast counts; an earlier one with this text does not.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
