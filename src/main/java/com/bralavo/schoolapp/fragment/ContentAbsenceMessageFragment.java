/*
 * Lists one student's absence messages from the local database. onCreateView reads the student id
 * from the "st_id" argument, asks DatabaseHelper for that student's messages of type "1" and for
 * the account info, and hands both to AbsenceAdapter. The adapter inflates one AbsenceViewHolder
 * per visible row. Binding fills the row's text and absence date, loads the school logo with
 * Glide, and styles a round state label from the message's absence state. The list is read once,
 * when the view is built, and nothing here reloads it later.
 */
package com.bralavo.schoolapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.model.AccountInfo;
import com.bralavo.schoolapp.model.Message;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.bralavo.schoolapp.views.PmCircularTextView;
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class ContentAbsenceMessageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null with "st_id" stored as a String; a fragment created
        // without arguments throws NullPointerException here.
        final String studentId = getArguments().getString("st_id");

        // The recycler_view layout must have a RecyclerView as its root, because the inflated view
        // is cast directly and returned as the fragment's whole view.
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        DatabaseHelper databaseHelper = new DatabaseHelper(rv.getContext());
        // The application context, not the activity, goes to the adapter, which keeps it for Glide
        // requests and string lookups during binding.
        rv.setAdapter(new AbsenceAdapter(databaseHelper.getMessages(studentId, "1"),databaseHelper.getAccountInfo(),getActivity().getApplicationContext()));
        // Declares that changes to the adapter's contents do not change the RecyclerView's own
        // size, so it need not remeasure itself on each change.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }

    /**
     * Caches the views of one item_absence_message row, found once when the holder is created so
     * that each later bind reuses them without new lookups.
     */
    public static class AbsenceViewHolder extends RecyclerView.ViewHolder {
        public ImageView schoolLogo;
        public PmTextView text;
        public PmTextView date;
        PmCircularTextView stateLabel;

        public AbsenceViewHolder(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.item_absence_message, parent, false));
            schoolLogo = (ImageView) itemView.findViewById(R.id.absence_school_logo);
            text = (PmTextView) itemView.findViewById(R.id.absence_text);
            date = (PmTextView) itemView.findViewById(R.id.absence_date);
            stateLabel=(PmCircularTextView) itemView.findViewById(R.id.absence_state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                }
            });
        }
    }

    /**
     * Shows a fixed list of messages; it keeps the list reference it is given, so later edits to
     * that list appear only after a notify call on this adapter.
     */
    public static class AbsenceAdapter extends RecyclerView.Adapter<AbsenceViewHolder> {
        private ArrayList<Message> messages;
        private Context context;
        /**
         * Read on each bind to build the school logo URL.
         */
        AccountInfo accountInfo;

        public AbsenceAdapter(ArrayList<Message> messages, AccountInfo accountInfo, Context context) {
            this.messages = messages;
            this.context = context;
            this.accountInfo = accountInfo;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }



        @Override
        public long getItemId(int position) {
            // Expects every message id to be a numeric string; a non-numeric id throws
            // NumberFormatException.
            return Long.parseLong(messages.get(position).getId());
        }

        @Override
        public AbsenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AbsenceViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }


        @Override
        public void onBindViewHolder(AbsenceViewHolder holder, int position) {


            // Row data comes straight from the list by position, so the list must not shrink
            // between getItemCount and binding.
            Message message = messages.get(position);
            holder.schoolLogo.setImageResource(R.mipmap.ic_launcher);
            holder.text.setText(message.getText());
            holder.date.setText(message.getAbsenceDate());
            // The URL is the configured logo base followed by the account's logo file name, so
            // every row loads the same school logo.
            Glide.with(context).load(Config.SCHOOL_LOGO_URL + accountInfo.getSchoolLogo()).into(holder.schoolLogo);
            // The absence state must parse as an integer: 1 shows the label_state_absence text, 2
            // the present text, 3 the permission text, each with its own fill color, and -1 hides
            // the label. Any other value matches no case, so the label keeps the text, color and
            // visibility left from the message this recycled holder showed before.
            switch (Integer.parseInt(message.getAbsenceState())){
                case 1:
                    holder.stateLabel.setText(context.getResources().getString(R.string.label_state_absence));
                    // VISIBLE is set again in each shown case because a recycled holder may have
                    // had its label hidden by an earlier state of -1.
                    holder.stateLabel.setVisibility(View.VISIBLE);
                    holder.stateLabel.setSolidColor("#3395ff");
                    break;
                case -1:
                    // GONE rather than INVISIBLE, so the hidden label takes no space in the row.
                    holder.stateLabel.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.stateLabel.setText(context.getResources().getString(R.string.label_state_permission));
                    holder.stateLabel.setVisibility(View.VISIBLE);
                    holder.stateLabel.setSolidColor("#ECD055");
                    break;
                case 2:
                    //حاضر
                    holder.stateLabel.setText(context.getResources().getString(R.string.label_state_present));
                    holder.stateLabel.setVisibility(View.VISIBLE);
                    holder.stateLabel.setSolidColor("#f64c73");
                    break;
            }

        }
    }


}
