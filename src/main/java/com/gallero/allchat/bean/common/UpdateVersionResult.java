/*
 * Version-check answer: DefaultResult's code and msg plus a nested result that holds a version
 * string, an integer status and a url. Nested fields stay null or 0 when absent.
 */
package com.gallero.allchat.bean.common;

import com.gallero.allchat.api.DefaultResult;

public class UpdateVersionResult extends DefaultResult {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String version;
        private int status;
        private String url;

        public String getVersion() {
            return version;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
