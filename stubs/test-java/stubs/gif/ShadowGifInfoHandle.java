package stubs.gif;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the gif-drawable stand-in (see ShadowGifDrawable): GifDrawable's resource constructor
 * opens the picture through the library's native handle first, whose class loads the native library
 * and whose constructor decodes in it. Here neither runs; ShadowGifDrawable decodes the picture.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }
}
