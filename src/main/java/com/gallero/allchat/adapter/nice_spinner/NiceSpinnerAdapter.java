/*
 * Supplies a list of items to the spinner's popup but leaves out the entry at the inherited
 * selectedIndex, so the popup shows one item fewer than the list holds.
 */
package com.gallero.allchat.adapter.nice_spinner;

import android.content.Context;

import com.gallero.allchat.widget.nice_spinner.PopUpTextAlignment;
import com.gallero.allchat.widget.nice_spinner.SpinnerTextFormatter;

import java.util.List;

public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter {

    private final List<T> items;

    public NiceSpinnerAdapter(Context context, List<T> items, int textColor, int backgroundSelector,
                              SpinnerTextFormatter spinnerTextFormatter,
                              PopUpTextAlignment horizontalAlignment) {
        super(context, textColor, backgroundSelector, spinnerTextFormatter, horizontalAlignment);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() - 1;
    }

    @Override
    public T getItem(int i) {
        // Positions at or after the selected index move up by one: with items A, B, C and
        // selectedIndex 1, position 0 gives A and position 1 gives C.
        if (i >= selectedIndex) {
            return items.get(i + 1);
        } else {
            return items.get(i);
        }
    }

    @Override
    public T getItemInDataset(int position) {
        return items.get(position);
    }
}
