/*
 * Builds an explicit ACTION_SEND_MULTIPLE intent for WeChat's image-share activity, with each path
 * wrapped as a file Uri in EXTRA_STREAM. It starts the intent only if the package manager can
 * resolve that component; otherwise a toast asks the user to install WeChat.
 */
package com.tormetec.lawyerdove.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares pictures to WeChat through the system share intent, without WeChat's SDK.
 */
public final class WechatShareUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_SHARE_UI = "com.tencent.mm.ui.tools.ShareImgUI";

    /** Opens WeChat's share screen with these picture files; without WeChat it says so. */
    public static void sharePicToWechatNoSDK(Context context, List<String> imagePaths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_SHARE_UI));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids the ActivityNotFoundException that startActivity throws when the
        // component is absent.
        if (intent.resolveActivityInfo(context.getPackageManager(), 0) == null) {
            ToastUtils.show("请先安装微信");
            return;
        }
        context.startActivity(intent);
    }
}
