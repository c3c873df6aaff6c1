// Stand-in for LargeImageView (not served by the package registry): gives the picture to show.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    /** The picture, downsampled so that it is not much larger than maxWidth x maxHeight. */
    Bitmap decode(int maxWidth, int maxHeight);
}
