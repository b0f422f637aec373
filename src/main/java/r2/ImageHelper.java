/*
 * Sets an ImageView's image from a drawable resource id; ContextCompat.getDrawable resolves the
 * drawable against the context's theme.
 */
package r2;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageHelper {
    // Shows the drawable drawableId in imageView.
    public static void setFill(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
