package app.icons;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/**
 * Helper class to create adaptive icons from drawables or bitmaps.
 * <p>
 *     Meant to simplify usage of {@link AdaptiveIconDrawable}.
 */
public abstract class AdaptiveIconHelper {

    /**
     * Both helpers use classes added in API 26, so callers on older devices must check
     * Build.VERSION.SDK_INT first.
     */
    public static Drawable createAdaptiveDrawable(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }

    public static Icon createAdaptiveIcon(Bitmap source) {
        return Icon.createWithAdaptiveBitmap(source);
    }
}
