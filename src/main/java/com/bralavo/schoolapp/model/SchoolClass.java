package com.bralavo.schoolapp.model;

/**
 * The class whose students the phone follows; its name and version are sent to refresh them.
 */
public class SchoolClass {

    private final String name;
    private final String version;

    /**
     * Both fields are final, so a different class needs a new object.
     */
    public SchoolClass(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
