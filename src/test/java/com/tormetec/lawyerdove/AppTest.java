package com.tormetec.lawyerdove;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.other.AppConfig;
import com.tormetec.lawyerdove.ui.activity.ImageSelectActivity;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import apiserver.ApiServer;

/**
 * What the screen tests share: the stand-in API server the app is pointed at, and a wait for the
 * answers that arrive on the main thread.
 */
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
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
        startServer();
        EasyConfig.getInstance().setServer(server.getUrl());
        MMKVHelper.INSTANCE.setMmkv(MMKV.defaultMMKV());
    }

    /** Registers a personal member with this number on the server, as the registration screen does. */
    protected static void registerMember(String mobile) throws IOException {
        post("ums/member/send", new FormBody.Builder().add("mobile", mobile).add("sendType", "0").build());
        post("ums/member/register", new FormBody.Builder().add("mobile", mobile)
                .add("valdateCode", server.smsCode(mobile)).add("inviteCode", "").build());
    }

    /**
     * Registers a member with this number and logs it in, keeping what the login screen keeps:
     * the token and member id in MMKV and the request headers.
     */
    protected static void loginMember(String mobile) throws IOException {
        registerMember(mobile);
        post("ums/member/send", new FormBody.Builder().add("mobile", mobile).add("sendType", "1").build());
        JsonObject data = JsonParser.parseString(post("ums/member/login", new FormBody.Builder().add("mobile", mobile)
                .add("valdateCode", server.smsCode(mobile)).build())).getAsJsonObject().getAsJsonObject("data");
        MMKV.defaultMMKV().putString("authToken", data.get("token").getAsString());
        MMKV.defaultMMKV().putString("memberId", data.get("memberId").getAsString());
        EasyConfig.getInstance().addHeader("authToken", data.get("token").getAsString());
        EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", data.get("memberId").getAsString());
    }

    private static String post(String path, FormBody body) throws IOException {
        Request request = new Request.Builder().url(server.getUrl() + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            assertTrue(answer, answer.contains("\"code\":200"));
            return answer;
        }
    }

    /** Puts a picture of this name in the device's Pictures folder and grants the picker's permissions. */
    protected static void devicePicture(String name) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the picture picker the screen has just opened, picks the first picture and hands it back. */
    protected static void pickFirstPicture(Activity screen) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        waitFor(() -> select.mRecyclerView.getAdapter().getItemCount() > 0);
        select.mRecyclerView.measure(0, 0);
        select.mRecyclerView.layout(0, 0, 720, 1280);
        click(select.mRecyclerView.getChildAt(0));
        click(select.getTitleBar().getRightView());
        assertTrue(select.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Runs the main thread until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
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
        ShadowLooper.shadowMainLooper().idle();
        view.performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
