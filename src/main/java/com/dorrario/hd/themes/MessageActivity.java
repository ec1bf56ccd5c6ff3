package com.dorrario.hd.themes;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the user that the chosen theme is now applied (extra "ThemeName", the theme's title; the
 * dialer theme list sends none); OK closes it.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        CharSequence name = getIntent().getCharSequenceExtra("ThemeName");
        ((TextView) findViewById(R.id.txt_message)).setText(name == null
                ? getString(R.string.legacy_theme_applied)
                : getString(R.string.legacy_theme_applied_named, name));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
