package com.talmetro.communitybiz.model;

/**
 * Backend addresses and the session values that requests carry. The addresses are filled at start
 * from the app's setting (MyApplication).
 */
public class Api {
    /** host:port of the backend, without scheme. */
    public static String BASE_URL_NOHTTP = "";
    public static String BASE_URL = "";
    /** The shop verification page. */
    public static String IDENTIFY = "";
    public static String TOKEN = "";
    public static String REGISTRATION_ID = "";

    public static final String GAODE = "gaode";
    public static final String GOOGLE = "google";
}
