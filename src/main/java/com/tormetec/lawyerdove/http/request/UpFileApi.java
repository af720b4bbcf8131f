/*
 * Uploads one file to a path whose last segment is typeId, so typeId 2 gives adapter/oss/upload/2.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpFileApi implements IRequestApi {

    public File file;
    public int typeId;

    public UpFileApi(File file, int typeId) {
        this.file = file;
        this.typeId = typeId;
    }

    @Override
    public String getApi() {
        return "adapter/oss/upload/" + typeId;
    }
}
