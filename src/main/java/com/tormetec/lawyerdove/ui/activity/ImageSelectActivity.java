/*
 * A picture picker: it scans the DCIM and Pictures folders on a background thread, sorts the
 * pictures newest first, and shows them in a list. Taps toggle pictures in mSelected, up to the
 * maximum passed in the intent. The title bar's right button returns the chosen paths. Callers use
 * start, which wraps the result in an OnPhotoSelectListener.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * Picks up to a given number of the device's pictures (those under DCIM and Pictures, newest
 * first); the title bar's right button hands them back.
 */
public final class ImageSelectActivity extends MyActivity {

    private static final String INTENT_KEY_MAX = "max";
    private static final String INTENT_KEY_PICTURES = "pictures";

    @BindView(R.id.rv_image_select_list)
    public RecyclerView mRecyclerView;

    private final ArrayList<String> mSelected = new ArrayList<>();
    private ImageSelectAdapter mAdapter;
    private int mMaxSelect;

    public static void start(MyActivity activity, OnPhotoSelectListener listener) {
        // Without a count, the limit is one picture.
        start(activity, 1, listener);
    }

    public static void start(MyActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX, maxSelect);
        // Anything other than RESULT_OK with data, such as leaving with back, reaches onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                listener.onSelected(data.getStringArrayListExtra(INTENT_KEY_PICTURES));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // An intent without the extra also gets a limit of 1.
        mMaxSelect = getIntent().getIntExtra(INTENT_KEY_MAX, 1);
        // The adapter is given mSelected, the same list that the click handler below changes.
        mAdapter = new ImageSelectAdapter(this, mSelected);
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            String picture = mAdapter.getItem(position);
            // Tapping a picked picture unpicks it. A new one is added only while below the limit.
            // For example, with a limit of 3 and 3 picked, a fourth tap shows a toast naming the
            // limit and returns without redrawing.
            if (mSelected.contains(picture)) {
                mSelected.remove(picture);
            } else if (mSelected.size() < mMaxSelect) {
                mSelected.add(picture);
            } else {
                toast("最多只能选择 " + mMaxSelect + " 张图片");
                return;
            }
            // Only the tapped row is redrawn to show its new state.
            mAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Walking the folders is file I/O, so it runs off the main thread.
        new Thread(() -> {
            ArrayList<File> pictures = new ArrayList<>();
            findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pictures);
            findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
            // Compares b with a, so a newer picture sorts first. For example, times 200 and 100
            // give the order 200, then 100.
            Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            List<String> paths = new ArrayList<>();
            for (File picture : pictures) {
                paths.add(picture.getPath());
            }
            // The adapter is updated back on the main thread through post.
            post(() -> {
                mAdapter.setData(paths);
                if (paths.isEmpty()) {
                    toast("没有找到图片");
                }
            });
        }).start();
    }

    private static void findPictures(File folder, List<File> pictures) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder; that folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cases the name with Locale.ROOT, so ".JPG" matches on any device locale.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                // Recurses, so pictures in nested folders are found too.
                findPictures(file, pictures);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                pictures.add(file);
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // With nothing picked, no result is set and the screen stays open.
        if (mSelected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // The paths go back in the order they were picked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_PICTURES, mSelected));
        finish();
    }

    /**
     * Receives the outcome of start: either the list of paths or a cancel.
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> paths);

        void onCancel();
    }
}
