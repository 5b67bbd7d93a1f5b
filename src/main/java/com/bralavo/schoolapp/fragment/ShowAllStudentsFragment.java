/*
 * Lists the students saved in the local database and refreshes them from the server when a class
 * is chosen. onCreateView loads the stored students into a list and builds a StudentAdapter with a
 * listener. A tapped student opens MainFollowActivity with that student's id and name. Choosing a
 * class shows a progress dialog and starts refreshStudents, a Volley POST whose reply is parsed
 * into Student objects, saved through DatabaseHelper and reloaded into the same list the adapter
 * shows. Each way the request can end first dismisses the dialog. The request is tagged
 * "refreshSt", so that tag cancels it on failure and in onDestroy.
 */
package com.bralavo.schoolapp.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralavo.schoolapp.ConnectionHelper;
import com.bralavo.schoolapp.MainFollowActivity;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.VolleySingleton;
import com.bralavo.schoolapp.adapter.StudentAdapter;
import com.bralavo.schoolapp.model.Student;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllStudentsFragment extends Fragment {

    /**
     * Created in onCreateView but not read anywhere in this class.
     */
    private ConnectionHelper connectionHelper;
    /**
     * Shown in onClassSelected and dismissed by each outcome of refreshStudents; it must exist
     * before any refresh, because every callback calls isShowing on it.
     */
    private ProgressDialog progressDialog;
    /**
     * Initial socket timeout for the refresh request, in milliseconds: 100 seconds.
     */
    final int timeoutMs = 100000;
    final int maxRetries = 2; // retry twice
    /**
     * With a multiplier of 1, Volley doubles the timeout on each retry.
     */
    final int backoffMultiplier = 1;
    /**
     * Set in onCreateView and used by the network callbacks for the database, toasts, dialogs and
     * resources.
     */
    Context context;
    StudentAdapter studentAdapter;
    /**
     * The one list the adapter displays; a refresh clears it and refills it in place, so the
     * adapter's reference stays valid.
     */
    ArrayList<Student> students;

    /**
     * The refresh code is accepted but never sent; only the class name and version reach the
     * request.
     */
    private void refreshStudents(final String code, final String name, final String version) {
        try {
            Log.e("refrshStudentsData", "Begin");
            final String url = Config.REFRESH_STUDENTS_URL;
            // The request is built with an anonymous subclass so it can supply its own POST
            // parameters and priority.
            final StringRequest request = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("refreshStudentData", "response" + response);
                            // Dismissed before parsing, so the dialog goes away whether the reply
                            // succeeds, reports an error or fails to parse.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // "error" must be present and false for the students to be stored;
                                // a missing "error" key throws JSONException and shows the
                                // unknown-error dialog.
                                if (!jsonObject.getBoolean("error")) {
                                    JSONArray jArray = jsonObject.getJSONArray("students");
                                    // Uses the context saved in onCreateView.
                                    DatabaseHelper databaseHelper = new DatabaseHelper(context);

                                    JSONObject studentObject;
                                    for (int i = 0; i < jArray.length(); i++) {
                                        studentObject = jArray.getJSONObject(i);
                                        Student student = new Student();
                                        // Each student is parsed from its JSON object with the
                                        // configured student base URL, then saved one at a time in
                                        // array order.
                                        student.parseJson(studentObject, Config.STUDENT_BASE_URL);
                                        Log.e("student", student.toString());
                                        databaseHelper.saveStudent(student);

                                    }
                                    // The adapter's list is read again from the database, so it
                                    // shows the rows just saved.
                                    students.clear();
                                    students.addAll(databaseHelper.getStudents());
                                    studentAdapter.notifyDataSetChanged();
                                    Toast.makeText(context,
                                            context.getResources().getString(R.string.refresh_success),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // When the server reports an error, "op" must be present; a
                                    // missing key throws JSONException and shows the unknown-error
                                    // dialog. An op of -1 or any other value shows nothing, and
                                    // the list stays as it was.
                                    int op = jsonObject.getInt("op");
                                    switch (op) {
                                        case -1:

                                            break;
                                    }
                                }

                                Log.e("refreshStudentData", response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON, or that lacks an expected key,
                                // shows the unknown-error dialog under a fixed title.
                                new AlertDialog.Builder(context)
                                        .setTitle("خطاء")
                                        .setMessage(context.getResources().getString(R.string.unknown_error))
                                        .setIcon(R.mipmap.ic_launcher)
                                        .show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, and timeouts after the last retry, dismiss the
                            // progress dialog and show the network-error dialog.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            new AlertDialog.Builder(context)
                                    .setTitle("خطاء")
                                    .setMessage(context.getResources().getString(R.string.network_error))
                                    .setIcon(R.mipmap.ic_launcher)
                                    .show();
                            Log.e("onErrorResponse", "Error Message" + error.getMessage());

                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    // A new map is built on each call. The school id comes from Config, "version"
                    // is always the string "1", "pr_id" carries the name argument and
                    // "xyzmatherfathernames" carries the version argument.
                    Map<String, String> params = new HashMap<>();
                    params.put("sch_id", Config.SCHOOL_ID);
                    params.put("version", "" + 1);
                    params.put("pr_id", name);
                    params.put("xyzmatherfathernames", version);
                    return params;
                }

                @Override
                public Request.Priority getPriority() {
                    // HIGH priority makes Volley dispatch this request ahead of queued requests of
                    // lower priority.
                    return Request.Priority.HIGH;
                }
            };

            // With a 100 000 ms timeout, 2 retries and multiplier 1, the attempts wait 100 s, then
            // 200 s, then 400 s, so the error listener can fire only after about 700 s in the
            // worst case.
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(timeoutMs,
                    maxRetries, backoffMultiplier);
            // Caching is off, so every refresh goes to the server and never returns a stored
            // reply.
            request.setShouldCache(false);
            request.setRetryPolicy(defaultRetryPolicy);
            // The tag lets cancelAll("refreshSt") remove this request from the shared queue.
            request.setTag("refreshSt");
            // Adds the request to the app-wide Volley queue under the same tag.
            VolleySingleton.getInstance(context).addToRequestQueue(request,"refreshSt");
        } catch (Exception ex) {
            // Reached only if building or queuing the request throws; the dialog is dismissed, an
            // error is shown and any queued refresh with this tag is cancelled.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            new AlertDialog.Builder(context)
                    .setTitle("خطاء")
                    .setMessage(context.getResources().getString(R.string.unknown_error))
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
            Log.e("Exception:", ex.getMessage());
            VolleySingleton.getInstance(context).getRequestQueue().cancelAll("refreshSt");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        // Stored for network callbacks; onDestroy cancels any that are still pending.
        context = this.getContext();
        // Created once per view and reused by every refresh the user starts.
        progressDialog = new ProgressDialog(context);
        connectionHelper = new ConnectionHelper(context);
        DatabaseHelper databaseHelper = new DatabaseHelper(rv.getContext());
        // This list object is the one refreshStudents clears and refills later.
        students = databaseHelper.getStudents();
        studentAdapter = new StudentAdapter(students, rv.getContext(), new StudentAdapter.StudentClickListener() {
            @Override
            public void onItemClick(Student item) {
                Intent myIntent = new Intent(getActivity(), MainFollowActivity.class);
                // The id is sent as an int extra, so each student id must be a numeric string or
                // this throws NumberFormatException.
                myIntent.putExtra("st_id", Integer.parseInt(item.getId()));
                myIntent.putExtra("st_name", item.getName());
                ShowAllStudentsFragment.this.startActivity(myIntent);

            }

            @Override
            public void onClassSelected(String code, String name, String version) {
                // The dialog is shown before the request starts, and each outcome of
                // refreshStudents dismisses it.
                progressDialog.setMessage(getResources().getString(R.string.refresh_progress_text));
                progressDialog.setIcon(R.mipmap.ic_launcher);
                progressDialog.show();
                refreshStudents(code, name, version);
            }
        });
        rv.setAdapter(studentAdapter);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the in-memory list only; it does not read the database again.
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A refresh still pending when the screen goes must not call back into it.
        VolleySingleton.getInstance(getContext()).getRequestQueue().cancelAll("refreshSt");
    }
}
