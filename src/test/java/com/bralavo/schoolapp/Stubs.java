package com.bralavo.schoolapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start and the tests share: the phone's sample data, the school server stand-in, and a
 * screen's tab laid out as a phone would show it.
 */
public class Stubs {

    /** Puts the rows of stubs/sample-data.json into the app's database. */
    public static void loadSampleData(Context context) throws Exception {
        // The path is relative to the working directory, so this must run from the project's
        // folder.
        JSONObject tables = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sample-data.json")), UTF_8));
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            String table = names.next();
            // optJSONArray gives null for a value that is not an array. Such keys are skipped, not
            // treated as tables.
            JSONArray rows = tables.optJSONArray(table);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                ContentValues values = new ContentValues();
                for (Iterator<String> columns = rows.getJSONObject(i).keys(); columns.hasNext(); ) {
                    String column = columns.next();
                    // Every value is inserted as text, whatever its JSON type.
                    values.put(column, rows.getJSONObject(i).getString(column));
                }
                // The rows are added to whatever the database already holds. Nothing is cleared
                // first.
                db.insert(table, null, values);
            }
        }
    }

    /** Starts the stand-in by its README command on the port of Config's server URL. */
    public static Process startServer() throws Exception {
        // The same JDK that runs the tests launches the source file directly. This form needs Java
        // 11 or later.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SchoolServer.java",
                String.valueOf(URI.create(Config.SERVER_URL).getPort())).redirectErrorStream(true).start();
        // The stand-in prints one line once it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8)).readLine();
        return server;
    }

    /** Opens tab number position of the activity's pager and returns that tab's laid out view. */
    public static View tab(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // The looper must run after setCurrentItem so that the tab's fragment creates its view.
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is at most 200 rounds of 50 ms, which is ten seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The test fails here if the condition was not met in time.
        assertTrue(done.getAsBoolean());
    }
}
