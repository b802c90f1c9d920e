/*
 * One page of bill items, plus a flag that tells whether it is the last page.
 */
package com.gallero.allchat.bean.bill;

import java.util.List;

public class BillPage {
    private List<BillItem> list;
    private boolean lastPage;

    public List<BillItem> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
