package com.tormetec.lawyerdove.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, from which Glide's processor makes GlideApp.
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from scanning the manifest for older modules, so only this module's
        // setup applies.
        return false;
    }
}
