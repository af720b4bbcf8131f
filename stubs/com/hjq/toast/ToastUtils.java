/*
 * Stand-in for ToastUtils (com.hjq.toast, not served): shows a short system toast.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        if (sApplication != null && text != null) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        }
    }
}
