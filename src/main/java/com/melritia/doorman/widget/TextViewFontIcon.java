/*
 * An AppCompatTextView subclass with no added behaviour; all three constructors delegate directly,
 * so text, font and styling come only from the superclass and the layout attributes.
 */
package com.melritia.doorman.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the door and room screens' status lines. The texts it gets are plain strings,
 * so it draws them in the default font.
 */
public class TextViewFontIcon extends AppCompatTextView {

    public TextViewFontIcon(Context context) {
        super(context);
    }

    public TextViewFontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
