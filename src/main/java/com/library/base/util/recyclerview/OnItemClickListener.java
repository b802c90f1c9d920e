/*
 * Callback pair for a list item's tap and long press, given its view and position.
 */
package com.library.base.util.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
