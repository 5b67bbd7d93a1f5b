/*
 * Checks what MainActivity shows over the sample data: its five tabs, the rows each list tab
 * binds, and the intents its rows send when tapped. Each test loads the sample rows before
 * building the activity, so the screen is filled from them. Tabs are laid out with Stubs.tab
 * before any row is read, because the helpers reach only rows already laid out.
 */
package com.bralavo.schoolapp;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralavo.schoolapp.adapter.InfoWindowAdapter;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Runs before the activity is built, so the activity reads the sample rows rather than an
        // empty database.
        Stubs.loadSampleData(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not laid out, so the list must
     * come from Stubs.tab.
     */
    static View row(View list, int position) {
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the TextView with this id inside a row; an id absent from the row's layout
     * gives a null view and fails here.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithFiveTabsAndTheChildren() {
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(5, tabs.getCount());
        // Stub titles must come in this order, matching the pager's page positions 0 to 4.
        int[] titles = {R.string.tab_students, R.string.tab_announcements, R.string.tab_news, R.string.tab_contact_us,
                R.string.tab_map};
        for (int i = 0; i < titles.length; i++)
            assertEquals(main.getString(titles[i]), tabs.getPageTitle(i));
        // three children and the refresh footer
        assertEquals(4, ((RecyclerView) Stubs.tab(main, 0)).getAdapter().getItemCount());
    }

    @Test
    public void childRowsShowClassSectionBadgeAndLastMessage() {
        View children = Stubs.tab(main, 0);
        View ahmad = row(children, 0);
        assertEquals("أحمد علي", text(ahmad, R.id.studentItemName));
        assertEquals("الصف: الخامس", text(ahmad, R.id.studentItemClass));
        assertEquals("الشعبة: (أ)", text(ahmad, R.id.studentItemSection));
        assertEquals("7", text(ahmad, R.id.studentItemMessageCount));
        assertEquals(View.VISIBLE, ahmad.findViewById(R.id.studentItemMessageCount).getVisibility());
        // longer than 21 characters: cut to 20; shorter: whole; the ellipsis follows both
        assertEquals("حصل أحمد على شهادة تقدير".substring(0, 20) + "...", text(ahmad, R.id.studentItemShortText));
        assertEquals("أحسنت يا سارة...", text(row(children, 1), R.id.studentItemShortText));

        // Row 2 has no messages: the count is hidden, the short text is the ellipsis alone, and
        // the image falls back to the bundled person icon.
        View withoutMessages = row(children, 2);
        assertEquals(View.GONE, withoutMessages.findViewById(R.id.studentItemMessageCount).getVisibility());
        assertEquals("...", text(withoutMessages, R.id.studentItemShortText));
        assertEquals(R.drawable.ic_person_black_24dp, shadowOf(((ImageView) withoutMessages
                .findViewById(R.id.studentItemImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAChildOpensItsFollowScreen() {
        row(Stubs.tab(main, 0), 0).performClick();
        // getNextStartedActivity removes and returns the newest recorded intent, so each test
        // reads the intent its own click produced.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainFollowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("st_id", 0));
        assertEquals("أحمد علي", intent.getStringExtra("st_name"));
    }

    @Test
    public void announcementsHideType2ImagesAndOpenType1Images() {
        View announcements = Stubs.tab(main, 1);
        // Row 0 is a type 1 announcement, whose image stays visible; row 1, of type 2, hides it.
        assertEquals(View.VISIBLE, row(announcements, 0).findViewById(R.id.cmessage_imageview).getVisibility());
        assertEquals(View.GONE, row(announcements, 1).findViewById(R.id.cmessage_imageview).getVisibility());

        // Tapping the type 1 row opens ShowImageActivity with the image URL and the announcement's
        // text as extras.
        row(announcements, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8080/images/news/sports.png", intent.getStringExtra("photo_url"));
        assertEquals("اليوم المفتوح", intent.getStringExtra("text"));
    }

    @Test
    public void announcementsShowTheBundledLogoWhenTheAccountHasNone() {
        ImageView logo = row(Stubs.tab(main, 1), 0).findViewById(R.id.logo_cmessage_image);
        assertNotNull(logo.getTag());

        // Deleting every account row only shows on a freshly built activity, hence the rebuild on
        // the next line.
        new DatabaseHelper(main).getWritableDatabase().delete("account", null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logo = row(Stubs.tab(main, 1), 0).findViewById(R.id.logo_cmessage_image);
        // Without an account the tag is left unset and the logo is the launcher icon from the
        // mipmap resources.
        assertNull(logo.getTag());
        assertEquals(R.mipmap.ic_launcher_round, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsRowsFollowTheirTypeAndType3OpensWithTheNewImageCaption() {
        // Row 0 shows its title and image, row 1 hides its image, and row 2, of type 3, shows only
        // its image, hiding all three text views.
        View news = Stubs.tab(main, 2);
        assertEquals("بطولة كرة القدم", text(row(news, 0), R.id.news_titel));
        assertEquals(View.VISIBLE, row(news, 0).findViewById(R.id.news_imageview).getVisibility());
        assertEquals(View.GONE, row(news, 1).findViewById(R.id.news_imageview).getVisibility());
        View imageOnly = row(news, 2);
        for (int id : new int[]{R.id.news_titel, R.id.news_short, R.id.news_full_text})
            assertEquals(View.GONE, imageOnly.findViewById(id).getVisibility());

        // Tapping the image-only row passes the new_image string in the text extra.
        imageOnly.performClick();
        assertEquals(main.getString(R.string.new_image), shadowOf(main).getNextStartedActivity().getStringExtra("text"));
    }

    @Test
    public void contactEntriesUseTheLayoutOfTheirType() {
        View contact = Stubs.tab(main, 3);
        // Row 0's layout lacks contactUsTitle1, so findViewById returns null; row 1 uses the title
        // and text pair.
        assertEquals("الإدارة", text(row(contact, 0), R.id.contactUsTitle));
        assertNull(row(contact, 0).findViewById(R.id.contactUsTitle1));
        assertEquals("البريد الإلكتروني", text(row(contact, 1), R.id.contactUsTitle1));
        assertEquals("info@school.example", text(row(contact, 1), R.id.contactUsText1));
    }

    @Test
    public void infoWindowShowsTheMarkersTitleAndSnippet() {
        // The map itself needs Google Play services, which this device lacks: a mock marker stands in.
        Marker marker = mock(Marker.class);
        // Mockito returns null for any call not stubbed, so title and snippet are stubbed with the
        // school's name and address strings.
        when(marker.getTitle()).thenReturn(main.getString(R.string.school_name));
        when(marker.getSnippet()).thenReturn(main.getString(R.string.school_address));
        View window = new InfoWindowAdapter(main, "logos/school.png").getInfoContents(marker);
        assertEquals(main.getString(R.string.school_name), text(window, R.id.infoWindowTitle));
        assertEquals(main.getString(R.string.school_address), text(window, R.id.infoWindowSnippet));
    }
}
