/*
 * Wraps an existing ListAdapter for the spinner's popup in the same way NiceSpinnerAdapter wraps a
 * list: the count is one less than the wrapped adapter's, and the entry at the inherited
 * selectedIndex is skipped.
 */
package com.gallero.allchat.adapter.nice_spinner;

import android.content.Context;
import android.widget.ListAdapter;

import com.gallero.allchat.widget.nice_spinner.PopUpTextAlignment;
import com.gallero.allchat.widget.nice_spinner.SpinnerTextFormatter;

public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter {

    private final ListAdapter baseAdapter;

    public NiceSpinnerAdapterWrapper(Context context, ListAdapter toWrap, int textColor,
                                     int backgroundSelector, SpinnerTextFormatter spinnerTextFormatter,
                                     PopUpTextAlignment horizontalAlignment) {
        super(context, textColor, backgroundSelector, spinnerTextFormatter, horizontalAlignment);
        baseAdapter = toWrap;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() - 1;
    }

    @Override
    public Object getItem(int i) {
        // For positions at or after selectedIndex, the wrapped position is one higher;
        // getItemInDataset instead reads the wrapped adapter's unshifted position.
        if (i >= selectedIndex) {
            return baseAdapter.getItem(i + 1);
        } else {
            return baseAdapter.getItem(i);
        }
    }

    @Override
    public Object getItemInDataset(int position) {
        return baseAdapter.getItem(position);
    }
}
