// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView 4.1.x API), written from the app's calls; not the library's code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** A bottom dialog with 取消/确定 and one wheel (setPicker) or three independent wheels (setNPicker). */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private final int textSize;
    private final String[] labels;
    private final LinearLayout wheels;
    private final Button confirm;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean outSideCancelable,
                             int textSize, String[] labels) {
        this.listener = listener;
        this.textSize = textSize;
        this.labels = labels;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The picker is a platform Dialog here. The library, unless told to act as a dialog,
        // instead adds its view over the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheels.removeAllViews();
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) {
                continue;
            }
            NumberPicker picker = new NumberPicker(wheels.getContext());
            String[] values = new String[lists[i].size()];
            for (int j = 0; j < values.length; j++) {
                // Items are shown through String.valueOf here. The library shows
                // getPickerViewText() for items that implement IPickerViewData, so such items read
                // differently in this stub.
                values[j] = String.valueOf(lists[i].get(j));
            }
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // The content text size reaches the wheels only on API 29 and up, where NumberPicker
            // gains setTextSize. The library's own wheels use it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        wheels.getResources().getDisplayMetrics()));
            }
            pickers[i] = picker;
            wheels.addView(picker);
            if (labels[i] != null) {
                TextView label = new TextView(wheels.getContext());
                label.setText(labels[i]);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                wheels.addView(label);
            }
        }
    }

    /** Confirms: hands the selected indices (0 for unused wheels) to the listener and dismisses. */
    public void returnData() {
        int[] selected = new int[3];
        for (int i = 0; i < 3; i++) {
            selected[i] = pickers[i] == null ? 0 : pickers[i].getValue();
        }
        listener.onOptionsSelect(selected[0], selected[1], selected[2], confirm);
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
