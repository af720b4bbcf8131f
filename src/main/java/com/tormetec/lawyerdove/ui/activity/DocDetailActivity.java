/*
 * Shows one law document: it reads a document id from the launching intent, posts a detail
 * request, and fills in the title and the like and collect states from the reply. The document
 * file is looked up in a cache under the external storage pdf folder, named from Md5Tool.hashKey
 * of its URL plus the URL's extension. If the file is missing it is downloaded there with
 * EasyHttp, then opened in a TbsReaderView that fills the frame layout. Tapping like or collect
 * posts a toggle request and moves the shown count by one, so those counts live only as button
 * text.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.LawDocDetailApi;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.LawDocDetail;
import com.tormetec.lawyerdove.http.response.LawDocInfo;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.utils.Md5Tool;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.DownloadInfo;
import com.hjq.http.model.HttpMethod;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Call;

/**
 * 文档详情
 */
public final class DocDetailActivity extends MyActivity implements TbsReaderView.ReaderCallback {


    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_member)
    public AppCompatTextView tvMember;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_money)
    public AppCompatTextView tvMoney;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.tv_gz)
    public MaterialTextView tvGz;
    @BindView(R.id.tv_limited)
    public AppCompatTextView tvLimited;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_zan)
    public MaterialTextView tvZan;
    @BindView(R.id.tv_sc)
    public MaterialTextView tvSc;
    @BindView(R.id.tv_share)
    public MaterialTextView tvShare;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.ll_open_vip)
    public LinearLayout llOpenVip;
    @BindView(R.id.tv_free_or_old_money)
    public AppCompatTextView tvFreeOrOldMoney;
    @BindView(R.id.fl)
    public FrameLayout fl;

    /**
     * Document id from the intent extra "id", or -1 when the extra is absent; it is sent both with
     * the detail request and with every like or collect request.
     */
    public int id;

    @Override
    public int getLayoutId() {
        return R.layout.doc_detail_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", -1);
        // displayFile works through this reader view, so it has to exist before any download
        // completes; the activity itself is passed as the reader's callback.
        mTbsReaderView = new TbsReaderView(this, this);
        fl.addView(mTbsReaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void initData() {
        getDocDetail();
    }

    /**
     * Posts the detail request for the current id and hands the unwrapped reply to setResult on
     * success.
     */
    private void getDocDetail() {
        EasyHttp.post(this).api(new LawDocDetailApi(id)).request(new HttpCallback<HttpData<LawDocDetail>>(this) {
            @Override
            public void onSucceed(HttpData<LawDocDetail> data) {
                setResult(data.getData());
            }
        });
    }

    /**
     * Starts the file load first and then sets both toggle buttons, because setLike later parses
     * these buttons' text as integers.
     */
    private void setResult(LawDocDetail data) {
        LawDocInfo lawyerBook = data.getLawyerBook();
        tvTitle.setText(lawyerBook.getTitle());
        downLoadFromNet(lawyerBook.getFileUrl());
        // Only a flag of exactly 1 counts as already liked; any other value shows the plain icon
        // in grey.
        if (data.getIsPraise() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic_11);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(null, drawable, null, null);
            tvZan.setTextColor(Color.parseColor("#FF6B47"));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(null, drawable, null, null);
            tvZan.setTextColor(Color.parseColor("#616161"));
        }
        // The count is written as a bare number, for example "12", because setLike reads it back
        // with Integer.parseInt.
        tvZan.setText(data.getLikeCount() + "");
        if (data.getIsCollectVido() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sc_ic_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setTextColor(Color.parseColor("#FF6B47"));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.like_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setTextColor(Color.parseColor("#616161"));
        }
        tvSc.setText(data.getCllectCount() + "");
    }

    /**
     * Only the collect and like buttons do anything here; collect sends type 2 and like sends type
     * 3 to setLike.
     */
    @OnClick({R.id.tv_share, R.id.tv_buy, R.id.tv_gz, R.id.tv_zan, R.id.tv_open_vip, R.id.tv_sc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                break;
            case R.id.tv_buy:
                break;
            case R.id.tv_gz:
                break;
            case R.id.tv_sc:
                setLike(2);
                break;
            case R.id.tv_zan:
                setLike(3);
                break;
            case R.id.tv_open_vip:
                break;
        }
    }

    /**
     * 点赞或收藏（type 为 2 时收藏，否则点赞）
     */
    private void setLike(int type) {
        // The same request serves both toggles; type picks the action, id picks the document, and
        // the third argument is passed through as given.
        EasyHttp.post(this).api(new LikeApi(type, id, 3)).request(new HttpCallback<HttpData<Acition>>(this) {
            @Override
            public void onSucceed(HttpData<Acition> data) {

                // The reply's userAction decides the new state: 1 means the action is now on, any
                // other value means it was turned off.
                int userAction = data.getData().getUserAction();
                if (type == 2) {
                    //收藏
                    if (userAction == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.sc_ic_1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, drawable, null, null);
                        // The count is adjusted from the current button text rather than
                        // refetched, so "7" becomes "8" here and "6" in the other branch.
                        tvSc.setText((Integer.parseInt(tvSc.getText().toString()) + 1) + "");
                        tvSc.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.like_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, drawable, null, null);
                        tvSc.setText((Integer.parseInt(tvSc.getText().toString()) - 1) + "");
                        tvSc.setTextColor(Color.parseColor("#616161"));
                    }
                } else {
                    if (userAction == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic_11);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, drawable, null, null);
                        tvZan.setText((Integer.parseInt(tvZan.getText().toString()) + 1) + "");
                        tvZan.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, drawable, null, null);
                        tvZan.setText((Integer.parseInt(tvZan.getText().toString()) - 1) + "");
                        tvZan.setTextColor(Color.parseColor("#616161"));
                    }
                }
            }
        });
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }


    /**
     * Shares the external storage pdf folder with the download cache and is passed to the reader
     * as its tempPath.
     */
    public String tbsReaderTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdf/";
    public TbsReaderView mTbsReaderView;


    /**
     * 显示文件
     */
    private void displayFile(String filePath, String fileName) {
        // If nothing exists at filePath, mkdir is tried on that path and only a failure is logged;
        // the method goes on either way.
        File file = new File(filePath);
        if (!file.exists()) {
            //判断文件是否存在，不存在则创建该文件夹
            EasyLog.print("print", "准备创建/TbsReaderTemp！！");
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                EasyLog.print("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        EasyLog.print("print", "filePath" + filePath);
        EasyLog.print("print", "tempPath" + file);
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tbsReaderTemp);
        // The type given to preOpen comes from the cached file's name, so a file named "abc.pdf"
        // is checked as "pdf".
        boolean canOpen = mTbsReaderView.preOpen(getFileType(fileName), false);
        EasyLog.print("print", "查看文档---" + canOpen);
        // The file is opened only when preOpen reports the type can be shown; otherwise nothing is
        // displayed and only the log records it.
        if (canOpen) {
            mTbsReaderView.openFile(bundle);
            EasyLog.print("外面" + mTbsReaderView.getHeight() + "+" + mTbsReaderView.getWidth());
        }
    }


    /**
     * 从网络上下载
     */
    private void downLoadFromNet(String url) {
        File cacheFile = getCacheFile(url);
        // A hit on the cache file opens it without checking its size or age; a download that
        // fails deletes its partial file in onError.
        if (cacheFile.exists()) {
            displayFile(cacheFile.getAbsolutePath(), cacheFile.getName());
        } else {
            // Downloads with GET straight into the cache file, so a later visit with the same URL
            // finds it and skips the network.
            EasyHttp.download(this)
                    .method(HttpMethod.GET)
                    .file(cacheFile)
                    .url(url)
                    .listener(new OnDownloadListener() {

                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onComplete(DownloadInfo file) {
                            // Opens the file the download wrote, which is the same path
                            // getCacheFile chose.
                            displayFile(file.getFile().getAbsolutePath(), file.getFile().getName());
                        }

                        @Override
                        public void onProgress(DownloadInfo file) {

                        }

                        @Override
                        public void onError(DownloadInfo file, Exception e) {
                            // Deleting the partial file keeps a broken download from being taken
                            // as a cache hit next time.
                            file.getFile().delete();
                            ToastUtils.show("下载出错：" + e.getMessage());
                        }

                        @Override
                        public void onEnd(Call call) {

                        }
                    }).start();
        }

    }

    /**
     * 获取文件类型
     */

    private String getFileType(String path) {
        // An empty or null path, or a name with no dot, yields an empty type rather than null.
        String type = "";

        if (TextUtils.isEmpty(path)) {
            EasyLog.print("paramString---->null");
            return type;
        }
        EasyLog.print("paramString:" + path);
        // Only the last dot of the last path segment counts, so "x.tar.gz" gives "gz"; a query
        // string, or a dot in the host, is not part of the type.
        String name = path.replaceFirst("\\?.*", "");
        // Cutting everything up to the last slash keeps dots in folder or host names out of the
        // search below.
        name = name.substring(name.lastIndexOf('/') + 1);
        int i = name.lastIndexOf('.');
        if (i <= -1) {
            EasyLog.print("i <= -1");
            return type;
        }

        // A name ending in a dot, such as "hash.", gives an empty type here.
        type = name.substring(i + 1);
        EasyLog.print("paramString.substring(i + 1)------>" + type);
        return type;
    }

    /**
     * 初始化律师信息
     */
    private void initLawyer(LawyerInfo lawyer, int isGz) {
        // Loads the avatar cropped to a circle into the user image.
        GlideApp.with(getContext())
                .load(lawyer.getLogo())
                .circleCrop()
                .into(ivUser);
        // An online value of 0 shows the offline icon; any other value shows the online icon.
        ivOnline.setBackgroundResource(lawyer.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line);
        tvName.setText(lawyer.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(lawyer.getPracticeArea());
        tvAddress.setText(lawyer.getPracticeOrganization());
        tvTime.setText("执业" + lawyer.getWorkYears() + "年");
        tvLabel.setText("擅长: " + lawyer.getSpecialty());
        // A follow flag of 0 shows "未关注" with the add icon on the left; any other value shows
        // "已关注" with no icon.
        tvGz.setText(isGz == 0 ? "未关注" : "已关注");
        if (isGz == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
            tvGz.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvGz.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Builds the cache path from the URL alone, for example ".../doc.pdf?x=1" maps to "<external
     * storage>/pdf/<hashKey>.pdf".
     */
    private File getCacheFile(String url) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdf/" + getFileName(url));
        EasyLog.print("缓存文件 = " + file.toString());
        return file;
    }

    /**
     * The extension comes from the URL, so a URL without one gives a name ending in a bare dot.
     */
    private String getFileName(String url) {
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    @Override
    public void onDestroy() {
        // Stops the reader before the activity's own teardown; the null check covers a destroy
        // that happens before initView created it.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }
}
