// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector 2.x API), written from the app's calls; not the library's code.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
