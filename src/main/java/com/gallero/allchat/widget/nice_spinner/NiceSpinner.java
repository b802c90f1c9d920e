/*
 * Shows the selected item as its own text and opens an anchored ListPopupWindow on tap.
 * attachDataSource builds a fresh adapter and selects the first item. A pick in the popup goes
 * through setSelectedIndex, which updates selectedIndex, the adapter and the text, and then
 * reaches the listener. Until data is attached, taps do nothing and the text is whatever was set
 * before.
 */
package com.gallero.allchat.widget.nice_spinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.gallero.allchat.adapter.nice_spinner.NiceSpinnerAdapter;
import com.gallero.allchat.adapter.nice_spinner.NiceSpinnerBaseAdapter;

import java.util.List;

/**
 * Text view showing the selected item; a tap opens a list of the other items. The selection
 * listener gets the item's index in the attached list.
 */
public class NiceSpinner extends AppCompatTextView {

    private final ListPopupWindow popupWindow;
    private NiceSpinnerBaseAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;
    private final SpinnerTextFormatter formatter = new SpinnerTextFormatter() {
        @Override
        public Spannable format(Object item) {
            // String.valueOf shows a null item as "null".
            return new SpannableString(String.valueOf(item));
        }
    };

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        // A modal popup takes all touch input while shown, so outside touches do not reach the
        // views below.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup omits the selected item, so positions at or after it shift up by one.
                // With selected 1, tapping position 1 picks dataset item 2.
                int index = position >= selectedIndex ? position + 1 : position;
                setSelectedIndex(index);
                popupWindow.dismiss();
                // The listener gets the dataset index, not the popup position.
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(parent, view, index, id);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter or an empty one, the tap does nothing.
                if (adapter != null && adapter.getCount() > 0) popupWindow.show();
            }
        });
    }

    public <T> void attachDataSource(List<T> list) {
        adapter = new NiceSpinnerAdapter<>(getContext(), list, getCurrentTextColor(), 0, formatter, PopUpTextAlignment.START);
        popupWindow.setAdapter(adapter);
        // An empty list leaves the earlier text and selectedIndex as they were.
        if (!list.isEmpty()) setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
        // The adapter is told first so its rows reflect the new selection before the text is set.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
        setText(formatter.format(adapter.getItemInDataset(index)));
    }
}
