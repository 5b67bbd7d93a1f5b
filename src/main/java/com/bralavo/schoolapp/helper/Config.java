package com.bralavo.schoolapp.helper;

/**
 * The school server's addresses and this school's constants. The server's base URL is the Java
 * system property "schoolapp.server" (default http://localhost:8080/); every URL is built on it.
 */
public class Config {

    /**
     * Read once, when the class loads, so setting the property later changes no URL.
     */
    public static final String SERVER_URL = System.getProperty("schoolapp.server", "http://localhost:8080/");

    public static final String REFRESH_STUDENTS_URL = SERVER_URL + "refresh_students";
    public static final String IMAGE_URL = SERVER_URL + "images/";
    public static final String SCHOOL_LOGO_URL = IMAGE_URL + "logos/";
    public static final String MESSAGE_IMAGE_URL = IMAGE_URL + "messages/";
    public static final String STUDENT_BASE_URL = IMAGE_URL + "students/";

    public static final String SCHOOL_ID = "1";
    /** Sent first with a refresh of the current class's students. */
    public static final String REFRESH_CODE = "refresh";

    public static final double SCHOOL_LATITUDE = 24.7136;
    public static final double SCHOOL_LONGITUDE = 46.6753;
}
