/*
 * Runs the App test class through JUnitCore from a plain main method, prints failure traces and
 * exits with 0 on success or 1 on failure. App.run builds each screen through Robolectric, and
 * show prints it tab by tab, with texts gathering visible text depth first.
 */
package com.bralavo.schoolapp;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a phone would. It fills the app's database from
 * stubs/sample-data.json, starts the school server stand-in, launches MainActivity, prints what each
 * tab shows, then opens the first child and prints the follow screen's tabs.
 * Run: mvn -q test-compile exec:java
 */
public class Start {

    public static void main(String[] args) {
        // Set before runClasses, so it is in place when the Robolectric runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(App.class);
        // runClasses attaches no printing listener, so failure traces are printed here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {

        @Test
        public void run() throws Exception {
            Stubs.loadSampleData(RuntimeEnvironment.getApplication());
            Process server = Stubs.startServer();
            // The finally block ends the server process even when a step throws.
            try {
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                show(main);
                ((RecyclerView) Stubs.tab(main, 0)).findViewHolderForAdapterPosition(0).itemView.performClick();
                // The intent recorded by the click carries the child's extras into the follow
                // screen.
                show(Robolectric.buildActivity(MainFollowActivity.class,
                        shadowOf(main).getNextStartedActivity()).setup().get());
            } finally {
                server.destroy();
            }
        }

        /** Prints each tab's title and texts, a line for each row of a list. */
        static void show(FragmentActivity activity) {
            System.out.println("#### " + activity.getTitle());
            ViewPager pager = activity.findViewById(R.id.pager);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                View tab = Stubs.tab(activity, i);
                System.out.println("== " + pager.getAdapter().getPageTitle(i));
                // List tabs print one line per adapter position; any other tab prints all its
                // texts on one line.
                if (tab instanceof RecyclerView)
                    for (int row = 0; row < ((RecyclerView) tab).getAdapter().getItemCount(); row++)
                        System.out.println("  - " + texts(((RecyclerView) tab).findViewHolderForAdapterPosition(row).itemView));
                else
                    System.out.println("  " + texts(tab));
            }
        }

        static String texts(View view) {
            // A hidden or gone view contributes nothing, nor do its children.
            if (view.getVisibility() != View.VISIBLE)
                return "";
            if (view instanceof TextView)
                return ((TextView) view).getText().toString();
            StringBuilder texts = new StringBuilder();
            // Children are walked in order; non-empty texts are joined with " | ", so a visible
            // name "A" and class "B" beside a gone count give "A | B". Views that are neither
            // TextViews nor ViewGroups give an empty string.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty())
                    texts.append(texts.length() == 0 ? "" : " | ").append(child);
            }
            return texts.toString();
        }
    }
}
