package com.example.gpt_responses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the app from its start, MainActivity, as a person would. */
final class AppDriver {
    private AppDriver() {
    }

    static ActivityController<MainActivity> start() {
        // The host's part: Robolectric's MediaPlayer opens a sound only when told its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View gridItem(Activity activity, String label) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((TextView) item.findViewById(R.id.lessonTextView)).getText().toString().equals(label)) {
                return item;
            }
        }
        throw new AssertionError("no course " + label + " in the grid");
    }

    static void openCourse(Activity activity, String label) {
        gridItem(activity, label).performClick();
        idle();
    }

    /** The button and label of a lesson on the course screen, after its spacer. */
    static ViewGroup lesson(Activity activity, int index) {
        ViewGroup container = activity.findViewById(R.id.lessonContainer);
        return (ViewGroup) container.getChildAt(2 * index + 1);
    }

    /** Taps a lesson on the course screen and starts the activity that the tap asks for. */
    static <T extends Activity> ActivityController<T> tapLesson(Activity main, int index, Class<T> type) {
        lesson(main, index).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> lesson = Robolectric.buildActivity(type, intent).setup();
        idle();
        return lesson;
    }

    /** Hands a finished lesson's result back to the course screen, which recreates the app. */
    static void returnToCourse(ActivityController<MainActivity> app, Activity lesson) {
        shadowOf(app.get()).receiveResult(lesson.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
    }
}
