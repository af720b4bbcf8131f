package com.tormetec.lawyerdove.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * The base of every tab and page: lays out getLayoutId(), binds its views and runs initView();
 * the first time each view of it is shown it runs its load hook, again after setmLoading(false).
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment implements OnHttpListener<Object> {

    /** whether the load hook has run for this view since the last setmLoading(false) */
    private boolean mLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view, so a fragment whose view is recreated, as on the back stack,
        // loads again on its next resume.
        mLoading = false;
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onResume() {
        super.onResume();
        // Off by default, so the host activity's status bar setup stays in effect.
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        if (!mLoading) {
            // The flag is set before the hooks run. A hook that calls setmLoading(false) makes the
            // next resume load again. The hooks run in this order.
            mLoading = true;
            lazyLoad();
            onLazyLoad();
            loadData();
            autoRefresh();
        }
    }

    /** Lets the load hook run again the next time the fragment is shown. */
    public void setmLoading(boolean loading) {
        mLoading = loading;
    }

    /** Load hooks: each fragment overrides the one it loads its data in. */
    public void lazyLoad() {}

    public void onLazyLoad() {}

    public void loadData() {}

    public void autoRefresh() {}

    public boolean isStatusBarEnabled() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /** Opens the screen when a user is logged in, else the login screen. */
    public void checkActivity(Class<? extends Activity> clazz) {
        checkActivity(new Intent(getContext(), clazz));
    }

    public void checkActivity(Intent intent) {
        // The fragment must be attached: getAttachActivity is null otherwise.
        getAttachActivity().checkActivity(intent);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    @Override
    public void onStart(Call call) {
        // The wait dialog appears only when the host is a MyActivity. Other hosts show none.
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).showDialog();
        }
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).hideDialog();
        }
    }
}
