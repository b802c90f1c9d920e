/*
 * Base adapter for a spinner popup that shows each item as one TextView row. getView asks the
 * subclass's getItem for the row value and turns it into text with the SpinnerTextFormatter.
 * selectedIndex is set through setSelectedIndex and stored for subclasses, because nothing in this
 * class reads it. Subclasses supply getItem and getItemInDataset.
 */
package com.gallero.allchat.adapter.nice_spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallero.allchat.widget.nice_spinner.PopUpTextAlignment;
import com.gallero.allchat.widget.nice_spinner.SpinnerTextFormatter;

/**
 * Popup list adapter of NiceSpinner: one text row per item, formatted by the spinner's formatter.
 * Subclasses map list positions around selectedIndex onto their dataset.
 */
public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int textColor;
    private final int backgroundSelector;
    private final SpinnerTextFormatter<T> spinnerTextFormatter;
    private final PopUpTextAlignment horizontalAlignment;

    /**
     * Protected and written only by setSelectedIndex here, so subclasses decide how it shifts
     * positions.
     */
    protected int selectedIndex;

    public NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector,
                           SpinnerTextFormatter<T> spinnerTextFormatter, PopUpTextAlignment horizontalAlignment) {
        this.context = context;
        this.textColor = textColor;
        this.backgroundSelector = backgroundSelector;
        this.spinnerTextFormatter = spinnerTextFormatter;
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public abstract T getItemInDataset(int position);

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its text is reset below, so colour, padding,
        // gravity and background are applied once, when the row is created.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // 12 dp converted to pixels; for example, a density of 2.0 gives 24 px on every side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_VERTICAL | horizontalAlignment.getGravity());
            // A selector of 0 means none, so the TextView keeps its default background.
            if (backgroundSelector != 0) textView.setBackgroundResource(backgroundSelector);
        }
        textView.setText(spinnerTextFormatter.format(getItem(position)));
        return textView;
    }
}
