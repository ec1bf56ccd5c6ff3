/*
 * Shows dialer themes in a two-page swipe view, FEATURED and INSTALLED, with a sliding tab strip
 * kept in step with the pager. onCreate installs the toolbar and then calls SetupTab, which needs
 * the layout already inflated to find the pager and tab views.
 */
package com.dorrario.hd.themes;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.dorrario.hd.themes.tablayout.SlidingTabLayout;

public class DialerThemeActivity extends AppCompatActivity {

    Toolbar toolbar;
    DialerViewPagerAdapter adapter;
    SlidingTabLayout tabs;
    /**
     * Titles and Numboftabs are handed together to DialerViewPagerAdapter; with both at two, each
     * page has a title.
     */
    CharSequence Titles[] = {"FEATURED", "INSTALLED"};
    int Numboftabs = 2;
    ViewPager pager;
    public static final String DIR2 = "CallScreenThemes/";


    /**
     * setViewPager comes last, after the pager has its adapter and the strip has its settings. The
     * colorizer returns the same tabsScrollColor for every position, so every tab's indicator
     * looks alike.
     */
    private void SetupTab() {
        adapter = new DialerViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(DialerThemeActivity.this, R.color.tabsScrollColor);
            }
        });
        tabs.setViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer_theme);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dialer Themes");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SetupTab();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            // The up arrow closes this screen; other items go to the base class.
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
