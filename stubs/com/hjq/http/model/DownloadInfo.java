/*
 * Stand-in for EasyHttp (com.hjq.http, not served): the file a download writes.
 */
package com.hjq.http.model;

import java.io.File;

/**
 * This holds only the file. EasyHttp's own DownloadInfo also reports the total and downloaded
 * length and the progress.
 */
public final class DownloadInfo {

    private final File mFile;

    public DownloadInfo(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
