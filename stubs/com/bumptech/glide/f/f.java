package com.bumptech.glide.f;

import android.widget.ImageView;

/** Stand-in for the image loader's request options: a placeholder and how the image fits its view. */
public class f {
    public int placeholder;
    public ImageView.ScaleType scaleType;

    /** Placeholder drawable. */
    public f a(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** Crops the image to fill the view. */
    public f f() {
        // Sets only the view's scale type, while Glide transforms the bitmap itself.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Fits the whole image in the view. */
    public f h() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }
}
