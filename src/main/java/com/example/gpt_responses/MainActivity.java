package com.example.gpt_responses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Launcher activity: frame_layout holds the screen that the bottom navigation picks, the home
 * grid (Start) or the progress (Account).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            replaceFragment(item.getItemId() == R.id.account ? new Account() : new Start());
            return true;
        });

        // CourseActivity recreates this activity after each lesson: the restored fragments, such
        // as an open course, stay, so the grid is shown only on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(new Start());
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }
}
