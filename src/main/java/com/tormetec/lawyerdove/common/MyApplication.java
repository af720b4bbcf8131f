/*
 * Runs once per process start, before any activity: it starts key-value storage, the event bus,
 * the activity tracker and toasts, then points HTTP requests at the configured host. Storage is
 * therefore ready before any screen checks the saved login token.
 */
package com.tormetec.lawyerdove.common;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.other.AppConfig;

/**
 * Sets up, before any screen runs, what the screens rely on.
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        EventBusManager.init();
        ActivityStackManager.getInstance().init(this);
        ToastUtils.init(this);
        EasyConfig.getInstance().setServer(AppConfig.getHostUrl());
    }
}
