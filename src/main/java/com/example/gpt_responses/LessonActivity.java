package com.example.gpt_responses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows a text lesson read from assets. "Complete lesson" stores the course's progress as Quiz
 * does and finishes; leaving by Back changes nothing.
 */
public class LessonActivity extends AppCompatActivity {
    private static final String PREFS_NAME = "CourseProgress";
    private static final String KEY_LESSON_PREFIX = "completedLesson_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        Intent intent = getIntent();
        String lessonFileName = intent.getStringExtra("lessonFileName");
        String courseName = intent.getStringExtra("courseName");
        int lessonIndex = intent.getIntExtra("lessonIndex", 0);
        int record = intent.getIntExtra("record", 0);

        // The same label as the course screen's: the file name without number, ".txt" or "[qz]".
        String lessonName = lessonFileName.substring(lessonFileName.lastIndexOf('/') + 1).replace(".txt", "");
        TextView title = findViewById(R.id.lessonTitleTextView);
        title.setText(lessonName.replaceAll("^[0-9]+\\s*", "").replaceAll("\\[qz\\]", ""));
        TextView subtitle = findViewById(R.id.lessonSubtitleTextView);
        subtitle.setText(courseName.replaceAll("^[0-9]+\\s*", ""));
        TextView content = findViewById(R.id.lessonContentTextView);
        content.setText(readLesson(lessonFileName));

        // Completing lesson index i means i + 1 lessons are done; a lower count is never stored.
        findViewById(R.id.nextButton).setOnClickListener(v -> {
            if (lessonIndex + 1 > record) {
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                        .putInt(KEY_LESSON_PREFIX + courseName, lessonIndex + 1).apply();
            }
            finish();
        });
    }

    private String readLesson(String fileName) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
