package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.valvirex.android.activity.folder.widget.FolderFilterItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
