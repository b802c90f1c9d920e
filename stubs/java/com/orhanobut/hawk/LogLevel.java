// Stand-in for com.orhanobut.hawk.LogLevel (Hawk 1.x API), written from the app's calls; not the library's code.
package com.orhanobut.hawk;

public enum LogLevel {
    FULL
}
