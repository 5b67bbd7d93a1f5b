package com.bralavo.schoolapp.model;

/**
 * The school's account on the phone: the logo names under the server's image URLs.
 */
public class AccountInfo {

    private final String logo;
    private final String schoolLogo;

    /**
     * Either name may be empty. getAccountInfo passes "" rather than null.
     */
    public AccountInfo(String logo, String schoolLogo) {
        this.logo = logo;
        this.schoolLogo = schoolLogo;
    }

    public String getLogo() {
        return logo;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }
}
