/*
 * Collects a password of up to six characters in a hidden EditText and draws the boxes and dots
 * itself. The EditText covers the whole view and shows nothing. Each text change triggers a
 * redraw, in which onDraw counts the entered characters, and a call to the listener if one is set.
 * onMeasure makes each box square when the height is left open.
 */
package com.gallero.allchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Six-box pay-password input: an invisible EditText takes the typing, each box shows a dot per
 * entered character. The listener hears inputComplete at 6 characters, invalidContent otherwise.
 */
public class InputPwdView extends RelativeLayout {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final EditText editText;
    private InputCompleteListener listener;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the boxes and dots would never be
        // drawn.
        setWillNotDraw(false);
        editText = new EditText(context);
        // Transparent background, text and cursor leave only the custom drawing visible. The
        // full-size EditText still receives taps and opens the keyboard.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The length filter caps input at six, so the text never passes LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (listener == null) return;
                // Fires on every change. Exactly six characters reports complete, and any other
                // length, including after deleting from six, reports invalid.
                if (s.length() == LENGTH) listener.inputComplete();
                else listener.invalidContent();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Only the keyboard and echo change; the six-character filter stays.
     */
    public void setInputNumberPwdType() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 360px wide view whose height is wrap_content becomes 60px high, giving
        // six 60px squares.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / LENGTH, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup draws here before its children, so the transparent EditText sits on top of
        // the boxes.
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float w = getWidth() / (float) LENGTH, h = getHeight();
        int entered = editText.getText().length();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setColor(Color.parseColor("#CCCCCC"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        // Insetting the border by half the stroke width keeps the whole stroke inside the view.
        canvas.drawRect(d / 2, d / 2, getWidth() - d / 2, h - d / 2, paint);
        for (int i = 1; i < LENGTH; i++) canvas.drawLine(w * i, 0, w * i, h, paint);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
        // Draws one dot per entered character, centred in its box with a 5dp radius. At density 2
        // and width 360, the third dot sits at x 150 with radius 10px.
        for (int i = 0; i < entered; i++) canvas.drawCircle(w * i + w / 2, h / 2, 5 * d, paint);
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
