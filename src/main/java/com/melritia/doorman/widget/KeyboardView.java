/*
 * A RecyclerView set up as a three-column grid over its own KeyboardAdapter, which draws the keys
 * and owns the click listener and the enabled state; the view only forwards those two settings to
 * it.
 */
package com.melritia.doorman.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.KeyboardAdapter;

/**
 * A numeric keypad of three columns (see KeyboardAdapter for the keys). setEnabled(false) greys the
 * keys out and stops reporting taps.
 */
public class KeyboardView extends RecyclerView {

    public final KeyboardAdapter keyboardAdapter = new KeyboardAdapter();

    public KeyboardView(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one, so the grid setup runs
        // however the view is built or inflated.
        this(context, null);
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        // This turns off the edge glow when the grid is dragged past its ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(keyboardAdapter);
    }

    public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyBoardClickListener listener) {
        keyboardAdapter.setOnKeyBoardClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // View.setEnabled does not reach child views, so the flag is also handed to the adapter,
        // which renders and gates the keys.
        keyboardAdapter.setEnabled(enabled);
    }
}
