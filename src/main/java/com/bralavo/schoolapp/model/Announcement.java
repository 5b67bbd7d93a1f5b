/*
 * Holds one announcement as read from the announcements table: type, title, text, date, an integer
 * rating and a photo URL, each fixed at construction and exposed through a getter. The type is a
 * string code, so callers compare it as text, for example "2".
 */
package com.bralavo.schoolapp.model;

/**
 * A school announcement; type 2 has no image, types 1 and 3 carry one.
 */
public class Announcement {

    private final String type;
    private final String title;
    private final String text;
    private final String date;
    private final int rating;
    private final String photoUrl;

    public Announcement(String type, String title, String text, String date, int rating, String photoUrl) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.date = date;
        this.rating = rating;
        this.photoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
