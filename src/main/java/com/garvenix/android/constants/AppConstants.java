/*
 * Holds app-wide settings as static fields: placeholder API credentials and a device id, server
 * base URLs for several environments, page links, directory and file names, numeric codes and
 * defaults, and UI sizes. Fields without final, such as the credentials, APP_TITLE and
 * DIALOG_BORDER_RADIUS, can be reassigned at run time, while the final ones are fixed when the
 * class loads.
 */
package com.garvenix.android.constants;

import android.support.annotation.Keep;

@Keep
public class AppConstants {

    // -------------- Hard Code Data Keys ----------------------------------------------------

    public static String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";
    public static String DEVICE_ID = "1";

    // -------------- Live Link ----------------------------------------------------
    public static final String LIVE_BASIC_URL = "https://api.service.example/v1_1/";
    public static final String MMC_LIVE_URL = "http://vendor-apps.example/concierge/api/v1_1/";

    public static final String TERMS_CONDITIONS = "https://service.example/terms_and_condition.php?mobile=yes";
    public static final String PRIVACY_POLICY = "https://service.example/privacy_policy.php?mobile=yes";


    // -------------- Basic Static Values ----------------------------------------------------
    public static String APP_TITLE = "ConciergeApp";
    public static String PACKAGE_NAME = "com.concierge.android";
    public static final String DEVICE_TYPE = "2";

    public static final int ANDROID_CONNECTION_TIMEOUT = 120000;  // two minutes


    /**
     * Copied from APP_TITLE once, during class initialization, so a later reassignment of
     * APP_TITLE does not change this directory name.
     */
    public static final String APPLICATION_DIR_NAME = APP_TITLE;

    public static final String IMAGES_DIR = "/Images/";
    public static final String VIDEOS_DIR = "/Videos/";
    public static final String DEVICE_DIR = "/Device Info/";
    public static final String DEVICE_INFO_TXT_FILE = "log.txt";

    public static final int PAGENUMBER_LIMIT = 20;

    /**
     * Four distinct integer codes, 10 to 13, so a receiver can tell them apart by value.
     */
    public static final int DOC_ACCESS = 10;
    public static final int IMG_ACCESS = 11;
    public static final int TRANSCRIPT = 12;
    public static final int KITKAT_ACCESS = 13;

    public static final int MIN_YEAR_DEFAULT = 1950;
    public static final int BIRTHDATE_YEAR_DEFAULT = 1990;
    public static final int COUNTRY_NAME = 50;


    public static final String CONTACT_US_EMAIL = "info@service.example";
    public static final String ABOUT_US = "http://192.168.0.14/concierge/api/v1_0/aboutus/view";
    /**
     * Spells its version inside the literal, so changing API_VERSION does not affect it or
     * LIVE_BASIC_URL.
     */
    public static final String LIVE_URL = "https://api.service.example/v1_1/";

    // -------------- API Cosumptions ----------------------------------------------------

    public static final String API_VERSION = "v1_1/";
    public static final String LOCAL_URL = "http://192.168.0.14/concierge/api/" + API_VERSION;
    public static final String LOCAL_URL_ = "http://192.168.0.2/concierge/api/" + API_VERSION;
    public static final String DEV_URL =   "http://dev.vendor-apps.example/concierge/api/" + API_VERSION;


    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";

    public static final float HEADING_ONE = 1.3f;

    public static final float HEADING_ONE_SP = 18;

    public static int DIALOG_BORDER_RADIUS = 40;

    public static final int SPLASH_TIME_OUT = 3000;
}
