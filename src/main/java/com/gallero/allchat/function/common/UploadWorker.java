/*
 * Wraps a local file as a multipart part named file and posts it through CommonApi.uploadImage
 * with the operate type. It then reports to v, echoing back the path, the type and the argument.
 */
package com.gallero.allchat.function.common;

import com.library.base.util.http.Http;
import com.library.base.util.http.RequestBodyFactory;
import com.gallero.allchat.api.CommonApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.bean.common.UploadResult;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadWorker extends UploadV2P.Presenter {
    private CommonApi api;

    public UploadWorker() {
        super();
        api = Http.createApi(CommonApi.class);
    }

    /**
     * filePath and operateType are the interface's fileName and typeFlag, and uploadSuccess
     * receives the full path, not the bare name.
     */
    @Override
    public void upload(String filePath, final int operateType, final int argument) {
        // File is used only for getName(), which supplies the part's filename;
        // RequestBodyFactory.createPicture builds the body from the path.
        File file = new File(filePath);
        RequestBody requestBody = new RequestBodyFactory().createPicture(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        api.uploadImage(part, operateType).enqueue(new DefaultCallBack<UploadResult>() {
            @Override
            public void success(UploadResult result) {
                if (v != null)
                    v.uploadSuccess(result, operateType, filePath, argument);
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                // Failure reports carry argument but not the path or the type, and no code is
                // routed to tokenExpire.
                if (v != null)
                    v.uploadFailed(errorCode, errorMessage, argument);
            }
        });
    }
}
