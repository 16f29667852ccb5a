package com.example.gpt_responses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by Quiz after a passed quiz: congratulates, and "Continue" returns to the course screen.
 */
public class ResultsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        findViewById(R.id.nextButton).setOnClickListener(v -> finish());
    }
}
