/*
 * Shows the learner's overall course progress. When the view is created it reads two counts from
 * the "CourseProgress" preferences, which CourseActivity writes for the course it last built. From
 * them it fills a count line, a percentage line, an encouragement message and the circular bar.
 * The counts are read once per view creation, so the screen refreshes only when the fragment's
 * view is rebuilt.
 */
package com.example.gpt_responses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Account extends Fragment {

    private TextView courseProgress, titolo, sottotitolo2, sottotitolo;
    private CircularProgressBar progressBar;
    /**
     * These file and key names must match the literal names CourseActivity.updateCourseProgress
     * writes, or both counts read as 0.
     */
    private static final String PREFS_NAME = "CourseProgress";
    private static final String KEY_COMPLETED_LESSONS = "totalCompletedLessons";
    private static final String KEY_TOTAL_LESSONS = "totalLessons";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_account, container, false);

        // Inizializza le viste
        courseProgress = view.findViewById(R.id.courseProgress);
        titolo = view.findViewById(R.id.titolo);
        sottotitolo2 = view.findViewById(R.id.sottotitolo2);
        sottotitolo = view.findViewById(R.id.sottotitolo);
        progressBar = view.findViewById(R.id.customProgressBar);

        // Carica i progressi salvati
        loadProgress();

        return view;
    }

    private void loadProgress() {
        Context context = requireContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int totalLessons = prefs.getInt(KEY_TOTAL_LESSONS, 0);
        int completedLessons = prefs.getInt(KEY_COMPLETED_LESSONS, 0);
        String progressText = completedLessons + "/" + totalLessons + " lessons completed";
        courseProgress.setText(progressText);
        // The percentage is truncated to an integer: 2 of 3 lessons gives 200 / 3 = 66. With no
        // lessons recorded, both counts default to 0 and this shows 0 instead of dividing by zero.
        int progressPercentage = totalLessons > 0 ? (completedLessons * 100) / totalLessons : 0;
        progressBar.setProgress(progressPercentage);
        String percentageText = "You have completed " + progressPercentage + "% of the course";
        sottotitolo2.setText(percentageText);
        // Only an exact 100 selects the congratulation text.
        sottotitolo.setText(progressPercentage == 100 ? "Congratulations! You have completed the course!" : "Keep working to complete the entire course!");
    }
}
