// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) { super(base); }
    public static void init(Context context) { instance = new RongContext(context.getApplicationContext()); }
    public static RongContext getInstance() { return instance; }
}
