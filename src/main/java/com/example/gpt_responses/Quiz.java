/*
 * Runs a multiple-choice quiz built from a text asset named by the launching Intent. onCreate
 * parses it with loadQuestions, shuffles it, keeps at most 15 questions and shows the first
 * through showNextQuestion. The next button then alternates between checking the chosen option and
 * moving on, driven by the shared fields currentQuestionIndex, selectedOption and answered. A
 * wrong check costs one of three lives; at zero, a dialog offers leaving or watching a rewarded ad
 * for one life. After the last question, showResults stores lesson progress in SharedPreferences
 * and opens ResultsActivity.
 */
package com.example.gpt_responses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Quiz extends AppCompatActivity {

    private TextView questionTextView;
    private LinearLayout optionsLayout;
    private Button nextButton;
    private List<Question> questions;
    private ProgressBar progressBar;
    private LinearLayout resultPanel;
    private TextView result;
    private int currentQuestionIndex = 0;
    private int correctAnswers = 0;
    /**
     * Text of the option button last tapped for the current question. showNextQuestion resets it
     * to null, and it is compared with the correct answer by text, not by position.
     */
    private String selectedOption = null;
    /**
     * False while the current question can still be answered, true once it has been checked; the
     * next button listener and each option listener read it to decide what a click means.
     */
    private boolean answered = false;
    private MediaPlayer mediaPlayer;
    private TextView livesTextView; // TextView per visualizzare le vite
    /**
     * Decremented once per wrong check; reaching zero opens the game-over dialog, and a rewarded
     * ad sets it back to 1 rather than adding to it.
     */
    private int lives = 3; // Numero iniziale di vite
    private RewardedAd rewardedAd; // Variabile per l'annuncio ricompensato
    /**
     * Set only by the load callbacks in loadRewardedAd, so it stays false until the asynchronous
     * load succeeds; until then the ad button shows a toast instead of the ad.
     */
    private boolean isRewardedAdLoaded = false; // Variabile per tenere traccia dello stato di caricamento dell'annuncio
    private static final String PREFS_NAME = "CourseProgress";
    private static final String KEY_LESSON_PREFIX = "completedLesson_";
    /**
     * Read from the same Intent extra that showResults reads again when it computes progress.
     */
    private int lessonIndex; // Definisci lessonIndex come campo della classe



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The completion listener is empty, and the rewarded ad load below is started right away
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadRewardedAd();

        progressBar = findViewById(R.id.progressBar);
        questionTextView = findViewById(R.id.QuestionTextView);
        optionsLayout = findViewById(R.id.Options);
        nextButton = findViewById(R.id.nextButton);
        result = findViewById(R.id.result);
        resultPanel = findViewById(R.id.resultPanel);
        livesTextView = findViewById(R.id.LivesTextView); // Imposta il riferimento al TextView delle vite
        livesTextView.setText(String.valueOf(lives)); // Imposta il testo iniziale del TextView delle vite

        Intent intent = getIntent();
        String lessonFileName = intent.getStringExtra("lessonFileName");
        // Defaults to 0 when the launcher passes no index.
        lessonIndex = intent.getIntExtra("lessonIndex", 0);
        questions = loadQuestions(lessonFileName);
        // Shuffling before the cut makes the kept questions a random pick: with 20 parsed
        // questions, a different 15 can appear each run. subList returns a view of the shuffled
        // list, which is only read afterwards.
        Collections.shuffle(questions);
        if (questions.size() > 15) {
            questions = questions.subList(0, 15);
        }

        // The bar's maximum is the kept question count, and showNextQuestion sets progress to
        // index plus one, so the first of 15 questions shows 1 of 15.
        progressBar.setMax(questions.size());
        showNextQuestion();
        nextButton.setOnClickListener(v -> {
            // First click on a question checks the selection. The button stays disabled until an
            // option is tapped, and the selectedOption null check guards the same case.
            if (!answered) {
                if (selectedOption != null) {
                    Question currentQuestion = questions.get(currentQuestionIndex);
                    highlightCorrectAnswer(currentQuestion);
                    nextButton.setText("Next Question");
                    // Set before the life check, so that after a reward closes the game-over
                    // dialog, the next click advances instead of checking the same answer again.
                    answered = true;

                    if (!selectedOption.equals(currentQuestion.getCorrectAnswer())) {
                        lives--;
                        livesTextView.setText(String.valueOf(lives)); // Aggiorna il TextView delle vite
                        if (lives == 0) {
                            // Returns with answered already true. The game_over sound replaces the
                            // wrong-answer sound started in highlightCorrectAnswer, because
                            // playSound releases any player still in use first.
                            showGameOverDialog();
                            playSound(R.raw.game_over);
                            return;
                        }
                    } else {
                        correctAnswers++;
                    }
                }
            } else {
                // Second click moves on, or ends the quiz once the index passes the last kept
                // question.
                currentQuestionIndex++;
                if (currentQuestionIndex < questions.size()) {
                    showNextQuestion();
                } else {
                    showResults();
                }
            }
        });
    }


    /**
     * Parses the asset as blocks. A non-blank line not starting with a dash is a question text,
     * and the dash lines right after it are its options, with the dash removed and the text
     * trimmed; the first option is taken as the correct one. For example, "Capital of Italy?"
     * followed by "-Rome" and "-Milan" gives correct answer Rome and options [Rome, Milan]. On an
     * IOException, the questions parsed so far are returned.
     */
    private List<Question> loadQuestions(String fileName) {
        List<Question> questions = new ArrayList<>();
        try {
            InputStream inputStream = getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // A dash line reached here, outside an option block, is skipped.
                if (!line.trim().isEmpty() && !line.startsWith("-")) {
                    String question = line;
                    List<String> options = new ArrayList<>();
                    String correctAnswer = null;
                    // This loop consumes the line that ends the option block, and the outer loop
                    // then reads a new line, so that ending line is never parsed. A question must
                    // therefore follow a blank or other unused line to be read.
                    while ((line = reader.readLine()) != null && line.startsWith("-")) {
                        String option = line.substring(1).trim();
                        if (correctAnswer == null) {
                            correctAnswer = option;
                        }
                        options.add(option);
                    }
                    // A question with no dash lines is still added, with a null correct answer and
                    // no options.
                    questions.add(new Question(question, correctAnswer, options));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return questions;
    }

    /**
     * Rebuilds the option buttons for questions.get(currentQuestionIndex) and resets the
     * per-question state; onCreate calls it for the first question and the next button listener
     * for each later one.
     */
    private void showNextQuestion() {
        resultPanel.setBackgroundColor(Color.WHITE);
        Question currentQuestion = questions.get(currentQuestionIndex);
        questionTextView.setText(currentQuestion.getQuestionText());
        optionsLayout.removeAllViews();
        result.setVisibility(View.GONE);
        resultPanel.setBackgroundColor(Color.WHITE);

        List<String> shuffledOptions = new ArrayList<>(currentQuestion.getOptions());
        Collections.shuffle(shuffledOptions);
        List<String> randomOptions = new ArrayList<>();
        // The correct answer is always shown. The others come from the shuffled list, skipping
        // duplicates by text, until four are chosen: six options give the correct one plus three
        // random others, while two options give just those two.
        randomOptions.add(currentQuestion.getCorrectAnswer());
        for (String option : shuffledOptions) {
            if (randomOptions.size() == 4) break;
            if (!randomOptions.contains(option)) randomOptions.add(option);
        }

        // Reshuffled so the correct answer is not always the top button.
        Collections.shuffle(randomOptions);

        for (String option : randomOptions) {
            Button optionButton = new Button(this);
            optionButton.setText(option);

            // Styles the next button as inactive for the new question; tapping an option restyles
            // it as active.
            nextButton.setBackgroundResource(R.drawable.disabled);
            nextButton.setTextColor(Color.parseColor("#575757"));

            optionButton.setPadding(50, 48, 50, 55);
            optionButton.setBackgroundResource(R.drawable.custom_button_background);

            // Ignored once the question has been checked. Every button in optionsLayout is reset
            // before the tapped one is marked, so only one looks selected. The cast holds because
            // removeAllViews above leaves only the buttons added in this loop.
            optionButton.setOnClickListener(v -> {
                if (!answered) {
                    playSound(R.raw.button);
                    for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                        Button btn = (Button) optionsLayout.getChildAt(i);
                        btn.setBackgroundResource(R.drawable.custom_button_background);
                        btn.setPadding(50, 48, 50, 55);
                    }
                    // Top and bottom padding that differ from the unselected 48 and 55 shift the
                    // text of the selected button.
                    optionButton.setPadding(50, 55, 50, 45);
                    nextButton.setBackgroundResource(R.drawable.next_button);
                    nextButton.setTextColor(Color.WHITE);
                    optionButton.setBackgroundResource(R.drawable.selected_button);
                    selectedOption = option;
                    nextButton.setEnabled(true);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 20, 0, 20);
            optionButton.setLayoutParams(params);
            optionsLayout.addView(optionButton);
        }
        // Reset after the buttons are built, so a selection left over from the previous question
        // cannot be checked.
        selectedOption = null;
        nextButton.setEnabled(false);
        nextButton.setText("Check My Answer");
        progressBar.setProgress(currentQuestionIndex + 1);
        answered = false;
    }

    /**
     * Releases any player still in use before creating a new one, so at most one sound plays at a
     * time. The completion listener releases the player when its sound ends and clears the field,
     * so a later call or onDestroy does not release it again.
     */
    private void playSound(int soundResourceId) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, soundResourceId);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables every option, then finds buttons by comparing their text with the correct answer
     * and with selectedOption. The correct button is always marked. If it is also the selected
     * one, the success panel and sound are shown; otherwise the selected wrong button gets the
     * wrong-answer styling and sound.
     */
    private void highlightCorrectAnswer(Question currentQuestion) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            Button button = (Button) optionsLayout.getChildAt(i);
            button.setEnabled(false);
            if (button.getText().toString().equals(currentQuestion.getCorrectAnswer())) {
                button.setBackgroundResource(R.drawable.correct_answer);
                button.setTextColor(Color.BLACK);

                if (button.getText().toString().equals(selectedOption)) {
                    nextButton.setBackgroundResource(R.drawable.result_correct);
                    result.setText("Correct Answer");
                    result.setTextColor(Color.parseColor("#43A047"));
                    result.setVisibility(View.VISIBLE);
                    resultPanel.setBackgroundColor(Color.parseColor("#4A71EC3C"));
                    playSound(R.raw.correct);
                }
            } else {
                if (button.getText().toString().equals(selectedOption)) {
                    nextButton.setBackgroundResource(R.drawable.result_wrong);
                    button.setBackgroundResource(R.drawable.wrong_answer);
                    result.setText("Wrong Answer");
                    result.setTextColor(Color.parseColor("#B34242"));
                    result.setVisibility(View.VISIBLE);
                    resultPanel.setBackgroundColor(Color.parseColor("#FFCFCE"));
                    button.setTextColor(Color.BLACK);
                    playSound(R.raw.wrong);
                }
            }
            // Restores the unselected padding, undoing the shifted padding of the selected button.
            button.setPadding(50, 48, 50, 55);
        }
    }

    /**
     * Built non-cancelable, so the quiz goes on only by leaving through finish or by earning the
     * reward.
     */
    private void showGameOverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Game Over");
        builder.setMessage("You've run out of lives. What would you like to do?");
        builder.setPositiveButton("Terminate Session", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        DialogInterface.OnClickListener watchAnAd = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When no ad is ready, the player is told to retry and a new load is requested,
                // and the dialog stays open.
                if (isRewardedAdLoaded) {
                    rewardedAd.show(Quiz.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Runs only in the reward callback, so closing the ad without earning
                            // the reward leaves the dialog open and lives at zero.
                            lives = 1; // Riprendi la partita con una vita in più
                            livesTextView.setText(String.valueOf(lives)); // Aggiorna il TextView delle vite
                            dialog.dismiss(); // Chiudi la modale
                            loadRewardedAd(); // Carica di nuovo l'annuncio
                        }
                    });
                } else {
                    Toast.makeText(Quiz.this, "Ad not loaded. Please try again later.", Toast.LENGTH_SHORT).show();
                    loadRewardedAd(); // Ricarica l'annuncio se non è pronto
                }
            }
        };
        builder.setNegativeButton("Watch an Ad", watchAnAd);
        builder.setCancelable(false);
        AlertDialog gameOverDialog = builder.create();
        gameOverDialog.show();
        // A dialog button closes the dialog after its listener. The ad button's own listener
        // keeps it open, so only an earned reward dismisses it and the quiz never goes on at zero.
        gameOverDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> watchAnAd.onClick(gameOverDialog, AlertDialog.BUTTON_NEGATIVE));
    }


    public void onBackToCourseClicked(View view) {
        finish(); // Termina l'activity corrente e torna indietro
    }

    /**
     * Requests an ad asynchronously. The callbacks keep rewardedAd and isRewardedAdLoaded in step
     * and clear both on failure. It is called from onCreate, after a reward, and when the ad
     * button finds no ad ready.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                isRewardedAdLoaded = false;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                isRewardedAdLoaded = true;
            }
        });
    }

    private void showResults() {
        // Ottieni il nome del corso dall'Intent
        String courseName = getIntent().getStringExtra("courseName");

        // Ottieni il progresso completato e il record dal corso dall'Intent
        int completedLessons = getIntent().getIntExtra("completedLessons", 0);
        int record = getIntent().getIntExtra("record", 0);

        // Incrementa il numero di lezioni completate se la lezione corrente non è stata già completata
        int currentLessonIndex = getIntent().getIntExtra("lessonIndex", 0);
        // Only moves progress forward: with 2 lessons completed, finishing lesson index 2 gives 3,
        // while redoing lesson 0 keeps 2.
        if (completedLessons <= currentLessonIndex) {
            completedLessons = currentLessonIndex + 1;
        }

        // Salva il progresso nelle SharedPreferences dell'utente
        saveProgress(courseName, completedLessons, record);

        // Avvia la ResultsActivity
        Intent intent = new Intent(this, ResultsActivity.class);
        // Reached only after the last question; a game over leaves through the dialog without
        // saving.
        startActivity(intent);
        finish(); // Termina questa activity
    }

    /**
     * Writes completedLessons under the key completedLesson_ followed by the course name, but only
     * when it is above the record passed by the launcher; with a record of 3, a value of 3 is not
     * written. apply saves asynchronously.
     */
    private void saveProgress(String courseName, int completedLessons, int record) {
        // Salva solo se il progresso completato supera il record
        if (completedLessons > record) {
            // Aggiorna le SharedPreferences con il nuovo progresso
            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_LESSON_PREFIX + courseName, completedLessons);
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player whose sound has not finished; a player that already finished has
        // released itself and cleared the field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }


}
