/*
 * Takes bitmaps through accept and reports through isReady whether it can take one.
 */
package app.imaging;

import android.graphics.Bitmap;

public interface BitmapSink {
    boolean isReady();

    void accept(Bitmap bitmap);
}
