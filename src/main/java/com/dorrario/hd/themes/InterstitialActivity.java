/*
 * Shows one promoted app in a full-screen view, picked at random from parallel lists of banner,
 * icon, name, description and package name. The install button opens the store page for the chosen
 * package, while the "no thanks" text and the back key just finish the activity.
 */
package com.dorrario.hd.themes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class InterstitialActivity extends AppCompatActivity {

    ImageView img_icon;
    ImageView btn_install;
    ImageView img_banner;

    TextView txt_appname;
    TextView txt_appdesc;
    TextView txt_nothanks;

    /**
     * The five lists are parallel: entry i of each describes one app, so they must stay equal in
     * length and in the same order, or index would pair mismatched data or run past a shorter
     * list.
     */
    ArrayList<Integer> iconlist;
    ArrayList<Integer> bannerlist;
    ArrayList<String> appnamelist;
    ArrayList<String> applinklist;
    ArrayList<String> appdesclist;



    @Override
    public void onBackPressed() {

        finish();
    }

    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);

        img_icon =(ImageView) findViewById(R.id.img_icon);
        img_banner =(ImageView) findViewById(R.id.img_banner);
        btn_install =(ImageView) findViewById(R.id.btn_install);

        txt_appname = (TextView) findViewById(R.id.txt_appname);
        txt_appdesc = (TextView) findViewById(R.id.txt_appdesc);
        txt_nothanks = (TextView) findViewById(R.id.txt_nothanks);


        iconlist = new ArrayList<Integer>();
        iconlist.add(R.drawable.ic_launcher_photool);
        bannerlist = new ArrayList<Integer>();
        bannerlist.add(R.drawable.ic_btn_accept_press);

        appnamelist = new ArrayList<String>();
        appnamelist.add("Photool - PIP Photo Effects");
        applinklist = new ArrayList<String>();
        applinklist.add("com.photool");

        appdesclist = new ArrayList<String>();
        appdesclist.add("Create photos with awesome photo effects where we combine photo blur, Photo effects and photo frames to create gorgeous photos of yourself.");

        // nextInt returns a value from 0 to size minus one, so with one entry per list index is
        // always 0.
        index =new Random().nextInt(appnamelist.size());
        if(index==appdesclist.size())
        {
            index = index-1;

        }

        img_banner.setBackgroundResource(bannerlist.get(index));
        img_icon.setBackgroundResource(iconlist.get(index));
        txt_appname.setText(appnamelist.get(index));
        txt_appdesc.setText(appdesclist.get(index));

        txt_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the chosen package's page in the store app, falling back to the web page when no
        // activity handles the market scheme.
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + applinklist.get(index))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + applinklist.get(index))));
                }
            }
        });
    }
}
