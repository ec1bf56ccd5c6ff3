/*
 * Offers one button that asks the home-screen launcher to add a "Phone" shortcut pointing at
 * DialerLaunchActivity and then closes itself; the toolbar's up arrow also closes the activity.
 */
package com.dorrario.hd.themes;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class DialerShortcutActivity extends AppCompatActivity {

    CardView btn_dialer_shortcut;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer_shortcut);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Dialer Shortcut");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btn_dialer_shortcut = (CardView) findViewById(R.id.btn_create_shortcut);
        btn_dialer_shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortcut's target: NEW_TASK lets it start from the launcher outside any
                // existing task, CLEAR_TOP brings a running DialerLaunchActivity forward rather
                // than stacking another, and ACTION_MAIN marks it as an entry point.
                Intent intent = new Intent(getApplicationContext(), DialerLaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_MAIN);

                // Legacy install-shortcut broadcast: the receiving launcher reads the target
                // intent, label and icon from these extras, and duplicate=false asks it not to add
                // a second copy.
                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Phone");
                addIntent.putExtra("duplicate", false);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher_dialer));
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                // The broadcast returns no result, so the toast is shown and the activity finished
                // whether or not a launcher added the shortcut.
                getApplicationContext().sendBroadcast(addIntent);
                Toast.makeText(getApplicationContext(), "Please check your home screen for dialer shortcut!", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            // The toolbar up arrow closes this screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
