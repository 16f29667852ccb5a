package com.example.gpt_responses;

import java.util.List;

/**
 * One quiz question as Quiz.loadQuestions parses it: the text, the correct answer (the first
 * option, or null when there is none) and all options.
 */
public class Question {
    private final String questionText;
    private final String correctAnswer;
    private final List<String> options;

    public Question(String questionText, String correctAnswer, List<String> options) {
        this.questionText = questionText;
        this.correctAnswer = correctAnswer;
        this.options = options;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public List<String> getOptions() {
        return options;
    }
}
