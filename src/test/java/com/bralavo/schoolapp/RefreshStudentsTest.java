package com.bralavo.schoolapp;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;

import com.bralavo.schoolapp.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bralavo.schoolapp.MainScreenTest.row;
import static com.bralavo.schoolapp.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The children list's refresh against the school server stand-in, on the port Config's server
 * setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshStudentsTest {

    private Process server;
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
            server.waitFor();
        }
    }

    private RecyclerView tapRefresh() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView children = (RecyclerView) Stubs.tab(main, 0);
        row(children, children.getAdapter().getItemCount() - 1).findViewById(R.id.btn_refresh).performClick();
        return children;
    }

    @Test
    public void refreshSavesTheClassStudentsAndShowsThem() throws Exception {
        server = Stubs.startServer();
        RecyclerView children = tapRefresh();
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.refresh_success), ShadowToast.getTextOfLatestToast());
        assertEquals(4, database.getStudents().size());
        Stubs.tab(main, 0);
        // four children and the refresh footer
        assertEquals(5, children.getAdapter().getItemCount());
        assertEquals("مريم علي", text(row(children, 3), R.id.studentItemName));
    }

    @Test
    public void unknownClassSavesNothing() throws Exception {
        database.getWritableDatabase().execSQL("UPDATE current_class SET name = ?", new Object[]{"9Z"});
        server = Stubs.startServer();
        tapRefresh();
        Stubs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, database.getStudents().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorDialog() throws Exception {
        tapRefresh();
        Stubs.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(main.getString(R.string.network_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
