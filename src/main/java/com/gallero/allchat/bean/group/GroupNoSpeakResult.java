/*
 * Response wrapper whose result is a nested ResultBean holding a code and a list of
 * GroupNoSpeakItem members.
 */
package com.gallero.allchat.bean.group;

import com.google.gson.annotations.SerializedName;
import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class GroupNoSpeakResult extends DefaultResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Gson reads the JSON key code into codeX, so the nested object's code lands here under a
         * different field name.
         */
        @SerializedName("code")
        private int codeX;
        private List<GroupNoSpeakItem> members;

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }

        public List<GroupNoSpeakItem> getMembers() {
            return members;
        }

        public void setMembers(List<GroupNoSpeakItem> members) {
            this.members = members;
        }
    }
}
