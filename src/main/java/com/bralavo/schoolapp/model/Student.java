package com.bralavo.schoolapp.model;

import org.json.JSONObject;

/**
 * A child of the parent, as stored on the phone and as sent by the school server.
 */
public class Student {

    private String id;
    private String name;
    private String className;
    private String section;
    private String photoUrl;

    /**
     * An empty student for parseJson to fill. All fields stay null until then.
     */
    public Student() {
    }

    public Student(String id, String name, String className, String section, String photoUrl) {
        this.id = id;
        this.name = name;
        this.className = className;
        this.section = section;
        this.photoUrl = photoUrl;
    }

    /**
     * Reads a student from the server's JSON; a photo name is put after photoBaseUrl, and no photo
     * gives an empty URL.
     */
    public void parseJson(JSONObject json, String photoBaseUrl) {
        // optString gives "" for a missing key, so a missing key leaves no field null.
        id = json.optString("id");
        name = json.optString("name");
        className = json.optString("class_name");
        section = json.optString("section");
        String photo = json.optString("photo");
        // No separator is added, so the base must end with "/". For example, "ali.png" after
        // STUDENT_BASE_URL gives .../images/students/ali.png.
        photoUrl = photo.isEmpty() ? "" : photoBaseUrl + photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "Student{id=" + id + ", name=" + name + ", class=" + className + ", section=" + section
                + ", photo=" + photoUrl + "}";
    }
}
