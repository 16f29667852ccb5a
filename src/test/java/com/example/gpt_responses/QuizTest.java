/*
 * Plays quizzes opened from the course screen: right and wrong answers, the lives counter, the
 * game-over dialog with its two ways out, and how questions are parsed and capped. Private Quiz
 * state is read by reflection to learn the current answer, so a test can pick right or wrong
 * without knowing the quiz files. A quiz is reached by seeding progress so its lesson is unlocked,
 * then tapping it.
 */
package com.example.gpt_responses;

import static com.example.gpt_responses.AppDriver.idle;
import static com.example.gpt_responses.AppDriver.openCourse;
import static com.example.gpt_responses.AppDriver.start;
import static com.example.gpt_responses.AppDriver.tapLesson;
import static com.example.gpt_responses.AppDriver.text;
import static com.example.gpt_responses.CourseTest.progress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The sample course's quiz, opened from the course screen after its text lesson. */
    private static Quiz openSampleQuiz() {
        // One completed lesson unlocks lesson 1 of Basics, the quiz.
        progress().edit().putInt("completedLesson_01 Basics", 1).apply();
        MainActivity main = start().get();
        openCourse(main, "Basics");
        return tapLesson(main, 1, Quiz.class).get();
    }

    /** A quiz of the tests' own course, opened from its screen. */
    private static Quiz openRulesQuiz(int index) {
        // Storing index as the count makes the lesson at index the first one not yet done, so it
        // can be tapped.
        progress().edit().putInt("completedLesson_99 Rules", index).apply();
        MainActivity main = start().get();
        openCourse(main, "Rules");
        return tapLesson(main, index, Quiz.class).get();
    }

    /**
     * Reads a private Quiz field by name; a renamed field fails here with NoSuchFieldException.
     */
    private static Object field(Quiz quiz, String name) throws Exception {
        Field field = Quiz.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(quiz);
    }

    @SuppressWarnings("unchecked")
    private static Question current(Quiz quiz) throws Exception {
        // The question at currentQuestionIndex in Quiz's questions list is the one on screen.
        return ((List<Question>) field(quiz, "questions")).get((int) field(quiz, "currentQuestionIndex"));
    }

    /**
     * Collects the texts of the option buttons in the Options layout, in their shown order.
     */
    private static List<String> options(Quiz quiz) {
        LinearLayout options = quiz.findViewById(R.id.Options);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            texts.add(((Button) options.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Picks the right or a wrong option and checks it. */
    private static void answer(Quiz quiz, boolean right) throws Exception {
        String correct = current(quiz).getCorrectAnswer();
        LinearLayout options = quiz.findViewById(R.id.Options);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Equality with the correct answer is compared to right, so true picks the correct
            // button and false the first other one; if no button matches, nothing is picked.
            if (((Button) options.getChildAt(i)).getText().toString().equals(correct) == right) {
                options.getChildAt(i).performClick();
                break;
            }
        }
        // This press checks the picked option; the next press, in next, moves on.
        quiz.findViewById(R.id.nextButton).performClick();
    }

    private static void next(Quiz quiz) {
        quiz.findViewById(R.id.nextButton).performClick();
        idle();
    }

    @Test
    public void aQuizAnsweredRightStoresProgressAndShowsTheResults() throws Exception {
        Quiz quiz = openSampleQuiz();
        ProgressBar bar = quiz.findViewById(R.id.progressBar);
        assertEquals(4, bar.getMax());

        for (int i = 0; i < 4; i++) {
            // The bar counts the question on screen starting at 1, not the questions already
            // answered.
            assertEquals(i + 1, bar.getProgress());
            answer(quiz, true);
            assertEquals("Correct Answer", text(quiz, R.id.result));
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.result).getVisibility());
            next(quiz);
        }

        // Right answers cost no lives, so all three remain.
        assertEquals("3", text(quiz, R.id.LivesTextView));
        // Passing the quiz at index 1 stores 1 + 1 = 2, the whole of Basics.
        assertEquals(2, progress().getInt("completedLesson_01 Basics", 0));
        assertTrue(quiz.isFinishing());
        // The quiz finishes and starts ResultsActivity, which is built from that intent to check
        // its text and its Continue button.
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());

        ResultsActivity done = Robolectric.buildActivity(ResultsActivity.class, results).setup().get();
        assertTrue(text(done, R.id.congratulationsTextView).startsWith("Congratulations"));
        done.findViewById(R.id.nextButton).performClick();
        assertTrue(done.isFinishing());
    }

    /** Three wrong answers: the game-over dialog. */
    private static AlertDialog loseAllLives(Quiz quiz) throws Exception {
        // Lives fall from 3 to 2, 1 and 0; after the last wrong answer the dialog is open, so no
        // next is pressed.
        for (int lives = 2; lives >= 0; lives--) {
            answer(quiz, false);
            assertEquals("Wrong Answer", text(quiz, R.id.result));
            assertEquals(String.valueOf(lives), text(quiz, R.id.LivesTextView));
            if (lives > 0) {
                next(quiz);
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void watchingAnAdAfterGameOverGivesOneLifeAndTheQuizGoesOn() throws Exception {
        Quiz quiz = openSampleQuiz();
        AlertDialog dialog = loseAllLives(quiz);

        // The negative button is the ad choice; the test expects it to give one life and close the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("1", text(quiz, R.id.LivesTextView));
        next(quiz);
        // Three wrong answers used questions 1 to 3, so moving on shows the fourth and last.
        assertEquals(4, ((ProgressBar) quiz.findViewById(R.id.progressBar)).getProgress());
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void withNoAdLoadedTheGameOverDialogStaysOpenAtZeroLives() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the test expects no ad to be ready when one is asked for.
        shadowOf(network).setActiveNetworkInfo(null);
        Quiz quiz = openSampleQuiz();
        AlertDialog dialog = loseAllLives(quiz);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals("Ad not loaded. Please try again later.", ShadowToast.getTextOfLatestToast());
        // The dialog stays and lives stay at 0, so the player must choose again.
        assertTrue(dialog.isShowing());
        assertEquals("0", text(quiz, R.id.LivesTextView));
    }

    @Test
    public void terminatingTheSessionAfterGameOverEndsTheQuiz() throws Exception {
        Quiz quiz = openSampleQuiz();
        AlertDialog dialog = loseAllLives(quiz);

        // The positive button ends the session without a pass, so the stored count stays at the
        // seeded 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(quiz.isFinishing());
        assertEquals(1, progress().getInt("completedLesson_01 Basics", 0));
    }

    @Test
    public void theBackToCourseButtonEndsTheQuiz() {
        Quiz quiz = openSampleQuiz();
        quiz.findViewById(R.id.backToCourseButton).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void nothingIsCheckedUntilAnOptionIsPicked() {
        Quiz quiz = openSampleQuiz();

        // Pressing the button with no option picked must change nothing: same label, no result
        // shown, no life lost.
        next(quiz);

        assertEquals("Check My Answer", text(quiz, R.id.nextButton));
        assertEquals(View.GONE, quiz.findViewById(R.id.result).getVisibility());
        assertEquals("3", text(quiz, R.id.LivesTextView));
    }

    @Test
    public void loadQuestionsTakesTheFirstOptionAsAnswerAndNeedsASeparatorLine() throws Exception {
        Quiz quiz = openRulesQuiz(1);
        // loadQuestions is private, so it is called by reflection with an asset path from the
        // Rules course.
        Method load = Quiz.class.getDeclaredMethod("loadQuestions", String.class);
        load.setAccessible(true);

        @SuppressWarnings("unchecked")
        List<Question> questions = (List<Question>) load.invoke(quiz, "99 Rules/02 Format[qz].txt");

        // The file yields three questions: the first option is the answer, and a question with no
        // options gets a null answer and an empty list.
        assertEquals(3, questions.size());
        assertEquals("Capital?", questions.get(0).getQuestionText());
        assertEquals("Rome", questions.get(0).getCorrectAnswer());
        assertEquals(Arrays.asList("Rome", "Paris"), questions.get(0).getOptions());
        // "Swallowed?" ends Capital's options without a blank line, so it is no question.
        assertEquals("No options?", questions.get(1).getQuestionText());
        assertNull(questions.get(1).getCorrectAnswer());
        assertTrue(questions.get(1).getOptions().isEmpty());
        assertEquals("Yes", questions.get(2).getCorrectAnswer());
    }

    @Test
    public void aQuizAsksAtMost15QuestionsWithAtMost4OptionsHoldingTheAnswer() throws Exception {
        Quiz quiz = openRulesQuiz(0);
        // The long quiz is cut to 15 questions; each shows 4 options, one of them the correct
        // answer.
        assertEquals(15, ((ProgressBar) quiz.findViewById(R.id.progressBar)).getMax());

        for (int i = 0; i < 15; i++) {
            List<String> shown = options(quiz);
            assertEquals(4, shown.size());
            assertTrue(shown.contains(current(quiz).getCorrectAnswer()));
            answer(quiz, true);
            next(quiz);
        }
        // After the 15th right answer the quiz ends.
        assertTrue(quiz.isFinishing());
    }
}
