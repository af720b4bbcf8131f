/*
 * onCreate sets the layout, binds views with ButterKnife, finds the first TitleBar in the view
 * tree and routes its clicks here, applies the status bar style, then calls initView(), initData()
 * and autoRefreshList() in that order. Network callbacks drive one shared wait dialog: onStart
 * shows it, onEnd hides it, and onFail toasts the error message. A screen opened for a result gets
 * a fresh request code mapped to its callback, and onActivityResult hands the result to that
 * callback once. Runnables still queued on the main-thread handler are dropped in onDestroy, and a
 * showing dialog is dismissed there.
 */
package com.tormetec.lawyerdove.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * The base of every screen: lays out getLayoutId(), binds its views, then runs initView(),
 * initData() and autoRefreshList(). It listens to the layout's title bar and to the screen's
 * requests, showing a wait dialog while they run and a toast when one fails.
 */
public abstract class MyActivity extends AppCompatActivity implements OnTitleBarListener, OnHttpListener<Object> {

    /**
     * Main-thread handler behind post() and postDelayed(); onDestroy clears its queue so no posted
     * runnable runs after the screen is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The first TitleBar found under the content view in onCreate, or null when the layout has
     * none.
     */
    private TitleBar mTitleBar;
    private ImmersionBar mStatusBarConfig;
    private Dialog mDialog;
    /**
     * Callbacks waiting for results, keyed by the request code they were started with; an entry is
     * removed when its result arrives.
     */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    /**
     * Starts at 1 and grows by one on each startActivityForResult(intent, callback), so pending
     * requests in this activity get distinct codes.
     */
    private int mNextRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the views inflated first, and initView() below needs the bound fields.
        ButterKnife.bind(this);
        // The whole content tree is searched, so the title bar may sit at any depth of the layout.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
        initView();
        initData();
        autoRefreshList();
    }

    protected abstract int getLayoutId();

    protected void initView() {}

    protected abstract void initData();

    /**
     * Depth first, the view itself before its children, children in order; returns the first
     * TitleBar met, or null. For content > LinearLayout > [TitleBar, RecyclerView] it checks
     * content, then the LinearLayout, then returns the TitleBar.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the layout's title bar in step with the window title; without a title bar only the
        // window title changes.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    public boolean isSwipeEnable() {
        return true;
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Built once from createStatusBarConfig() and then reused, so overriding that method
        // changes every later use.
        if (mStatusBarConfig == null) {
            mStatusBarConfig = createStatusBarConfig();
        }
        return mStatusBarConfig;
    }

    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    /** Reloads the screen's list; screens with one override it. */
    public void autoRefreshList() {}

    public Context getContext() {
        return this;
    }

    public MyActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** Opens the screen when a user is logged in, else the login screen. */
    public void checkActivity(Class<? extends Activity> clazz) {
        checkActivity(new Intent(this, clazz));
    }

    /** An intent with no target screen (a video consultation) opens nothing. */
    public void checkActivity(Intent intent) {
        // The component is checked first, so for an intent without one checkLogin() never runs and
        // no login screen opens either.
        if (intent.getComponent() != null && checkLogin()) {
            startActivity(intent);
        }
    }

    /** Whether a user is logged in; if not, the login screen opens. */
    public boolean checkLogin() {
        // Returning false lets callers skip what needs a user, while the login screen is already
        // on its way.
        if (ActivityStackManager.getInstance().isLogin()) {
            return true;
        }
        startActivity(LoginActivity.class);
        return false;
    }

    /** Opens the dialer with this number filled in; the user places the call. */
    public void goTelephone(String mobile) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    /** Opens a screen for its result, which goes to the callback. */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // The first call uses code 1 and the next code 2, so two screens opened at once reach
        // separate callbacks.
        int requestCode = mNextRequestCode++;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code with a registered callback is handled here and removed, so that callback fires
        // once; any other code goes on to the superclass.
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /** Shows the wait dialog until hideDialog() or the end of a request. */
    public void showDialog() {
        // A finishing or destroyed activity cannot show a window, so the call does nothing then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            LinearLayout content = new LinearLayout(this);
            // 20 dp in pixels, truncated: at density 3 this is 60 px on each side of the content.
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(this));
            TextView text = new TextView(this);
            text.setText("加载中…");
            text.setPadding(padding, 0, 0, 0);
            content.addView(text);
            mDialog = new Dialog(this);
            mDialog.setContentView(content);
            // Not cancelable, so back presses and outside taps leave it up; it closes only through
            // hideDialog() or onDestroy.
            mDialog.setCancelable(false);
        }
        // Requests that overlap share the one dialog; showing it again while it is visible does
        // nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // Does nothing when no dialog was built or it is already hidden; while the activity is
        // finishing the dialog is left for onDestroy to dismiss.
        if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // Every failed request that reports here shows its exception message as a toast; results
        // are ignored unless a subclass overrides onSucceed.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing before the activity is destroyed keeps a visible dialog from staying attached
        // to a dead window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
