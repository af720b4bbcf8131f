/*
 * Builds an invitation page holding a QR code, saves that page as an image and lets the user share
 * it. When the data is initialised, one QR code bitmap is generated and shown in both image views.
 * Tapping save draws the llBg layout into a bitmap on the main thread, then writes it as a PNG on
 * a worker thread. The worker hands the file path to the handler, which registers the image with
 * the gallery and sets picFile and isOk. Sharing reads picFile, so it has a path only after a save
 * has completed.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.utils.WechatShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public final class InvActivity extends MyActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;
    @BindView(R.id.iv_qrcode1)
    public ImageView ivQrcode1;
    @BindView(R.id.ll_bg)
    public LinearLayout llBg;
    @BindView(R.id.bg_shard)
    public LinearLayout bgShard;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    /**
     * Path of the saved PNG. It is set only by the handler after a successful write and is null
     * before that.
     */
    public String picFile;
    /**
     * Becomes true after the first successful save. From then on, the save button only repeats the
     * toast and does not write the file again.
     */
    public boolean isOk = false;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the
     * activity's thread. This lets the save thread's result update fields and show a toast there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            picFile = (String) msg.obj;
            // The gallery title is the last path segment: ".../DCIM/Camera/a.png" gives "a.png".
            String[] split = picFile.split("/");
            String fileName = split[split.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), picFile, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picFile)));
            toast("已经保存到相册,快去分享吧!!");
            isOk = true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.inv_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // The QR code is created once and the same bitmap is given to both views.
        Bitmap bitmap = QRUtils.getInstance().createQRCode("https://www.app.example/android/app.apk");
        ivQrcode.setImageBitmap(bitmap);
        ivQrcode1.setImageBitmap(bitmap);
    }


    public Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw. RGB_565 stores 2 bytes per pixel and keeps no
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @OnClick({R.id.iv_share, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing is refused only while picFile is empty and isOk is false. Both are set
                // together in the handler, so in practice sharing waits for a save to complete.
                if (TextUtils.isEmpty(picFile) && !isOk) {
                    toast("请先保存图片");
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(picFile);
                    WechatShareUtil.sharePicToWechatNoSDK(this, list);
                }
                break;
            case R.id.iv_save:
                if (isOk) {
                    toast("已经保存到相册,快去分享吧!!");
                } else {
                    // The view is drawn to a bitmap here, on the click's thread, before the worker
                    // starts; only the finished bitmap crosses to the worker.
                    saveMyBitmap("分享好友", createViewBitmap(llBg));
                }
                break;
        }
    }


    public void saveMyBitmap(String title, Bitmap bitmap) {
        new Thread(new Runnable() {
            public void run() {
                // The target is the external storage root, then DCIM/Camera/, then title + ".png".
                // A file of the same name is deleted first, so each save replaces it.
                String fileDir = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/";
                File file = new File(fileDir + title + ".png");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect. The result of
                    // compress decides which branch runs below.
                    boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // The path is posted only once the PNG is written and closed.
                    if (saved) {
                        Message message = Message.obtain();
                        message.obj = file.getPath();
                        handler.sendMessage(message);
                    } else {
                        // On failure the toast goes through post rather than being shown from this
                        // worker thread.
                        post(() -> toast("保存失败"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    post(() -> toast("保存失败"));
                }
            }
        }).start();
    }
}
