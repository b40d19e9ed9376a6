package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's context helper.
 */
public class c
{
    /** The drawable resource. */
    public static Drawable a(final Context context, final int resId) {
        return context.getDrawable(resId);
    }
}
