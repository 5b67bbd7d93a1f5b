/*
 * Builds one child's follow screen from the launching intent: the title comes from the st_name
 * extra and the child's id from the int extra st_id. The three message tabs each receive that id
 * as the string argument st_id through withStudent, while the fourth tab gets no arguments. All
 * four go into a TabsAdapter in order before the pager receives it.
 */
package com.bralavo.schoolapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.bralavo.schoolapp.adapter.TabsAdapter;
import com.bralavo.schoolapp.fragment.CardContentFragment;
import com.bralavo.schoolapp.fragment.ContentAbsenceMessageFragment;
import com.bralavo.schoolapp.fragment.ContentAllMessageFragment;
import com.bralavo.schoolapp.fragment.ContentPrivateMessageFragment;

/**
 * One child's follow screen, titled with the child's name: all, absence and private messages,
 * and a placeholder tab.
 */
public class MainFollowActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setTitle(getIntent().getStringExtra("st_name"));
        // The id arrives as an int and is passed on as a string; without the extra it becomes "0".
        String studentId = String.valueOf(getIntent().getIntExtra("st_id", 0));

        TabsAdapter tabs = new TabsAdapter(getSupportFragmentManager());
        tabs.addTab(withStudent(new ContentAllMessageFragment(), studentId), getString(R.string.tab_all_messages));
        tabs.addTab(withStudent(new ContentAbsenceMessageFragment(), studentId),
                getString(R.string.tab_absence_messages));
        tabs.addTab(withStudent(new ContentPrivateMessageFragment(), studentId),
                getString(R.string.tab_private_messages));
        tabs.addTab(new CardContentFragment(), getString(R.string.tab_other));
        ((ViewPager) findViewById(R.id.pager)).setAdapter(tabs);
    }

    /**
     * Attaches a fresh Bundle holding the id and returns the same fragment, so the constructor
     * call can be wrapped inline.
     */
    private static Fragment withStudent(Fragment fragment, String studentId) {
        Bundle arguments = new Bundle();
        arguments.putString("st_id", studentId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
