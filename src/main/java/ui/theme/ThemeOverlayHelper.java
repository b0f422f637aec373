/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute. It then
 * reapplies any android:theme or app:theme set on the view, so the explicit theme takes precedence
 * over the overlay. When no overlay is set, or the context already carries it, the input context
 * is returned unchanged.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.almevan.hdvideo.projector.R;

public class ThemeOverlayHelper {
    public static final int[] themeAttrs = new int[] {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] materialOverlayAttrs = new int[] {
            R.attr.materialThemeOverlay
    };

    public static Context wrapWithOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray mtoa =
                context.obtainStyledAttributes(attrs, materialOverlayAttrs, defStyleAttr, defStyleRes);
        int overlayId = mtoa.getResourceId(0, 0);
        mtoa.recycle();

        // This check stops a second wrap when a caller passes a context that already carries the
        // overlay.
        boolean wrapped =
                (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayId;

        if (overlayId != 0 && !wrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayId);
            TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = a.getResourceId(0, 0);
            int appThemeId = a.getResourceId(1, 0);
            a.recycle();
            // android:theme wins over app:theme; if both are 0, only the overlay applies.
            int themeId = androidThemeId != 0 ? androidThemeId : appThemeId;
            if (themeId != 0) {
                themedContext.getTheme().applyStyle(themeId, true);
            }
            return themedContext;
        }

        return context;
    }
}
