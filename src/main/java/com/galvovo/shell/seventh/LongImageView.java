package com.galvovo.shell.seventh;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a tall image at the full view width, its height following the image's proportions, so a
 * surrounding ScrollView scrolls through it.
 */
public class LongImageView extends ImageView {
    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the height follow the image's aspect ratio at the given width, instead of
        // letterboxing it.
        setAdjustViewBounds(true);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
