/*
 * A SimpleDraweeView whose only change is that setImageResource goes through
 * setActualImageResource; the constructors pass through unchanged.
 */
package com.melritia.doorman.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco picture view for commodity pictures. A local resource (the empty-picture placeholder)
 * goes through the same drawee hierarchy as a picture URI, so both are scaled alike; DraweeView's
 * own setImageResource would put a plain drawable in place of the hierarchy.
 */
public class MySimpleDraweeView extends SimpleDraweeView {

    public MySimpleDraweeView(Context context) {
        super(context);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        // The resource is loaded as the controller's actual image, so the hierarchy's scale type
        // and other settings apply to it as they do to a URI.
        setActualImageResource(resId);
    }
}
