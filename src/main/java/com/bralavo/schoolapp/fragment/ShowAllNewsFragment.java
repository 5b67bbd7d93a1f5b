/*
 * Shows every stored news item in a vertical list. One DatabaseHelper reads the news rows in id
 * order and the school's account, which is never null, and both go to a NewsAdapter once when the
 * view is created; news stored later appears only after the view is recreated.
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
import com.bralavo.schoolapp.adapter.NewsAdapter;
import com.bralavo.schoolapp.helper.DatabaseHelper;

/**
 * Lists all stored news items, loaded once when the view is created.
 */
public class ShowAllNewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        DatabaseHelper databaseHelper = new DatabaseHelper(rv.getContext());
        rv.setAdapter(new NewsAdapter(databaseHelper.getNews(), getActivity(), databaseHelper.getAccountInfo()));
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }
}
