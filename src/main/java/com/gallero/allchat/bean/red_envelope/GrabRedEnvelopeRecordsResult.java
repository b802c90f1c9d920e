/*
 * Answer that lists grab records: DefaultResult's code and msg plus a nested data bean with money,
 * a count, a lucky count and the list of GrabRedEnvelopeRecord entries. Nested fields stay 0 or
 * null when absent.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class GrabRedEnvelopeRecordsResult extends DefaultResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double money;
        private int count;
        private int lucky;
        private List<GrabRedEnvelopeRecord> list;

        public double getMoney() {
            return money;
        }

        public int getCount() {
            return count;
        }

        public int getLucky() {
            return lucky;
        }

        public List<GrabRedEnvelopeRecord> getList() {
            return list;
        }
    }
}
