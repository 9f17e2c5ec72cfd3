/*
 * Auto-complete text field with a clear button. The right compound drawable shows only while the
 * field has focus and holds text, and a tap released on it empties the field. Both focus changes
 * and text changes call setClearIconVisible. The focused flag, set in onFocusChange, decides
 * whether text edits may show the icon.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.cylalix.masclient.R;

public class MyAutoCompleteTextView extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon;
    public boolean focused;

    public MyAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. A right drawable set in XML is used; otherwise the mipmap
        // is the fallback.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.button_login_delete);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden and appears only once the field has both focus and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reads the current right drawable, so taps in that area do nothing while the icon is
            // hidden.
            if (getCompoundDrawables()[2] != null) {
                // the touch ended on the clear icon at the right edge
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                // With a width of 500, a total right padding of 60 and a plain right padding of
                // 10, a release with x between 440 and 490 counts as a tap on the icon.
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still reaches the superclass, so normal text-field touch handling runs even
        // after clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped when the field is unfocused, so text set from code does not show the icon.
        // Clearing through the icon reaches this method with length 0 and hides the icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
