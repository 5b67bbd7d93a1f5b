package com.bralavo.schoolapp.model;

/**
 * A contact entry; its numeric type string picks the layout it is shown in.
 */
public class ContactUsItem {

    private final String type;
    private final String title;
    private final String text;
    private final String date;

    /**
     * Argument order follows the SELECT in getContactUsItems. All four are strings, so a swap
     * still compiles.
     */
    public ContactUsItem(String type, String title, String text, String date) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.date = date;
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
}
