/*
 * Once registered with the application, it adds each activity to a list when it is created and
 * drops it when it is destroyed. finishAllActivities finishes everything in that list except the
 * kept classes. Login state is read fresh from saved storage on each call.
 */
package com.tormetec.lawyerdove.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormetec.lawyerdove.utils.MMKVHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the open activities, oldest first, and whether a user is logged in.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final ArrayList<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        // Clearing first means a second init starts from an empty list.
        mActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /** A user is logged in while a login token is saved. */
    public boolean isLogin() {
        // A missing or empty authToken counts as logged out; nothing is cached, so saving or
        // removing the token changes the answer at once.
        return !TextUtils.isEmpty(MMKVHelper.INSTANCE.decodeString("authToken"));
    }

    /** Finishes every open activity except those of the given classes. */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> kept = Arrays.asList(keep);
        // Walks a copy because activities are removed from the list inside the loop. Classes must
        // match exactly, so a subclass of a kept class is still finished.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!kept.contains(activity.getClass())) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
