/*
 * Holds one news item read from the news table: type, title, short and full texts, date, integer
 * rating and photo URL, each fixed at construction. The type is a string code, so it is compared
 * as text, for example "3".
 */
package com.bralavo.schoolapp.model;

/**
 * A school news item; type 1 has image and texts, 2 texts only, 3 an image only.
 */
public class NewsItem {

    private final String type;
    private final String title;
    /**
     * The short and full texts come from separate columns, short_text and full_text, and either
     * may be null.
     */
    private final String shortText;
    private final String fullText;
    private final String date;
    private final int rating;
    private final String photoUrl;

    public NewsItem(String type, String title, String shortText, String fullText, String date, int rating,
                    String photoUrl) {
        this.type = type;
        this.title = title;
        this.shortText = shortText;
        this.fullText = fullText;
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

    public String getShortText() {
        return shortText;
    }

    public String getFullText() {
        return fullText;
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
