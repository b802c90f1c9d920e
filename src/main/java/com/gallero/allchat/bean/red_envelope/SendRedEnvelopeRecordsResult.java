/*
 * Answer that lists sent red envelopes: DefaultResult's code and msg plus a data bean with money,
 * a count and the list of SendRedEnvelopeRecord entries. Unlike the grab records, it has no lucky
 * field.
 */
package com.gallero.allchat.bean.red_envelope;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class SendRedEnvelopeRecordsResult extends DefaultResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double money;
        private int count;
        private List<SendRedEnvelopeRecord> list;

        public double getMoney() {
            return money;
        }

        public int getCount() {
            return count;
        }

        public List<SendRedEnvelopeRecord> getList() {
            return list;
        }
    }
}
