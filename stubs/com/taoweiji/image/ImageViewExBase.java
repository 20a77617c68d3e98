// Stand-in for the taoweiji image library's ImageViewExBase (com.taoweiji.image): the base ImageView of its image views.
package com.taoweiji.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewExBase extends ImageView {

    public ImageViewExBase(Context context) {
        super(context);
    }

    public ImageViewExBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
