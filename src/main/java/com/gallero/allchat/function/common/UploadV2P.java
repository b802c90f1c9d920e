/*
 * Contract for uploading a file: typeFlag and argument come back to the view with the outcome, so
 * one view can match each result to the upload that produced it.
 */
package com.gallero.allchat.function.common;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.bean.common.UploadResult;

public interface UploadV2P {
    interface IView {
        void uploadSuccess(UploadResult result, int typeFlag, String fileName, int argument);

        void uploadFailed(String code, String message, int argument);
    }

    abstract class Presenter extends FramePresenter<IView> {
        public abstract void upload(String fileName, int typeFlag, int argument);
    }
}
