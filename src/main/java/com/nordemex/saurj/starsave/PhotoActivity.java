package com.nordemex.saurj.starsave;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the saved image whose local path comes in the "Uri" extra.
 */
public class PhotoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView imageView = findViewById(R.id.iv_photo);
        Glide.with(this)
                .load(getIntent().getStringExtra("Uri"))
                .into(imageView);
    }
}
