package com.library.base.util.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    /** The bytes of the file at path, as an image body. */
    public RequestBody createPicture(String path) {
        return RequestBody.create(MediaType.parse("image/*"), new File(path));
    }
}
