/*
 * Holds one image file for the update/image path, set through a chained setter; without that call,
 * image stays null.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "update/image";
    }

    public File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

}
