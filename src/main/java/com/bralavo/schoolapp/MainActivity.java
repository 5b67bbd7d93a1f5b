/*
 * Builds the app's main screen: a pager whose five tabs show the children, announcements, news,
 * contact entries and the school map, in that order. Each fragment is created here and handed,
 * with its string-resource title, to one TabsAdapter, which the pager then pages through.
 */
package com.bralavo.schoolapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.bralavo.schoolapp.adapter.TabsAdapter;
import com.bralavo.schoolapp.fragment.ContactUsFragment;
import com.bralavo.schoolapp.fragment.SchoolMapFragment;
import com.bralavo.schoolapp.fragment.ShowAllNewsFragment;
import com.bralavo.schoolapp.fragment.ShowAllPublicMessagesFragment;
import com.bralavo.schoolapp.fragment.ShowAllStudentsFragment;

/**
 * The main screen: the children, the school's announcements, news and contact entries, and the
 * school on the map, each in its own tab.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        // Tabs keep the order of the addTab calls, so this order fixes each tab's position in the
        // pager.
        TabsAdapter tabs = new TabsAdapter(getSupportFragmentManager());
        tabs.addTab(new ShowAllStudentsFragment(), getString(R.string.tab_students));
        tabs.addTab(new ShowAllPublicMessagesFragment(), getString(R.string.tab_announcements));
        tabs.addTab(new ShowAllNewsFragment(), getString(R.string.tab_news));
        tabs.addTab(new ContactUsFragment(), getString(R.string.tab_contact_us));
        tabs.addTab(new SchoolMapFragment(), getString(R.string.tab_map));
        ((ViewPager) findViewById(R.id.pager)).setAdapter(tabs);
    }
}
