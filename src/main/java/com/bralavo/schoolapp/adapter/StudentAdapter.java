/*
 * Lists Student entries in a RecyclerView, followed by one footer row holding a refresh button.
 * Each student row shows name, class and section with localized prefixes, a message-count badge, a
 * shortened last message and a photo; the count and last message are queried from DatabaseHelper
 * at bind time. Both row kinds use StudentViewHolder. getItemViewType returns a layout resource id
 * that inflateHolder inflates directly, and position students.size() is always the footer. Clicks
 * go out through StudentClickListener: onItemClick for a student row, and onClassSelected with
 * Config.REFRESH_CODE for the footer.
 */
package com.bralavo.schoolapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralavo.schoolapp.R;
import com.bralavo.schoolapp.model.SchoolClass;
import com.bralavo.schoolapp.model.Student;
import com.bralavo.schoolapp.helper.Config;
import com.bralavo.schoolapp.helper.DatabaseHelper;
import com.bralavo.schoolapp.helper.StringUtils;
import com.bralavo.schoolapp.views.PmCircularTextView;
import com.bralavo.schoolapp.views.PmTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter {

    private ArrayList<Student> students;
    private Context context;

    private final RequestOptions imageOptions;
    private final StudentClickListener listener;

    private final DatabaseHelper databaseHelper;
    /**
     * Both prefixes are built once in the constructor from a localized label followed by ": ". For
     * example, a label "Class" gives the prefix "Class: ".
     */
    String sectionPrefix;
    String classPrefix;

    /**
     * Read from the database once, when the adapter is built. The footer's refresh reports this
     * class's name and version even if the stored current class changes later.
     */
    SchoolClass currentClass;

    public StudentAdapter(ArrayList<Student> students, Context context, StudentClickListener listener) {
        this.students = students;
        this.context = context;
        sectionPrefix = context.getResources().getString(R.string.label_sectoion)+": ";
        classPrefix = context.getResources().getString(R.string.label_class)+": ";
        databaseHelper = new DatabaseHelper(context);
        currentClass = databaseHelper.getCurrentClass();
        this.listener = listener;

        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.user_m);
        imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    // one extra row at the end holds the refresh footer
    @Override
    public int getItemCount() {
        // A null list yields 0, so no footer row either. An empty list yields 1, which is just the
        // footer.
        return students == null ? 0 : students.size()+1;
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView photo;
        PmTextView name;
        PmTextView className;
        PmTextView section;
        PmCircularTextView messageCount;
        PmTextView shortText;
        /**
         * Public because bindStudent uses it directly on footer rows. Footer and student rows
         * share this holder, and any view whose id is not in the inflated layout is null here.
         */
        public ImageView refreshButton;

        public StudentViewHolder(View itemView)
        {
            super(itemView);
            refreshButton = (ImageView) itemView.findViewById(R.id.btn_refresh);
            photo = (CircleImageView) itemView.findViewById(R.id.studentItemImage);
            name = (PmTextView) itemView.findViewById(R.id.studentItemName);
            className = (PmTextView) itemView.findViewById(R.id.studentItemClass);
            section = (PmTextView) itemView.findViewById(R.id.studentItemSection);
            messageCount = (PmCircularTextView) itemView.findViewById(R.id.studentItemMessageCount);
            shortText = (PmTextView) itemView.findViewById(R.id.studentItemShortText);
        }

        /**
         * Called on every bind, so a recycled row replaces the listener it captured for its
         * previous student.
         */
        public void bindClick(final Student student, final StudentClickListener listener)
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(student);
                }
            });
        }

        public void setName(String name1) {
            name.setText(name1);
        }

        public void setClassName(String className1) {
            className.setText(className1);
        }


        public void setSection(String section1) {
            section.setText(section1);
        }

        public void setMessageCount(String messageCount1) {
            messageCount.setText(messageCount1);
        }

        public void setShortText(String shortText1) {
            shortText.setText(shortText1);
        }
    }

    public StudentViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View itemView;

        // viewType is the layout id chosen by getItemViewType; any value other than student_item
        // inflates the footer layout.
        if(viewType == R.layout.student_item)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_footer, parent, false);

        return new StudentViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        bindStudent((StudentViewHolder)viewHolder, position);
    }

    public void bindStudent(StudentViewHolder holder, int position)
    {
        // The footer sits at position students.size(). For example, with 3 students, positions 0
        // to 2 are students and position 3 is the footer.
        if(position == students.size()) {

            holder.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentClass is dereferenced only when the button is clicked, so it must
                    // have been found in the database when the adapter was created.
                    listener.onClassSelected(Config.REFRESH_CODE, currentClass.getName(), currentClass.getVersion());
                }
            });
        }
        else {

            Student student = students.get(position);

            holder.setName(student.getName());
            holder.setClassName(classPrefix + student.getClassName());

            // The database is queried for each bind. A count of 0 hides the badge, and any
            // positive count shows it with that number.
            int count = databaseHelper.getMessageCount(student.getId());

            if (count > 0) {
                holder.messageCount.setVisibility(View.VISIBLE);
                holder.setMessageCount(String.valueOf(count));

            } else {
                holder.setMessageCount(String.valueOf(count));
                holder.messageCount.setVisibility(View.GONE);

            }

            holder.setSection(sectionPrefix + "(" + student.getSection() + ")");

            // getLastMessage must return a message with non-null text for every student shown.
            String s = databaseHelper.getLastMessage(student.getId()).getText();
            // Texts of 22 or more characters are cut to their first 20. A 25-character text shows
            // 20 characters plus "...", while a 21-character text stays whole. Every row gets the
            // "..." suffix, even short ones.
            if (s.length() > 21)
                s = s.substring(0, 20);
            holder.setShortText(s + "...");

            // Without a photo URL a recycled row's pending load is cleared and a bundled icon is
            // set directly, which also replaces any image the row was still showing.
            if (StringUtils.isNotEmpty(student.getPhotoUrl())) {
                Glide.with(context).load(student.getPhotoUrl()).apply(imageOptions).into(holder.photo);
            } else {
                Glide.with(context).clear(holder.photo);
                holder.photo.setImageResource(R.drawable.ic_person_black_24dp);

            }

            holder.bindClick(student, listener);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Layout ids serve as view types, so onCreateViewHolder can inflate them directly, and the
        // two types cannot collide.
        if(position == students.size()) {
            return R.layout.button_footer;
        }
        else{
            return R.layout.student_item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Implemented by the host. onItemClick receives the tapped student, and onClassSelected
     * receives a code with a class name and version; this adapter only sends Config.REFRESH_CODE.
     */
    public interface StudentClickListener
    {
        void onItemClick(Student student);
        void onClassSelected(String code, String name, String version);
    }
}
