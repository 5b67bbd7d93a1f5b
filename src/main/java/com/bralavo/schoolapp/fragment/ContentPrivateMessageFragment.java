/*
 * Lists one student's private messages from the local database. onCreateView reads the "st_id"
 * argument, loads the student's messages of type "2" into the fragment's messages field, and
 * passes the same list to PrivateAdapter. Each row shows the school logo, a title, a date and,
 * depending on the message's content type, an image section, a text section or both. Tapping a row
 * whose content type is 1 or 3 opens ShowImageActivity with the image URL and the title. The click
 * handler and the adapter read the same list, so a row's position selects the same message in
 * both.
 */
package com.bralavo.schoolapp.fragment;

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
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class ContentPrivateMessageFragment extends Fragment {
    /**
     * Read by the holder's click handler; it is the same list the adapter binds, so adapter
     * positions index into it directly.
     */
    ArrayList<Message> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must be non-null with "st_id" stored as a String.
        final String studentId = getArguments().getString("st_id");

        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.recycler_view, container, false);
        DatabaseHelper databaseHelper = new DatabaseHelper(rv.getContext());
        // Only messages of type "2" are loaded, the value the combined message list uses for
        // private rows.
        messages = databaseHelper.getMessages(studentId, "2");
        // The RecyclerView's own context is passed here, and the adapter keeps it for Glide and
        // for building image requests.
        rv.setAdapter(new PrivateAdapter(messages, databaseHelper.getAccountInfo(), rv.getContext()));
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rv;
    }

    /**
     * Inner, not static, so its click handler can read the fragment's messages list; it caches the
     * views of one item_private_message row.
     */
    public class PrivateMessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView schoolLogo;
        public ImageView itemImage;
        public PmTextView title;
        ExpandableTextView text;
        public PmTextView date;
        RelativeLayout textLayout;
        LinearLayout imageLayout;

        public PrivateMessageViewHolder(LayoutInflater inflater, ViewGroup parent) {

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

                    // Content types 1 and 3 both carry an image and open ShowImageActivity with
                    // "photo_url" set to the message-image base plus the image path, and "text"
                    // set to the title; type 2 and unlisted values do nothing. A non-numeric
                    // content type throws NumberFormatException when tapped.
                    switch (Integer.parseInt(messages.get(getAdapterPosition()).getContentType())) {
                        case 1:
                            Intent showImageIntent = new Intent(context, ShowImageActivity.class);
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
     * Binds a fixed list of private messages, one row layout for every item, so it has no
     * view-type logic.
     */
    public class PrivateAdapter extends RecyclerView.Adapter<PrivateMessageViewHolder> {
        private ArrayList<Message> messages;
        private Context context;
        private final RequestOptions imageOptions;
        AccountInfo accountInfo;

        public PrivateAdapter(ArrayList<Message> messages, AccountInfo accountInfo, Context context) {
            this.messages = messages;
            this.context = context;
            this.accountInfo = accountInfo;
            // Built once and applied to every message image: a loading drawable until the image
            // arrives, with original and resized data cached on disk.
            imageOptions = new RequestOptions().placeholder(R.drawable.img_load).diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }


        @Override
        public long getItemId(int position) {
            // Message ids must be numeric strings; a non-numeric id throws NumberFormatException.
            return Long.parseLong(messages.get(position).getId());
        }

        @Override
        public PrivateMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PrivateMessageViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }


        @Override
        public void onBindViewHolder(PrivateMessageViewHolder holder, int position) {


            Message message = messages.get(position);
            // The logo URL is the configured base plus the account's logo file name, so every row
            // shows the same logo.
            Glide.with(context).load(Config.SCHOOL_LOGO_URL + accountInfo.getSchoolLogo()).into(holder.schoolLogo);
            // Logs the title, content type and whole message at error level on each bind.
            Log.e("msg_type", message.getTitle() + ":[ " + message.getContentType() + " ]");
            Log.e("msg_all", message.toString());
            // Content type 1 shows image and text, 2 text only and 3 image only, and the image is
            // requested only in cases 1 and 3. Any other value matches no case, so the sections
            // keep the visibility this recycled holder had before.
            switch (Integer.parseInt(message.getContentType())) {
                case 1:
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.textLayout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(Config.MESSAGE_IMAGE_URL + message.getImagePath()).apply(imageOptions).into(holder.itemImage);
                    break;
                case 2:
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.textLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.textLayout.setVisibility(View.GONE);
                    Glide.with(context).load(Config.MESSAGE_IMAGE_URL + message.getImagePath()).apply(imageOptions).into(holder.itemImage);
                    break;
            }
            // Set for every content type, even when the text section is hidden, so no stale text
            // survives recycling.
            holder.text.setText(message.getText());
            holder.title.setText(message.getTitle());
            holder.date.setText(message.getDate());
        }
    }
}
