/*
 * Shows a remote document inside a TbsReaderView that fills the fl container. The URL and title
 * come from the launching intent's "url" and "name" extras, and initView must run before initData
 * because it sets url and builds the reader. downLoadFromNet looks for a cached copy under the
 * external storage "/pdf/" folder, named by getFileName. If that file exists it is shown at once.
 * Otherwise EasyHttp downloads it into that same file and onComplete shows it. displayFile passes
 * the file path and the "/doc/" temp folder to the reader, but only after preOpen accepts the
 * file's extension.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.utils.Md5Tool;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.DownloadInfo;
import com.hjq.http.model.HttpMethod;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import okhttp3.Call;

public final class YSXYActivity extends MyActivity implements TbsReaderView.ReaderCallback {
    public String url;
    /**
     * Temp folder given to the reader as "tempPath". It is built once per instance from the
     * external storage root, and displayFile creates it if it is missing.
     */
    public String tbsReaderTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/doc/";

    @BindView(R.id.fl)
    public FrameLayout fl;

    public TbsReaderView mTbsReaderView;

    @Override
    public int getLayoutId() {
        return R.layout.ysxy_activity;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        url = getIntent().getStringExtra("url");
        // The activity itself is the reader callback. The view is added at full size so the
        // document fills fl.
        mTbsReaderView = new TbsReaderView(this, this);
        fl.addView(mTbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        downLoadFromNet(url);
    }

    private void downLoadFromNet(String url) {
        //1.网络下载、存储路径、
        File cacheFile = getCacheFile(url);
        // Any file already at the cache path is shown as it is, with no network call, so opening
        // the same url again reuses the earlier download.
        if (cacheFile.exists()) {
            displayFile(cacheFile.getAbsolutePath(), cacheFile.getName());
        } else {
            //开始下载
            EasyHttp.download(this)
                    .method(HttpMethod.GET)
                    .file(cacheFile)
                    .url(url)
                    .listener(new OnDownloadListener() {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onProgress(DownloadInfo downloadInfo) {

                        }

                        @Override
                        public void onError(DownloadInfo downloadInfo, Exception e) {
                            // On failure only a toast with the exception message appears, nothing
                            // is opened and the reader stays empty.
                            ToastUtils.show("下载出错：" + e.getMessage());

                        }

                        @Override
                        public void onComplete(DownloadInfo downloadInfo) {
                            // The download was written to cacheFile, so this is the same path the
                            // exists check finds on the next open.
                            displayFile(downloadInfo.getFile().getAbsolutePath(), downloadInfo.getFile().getName());
                        }

                        @Override
                        public void onEnd(Call call) {

                        }
                    })
                    .start();
        }
    }

    private File getCacheFile(String url) {
        // The name is the hashKey of the whole url plus its extension, so each distinct url maps
        // to one fixed file in this folder.
        File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdf/" + getFileName(url));
        EasyLog.print("缓存文件 = " + cacheFile.toString());
        return cacheFile;
    }

    private void displayFile(String filePath, String fileName) {
        File file = new File(tbsReaderTemp);
        if (!file.exists()) {
            EasyLog.print("print", "准备创建/TbsReaderTemp！！");
            // mkdir creates only the last folder level. A failure is only logged, and the open
            // still goes ahead.
            if (!(file.mkdir())) {
                EasyLog.print("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }

        Bundle bundle = new Bundle();
        EasyLog.print("print", "filePath" + filePath);
        EasyLog.print("print", "tempPath" + file);
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tbsReaderTemp);

        String fileType = getFileType(fileName);
        // preOpen reports whether the reader handles this extension. Only then is openFile called;
        // otherwise nothing is shown.
        boolean openResult = this.mTbsReaderView.preOpen(fileType, false);
        EasyLog.print("print", "查看文档---" + openResult);
        if (openResult) {
            this.mTbsReaderView.openFile(bundle);
            EasyLog.print("外面" + this.mTbsReaderView.getHeight() + "+" + this.mTbsReaderView.getWidth());
        }
    }


    private String getFileName(String url) {
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    private String getFileType(String path) {
        String type = "";
        if (TextUtils.isEmpty(path)) {
            EasyLog.print("paramString---->null");
            return type;
        }
        EasyLog.print("paramString:" + path);
        // The last dot decides the type: "x/a.b.docx" gives "docx". An empty path, or one with no
        // dot, gives "".
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            EasyLog.print("i <= -1");
            return type;
        }
        type = path.substring(i + 1);
        EasyLog.print("paramString.substring(i + 1)------>" + type);
        return type;
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView has created the reader. The
        // reader is stopped before the base teardown runs.
        if (this.mTbsReaderView != null)
            this.mTbsReaderView.onStop();
        super.onDestroy();
    }

}
