// Stand-in for LargeImageView (not served by the package registry): an ImageView that shows the
// picture from the factory, downsampled to the screen.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {
    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(BitmapDecoderFactory factory) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        setImageBitmap(factory.decode(dm.widthPixels, dm.heightPixels));
    }
}
