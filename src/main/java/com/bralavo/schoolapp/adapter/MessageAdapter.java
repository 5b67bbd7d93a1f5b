/*
 * Lists Announcement items in a RecyclerView with a single row layout, showing title, text,
 * rating, a prefixed date, an optional photo and the school's logo. onCreateViewHolder delegates
 * to inflateHolder, and onBindViewHolder delegates to bindMessage, which reads the item at the
 * given position. Tapping a row of type 1 or 3 opens ShowImageActivity with the item's photo URL
 * and title as extras. Both Glide option sets cache everything on disk and differ only in their
 * placeholder.
 */
package com.bralavo.schoolapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.ShowImageActivity;
import com.bralavo.schoolapp.model.AccountInfo;
import com.bralavo.schoolapp.model.Announcement;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.views.ExpandableTextView;
import com.bralavo.schoolapp.views.PmCircularTextView;
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {

    private ArrayList<Announcement> items;
    private Context context;
    /**
     * Supplies the logo shown on every row. bindMessage calls getLogo on it for each bind, so it
     * must be non-null and return a non-null logo name.
     */
    private AccountInfo school;

    private final RequestOptions imageOptions;
    private final RequestOptions logoOptions;

    public MessageAdapter(ArrayList<Announcement> items, AccountInfo accountInfo, Context context) {
        this.items = items;
        this.school = accountInfo;
        this.context = context;

        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.img_load);
        imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        logoOptions = new RequestOptions();
        logoOptions.placeholder(R.mipmap.ic_launcher_round);
        logoOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        PmTextView title;
        ExpandableTextView text;
        PmCircularTextView rating;
        PmTextView date;
        ImageView logo;

        public MessageViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.cmessage_imageview);
            title = (PmTextView) view.findViewById(R.id.cmessage_titel);
            text = (ExpandableTextView) view.findViewById(R.id.cmessage_text);
            rating = (PmCircularTextView) view.findViewById(R.id.cm_rating);
            date = (PmTextView) view.findViewById(R.id.cmessage_date);
            logo = (ImageView) view.findViewById(R.id.logo_cmessage_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Context context = view.getContext();

                    // The item is looked up through getAdapterPosition at click time rather than
                    // captured at bind, so a recycled holder opens the item it currently shows. A
                    // non-numeric type throws NumberFormatException here.
                    int type = Integer.parseInt(items.get(getAdapterPosition()).getType());

                    // types 1 and 3 carry an image that can be opened full screen
                    if(type == 1 || type == 3) {

                        Intent intent = new Intent(context, ShowImageActivity.class);

                        // The extras are keyed "photo_url" and "text"; the receiving activity must
                        // read the same keys.
                        intent.putExtra("photo_url", items.get(getAdapterPosition()).getPhotoUrl());
                        intent.putExtra("text", items.get(getAdapterPosition()).getTitle());

                        context.startActivity(intent);

                    }
                }
            });

        }

        public void setTitle(String title1)
        {
            title.setText(title1);
        }

        public void setText(String text1)
        {
            text.setText(text1);
        }

        public  void  setRating(String rating1)
        {
            rating.setText(rating1);
        }

        public void setDate(String date1)
        {
            date.setText(date1);
        }


    }

    /**
     * viewType is ignored because every row uses pmessage_item.
     */
    public MessageViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmessage_item, parent, false);
        return new MessageViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMessage((MessageViewHolder) holder,i);
    }

    public void bindMessage(MessageViewHolder holder, int position)
    {
        Announcement item = items.get(position);

        holder.setTitle(item.getTitle());
        holder.setText(item.getText());
        // The localized label_date text is placed directly before the item's date, with no
        // separator added here.
        holder.setDate(context.getResources().getString(R.string.label_date)+item.getDate());
        // The int rating is shown as its decimal string; for example, 7 becomes "7".
        holder.setRating(Integer.toString(item.getRating()));

        // Type "2" rows carry no photo, so the image view is hidden. Every other type shows it and
        // starts an asynchronous Glide load. Both branches set visibility because holders are
        // recycled: without it, a holder last used for a type 2 row would keep its image hidden.
        if (item.getType().equals("2"))
            holder.image.setVisibility(View.GONE);
        else
        {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPhotoUrl()).apply(imageOptions).into(holder.image);
        }

        // An empty logo name shows the bundled launcher icon directly. Otherwise the logo is
        // fetched from Config.IMAGE_URL followed by the name, with the same icon as placeholder.
        if(school.getLogo().length() <= 0 || school.getLogo().equals("") || school.getLogo().isEmpty())
            holder.logo.setImageResource(R.mipmap.ic_launcher_round);
        else
            Glide.with(context).load(Config.IMAGE_URL+ school.getLogo()).apply(logoOptions).into(holder.logo);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }
}
