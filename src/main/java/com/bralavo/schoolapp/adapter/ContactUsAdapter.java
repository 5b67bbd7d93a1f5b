/*
 * Shows a list of ContactUsItem entries in a RecyclerView, choosing between two row layouts by the
 * item's numeric type string. getItemViewType parses the type, onCreateViewHolder inflates
 * mcontact1_item for type 1 or any unknown type and mcontact2_item for type 2, and
 * onBindViewHolder repeats the same mapping when it casts the holder, so the three switches must
 * stay in step. Each holder finds its title, expandable text and date views once, and binding only
 * copies the item's strings into them.
 */
package com.bralavo.schoolapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.model.ContactUsItem;
import com.bralavo.schoolapp.views.ExpandableTextView;
import com.bralavo.schoolapp.views.PmTextView;

import java.util.ArrayList;

public class ContactUsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, not copied. getItemCount treats null as an empty list, but
     * getItemViewType and onBindViewHolder index into it directly.
     */
    private ArrayList<ContactUsItem> items;
    private Activity activity;

    public ContactUsAdapter(ArrayList<ContactUsItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ContactUsItem item = items.get(position);

        // Integer.parseInt throws NumberFormatException for a null or non-numeric type, so every
        // item needs a type string made of digits.
        switch (Integer.parseInt(item.getType()))
        {
            // Unknown types have the type 1 holder, so they are bound as type 1.
            case 1:
            default:
                ContactUs1ViewHolder contactUs1ViewHolder = (ContactUs1ViewHolder) viewHolder;
                contactUs1ViewHolder.setTitle(item.getTitle());
                contactUs1ViewHolder.setText(item.getText());
                contactUs1ViewHolder.setDate(item.getDate());
                break;
            case 2:
                ContactUs2ViewHolder contactUs2ViewHolder = (ContactUs2ViewHolder) viewHolder;
                contactUs2ViewHolder.setTitle(item.getTitle());
                contactUs2ViewHolder.setText(item.getText());
                contactUs2ViewHolder.setDate(item.getDate());
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        ContactUsItem item = items.get(position);

        // The parsed number is used directly as the view type. For example, a type of "2" yields
        // 2, which onCreateViewHolder turns into a ContactUs2ViewHolder.
        return Integer.parseInt(item.getType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType)
        {
            case 1:
                View contactUs1View = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcontact1_item, parent, false);
                viewHolder = new ContactUs1ViewHolder(contactUs1View);
                break;
            case 2:
                View contactUs2View = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcontact2_item, parent, false);
                viewHolder = new ContactUs2ViewHolder(contactUs2View);
                break;
                // Any view type other than 1 or 2, such as 5, gets the type 1 layout and holder.
                // This matches the default branch in onBindViewHolder, so the cast there succeeds.
                default:
                    View contactUsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcontact1_item, parent, false);
                    viewHolder = new ContactUs1ViewHolder(contactUsView);
                    break;
        }
        return viewHolder;
    }

    /**
     * Holder for mcontact1_item. It looks up its three views once in the constructor, so each bind
     * only sets text.
     */
    public class ContactUs1ViewHolder extends RecyclerView.ViewHolder {

        PmTextView title;
        ExpandableTextView text;
        PmTextView date;

        public ContactUs1ViewHolder(View itemView) {
            super(itemView);

            title = (PmTextView) itemView.findViewById(R.id.contactUsTitle);
            text = (ExpandableTextView) itemView.findViewById(R.id.contactUsText);
            date = (PmTextView) itemView.findViewById(R.id.contactUsDate);
        }

        public void setTitle(String title1)
        {
            title.setText(title1);
        }

        public void setText(String text1)
        {
            text.setText(text1);
        }

        public void setDate(String date1)
        {
            date.setText(date1);
        }
    }

    /**
     * Same shape as ContactUs1ViewHolder, but it reads the "1"-suffixed view ids found in
     * mcontact2_item.
     */
    public class ContactUs2ViewHolder extends RecyclerView.ViewHolder{

        PmTextView title;
        ExpandableTextView text;
        PmTextView date;

        public ContactUs2ViewHolder(View itemView) {
            super(itemView);

            title = (PmTextView) itemView.findViewById(R.id.contactUsTitle1);
            text = (ExpandableTextView) itemView.findViewById(R.id.contactUsText1);
            date = (PmTextView) itemView.findViewById(R.id.contactUsDate1);
        }

        public void setTitle(String title1)
        {
            title.setText(title1);
        }

        public void setText(String text1)
        {
            text.setText(text1);
        }

        public void setDate(String date1)
        {
            date.setText(date1);
        }
    }
}
