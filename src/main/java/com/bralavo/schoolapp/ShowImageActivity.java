/*
 * Shows one image and its caption, both read from the launching intent: the text extra fills the
 * caption view, and Glide loads the photo_url extra into the image view, showing the img_load
 * drawable until the image arrives.
 */
package com.bralavo.schoolapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows one image full screen with its caption.
 */
public class ShowImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ((TextView) findViewById(R.id.show_image_text)).setText(getIntent().getStringExtra("text"));
        Glide.with(this).load(getIntent().getStringExtra("photo_url"))
                .apply(new RequestOptions().placeholder(R.drawable.img_load))
                .into((ImageView) findViewById(R.id.show_image));
    }
}
