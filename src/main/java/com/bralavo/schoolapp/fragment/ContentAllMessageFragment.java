/*
 * Shows one student's absence and private messages together in a single list, each row laid out by
 * its message type. onCreateView reads the "st_id" argument, loads every message for that student
 * from DatabaseHelper into the fragment's messages field, and passes the same list to
 * AllMessageAdapter. The adapter turns the parsed message type into a view type: 1 builds an
 * absence row and 2 a private-message row with optional image and text sections. Because both
 * holders are inner classes, the private holder's click handler reads the fragment's messages
 * field, which points to the same list the adapter binds. Tapping a private row that has an image
 * opens ShowImageActivity with the image URL and the title.
 */
package com.bralavo.schoolapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.ShowImageActivity;
import com.bralavo.schoolapp.model.AccountInfo;
import com.bralavo.schoolapp.model.Message;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.bralavo.schoolapp.views.ExpandableTextView;
import com.bralavo.schoolapp.views.PmCircularTextView;
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class ContentAllMessageFragment extends Fragment {
    /**
     * Shared with the click handler in PrivateViewHolder; it must hold the same list the adapter
     * binds, or click positions would point to the wrong message.
     */
    ArrayList<Message> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null with "st_id" stored as a String, otherwise this throws
        // NullPointerException.
        final String studentId = getArguments().getString("st_id");

        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        DatabaseHelper databaseHelper = new DatabaseHelper(rv.getContext());
        // Assigned before the adapter is built, so the field and the adapter refer to one list.
        messages = databaseHelper.getAllMessages(studentId);
        // The application context is given to the adapter, which uses it for Glide loads and
        // resource strings.
        rv.setAdapter(new AllMessageAdapter(messages, databaseHelper.getAccountInfo(), getActivity().getApplicationContext()));
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }

    /**
     * Non-static so the click handler can reach the fragment's messages list; it caches the views
     * of one item_private_message row.
     */
    class PrivateViewHolder extends RecyclerView.ViewHolder {
        ImageView schoolLogo;
        ImageView itemImage;
        PmTextView title;
        ExpandableTextView text;
        PmTextView date;
        RelativeLayout textLayout;
        LinearLayout imageLayout;

        PrivateViewHolder(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.item_private_message, parent, false));
            schoolLogo = (ImageView) itemView.findViewById(R.id.private_school_logo);
            itemImage = (ImageView) itemView.findViewById(R.id.privateItemImage);
            title = (PmTextView) itemView.findViewById(R.id.private_title);
            text = (ExpandableTextView) itemView.findViewById(R.id.private_text);
            date = (PmTextView) itemView.findViewById(R.id.private_date);
            textLayout = (RelativeLayout) itemView.findViewById(R.id.private_text_layout);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.private_image_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();

                    // The content type of the tapped row decides the action: 1 (image with text)
                    // and 3 (image only) open ShowImageActivity, while 2 (text only) and any other
                    // value do nothing. A content type that is not an integer throws
                    // NumberFormatException inside the click.
                    switch (Integer.parseInt(messages.get(getAdapterPosition()).getContentType())) {
                        case 1:
                            Intent showImageIntent = new Intent(context, ShowImageActivity.class);
                            // The full image URL is the configured message-image base plus the
                            // message's stored image path, the same URL the row itself loads.
                            showImageIntent.putExtra("photo_url", Config.MESSAGE_IMAGE_URL + messages.get(getAdapterPosition()).getImagePath());
                            showImageIntent.putExtra("text", messages.get(getAdapterPosition()).getTitle());
                            context.startActivity(showImageIntent);
                            break;
                        case 3:
                            showImageIntent = new Intent(context, ShowImageActivity.class);
                            showImageIntent.putExtra("photo_url", Config.MESSAGE_IMAGE_URL + messages.get(getAdapterPosition()).getImagePath());
                            showImageIntent.putExtra("text", messages.get(getAdapterPosition()).getTitle());
                            context.startActivity(showImageIntent);
                            break;
                    }

                }
            });
        }
    }

    /**
     * Caches the views of an absence row, inflated from the same item_absence_message layout as
     * the absence-only list.
     */
    public class AllAbsenceViewHolder extends RecyclerView.ViewHolder {
        ImageView schoolLogo;
        PmTextView text;
        PmTextView date;
        PmCircularTextView stateLabel;

        AllAbsenceViewHolder(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.item_absence_message, parent, false));
            schoolLogo = (ImageView) itemView.findViewById(R.id.absence_school_logo);
            text = (PmTextView) itemView.findViewById(R.id.absence_text);
            date = (PmTextView) itemView.findViewById(R.id.absence_date);
            stateLabel = (PmCircularTextView) itemView.findViewById(R.id.absence_state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                }
            });
        }
    }

    /**
     * Mixes two row kinds in one RecyclerView by returning each message's type as its view type,
     * so RecyclerView reuses a holder only for rows of the same kind.
     */
    public class AllMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Message> messages;
        private Context context;
        private final RequestOptions imageOptions;
        AccountInfo accountInfo;

        public AllMessageAdapter(ArrayList<Message> messages, AccountInfo accountInfo, Context context) {
            this.messages = messages;
            this.context = context;
            this.accountInfo = accountInfo;
            // Shared by every image load: a loading drawable is shown until the image arrives, and
            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
            imageOptions = new RequestOptions().placeholder(R.drawable.img_load).diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {

            // The message type must be a numeric string; it becomes the view type that
            // onCreateViewHolder and onBindViewHolder switch on.
            return Integer.parseInt(messages.get(position).getMessageType());
        }

        @Override
        public long getItemId(int position) {
            // Expects a numeric id; a non-numeric one throws NumberFormatException.
            return Long.parseLong(messages.get(position).getId());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 1 builds an absence holder and type 2 a private holder. Any other type also
            // gets an absence holder, but onBindViewHolder has no case for it, so such a row keeps
            // its views as inflated.
            switch (viewType) {
                case 1:
                    holder = new AllAbsenceViewHolder(LayoutInflater.from(parent.getContext()), parent);
                    break;

                case 2:
                    holder = new PrivateViewHolder(LayoutInflater.from(parent.getContext()), parent);
                    break;
                default:
                    holder = new AllAbsenceViewHolder(LayoutInflater.from(parent.getContext()), parent);
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Message message = messages.get(position);
            // Switches on the holder's view type, which was set from the same message type when
            // the holder was created, so each cast below matches the holder class built for it.
            switch (holder.getItemViewType()) {
                case 1:
                    AllAbsenceViewHolder absenceHolder = (AllAbsenceViewHolder) holder;
                    absenceHolder.schoolLogo.setImageResource(R.mipmap.ic_launcher);
                    absenceHolder.text.setText(message.getText());
                    absenceHolder.date.setText(message.getDate());
                    // Every absence row loads the same logo URL built from the account info.
                    Glide.with(context).load(Config.SCHOOL_LOGO_URL + accountInfo.getSchoolLogo()).into(absenceHolder.schoolLogo);
                    // Same state mapping as the absence-only list: 1, 2 and 3 show labelled and
                    // colored states and -1 hides the label. An unlisted value leaves the label as
                    // the recycled holder last had it.
                    switch (Integer.parseInt(message.getAbsenceState())) {
                        case 1:
                            absenceHolder.stateLabel.setText(context.getResources().getString(R.string.label_state_absence));
                            absenceHolder.stateLabel.setVisibility(View.VISIBLE);
                            absenceHolder.stateLabel.setSolidColor("#3395ff");
                            break;
                        // GONE removes the label from the layout so it takes no space.
                        case -1:
                            absenceHolder.stateLabel.setVisibility(View.GONE);
                            break;
                        case 3:
                            absenceHolder.stateLabel.setText(context.getResources().getString(R.string.label_state_permission));
                            absenceHolder.stateLabel.setVisibility(View.VISIBLE);
                            absenceHolder.stateLabel.setSolidColor("#ECD055");
                            break;
                        case 2:
                            //حاضر
                            absenceHolder.stateLabel.setText(context.getResources().getString(R.string.label_state_present));
                            absenceHolder.stateLabel.setVisibility(View.VISIBLE);
                            absenceHolder.stateLabel.setSolidColor("#f64c73");
                            break;
                    }
                    break;
                // Private rows: the logo is loaded first, then the content type picks which
                // sections show, and text, title and date are set in every case.
                case 2:
                    PrivateViewHolder privateHolder = (PrivateViewHolder) holder;
                    Glide.with(context).load(Config.SCHOOL_LOGO_URL + accountInfo.getSchoolLogo()).into(privateHolder.schoolLogo);
                    // The content type must parse as an integer. For example, a value of 3 shows
                    // only the image section: the text section becomes GONE and the image is
                    // loaded from the message-image base URL plus the image path.
                    switch (Integer.parseInt(message.getContentType())) {
                        // Image and text both shown; the image is loaded with the shared
                        // placeholder and cache options.
                        case 1:
                            privateHolder.imageLayout.setVisibility(View.VISIBLE);
                            privateHolder.textLayout.setVisibility(View.VISIBLE);
                            Glide.with(context).load(Config.MESSAGE_IMAGE_URL + message.getImagePath()).apply(imageOptions).into(privateHolder.itemImage);
                            break;
                        // Text only: the image section is removed, and no image request is made
                        // for this row.
                        case 2:
                            privateHolder.imageLayout.setVisibility(View.GONE);
                            privateHolder.textLayout.setVisibility(View.VISIBLE);
                            break;
                        // Image only: the text section is hidden, but the text is still set below.
                        case 3:
                            privateHolder.imageLayout.setVisibility(View.VISIBLE);
                            privateHolder.textLayout.setVisibility(View.GONE);
                            Glide.with(context).load(Config.MESSAGE_IMAGE_URL + message.getImagePath()).apply(imageOptions).into(privateHolder.itemImage);
                            break;
                    }
                    // These three are set whatever the content type, so a recycled holder never
                    // shows the previous message's text, title or date.
                    privateHolder.text.setText(message.getText());
                    privateHolder.title.setText(message.getTitle());
                    privateHolder.date.setText(message.getDate());
                    break;

            }
        }
    }


}
