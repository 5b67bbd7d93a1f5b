/*
 * Shows every public announcement stored in the local database. onCreateView reads the
 * announcements and the account info through DatabaseHelper and hands them to MessageAdapter,
 * keeping the helper, the list and the adapter in fields. The list is read once when the view is
 * created.
 */
package com.bralavo.schoolapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.adapter.MessageAdapter;
import com.bralavo.schoolapp.model.Announcement;
import com.bralavo.schoolapp.helper.DatabaseHelper;

import java.util.ArrayList;

public class ShowAllPublicMessagesFragment extends Fragment {
    private DatabaseHelper databaseHelper;
    private ArrayList<Announcement> announcements;
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The recycler_view layout must have a RecyclerView as its root, because the inflated view
        // is cast and returned as the fragment's whole view.
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        databaseHelper = new DatabaseHelper(rv.getContext());
        // Loaded without a student filter, unlike the per-student message lists.
        announcements = databaseHelper.getAnnouncements();
        adapter = new MessageAdapter(announcements, databaseHelper.getAccountInfo(),rv.getContext());
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }
}
