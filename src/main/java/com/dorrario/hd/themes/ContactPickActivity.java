/*
 * Hosts the contact picker fragment in content_frame and, for users with no stored payload,
 * initialises Mobile Ads and requests a banner. The banner is hidden right after the request and
 * made visible only from onAdLoaded, so a failed load keeps it out of the layout.
 */
package com.dorrario.hd.themes;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.dorrario.hd.themes.util.MyPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class ContactPickActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_pick);
        // Uses the framework fragment manager, so Fragment_contact_pick must be an
        // android.app.Fragment and not an AndroidX one.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment_contact_pick()).commit();
        if (MyPreferences.getPayload(this) == null) {
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            final AdView mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    super.onAdFailedToLoad(i);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    mAdView.setVisibility(View.VISIBLE);

                }
            });


        }
    }
}
