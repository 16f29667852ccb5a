/*
 * Checks the Account screen reached through the bottom navigation: the lesson count and percentage
 * it shows for stored progress, its message once every lesson is done, and, drawn into a bitmap,
 * how much of the CircularProgressBar ring is filled. Progress is written into the CourseProgress
 * preferences before an activity is built, so each screen reads it on creation.
 */
package com.example.gpt_responses;

import static com.example.gpt_responses.AppDriver.idle;
import static com.example.gpt_responses.AppDriver.openCourse;
import static com.example.gpt_responses.AppDriver.start;
import static com.example.gpt_responses.AppDriver.text;
import static com.example.gpt_responses.CourseTest.progress;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Selecting the account item makes MainActivity's listener commit a new Account fragment; the
     * idle lets that transaction run before any text is read.
     */
    private static void showAccount(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account);
        idle();
    }

    @Test
    public void accountShowsTheProgressOfTheCourseLastOpened() {
        // One of the two Basics lessons is marked done, so the screen should read 1/2 and half of
        // the course.
        progress().edit().putInt("completedLesson_01 Basics", 1).apply();
        MainActivity main = start().get();
        // The test expects the Account screen to report the course opened here.
        openCourse(main, "Basics");

        showAccount(main);

        assertEquals("1/2 lessons completed", text(main, R.id.courseProgress));
        assertEquals("You have completed 50% of the course", text(main, R.id.sottotitolo2));
        assertEquals("Keep working to complete the entire course!", text(main, R.id.sottotitolo));
    }

    @Test
    public void noLessonsGiveZeroPercentAndAllLessonsTheCongratulation() {
        MainActivity main = start().get();
        showAccount(main);
        assertEquals("0/0 lessons completed", text(main, R.id.courseProgress));
        assertEquals("You have completed 0% of the course", text(main, R.id.sottotitolo2));

        // With no course opened, the test expects these two keys to drive the screen; 2 of 2 gives
        // 100% and the congratulation line instead of the encouragement.
        progress().edit().putInt("totalLessons", 2).putInt("totalCompletedLessons", 2).apply();
        // A new activity is built so its Account screen reads the updated preferences when it is
        // created.
        MainActivity again = start().get();
        showAccount(again);
        assertEquals("You have completed 100% of the course", text(again, R.id.sottotitolo2));
        assertEquals("Congratulations! You have completed the course!", text(again, R.id.sottotitolo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRingsArcCoversTheShareThatProgressGives() {
        CircularProgressBar ring = new CircularProgressBar(RuntimeEnvironment.getApplication());
        ring.setProgress(25);
        ring.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));

        // The ring's middle line has radius 160; 25 of 100 sweeps from 12 to 3 o'clock.
        assertEquals(Color.parseColor("#039BE5"), bitmap.getPixel(313, 87));
        // The pixel 160 straight below the centre and the one at the upper left both lie outside
        // the filled quarter, so they must keep the track colour.
        assertEquals(Color.parseColor("#C5C5C5"), bitmap.getPixel(200, 360));
        assertEquals(Color.parseColor("#C5C5C5"), bitmap.getPixel(87, 87));
    }
}
