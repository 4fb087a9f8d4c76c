/*
 * Static helpers that look up color values from theme attributes and combine a background color
 * with an overlay color. Attribute lookups delegate to b_2. a falls back to the caller's default
 * when its lookup returns null, and d does the same from a view's context. Combining runs through
 * f, which scales the overlay's alpha, and then e, which hands both colors to d_2.t. h resolves
 * both attributes from a view before combining, and g does the same with factor a (1.0).
 */
package l1;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.graphics.d_2;

import annotations.f_2;
import annotations.g0_2;
import annotations.k_2;
import annotations.r_2;

import com.google.android.material.resources.b_2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class a_2 {
    public static final float e = 0.12f;
    public static final float b = 0.54f;
    public static final float d = 0.32f;
    public static final float c = 0.38f;
    public static final float a = 1.0f;

    @k_2
    public static int e(@k_2 int background, @k_2 int overlay) {
        // The overlay is passed first, then the background.
        return d_2.t(overlay, background);
    }

    @k_2
    public static int g(@g0_2 View view, @f_2 int backgroundAttr, @f_2 int overlayAttr) {
        return h(view, backgroundAttr, overlayAttr, a);
    }

    @k_2
    public static int h(@g0_2 View view, @f_2 int backgroundAttr, @f_2 int overlayAttr, @r_2(from = 0.0d, to = 1.0d) float alpha) {
        return f(c(view, backgroundAttr), c(view, overlayAttr), alpha);
    }

    @k_2
    public static int f(@k_2 int background, @k_2 int overlay, @r_2(from = 0.0d, to = 1.0d) float alpha) {
        // Example: an overlay alpha of 200 and factor 0.5 give Math.round(100.0) = 100 as the
        // alpha passed with the overlay to d_2.B; a factor of 1.0 keeps 200.
        return e(background, d_2.B(overlay, Math.round(Color.alpha(overlay) * alpha)));
    }

    @k_2
    public static int c(@g0_2 View view, @f_2 int attr) {
        return b_2.g(view, attr);
    }

    @k_2
    public static int a(@g0_2 Context context, @f_2 int attr, @k_2 int defaultValue) {
        TypedValue value = b_2.a(context, attr);
        // If b_2.a returns null the default is used; otherwise the raw data field is the result.
        return value != null ? value.data : defaultValue;
    }

    @k_2
    public static int d(@g0_2 View view, @f_2 int attr, @k_2 int defaultValue) {
        return a(view.getContext(), attr, defaultValue);
    }

    @k_2
    public static int b(Context context, @f_2 int attr, String errorMessageComponent) {
        return b_2.f(context, attr, errorMessageComponent);
    }
}
