/*
 * Shows a clear icon at the right end of an EditText only while the field has focus and holds
 * text, and empties the field when a touch is released over that icon. The constructor takes the
 * right compound drawable from the layout, or the platform close icon if there is none, sizes it
 * from the text size and hides it. A focus listener and a text watcher then switch it on and off
 * through setClearIconVisible, sharing the hasFocus flag. onTouchEvent reads the right drawable
 * slot to tell whether the icon is shown at that moment.
 */
package com.talmetro.communitybiz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: the clear icon shows at the right end while the field has focus and text;
 * tapping it empties the field.
 */
public class ClearEditText extends EditText {

    /**
     * Held outside the compound drawables so it is kept while hidden, when the right slot holds
     * null.
     */
    private Drawable clearDrawable;
    /**
     * Last focus state from the focus listener; the text watcher reads it because text can change
     * while the field has no focus, as with setText from code.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable in the order left, top, right, bottom; one set in the
        // layout is reused.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Square icon scaled to the text: a 20 px text size gives 24 px bounds.
        // setCompoundDrawables draws with the bounds as set, so they must be set here.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        setOnFocusChangeListener((v, focus) -> {
            hasFocus = focus;
            setClearIconVisible(focus && getText().length() > 0);
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** A tap that ends on the clear icon empties the field. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon is in the right slot, so the icon's area
        // acts as plain text area while it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from one icon width left of the right padding edge to the view's
            // right edge: with width 300, right padding 10 and a 24 px icon, x from 266 to 300
            // clears the field.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= getWidth()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The other three drawables are kept; the icon keeps the bounds set in the constructor.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }
}
