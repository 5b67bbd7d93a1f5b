/*
 * Holds one stored message about a student, with nine string fields fixed at construction, in the
 * column order of the messages table. Any field may be null unless its reader fills it;
 * readMessages always supplies a non-null text. Type codes are strings, so they are compared as
 * text, for example "1".equals(getMessageType()).
 */
package com.bralavo.schoolapp.model;

/**
 * A message the school sent about one student. Message type 1 is an absence message with its
 * absence date and state; type 2 is a private message whose content type is 1 (image and text),
 * 2 (text) or 3 (image).
 */
public class Message {

    /**
     * The id is kept as a string although the messages table stores it as an integer.
     */
    private final String id;
    private final String messageType;
    private final String contentType;
    private final String title;
    private final String text;
    private final String date;
    private final String absenceDate;
    private final String absenceState;
    private final String imagePath;

    public Message(String id, String messageType, String contentType, String title, String text, String date,
                   String absenceDate, String absenceState, String imagePath) {
        this.id = id;
        this.messageType = messageType;
        this.contentType = contentType;
        this.title = title;
        this.text = text;
        this.date = date;
        this.absenceDate = absenceDate;
        this.absenceState = absenceState;
        this.imagePath = imagePath;
    }

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getContentType() {
        return contentType;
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

    public String getAbsenceDate() {
        return absenceDate;
    }

    public String getAbsenceState() {
        return absenceState;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Prints every field for logging; null fields show as the word null, and the absence date and
     * state are joined by a slash.
     */
    @Override
    public String toString() {
        return "Message{id=" + id + ", type=" + messageType + ", content=" + contentType + ", title=" + title
                + ", text=" + text + ", date=" + date + ", absence=" + absenceDate + "/" + absenceState
                + ", image=" + imagePath + "}";
    }
}
