/*
 * Stand-in for the Tencent TBS document reader (com.tencent.smtt, a renderer, not rebuilt here):
 * shows the opened file's name and size instead of its pages.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends TextView {

    private static final List<String> TYPES = Arrays.asList("doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx", "epub");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Whether the reader opens files of this extension. */
    public boolean preOpen(String fileType, boolean unused) {
        // Checks the extension only; the TBS reader also needs its plugin ready.
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** Opens the file named by "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        setText(file.getName() + "\n" + file.length() + " 字节");
    }

    public void onStop() {
        setText(null);
    }
}
