/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (a chat service, not rebuilt here).
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
