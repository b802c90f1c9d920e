/*
 * Serializable read-only entry with integer type and status values, a name, an avatar and a url.
 * Unset integers are 0 and unset strings are null.
 */
package com.gallero.allchat.bean.other;

import java.io.Serializable;

public class JumpItem implements Serializable {
    private int type;
    private int status;
    private String name;
    private String avatar;
    private String url;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }
}
