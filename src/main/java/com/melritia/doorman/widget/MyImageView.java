/*
 * A plain AppCompatImageView subclass that adds no behaviour; its three constructors pass straight
 * to the superclass, so it acts exactly like AppCompatImageView wherever it is used.
 */
package com.melritia.doorman.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The hand picture of the door dialog's Bluetooth-lock prompt, which the dialog shakes up and down
 * (ObjectAnimator on translationY) while the lock is being opened.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
