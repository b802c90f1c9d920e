/*
 * Fixes BaseQuickAdapter's holder type to BaseAdapterHelper, so a subclass names only its item
 * type T and passes a context and item layout.
 */
package com.library.base.util.recyclerview;

import android.content.Context;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
