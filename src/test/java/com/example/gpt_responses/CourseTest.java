/*
 * Follows a course from the grid through its lesson screen: the lessons' lock state as their
 * backgrounds show it, the locked-lesson toast, a text lesson that stores progress and unlocks the
 * quiz after it, the lesson order, and that progress never goes down. Progress lives in the
 * CourseProgress preferences under "completedLesson_" plus the course folder name, the key
 * LessonActivity writes.
 */
package com.example.gpt_responses;

import static com.example.gpt_responses.AppDriver.lesson;
import static com.example.gpt_responses.AppDriver.openCourse;
import static com.example.gpt_responses.AppDriver.returnToCourse;
import static com.example.gpt_responses.AppDriver.start;
import static com.example.gpt_responses.AppDriver.tapLesson;
import static com.example.gpt_responses.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Shared with AccountTest and QuizTest, which seed progress through it before the app starts.
     */
    static SharedPreferences progress() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CourseProgress", Context.MODE_PRIVATE);
    }

    /**
     * Returns the drawable resource the view's background was inflated from, so a test can tell
     * circle from circle2.
     */
    private static int drawableOf(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensTheCourseFromTheGridAndBackReturns() {
        MainActivity main = start().get();
        openCourse(main, "Basics");

        assertEquals("01 Basics", text(main, R.id.courseTitle));
        assertEquals("0/2 lessons completed", text(main, R.id.courseProgress));
        // With nothing done, lesson 0 is open and lesson 1 locked: circle marks an unlocked
        // lesson, circle2 a locked one.
        assertEquals(R.drawable.circle, drawableOf(lesson(main, 0).getChildAt(0)));
        assertEquals(R.drawable.circle2, drawableOf(lesson(main, 1).getChildAt(0)));
        tapLesson(main, 0, LessonActivity.class);

        // Back pops the course screen and leaves the grid in frame_layout.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
        assertNull(main.findViewById(R.id.courseTitle));
        assertNotNull(main.findViewById(R.id.recyclerView));
    }

    @Test
    public void aLockedLessonShowsTheToastAndOpensNothing() {
        MainActivity main = start().get();
        openCourse(main, "Basics");

        // Lesson 1 stays locked while the stored count is 0.
        lesson(main, 1).getChildAt(0).performClick();

        assertEquals("This lesson is locked. Complete previous lessons to unlock.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void completingTheTextLessonOpensTheQuiz() {
        ActivityController<MainActivity> app = start();
        openCourse(app.get(), "Basics");
        LessonActivity lesson = tapLesson(app.get(), 0, LessonActivity.class).get();

        assertEquals("Welcome", text(lesson, R.id.lessonTitleTextView));
        assertEquals("Basics", text(lesson, R.id.lessonSubtitleTextView));
        assertTrue(text(lesson, R.id.lessonContentTextView).startsWith("Welcome to the course!"));
        // With nothing stored, index 0 gives 0 + 1 = 1, above the count, so 1 is written for "01
        // Basics" before the activity finishes.
        lesson.findViewById(R.id.nextButton).performClick();
        assertTrue(lesson.isFinishing());
        assertEquals(1, progress().getInt("completedLesson_01 Basics", 0));

        // The course screen recreates MainActivity on this result; the restored course view then
        // reads the new count and unlocks lesson 1.
        returnToCourse(app, lesson);
        MainActivity main = app.get();
        assertEquals("1/2 lessons completed", text(main, R.id.courseProgress));
        assertEquals(R.drawable.circle, drawableOf(lesson(main, 1).getChildAt(0)));
        tapLesson(main, 1, Quiz.class);
    }

    @Test
    public void lessonsAreSortedByNumberWithoutImagesOrPrefixes() {
        MainActivity main = start().get();
        openCourse(main, "Rules");

        assertEquals("0/4 lessons completed", text(main, R.id.courseProgress));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            labels.add(((TextView) lesson(main, i).getChildAt(1)).getText().toString());
        }
        // Numbers decide the order and are stripped from the labels along with ".txt" and "[qz]",
        // so "02 Format[qz].txt" becomes "Format".
        assertEquals(Arrays.asList("Long", "Format", "Third", "Last"), labels);
    }

    @Test
    public void completingAnEarlierLessonAgainKeepsTheStoredCount() {
        progress().edit().putInt("completedLesson_01 Basics", 2).apply();
        MainActivity main = start().get();
        openCourse(main, "Basics");

        LessonActivity lesson = tapLesson(main, 0, LessonActivity.class).get();
        // LessonActivity writes only when index + 1 exceeds the record it was handed; the count
        // staying at 2 shows that a lower 1 never replaces it.
        lesson.findViewById(R.id.nextButton).performClick();

        assertTrue(lesson.isFinishing());
        assertEquals(2, progress().getInt("completedLesson_01 Basics", 0));
    }
}
