package com.ralvevex.app7282;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public static final boolean USE_MOCKED_CREDS = false;

    public static final int APP_ID = 7282;
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds, one hour. The product fits in an int before it is
     * widened to long.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60 * 60 * 1000;
    /**
     * This value is in seconds, unlike the millisecond share threshold above.
     */
    public static final long TIMEOUT_SECONDS = 60;
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    private static final String GEEK_APPS_URL = "https://api.app.example/";
    private static final String ACTUAL_SERVER_API_URL = "https://api.app.example/";
    public static final String SERVER_API_URL = serverUrl(ACTUAL_SERVER_API_URL);
    /**
     * This is built from GEEK_APPS_URL, not SERVER_API_URL, so changing the API base does not move
     * the chat endpoint.
     */
    public static final String SERVER_CHAT_URL = serverUrl(GEEK_APPS_URL) + "signalr";

    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";
    /**
     * Read once, when the class initializes. It ends with a separator, e.g. <external
     * storage>/com.ralvevex.app7282/, so the paths below only append names.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator +
            PACKAGE_NAME_PREFIX + APP_ID + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
    public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";

    /**
     * The base URL's trailing slash separates it from "uploads/". Dropping it breaks all four
     * category URLs.
     */
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";

    public static final boolean SHOW_LOGS = false;

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * A snapshot of the default zone taken at class load. Later changes to the default are not
     * seen here.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    /**
     * The base URL of the server: the system property "app.server.url" when it is set (to point the
     * app at another server, such as the stand-in in stubs/server), else the given URL.
     */
    public static String serverUrl(String url) {
        return System.getProperty("app.server.url", url);
    }

}
