/*
 * Extends DefaultResult with a list of MineAwardItem entries. The field is named result, but its
 * accessors are named getList and setList.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

import java.util.List;

public class MineAwardResult extends DefaultResult {
    private List<MineAwardItem> result;

    /**
     * Returns the result field, because the accessor name does not follow the field name.
     */
    public List<MineAwardItem> getList() {
        return result;
    }

    public void setList(List<MineAwardItem> result) {
        this.result = result;
    }

}
