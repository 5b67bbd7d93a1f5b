/*
 * Stores on the phone what the school sends, in one SQLite file, school.db, and reads it back as
 * model objects for the screens. onCreate builds seven tables the first time the file is opened;
 * each getter opens a readable database, walks a cursor row by row into new objects and closes the
 * cursor. Message queries share one column list and student filter, to which each getter appends
 * its own condition and order. Only students are written here, by insert-or-replace on the id.
 */
package com.bralavo.schoolapp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralavo.schoolapp.model.AccountInfo;
import com.bralavo.schoolapp.model.Announcement;
import com.bralavo.schoolapp.model.ContactUsItem;
import com.bralavo.schoolapp.model.Message;
import com.bralavo.schoolapp.model.NewsItem;
import com.bralavo.schoolapp.model.SchoolClass;
import com.bralavo.schoolapp.model.Student;

import java.util.ArrayList;

/**
 * The phone's store of what the school sent: the account, the current class, the students, their
 * messages, and the school's announcements, news and contact entries.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "school.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Column order here is the index order readMessages reads, 0 to 8, and IFNULL turns a missing
     * text into an empty string. The text ends at the student filter so callers can append AND
     * conditions and ORDER BY.
     */
    private static final String MESSAGE_COLUMNS = "SELECT id, message_type, content_type, title, IFNULL(text, ''),"
            + " date, absence_date, absence_state, image_path FROM messages WHERE student_id = ?";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when school.db does not yet exist. Ids are INTEGER PRIMARY
     * KEY, so each table keeps one row per id, while messages.student_id is TEXT and is matched
     * against string ids.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (logo TEXT, school_logo TEXT)");
        db.execSQL("CREATE TABLE current_class (name TEXT, version TEXT)");
        db.execSQL("CREATE TABLE students (id INTEGER PRIMARY KEY, name TEXT, class_name TEXT, section TEXT,"
                + " photo_url TEXT)");
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, student_id TEXT, message_type TEXT,"
                + " content_type TEXT, title TEXT, text TEXT, date TEXT, absence_date TEXT, absence_state TEXT,"
                + " image_path TEXT)");
        db.execSQL("CREATE TABLE announcements (id INTEGER PRIMARY KEY, type TEXT, title TEXT, text TEXT,"
                + " date TEXT, rating INTEGER, photo_url TEXT)");
        db.execSQL("CREATE TABLE news (id INTEGER PRIMARY KEY, type TEXT, title TEXT, short_text TEXT,"
                + " full_text TEXT, date TEXT, rating INTEGER, photo_url TEXT)");
        db.execSQL("CREATE TABLE contact_us (id INTEGER PRIMARY KEY, type TEXT, title TEXT, text TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns every stored student sorted by id, each field read as a string; an empty table gives
     * an empty list.
     */
    public ArrayList<Student> getStudents() {
        ArrayList<Student> students = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, name, class_name, section, photo_url FROM students ORDER BY id", null);
        while (c.moveToNext())
            students.add(new Student(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        c.close();
        return students;
    }

    /**
     * Inserts the student, or replaces the stored one with the same id.
     */
    public void saveStudent(Student student) {
        ContentValues values = new ContentValues();
        values.put("id", student.getId());
        values.put("name", student.getName());
        values.put("class_name", student.getClassName());
        values.put("section", student.getSection());
        values.put("photo_url", student.getPhotoUrl());
        // CONFLICT_REPLACE deletes a row with the same id before inserting, so saving student 5
        // twice leaves one row holding the second values.
        getWritableDatabase().insertWithOnConflict("students", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored current class, or null while none is stored.
     */
    public SchoolClass getCurrentClass() {
        // Only the first row is read even if the table holds several; an empty table leaves
        // moveToFirst false and gives null.
        Cursor c = getReadableDatabase().rawQuery("SELECT name, version FROM current_class LIMIT 1", null);
        SchoolClass schoolClass = c.moveToFirst() ? new SchoolClass(c.getString(0), c.getString(1)) : null;
        c.close();
        return schoolClass;
    }

    /**
     * COUNT(*) yields exactly one row, so moveToFirst needs no check, and a student without
     * messages gives 0.
     */
    public int getMessageCount(String studentId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM messages WHERE student_id = ?",
                new String[]{studentId});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * The student's newest message; never null, and its text is never null (empty without messages).
     */
    public Message getLastMessage(String studentId) {
        // DESC LIMIT 1 picks the highest id: with messages 3, 7 and 5 stored for the student,
        // message 7 comes back.
        ArrayList<Message> messages = readMessages(MESSAGE_COLUMNS + " ORDER BY id DESC LIMIT 1", studentId);
        // The placeholder's only non-null field is the empty text, so callers may read getText
        // without a null check.
        return messages.isEmpty() ? new Message(null, null, null, null, "", null, null, null, null) : messages.get(0);
    }

    /**
     * The student's messages of one type: "1" absence, "2" private.
     */
    public ArrayList<Message> getMessages(String studentId, String messageType) {
        // Arguments fill the placeholders in order, student first and type second;
        // getMessages("1", "2") returns student 1's type 2 messages in id order.
        return readMessages(MESSAGE_COLUMNS + " AND message_type = ? ORDER BY id", studentId, messageType);
    }

    public ArrayList<Message> getAllMessages(String studentId) {
        return readMessages(MESSAGE_COLUMNS + " ORDER BY id", studentId);
    }

    /**
     * Runs any query built on MESSAGE_COLUMNS, binding args to its placeholders in order, and maps
     * each row by column index into a Message; no rows gives an empty list.
     */
    private ArrayList<Message> readMessages(String sql, String... args) {
        ArrayList<Message> messages = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext())
            messages.add(new Message(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
        c.close();
        return messages;
    }

    public ArrayList<Announcement> getAnnouncements() {
        ArrayList<Announcement> announcements = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT type, title, text, date, rating, photo_url FROM announcements ORDER BY id", null);
        while (c.moveToNext())
            announcements.add(new Announcement(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getInt(4), c.getString(5)));
        c.close();
        return announcements;
    }

    public ArrayList<NewsItem> getNews() {
        ArrayList<NewsItem> news = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT type, title, short_text, full_text, date, rating, photo_url FROM news ORDER BY id", null);
        while (c.moveToNext())
            news.add(new NewsItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getInt(5), c.getString(6)));
        c.close();
        return news;
    }

    public ArrayList<ContactUsItem> getContactUsItems() {
        ArrayList<ContactUsItem> items = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT type, title, text, date FROM contact_us ORDER BY id", null);
        while (c.moveToNext())
            items.add(new ContactUsItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        c.close();
        return items;
    }

    /**
     * The school's account; never null, and its logo names are never null (empty without an account).
     */
    public AccountInfo getAccountInfo() {
        // IFNULL keeps both logo names non-null even when the stored row holds NULLs, and an empty
        // table gives an account with two empty names.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT IFNULL(logo, ''), IFNULL(school_logo, '') FROM account LIMIT 1", null);
        AccountInfo accountInfo = c.moveToFirst() ? new AccountInfo(c.getString(0), c.getString(1))
                : new AccountInfo("", "");
        c.close();
        return accountInfo;
    }
}
