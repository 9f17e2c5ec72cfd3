package com.cylalix.masclient.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose size is set in pixels and which shows one range of its text (setSpanColor) in
 * another colour.
 */
public class MyTextView extends TextView {
    public int spanStart;
    public int spanEnd;
    public int spanColor;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMYTextSize(int px) {
        // Raw pixels, so the user's font scale has no effect.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Colours the characters from start to end (end exclusive, cut at the text's end) of the text
     * shown now and of any text set later.
     */
    public void setSpanColor(int start, int end, int color) {
        spanStart = start;
        spanEnd = end;
        spanColor = color;
        // Sets the text again as a plain string so setText applies the new range. Earlier spans
        // are dropped.
        setText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // While TextView's constructor runs, both bounds are still 0, so no span applies. Text
        // "abcdef" with 2..10 colours "cdef".
        if (text != null && spanEnd > spanStart && spanStart < text.length()) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(spanColor), spanStart,
                    Math.min(spanEnd, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannable;
        }
        super.setText(text, type);
    }
}
