/*
 * Maps a resource name and type to its id in the context's own package through
 * Resources.getIdentifier, with each public method fixing the type. getIdentifier answers 0 when
 * no resource has that name and type, so a misspelt name gives 0 rather than an exception.
 */
package res.lookup.util;

import android.content.Context;

/**
 * Finds the app's resources by name, so that a library needs no R class of its own.
 */
public class ResUtil {

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getResId(context, name, "anim");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
