/*
 * A help entry with a title and content text, both readable only through getters.
 */
package com.gallero.allchat.bean.setting;

public class UserHelp {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
