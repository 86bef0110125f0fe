/*
 * Shows a static help screen whose back button acts like the system back key, closing the screen
 * through onBackPressed.
 */
package com.nordemex.saurj.starsave.moreapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nordemex.saurj.starsave.R;

public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.ib_back).setOnClickListener(v -> onBackPressed());
    }
}
