/*
 * Upload answer: DefaultResult's code and msg plus a nested file bean whose only field is its url.
 */
package com.gallero.allchat.bean.common;

import com.gallero.allchat.api.DefaultResult;

public class UploadResult extends DefaultResult {
    private FileBean file;

    public FileBean getFile() {
        return file;
    }

    public static class FileBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
