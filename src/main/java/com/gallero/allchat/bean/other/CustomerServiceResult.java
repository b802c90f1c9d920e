/*
 * Response wrapper holding a single CustomerService in result, alongside DefaultResult's fields;
 * result stays null until set.
 */
package com.gallero.allchat.bean.other;

import com.gallero.allchat.api.DefaultResult;

public class CustomerServiceResult extends DefaultResult {

    private CustomerService result;

    public CustomerService getResult() {
        return result;
    }

    public void setResult(CustomerService result) {
        this.result = result;
    }
}
