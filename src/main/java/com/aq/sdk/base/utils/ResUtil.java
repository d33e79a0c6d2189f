/*
 * Resolves Android resource identifiers from their names at runtime, looking them up in the app's
 * own package so callers need no compile-time R constants. Each getter passes a fixed type string
 * such as "layout", "string" or "id" to Resources.getIdentifier, which returns 0 when nothing
 * matches. getStringValue and getViewByRootView chain such a lookup straight into its use.
 * Styleable arrays are read instead by reflection on the package's generated R$styleable class.
 */
package com.aq.sdk.base.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ResUtil {
    private static final String ID = "id";
    private static final String LAYOUT = "layout";
    private static final String DRAWABLE = "drawable";
    private static final String STRING = "string";
    private static final String STYLE = "style";
    private static final String COLOR = "color";
    private static final String RAW = "raw";
    private static final String DIMEN = "dimen";
    private static String TAG = ResUtil.class.getSimpleName();

    /**
     * The "anim" type is written inline rather than held in a constant like the other types.
     */
    public static int getAnimId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, "anim", mContext.getPackageName());
    }

    public static int getColorId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, COLOR,
                mContext.getPackageName());
    }

    public static int getDimenId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, DIMEN,
                mContext.getPackageName());
    }

    public static int getDrawableId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, DRAWABLE,
                mContext.getPackageName());
    }

    public static int getLayoutId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, LAYOUT,
                mContext.getPackageName());
    }

    public static int getStringId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, STRING,
                mContext.getPackageName());
    }

    /**
     * An unknown name gives id 0, and Context.getString then throws Resources.NotFoundException
     * rather than returning a default.
     */
    public static String getStringValue(Context mContext, String resName) {
        return mContext.getString(ResUtil.getStringId(mContext, resName));
    }

    public static int getStyleId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, STYLE, mContext.getPackageName());
    }

    public static int getStyleableId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, "styleable",
                mContext.getPackageName());
    }

    /**
     * Loads "<packageName>.R$styleable" and reads the static field named by name, e.g. name "Foo"
     * reads R$styleable.Foo. A null context, a missing class or field, or a field that is not an
     * int[] all give null, because every Throwable is caught.
     */
    public static final int[] getStyleableIntArray(Context context, String name) {
        if (context == null) return null;
        try {
            Class<?> rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            return (int[]) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads an int field of R$styleable instead of an array, and calls setAccessible before
     * reading it. A null context gives 0, and any failure prints the stack trace and also returns
     * 0.
     */
    private static final int getStyleableIntArrayId(Context context, String name) {
        if (context == null) return 0;
        try {
            Class<?> rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            field.setAccessible(true);
            return (int) field.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The search covers only the subtree under view, so the id must belong to a descendant of that
     * root or to the root itself.
     */
    public static View getViewByRootView(View view, Context mContext,
                                         String resName) {
        return view.findViewById(ResUtil.getViewId(mContext, resName));
    }

    public static int getViewId(Context mContext, String resName) {
        return mContext.getResources().getIdentifier(resName, ID, mContext.getPackageName());
    }
}
