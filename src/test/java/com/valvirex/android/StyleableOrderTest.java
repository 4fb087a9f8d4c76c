package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.dalralia.chat.view.IndicatorView;
import com.valvirex.android.activity.folder.widget.FolderFilterItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Custom views read their attributes by raw index (FolderFilterItemLayout: 0 checked, 1 label,
 * 2 divider), so the declare-styleable order must match the readers.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleableOrderTest {

    @Test
    public void sortPopupRowsGetTheirOwnAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        View popup = View.inflate(context, R.layout.layout_folder_search_filter_pop, null);

        FolderFilterItemLayout newest = popup.findViewById(R.id.sort_by_time_desc);
        assertEquals("Newest first", newest.getLabel());
        assertFalse(newest.isChecked());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.v_divider).getVisibility());

        FolderFilterItemLayout last = popup.findViewById(R.id.sort_by_clean_time_asc);
        assertEquals(View.GONE, last.findViewById(R.id.v_divider).getVisibility());
    }

    /**
     * IndicatorView (0 alignment, 1 normal colour, 2 selected colour, 3 size in dp): on a page, its
     * three 10 dp dots are drawn centred, the current one in the selected colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void indicatorDotsAreDrawnInTheirColours() {
        Context context = RuntimeEnvironment.getApplication();
        IndicatorView dots = new IndicatorView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicatorNormalColor, "#0000ff")
                .addAttribute(R.attr.indicatorSelectedColor, "#ff0000")
                .addAttribute(R.attr.indicatorSize, "10")
                .build());
        dots.setIndicatorCount(3);
        dots.setCurrentIndicator(1);
        FrameLayout page = new FrameLayout(context);
        page.addView(dots, new FrameLayout.LayoutParams(300, 100));
        page.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 300, 100);
        Bitmap drawn = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));

        // dots at x 125, 145 and 165, each 10 px at this density
        assertEquals(Color.BLUE, drawn.getPixel(130, 50));
        assertEquals(Color.RED, drawn.getPixel(150, 50));
        assertEquals(Color.BLUE, drawn.getPixel(170, 50));
    }
}
