/*
 * Forwards each launch to the DialerMainActivity class inside the theme package stored in
 * preferences, then finishes itself. onCreate reads the stored payload first, and parseIntent then
 * picks the extras: a VIEW or recent-calls intent without data opens recent calls, one with a tel:
 * URI opens the dialer with that number, and any other action opens the theme with only the
 * payload. If the theme can't be started, the exception is caught, a toast is shown, and this
 * activity stays open.
 */
package com.dorrario.hd.themes;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.dorrario.hd.themes.util.MyPreferences;

public class DialerLaunchActivity extends AppCompatActivity {
    private static final String ACTION_RECENT_CALLS = "com.android.phone.action.RECENT_CALLS";
    String mPayload = null;


    private void parseIntent(Intent intent) {
        Log.i("ACTION", "----" + intent.getAction());
        // By Java precedence this reads VIEW || (RECENT_CALLS && !DIAL); an action equal to
        // RECENT_CALLS can never equal DIAL, so the test is simply VIEW or RECENT_CALLS.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) || ACTION_RECENT_CALLS.equals(intent.getAction()) && !Intent.ACTION_DIAL.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data == null) {
                // The target class name is the theme package plus ".DialerMainActivity", so a
                // theme package without that class ends in the catch below.
                ComponentName componentName = new ComponentName(MyPreferences.getDialerThemePackage(this), MyPreferences.getDialerThemePackage(this) + ".DialerMainActivity");
                try {
                    Intent intentt = new Intent();
                    intentt.setComponent(componentName);
                    intentt.putExtra("ActionView", "RecentCall");
                    intentt.putExtra("Payload", mPayload);
                    startActivity(intentt);
                    finish();
                } catch (Exception e) {
                    Log.e("EORORORORO", "Selected call screen theme may removed." );
                    Toast.makeText(this, "Selected call screen theme may removed." , Toast.LENGTH_SHORT).show();

                }


            } else {
                String scheme = data.getScheme();
                // A non-tel scheme, or a tel URI with no number, starts nothing and does not
                // finish, which leaves this activity's own layout on screen.
                if (scheme != null && scheme.equals("tel")) {
                    String schemeSpecific = data.getSchemeSpecificPart();
                    if (schemeSpecific != null) {
                        ComponentName componentName = new ComponentName(MyPreferences.getDialerThemePackage(this), MyPreferences.getDialerThemePackage(this) + ".DialerMainActivity");
                        try {
                            Intent intentt = new Intent();
                            intentt.setComponent(componentName);
                            intentt.putExtra("ActionView", "Dial");
                            intentt.putExtra("Number", schemeSpecific);
                            intentt.putExtra("Payload", mPayload);
                            startActivity(intentt);
                            finish();
                        } catch (Exception e) {
                            Log.e("EORORORORO", "Selected call screen theme may removed." );
                            Toast.makeText(this, "Selected call screen theme may removed." , Toast.LENGTH_SHORT).show();

                        }


                    }
                }
            }

        } else {
            // Other actions, such as DIAL, open the theme with the payload only, with no view or
            // number extra.
            ComponentName componentName = new ComponentName(MyPreferences.getDialerThemePackage(this), MyPreferences.getDialerThemePackage(this) + ".DialerMainActivity");
            try {
                Intent intentt = new Intent();
                intentt.setComponent(componentName);
                intentt.putExtra("Payload", mPayload);
                startActivity(intentt);
                finish();
            } catch (Exception e) {
                Log.e("EORORORORO", "Selected call screen theme may removed. " + MyPreferences.getDialerThemePackage(this) + " == " + e);
                Toast.makeText(this, "Selected call screen theme may removed. " + MyPreferences.getDialerThemePackage(this) , Toast.LENGTH_SHORT).show();

            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialer);
        Log.i("SERVICE_CALLED", MyPreferences.getDialerThemePackage(this) + ".StartDialer");
        // The payload must be read before parseIntent, since every forwarded intent carries it as
        // the "Payload" extra.
        mPayload = MyPreferences.getPayload(this);


        parseIntent(getIntent());

    }
}
