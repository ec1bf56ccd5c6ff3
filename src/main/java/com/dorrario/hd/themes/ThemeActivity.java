/*
 * Lists themes in two swipeable tabs, FEATURED and INSTALLED, under a toolbar whose up button
 * closes the screen. onCreate sets the layout and toolbar, then SetupTab gives the pager a
 * ViewPagerAdapter and links the sliding tab strip to that pager.
 */
package com.dorrario.hd.themes;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.dorrario.hd.themes.tablayout.SlidingTabLayout;

public class ThemeActivity extends AppCompatActivity {

    public static final String DIR2 = "CallScreenThemes/";
    public static final String A4 = "fc91aa";

    Toolbar toolbar;
    ViewPagerAdapter adapter;
    ViewPager pager;
    SlidingTabLayout tabs;

    /**
     * Titles and Numboftabs are passed to the adapter together and must agree: two titles, a count
     * of 2.
     */
    CharSequence Titles[] = {"FEATURED", "INSTALLED"};
    int Numboftabs = 2;


    private void SetupTab() {

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        // Every tab uses the same indicator color, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        // Linked only after the pager has its adapter.
        tabs.setViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the toolbar only after the setSupportActionBar call above.
        getSupportActionBar().setTitle("Themes");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SetupTab();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up simply finishes, returning to whichever screen started this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
