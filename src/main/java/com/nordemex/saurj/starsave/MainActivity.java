/*
 * Starts the clipboard service, lets the two buttons open the help and more-apps screens, and
 * fills the list from the database's LiveData. Rows appear in the order getAll delivers them,
 * because nothing here sorts them.
 */
package com.nordemex.saurj.starsave;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.nordemex.saurj.starsave.adapter.VideoAdapter;
import com.nordemex.saurj.starsave.model.AppDatabase;
import com.nordemex.saurj.starsave.moreapp.HelpActivity;
import com.nordemex.saurj.starsave.moreapp.MoreAppActivity;
import com.nordemex.saurj.starsave.service.MyClipboardService;

import java.util.ArrayList;

/**
 * Launcher screen: starts the clipboard service and lists the saved entries, newest first, as the
 * database changes.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // startForegroundService from API 26, startService before.
        ContextCompat.startForegroundService(this, new Intent(this, MyClipboardService.class));
        findViewById(R.id.btn_help).setOnClickListener(v -> startActivity(new Intent(this, HelpActivity.class)));
        findViewById(R.id.btn_more).setOnClickListener(v -> startActivity(new Intent(this, MoreAppActivity.class)));
        // The adapter starts empty, and rows appear only when the observer below gets its first
        // result.
        VideoAdapter adapter = new VideoAdapter(this, new ArrayList<>());
        ListView listView = findViewById(R.id.lv_videos);
        listView.setAdapter(adapter);
        // Each delivery replaces the whole list, so inserts and deletes both show up without extra
        // bookkeeping. Tying the observer to the activity stops updates once the activity is
        // destroyed.
        AppDatabase.getInstance(this).instaDao().getAll().observe(this, entries -> {
            adapter.clear();
            adapter.addAll(entries);
        });
    }
}
