/*
 * Starts the app at its grid of courses and checks the labels and a cover, that the bottom
 * navigation swaps the grid for the progress screen and back, that rebinding a recycled item
 * clears an old cover, and the spacing between items.
 */
package com.example.gpt_responses;

import static com.example.gpt_responses.AppDriver.gridItem;
import static com.example.gpt_responses.AppDriver.idle;
import static com.example.gpt_responses.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsToTheGridAndSwitchesToAccountAndBack() {
        MainActivity main = start().get();

        RecyclerView grid = main.findViewById(R.id.recyclerView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.lessonTextView)).getText().toString());
        }
        // The tests' "98 Plain" and "99 Rules" stand beside the sample; their "images" is excluded.
        assertEquals(Arrays.asList("Basics", "Plain", "Rules"), labels);
        ImageView cover = gridItem(main, "Basics").findViewById(R.id.imageView);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.account);
        idle();
        // The replace leaves only the Account fragment in frame_layout, so the grid's views are
        // gone from the hierarchy.
        assertNull(main.findViewById(R.id.recyclerView));
        assertNotNull(main.findViewById(R.id.customProgressBar));

        // Any item other than account makes MainActivity's listener commit a new Start, so the
        // dashboard item brings the grid back.
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        assertNull(main.findViewById(R.id.customProgressBar));
        assertNotNull(gridItem(main, "Basics"));
    }

    @Test
    public void aRecycledGridItemShowsNoCoverForACourseWithoutOne() {
        MainActivity main = start().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        View item = gridItem(main, "Basics");

        // "98 Plain" holds no image; the grid binds it to the holder that showed Basics' cover.
        ((LessonAdapter) grid.getAdapter()).onBindViewHolder((LessonAdapter.LessonViewHolder) grid.getChildViewHolder(item), 1);

        // Binding position 1 into the holder that showed Basics must clear its ImageView; a null
        // drawable proves the old cover was not left behind.
        assertEquals("Plain", ((TextView) item.findViewById(R.id.lessonTextView)).getText().toString());
        assertNull(((ImageView) item.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void gridItemsHaveEqualSpacingAtTheEdgesAndBetween() {
        MainActivity main = start().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        View left = grid.getChildAt(0);
        View right = grid.getChildAt(1);

        // EqualSpacingItemDecoration with includeEdge, two columns and spacing 70 gives column 0
        // left 70 and right 35, column 1 left 70 - 35 = 35 and right 70, and every first-row item
        // a top of 70; so both outer edges and the gap of 35 + 35 each measure 70.
        assertEquals(70, left.getLeft());
        assertEquals(70, left.getTop());
        assertEquals(70, right.getLeft() - left.getRight());
        assertEquals(70, grid.getWidth() - right.getRight());
        // Equal outer and inner spacing leaves both columns the same width.
        assertEquals(left.getWidth(), right.getWidth());
    }
}
