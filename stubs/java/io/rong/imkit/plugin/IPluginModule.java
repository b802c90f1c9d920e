// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import io.rong.imkit.RongExtension;

/** An entry of the input bar's "+" panel. */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);
    String obtainTitle(Context context);
    void onClick(Fragment currentFragment, RongExtension extension);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
