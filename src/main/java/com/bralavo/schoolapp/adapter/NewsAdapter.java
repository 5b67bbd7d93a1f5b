/*
 * Lists NewsItem entries in a RecyclerView with one row layout, showing title, short text,
 * expandable full text, rating, a prefixed date, a photo and the school logo. onCreateViewHolder
 * and onBindViewHolder delegate to inflateHolder and bindNews. The item's type string decides
 * which views are visible: type 1 shows text and photo, type 2 shows text only, and type 3 shows
 * the photo only. Tapping a type 1 or 3 row opens ShowImageActivity with the photo URL and a
 * caption.
 */
package com.bralavo.schoolapp.adapter;

import android.app.Activity;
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
import com.bralavo.schoolapp.model.NewsItem;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.views.ExpandableTextView;
import com.bralavo.schoolapp.views.PmCircularTextView;
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {

    private ArrayList<NewsItem> items;
    private Activity activity;
    /**
     * May be null; bindNews then shows the bundled launcher icon as the logo instead of loading
     * one.
     */
    private AccountInfo schoolInfo;

    private final RequestOptions imageOptions;
    private final RequestOptions logoOptions;

    public NewsAdapter(ArrayList<NewsItem> newsItems, Activity activity, AccountInfo schoolInfo) {

        this.items = newsItems;
        this.activity = activity;
        this.schoolInfo = schoolInfo;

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

    public class NewsViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        ImageView logo;
        PmTextView title;
        PmTextView shortText;
        ExpandableTextView fullText;
        PmCircularTextView rating;
        PmTextView date;


        public NewsViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.news_imageview);
            title = (PmTextView) view.findViewById(R.id.news_titel);
            shortText = (PmTextView) view.findViewById(R.id.news_short);
            fullText = (ExpandableTextView) view.findViewById(R.id.news_full_text);
            rating = (PmCircularTextView) view.findViewById(R.id.rating);
            date = (PmTextView) view.findViewById(R.id.news_date);
            logo = (ImageView) view.findViewById(R.id.logo_item_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Context context = view.getContext();

                    // The item is found by getAdapterPosition when the click happens, so the
                    // handler follows whatever item the recycled row shows now. A non-numeric type
                    // throws NumberFormatException.
                    int type = Integer.parseInt(items.get(getAdapterPosition()).getType());

                    // types 1 and 3 carry an image that can be opened full screen
                    if(type == 1 || type == 3) {

                        Intent intent = new Intent(context, ShowImageActivity.class);

                        intent.putExtra("photo_url", items.get(getAdapterPosition()).getPhotoUrl());

                        // Type 3 rows hide their title, so their caption is the fixed new_image
                        // string. Type 1 rows pass the item's own title.
                        if(type == 3)
                            intent.putExtra("text", context.getResources().getString(R.string.new_image));
                        else
                            intent.putExtra("text", items.get(getAdapterPosition()).getTitle());

                        context.startActivity(intent);

                    }
                }
            });

        }

        public void setTitle(String title1) {title.setText(title1);}

        public void setShortText(String shortText1)
        {
            shortText.setText(shortText1);
        }

        public void setFullText(String fullText1)
        {
            fullText.setText(fullText1);
        }

        public void setRating(String rating1)
        {
            rating.setText(rating1);
        }

        public void setDate(String date1)
        {
            date.setText(date1);
        }
    }

    /**
     * viewType is not consulted; every row inflates news_item.
     */
    public NewsViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNews((NewsViewHolder) holder, position);
    }

    public void bindNews(NewsViewHolder holder, int position)
    {
        NewsItem newsItem = items.get(position);
        holder.setTitle(newsItem.getTitle());
        holder.setShortText(newsItem.getShortText());
        holder.setFullText(newsItem.getFullText());
        // The localized label_date text is followed directly by the item's date, and the int
        // rating is shown as its decimal string.
        holder.setDate(activity.getResources().getString(R.string.label_date)+newsItem.getDate());
        holder.setRating(Integer.toString(newsItem.getRating()));
        // Holders are recycled, so each type sets visibility explicitly. For example, a holder
        // last bound to a type 3 item has hidden text, and the type 1 block makes that text
        // visible again. A type outside 1 to 3 changes no text visibility and keeps whatever the
        // holder had.
        if(newsItem.getType().equals("3")) {
            holder.title.setVisibility(View.GONE);
            holder.shortText.setVisibility(View.GONE);
            holder.fullText.setVisibility(View.GONE);
        }
        if(newsItem.getType().equals("1")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.shortText.setVisibility(View.VISIBLE);
            holder.fullText.setVisibility(View.VISIBLE);
        }
        // The else branch covers every type except "2", including 1 and 3. Those rows show the
        // image view and start a Glide load with img_load as placeholder.
        if(newsItem.getType().equals("2")) {
            holder.image.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.shortText.setVisibility(View.VISIBLE);
            holder.fullText.setVisibility(View.VISIBLE);
        }else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(newsItem.getPhotoUrl()).apply(imageOptions).into(holder.image);
        }
        // A null schoolInfo gives the bundled icon. Otherwise the logo is loaded from
        // Config.IMAGE_URL plus the logo name, with that icon as placeholder.
        if(schoolInfo == null)
            holder.logo.setImageResource(R.mipmap.ic_launcher_round);
        else
            Glide.with(activity).load(Config.IMAGE_URL+ schoolInfo.getLogo()).apply(logoOptions).into(holder.logo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }
}
