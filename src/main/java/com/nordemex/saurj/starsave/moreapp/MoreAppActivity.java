/*
 * Shows a list screen with a back button, binding the list view to an adapter over a list created
 * empty here.
 */
package com.nordemex.saurj.starsave.moreapp;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordemex.saurj.starsave.R;

import java.util.ArrayList;

public class MoreAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        findViewById(R.id.ib_back).setOnClickListener(v -> onBackPressed());
        ListView listView = findViewById(R.id.lv_apps);
        // The list is not filled in this method, so the adapter starts with no rows.
        ArrayList<App> data = new ArrayList<>();
        AppAdapter adapter = new AppAdapter(this, data);
        listView.setAdapter(adapter);
    }
}
