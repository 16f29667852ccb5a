/*
 * Builds the lesson path for one course. The course folder name comes from the "folderName"
 * argument, and each file in that assets folder becomes a round button with a caption. The stored
 * completed count decides which buttons show as done, which is next and which are locked. Tapping
 * an unlocked lesson starts the Quiz or LessonActivity screen with its path and index. When that
 * screen returns, the host activity is recreated, so the view and the count read from preferences
 * are rebuilt. Each build also writes the totals that Account displays and scrolls to the next
 * lesson.
 */
package com.example.gpt_responses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class CourseActivity extends Fragment {
    private LinearLayout lessonContainer;
    private TextView courseTitle, courseProgress;
    /**
     * completedLessons is read per course from preferences and also serves as the index of the
     * next lesson to do; totalLessons counts the asset files, images excluded.
     */
    private int completedLessons, totalLessons;
    private static final String PREFS_NAME = "CourseProgress";
    private static final String KEY_LESSON_PREFIX = "completedLesson_";
    private String currentCourse;
    private ScrollView lessonScrollView;
    /**
     * Passed to startActivityForResult; onActivityResult does not check it.
     */
    public static final int REQUEST_CODE_LESSON = 1;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course, container, false);  // Usa il proprio layout XML

        lessonContainer = view.findViewById(R.id.lessonContainer);
        courseTitle = view.findViewById(R.id.courseTitle);
        courseProgress = view.findViewById(R.id.courseProgress);
        lessonScrollView = view.findViewById(R.id.lessonScrollView);

        if (getArguments() != null) {
            currentCourse = getArguments().getString("folderName");
        }

        SharedPreferences prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key is the prefix plus the folder name, so each course keeps its own count; a
        // missing key gives 0, which unlocks only the first lesson.
        completedLessons = prefs.getInt(KEY_LESSON_PREFIX + currentCourse, 0);

        courseTitle.setText(currentCourse);
        loadLessons(currentCourse);

        return view;
    }

    private void loadLessons(String folderName) {
        AssetManager assetManager = getActivity().getAssets();
        try {
            String[] lessons = assetManager.list(folderName);
            if (lessons != null) {
                Arrays.sort(lessons, new Comparator<String>() {
                    @Override
                    public int compare(String lesson1, String lesson2) {
                        Integer number1 = extractLessonNumber(lesson1);
                        Integer number2 = extractLessonNumber(lesson2);
                        // Sorting is numeric, not textual: "10 Loops.txt" gives 10 and sorts after
                        // "9 Arrays.txt", which plain string order would put first.
                        return number1.compareTo(number2);
                    }

                    // All digits anywhere in the name are joined, so "2 Part 1.txt" yields 21, and
                    // a name without digits sorts as 0, ahead of numbered ones.
                    private Integer extractLessonNumber(String lesson) {
                        String numberPart = lesson.replaceAll("\\D", ""); // Rimuove tutti i caratteri non numerici
                        return numberPart.isEmpty() ? 0 : Integer.parseInt(numberPart); // Evita NumberFormatException su stringa vuota
                    }
                });

                String[] filteredLessons = Arrays.stream(lessons)
                        .filter(name -> !name.endsWith(".jpg") && !name.endsWith(".png") && !name.endsWith(".jpeg")) // Rimuove le immagini
                        .toArray(String[]::new);

                totalLessons = filteredLessons.length; // Imposta totalLessons senza contare le immagini

                // Index i is the lesson's position in the sorted, filtered list, and
                // addLessonButton compares it with completedLessons to lock or unlock it.
                for (int i = 0; i < filteredLessons.length; i++) {
                    String lesson = filteredLessons[i];
                    // Every ".txt" occurrence is removed from the caption name, while lessonPath
                    // keeps the full file name for the opened screen.
                    String lessonName = lesson.replace(".txt", ""); // Solo il nome della lezione
                    String lessonPath = folderName + "/" + lesson;
                    addLessonButton(lessonName, lessonPath, i);
                }
            }
            updateCourseProgress();

            // Esegui lo scroll dopo il posizionamento degli elementi
            scrollToNextLesson();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addLessonButton(String lessonName, final String lessonPath, final int lessonIndex) {
        LinearLayout buttonLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonLayout.setLayoutParams(buttonLayoutParams);

        Space space = new Space(getActivity());
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                75
        );
        space.setLayoutParams(spaceParams);
        // A 75 px spacer comes before every lesson, so lessonContainer holds two children per
        // lesson, which is the layout scrollToNextLesson counts on.
        lessonContainer.addView(space);

        ImageButton lessonButton = new ImageButton(getActivity());

        // Controlla se la lezione è sbloccata
        if (lessonIndex <= completedLessons) {
            Drawable lessonIcon;
            if (lessonIndex < completedLessons) {
                lessonIcon = ContextCompat.getDrawable(getActivity(), R.drawable.completed);
            } else {
                lessonIcon = ContextCompat.getDrawable(getActivity(), R.drawable.start);
            }
            if (lessonIcon != null) {
                // The padded bitmap is far larger than the icon, so once CENTER_CROP scales it
                // into the 200 px button, the icon appears small inside the circle.
                lessonIcon = addPaddingToDrawable(lessonIcon, 320, 360);
            }
            lessonButton.setImageDrawable(lessonIcon);
            lessonButton.setBackgroundResource(R.drawable.circle);
            lessonButton.setOnClickListener(v -> openLesson(lessonPath, lessonIndex));
        } else {
            lessonButton.setBackgroundResource(R.drawable.circle2);
            lessonButton.setOnClickListener(v -> Toast.makeText(getActivity(), "This lesson is locked. Complete previous lessons to unlock.", Toast.LENGTH_SHORT).show());
        }

        lessonButton.setScaleType(ImageButton.ScaleType.CENTER_CROP);
        lessonButton.setAdjustViewBounds(true);  // Mantiene l'aspect ratio dell'immagine

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(200, 200);  // Imposta la larghezza e altezza desiderate
        buttonParams.gravity = Gravity.CENTER;
        lessonButton.setLayoutParams(buttonParams);
        lessonButton.setPadding(20, 20, 20, 20);
        lessonButton.setMaxWidth(200);
        lessonButton.setMaxHeight(200);

        buttonLayout.addView(lessonButton);

        TextView lessonTextView = new TextView(getActivity());
        // The caption drops the leading number and the [qz] marker, so "3 Variables[qz]" shows as
        // "Variables".
        lessonTextView.setText(lessonName.replaceAll("^[0-9]+\\s*", "").replaceAll("\\[qz\\]", ""));
        lessonTextView.setGravity(Gravity.CENTER);
        lessonTextView.setMaxLines(2);
        lessonTextView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lessonTextView.setLayoutParams(textParams);
        lessonTextView.setPadding(20, 20, 20, 25);

        buttonLayout.addView(lessonTextView);

        lessonContainer.addView(buttonLayout);
    }
    /**
     * Returns a new drawable: a bitmap with transparent margins of paddingSidesTop on the left,
     * right and top and paddingBottom below the icon. A 100 x 100 icon with 320 and 360 gives a
     * 740 x 780 bitmap, with the icon drawn at (320, 320).
     */
    private Drawable addPaddingToDrawable(Drawable drawable, int paddingSidesTop, int paddingBottom) {
        // Crea un nuovo Bitmap delle dimensioni desiderate
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * paddingSidesTop, height + paddingSidesTop + paddingBottom, Bitmap.Config.ARGB_8888);

        // Disegna l'immagine sopra il nuovo Bitmap
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(paddingSidesTop, paddingSidesTop, width + paddingSidesTop, height + paddingSidesTop);
        drawable.draw(canvas);

        // Restituisce il nuovo Drawable
        return new BitmapDrawable(getResources(), bitmap);
    }

    private void openLesson(String lessonPath, int lessonIndex) {
        Intent intent;
        // The [qz] marker in the file name is the only thing that routes a lesson to the quiz
        // screen.
        if(lessonPath.contains("[qz]")) {
            intent = new Intent(getActivity(), Quiz.class);
        } else {
            intent = new Intent(getActivity(), LessonActivity.class);
        }
        // "record" is the course's completed count; when it equals lessonIndex, the opened lesson
        // is the next uncompleted one.
        intent.putExtra("record", completedLessons);
        Log.d("QuizLessons", "record: " + completedLessons);
        intent.putExtra("lessonFileName", lessonPath);
        Log.d("QuizLessons", "lessonFileName: " + lessonPath);
        intent.putExtra("lessonIndex", lessonIndex);
        Log.d("QuizLessons", "lessonIndex: " + lessonIndex);
        intent.putExtra("courseName", currentCourse);
        Log.d("QuizLessons", "Chapter Name: " + currentCourse);

        startActivityForResult(intent, REQUEST_CODE_LESSON);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code. Recreating the host activity rebuilds this
        // fragment's view, so onCreateView rereads the completed count and redraws the whole
        // lesson list.
        getActivity().recreate();
    }

    private void updateCourseProgress() {
        String progressText = completedLessons + "/" + totalLessons + " lessons completed";
        courseProgress.setText(progressText);
        // Account shows the progress of the course last opened from these keys.
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("totalLessons", totalLessons).putInt("totalCompletedLessons", completedLessons).apply();
    }

    private void scrollToNextLesson() {
        // Posted so the scroll runs after layout, when the children's getTop values are set. The
        // target is the next lesson's layout, child 2 * completedLessons + 1 of lessonContainer.
        lessonContainer.post(() -> {
            int nextLessonIndex = 2 * completedLessons + 1;

            // Once every lesson is completed there is no next lesson, and no scroll happens.
            if (completedLessons < totalLessons) {
                View nextLessonView = lessonContainer.getChildAt(nextLessonIndex);
                if (nextLessonView != null) {
                    lessonScrollView.smoothScrollTo(0, nextLessonView.getTop());
                }
            }
        });
    }
}
