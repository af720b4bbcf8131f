/*
 * Tests the splash screen: where it goes next, how it answers the permission request, and whether
 * it logs in a saved chat account. Each test builds the splash, runs the main looper for one
 * second so delayed work can happen, then checks the started Intent, the latest toast and whether
 * the splash is finishing. answerPermissions feeds a chosen grant or denial for each requested
 * permission back to the activity, to cover the case of full refusal and the case of partial
 * grant.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hyphenate.chat.EMClient;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    /**
     * The permissions the splash asks for; StartApp grants the same set.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void savedChatAccountAndGrantedPermissionsLeadToHomeWithItsTabs() {
        // The chat client lives as long as the process: an earlier test may have logged it in.
        EMClient.getInstance().logout(false, null);
        // The splash reads the saved chat id under "EMID" from the default MMKV and logs that
        // account in.
        MMKV.defaultMMKV().encode("EMID", "m1");
        // With everything granted up front, the splash has no request to wait for and goes on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's tasks for one second of clock time, long enough for the splash's
        // delayed step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirms the chat client was logged in as the saved id.
        assertEquals("m1", EMClient.getInstance().getCurrentUser());

        Intent next = started(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("首页", home.mBottomNavigationView.getMenu().getItem(0).getTitle().toString());
        // Home's bottom bar has three tabs, with the home page first.
        assertEquals(3, home.mBottomNavigationView.getMenu().size());
    }

    @Test
    public void refusedPermissionsShowTheFailureToast() {
        SplashActivity splash = answerPermissions();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // On full refusal the splash stays open and starts nothing.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void partlyGrantedPermissionsStillLeadToHome() {
        // Only the two location permissions are granted; the storage ones are refused.
        SplashActivity splash = answerPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        assertEquals("获取权限成功，部分权限未正常授予", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    /** Opens the splash and answers its permission request, granting these and refusing the rest. */
    private SplashActivity answerPermissions(String... granted) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (String permission : PERMISSIONS) {
            // Marks each permission as one for which a rationale should be shown, before the
            // request is answered.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The answer is built in the order of the request, so each permission is matched by name
        // and the order of granted does not matter.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = java.util.Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The result is delivered straight to the activity, as the system would deliver it after
        // the dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }
}
