package com.cynoria.liberty;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows the result animation (valid, invalid) that the screens set by resource id.
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        setImageResource(resId);
    }
}
