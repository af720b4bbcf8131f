/*
 * Startup screen that prepares session state and then moves on to HomeActivity. initData adds the
 * stored auth token and member id as headers to the global EasyHttp config. If a chat id ("EMID")
 * is stored, it logs in to the chat client first. Whether there is no stored id, the login
 * succeeds or the login fails, the same permission check runs one second later. The back key and
 * swipe-back are disabled and the system bars are hidden, so the user can only leave by passing
 * that check.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.em.EMHelper;
import com.tormetec.lawyerdove.other.AppConfig;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.List;

public  final class SplashActivity extends MyActivity {

    /** 显示 Debug 标签 */
    public View mDebugView;

    @Override
    public boolean isSwipeEnable() {
        // Swipe-back is turned off to match the blocked back key.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        // The debug marker shows only in debug builds; INVISIBLE still keeps its layout space.
        mDebugView = findViewById(R.id.iv_splash_debug);
        // 如果是非正式版本，则显示调试版本的标记
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Headers added to EasyConfig apply globally to requests made after this point. Their
        // values come straight from MMKV and may be empty when nothing was stored.
        EasyConfig.getInstance().addHeader("authToken", MMKVHelper.INSTANCE.decodeString("authToken"));
        EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", MMKVHelper.INSTANCE.decodeString("memberId"));
        String emid = MMKVHelper.INSTANCE.decodeString("EMID");
        EasyLog.print("emid" + emid);
        // With no stored chat id, login is skipped, but the same one-second wait still runs before
        // the permission request.
        if (TextUtils.isEmpty(emid)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();
                }
            }, 1000);
        } else {
            EMHelper.getInstance().setCurrentUserName(emid);
            // onSuccess and onError both schedule the same delayed check, so a chat login failure
            // is only logged and never blocks startup.
            EMClient.getInstance().login(emid, "123456", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EasyLog.print("登录成功");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissions();
                        }
                    }, 1000);
                }

                @Override
                public void onError(int code, String message) {
                    EasyLog.print("登录失败" + message);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissions();
                        }
                    }, 1000);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }
    /**
     * The base activity's bar config is extended rather than replaced, adding only the flag that
     * hides both bars.
     */
    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }




    /**
     * Back 键被按下
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }



    private void checkPermissions() {
        XXPermissions.with(getActivity())
                .permission(Permission.Group.LOCATION, Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Any grant, full or partial, opens HomeActivity and finishes the splash.
                        // If every permission is denied, the user stays here, since back is
                        // blocked.
                        if (isAll) {
                            startActivity(HomeActivity.class);
                            finish();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                            startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A permanent refusal opens the system permission settings screen.
                        // Returning from it does not call checkPermissions again in this class.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

}
