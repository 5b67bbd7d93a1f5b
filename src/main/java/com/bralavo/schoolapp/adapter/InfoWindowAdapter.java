/*
 * Supplies the body of a Google Maps marker info window, showing the marker's title and snippet
 * next to a logo image. The constructor inflates one custom layout and prepares Glide options. The
 * map then calls getInfoWindow, gets null, and falls back to getInfoContents, which fills the
 * shared view and returns it.
 */
package com.bralavo.schoolapp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.views.PmTextView;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View view;
    private String title;
    Context context;
    private final RequestOptions imageOptions;

    public InfoWindowAdapter(FragmentActivity activity, String title) {
        // The view is inflated once with no parent, and each call to getInfoContents fills and returns that same
        // view.
        view = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        this.context = activity;
        this.title = title;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.mipmap.ic_launcher_round);
        imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here lets the map draw its default frame around the content from getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        TextView tvTitle = ((PmTextView)view.findViewById(R.id.infoWindowTitle));
        ImageView logo = (ImageView) view.findViewById(R.id.infoLogo);

        // The logo URL is built from the title passed to the constructor, not from the marker, so
        // every marker shown through this adapter gets the same image. The launcher icon shows
        // until the image loads.
        Glide.with(context).load(Config.IMAGE_URL+ title).apply(imageOptions).into(logo);

        tvTitle.setText(marker.getTitle());

        PmTextView tvSnippet = ((PmTextView)view.findViewById(R.id.infoWindowSnippet));
        tvSnippet.setText(marker.getSnippet());

        return view;
    }
}
