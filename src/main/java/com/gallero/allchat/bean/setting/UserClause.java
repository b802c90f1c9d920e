/*
 * Holds one user clause's text content, readable only through getContent.
 */
package com.gallero.allchat.bean.setting;

public class UserClause {
    private String content;

    public String getContent() {
        return content;
    }
}
