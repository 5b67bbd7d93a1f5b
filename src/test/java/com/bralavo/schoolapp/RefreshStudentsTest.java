/*
 * Drives the children tab's refresh button over the sample data and checks what the refresh leaves
 * in the database and on screen. Tests needing the server start it as a separate process, which
 * stopServer ends. The refresh finishes asynchronously, so tests poll with Stubs.waitFor or
 * runTwoSeconds, which idle the main looper.
 */
package com.bralavo.schoolapp;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralavo.schoolapp.adapter.StudentAdapter;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.bralavo.schoolapp.model.Student;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.bralavo.schoolapp.MainScreenTest.row;
import static com.bralavo.schoolapp.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The children list against the school server stand-in, on the port Config's server setting
 * names: its refresh and its photos.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshStudentsTest {

    private Process server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DatabaseHelper database;

    @Before
    public void loadData() throws Exception {
        Stubs.loadSampleData(RuntimeEnvironment.getApplication());
        database = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waiting for the process to exit lets the next test start a server on the same port.
            server.waitFor();
        }
    }

    /**
     * The refresh button sits in the footer, the list's last position: with the three sample
     * children the count is 4 and the footer is at position 3.
     */
    private RecyclerView tapRefresh() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        RecyclerView children = (RecyclerView) Stubs.tab(main, 0);
        row(children, children.getAdapter().getItemCount() - 1).findViewById(R.id.btn_refresh).performClick();
        return children;
    }

    @Test
    public void refreshSavesTheClassStudentsAndShowsThem() throws Exception {
        server = Stubs.startServer();
        RecyclerView children = tapRefresh();
        // Waits for the toast, which the refresh shows when done.
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.refresh_success), ShadowToast.getTextOfLatestToast());
        assertEquals(4, database.getStudents().size());
        // Opening the tab again idles the looper so the list rebinds with the fourth saved student
        // before its rows are read.
        Stubs.tab(main, 0);
        // four children and the refresh footer
        assertEquals(5, children.getAdapter().getItemCount());
        assertEquals("مريم علي", text(row(children, 3), R.id.studentItemName));
    }

    @Test
    public void unknownClassSavesNothing() throws Exception {
        // Points the current class at one the server holds no students for, so it answers op -1.
        database.getWritableDatabase().execSQL("UPDATE current_class SET name = ?", new Object[]{"9Z"});
        server = Stubs.startServer();
        tapRefresh();
        // The progress dialog shown by the tap closing marks the end; the student count stays at
        // three and no toast appears.
        Stubs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, database.getStudents().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorDialog() throws Exception {
        // No server is started, so the connection to Config's server port fails.
        tapRefresh();
        // ProgressDialog is an AlertDialog too, so waiting until the latest one is no longer a
        // ProgressDialog waits for the error dialog.
        Stubs.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(main.getString(R.string.network_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Runs the main looper for two seconds, time enough for the stand-in to answer. */
    private static void runTwoSeconds() throws InterruptedException {
        // No condition to wait on here, since the tests using it check that nothing happened: 40
        // rounds of 50 ms.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void leavingTheScreenCancelsAPendingRefresh() throws Exception {
        server = Stubs.startServer();
        tapRefresh();
        // Destroys the activity right after the tap, before the reply can be handled.
        controller.pause().stop().destroy();
        runTwoSeconds();
        assertEquals(3, database.getStudents().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowRecycledForAChildWithoutPhotoKeepsTheBundledIcon() throws Exception {
        server = Stubs.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<Student> children = new ArrayList<>();
        // a URL of its own, so that no earlier load holds the photo in memory
        children.add(new Student("1", "أحمد علي", "الخامس", "أ", Config.STUDENT_BASE_URL + "1.png?recycled"));
        children.add(new Student("2", "سارة علي", "الخامس", "ب", ""));
        StudentAdapter adapter = new StudentAdapter(children, main, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), R.layout.student_item);
        adapter.onBindViewHolder(row, 0);
        // the row is recycled for Sara, who has no photo, while Ahmad's photo is on its way
        adapter.onBindViewHolder(row, 1);
        // Gives the first photo's download time to finish; the row must still show the person
        // icon, not that photo.
        runTwoSeconds();
        assertEquals(R.drawable.ic_person_black_24dp, shadowOf(((ImageView) row.itemView
                .findViewById(R.id.studentItemImage)).getDrawable()).getCreatedFromResId());
    }
}
