/*
 * Response for the invited-users list: DefaultResult plus a DataBean with a count string, a number
 * integer and a list of MineSpreadItem entries. Unfilled fields stay null, so getData and getList
 * can return null.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class MineSpreadResult extends DefaultResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private int number;
        private List<MineSpreadItem> list;

        public String getCount() {
            return count;
        }

        public int getNumber() {
            return number;
        }

        public List<MineSpreadItem> getList() {
            return list;
        }
    }
}
