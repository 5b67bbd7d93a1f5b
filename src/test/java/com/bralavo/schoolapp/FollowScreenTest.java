/*
 * Tests one child's follow screen under Robolectric, against sample data loaded into the app's
 * database before each test. open() starts MainFollowActivity as a launcher would, with the
 * child's int id and name; each test then reads a tab's view through Stubs.tab and its rows
 * through MainScreenTest's helpers. Expected counts and texts are those of the sample data, so
 * changing that data means changing these numbers.
 */
package com.bralavo.schoolapp;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.views.PmCircularTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bralavo.schoolapp.MainScreenTest.row;
import static com.bralavo.schoolapp.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowScreenTest {

    private MainFollowActivity follow;

    @Before
    public void open() throws Exception {
        // Data must be stored before the activity is built, since each fragment reads the database
        // once when its view is created.
        Stubs.loadSampleData(RuntimeEnvironment.getApplication());
        // st_id is put as an int because the activity reads it with getIntExtra; a string extra
        // would leave the id at 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFollowActivity.class)
                .putExtra("st_id", 1).putExtra("st_name", "أحمد علي");
        // setup() drives the activity through create, start and resume, so the pager and its
        // fragments' views exist.
        follow = Robolectric.buildActivity(MainFollowActivity.class, intent).setup().get();
    }

    @Test
    public void titledWithTheChildAndHasFourTabs() {
        assertEquals("أحمد علي", follow.getTitle());
        PagerAdapter tabs = ((ViewPager) follow.findViewById(R.id.pager)).getAdapter();
        int[] titles = {R.string.tab_all_messages, R.string.tab_absence_messages, R.string.tab_private_messages,
                R.string.tab_other};
        assertEquals(titles.length, tabs.getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(follow.getString(titles[i]), tabs.getPageTitle(i));
        assertEquals(follow.getString(R.string.under_construction), ((TextView) Stubs.tab(follow, 3)).getText());
    }

    @Test
    public void allMessagesMixAbsenceAndPrivateRows() {
        View all = Stubs.tab(follow, 0);
        // The all-messages tab mixes both kinds: row 0 is an absence row and row 4 shows the same
        // private title as the image message tapped below.
        assertEquals(7, ((RecyclerView) all).getAdapter().getItemCount());
        assertEquals(follow.getString(R.string.label_state_absence), text(row(all, 0), R.id.absence_state));
        assertEquals("الرحلة المدرسية", text(row(all, 4), R.id.private_title));
    }

    @Test
    public void absenceRowsShowTheirStateLabel() {
        View absence = Stubs.tab(follow, 1);
        assertEquals(4, ((RecyclerView) absence).getAdapter().getItemCount());
        assertEquals("2026-10-31", text(row(absence, 0), R.id.absence_date));
        int[] labels = {R.string.label_state_absence, R.string.label_state_present, R.string.label_state_permission};
        for (int i = 0; i < labels.length; i++) {
            PmCircularTextView label = row(absence, i).findViewById(R.id.absence_state);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(follow.getString(labels[i]), label.getText().toString());
        }
        assertEquals(View.GONE, row(absence, 3).findViewById(R.id.absence_state).getVisibility());
    }

    @Test
    public void privateRowsShowImageAndTextTextOrImage() {
        View messages = Stubs.tab(follow, 2);
        // Each pair is the expected visibility of the image block and then the text block, for
        // rows holding image and text, text only, and image only.
        int[][] visible = {{View.VISIBLE, View.VISIBLE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE}};
        for (int i = 0; i < visible.length; i++) {
            assertEquals(visible[i][0], row(messages, i).findViewById(R.id.private_image_layout).getVisibility());
            assertEquals(visible[i][1], row(messages, i).findViewById(R.id.private_text_layout).getVisibility());
        }
    }

    @Test
    public void tappingAnImageMessageShowsItFullScreenWithItsTitle() {
        row(Stubs.tab(follow, 2), 0).performClick();
        // Robolectric records the intent the tapped row started; its photo_url must name the
        // message image under MESSAGE_IMAGE_URL.
        Intent intent = shadowOf(follow).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Config.MESSAGE_IMAGE_URL + "trip.png", intent.getStringExtra("photo_url"));

        // Building ShowImageActivity from that same intent checks that its text extra carries the
        // message title into the caption.
        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        assertEquals("الرحلة المدرسية", ((TextView) image.findViewById(R.id.show_image_text)).getText().toString());
    }
}
