package com.melrovan.androidlibrary.gola;

/**
 * This class is used to change global the build value
 */

public class BuildUtils {
    /**
     * Created lazily by getInstance(), so every caller shares the log and timeout settings held
     * here.
     */
    public static BuildUtils instance = null;

    private boolean ENABLE_LOG = true;
    /**
     * Default timeout is 60000 ms, that is 60 seconds; GetTimeout returns this value in
     * milliseconds.
     */
    private int SET_MAX_TIMEOUT = 60000; //ms

    public final String TAG_ERROR = "OAUTH2_LIB_ERROR";
    public final String TAG_DEBUG = "OAUTH2_LIB_DEBUG";

    public final String OAUTH_IS_NOT_INTIALIZED = "Oauth2 Library is not initialized, please init first !";

    public static BuildUtils getInstance() {
        if (instance == null) {
            instance = new BuildUtils();
        }
        return instance;
    }

    public void SetLogEnable(boolean isEnable){
        ENABLE_LOG = isEnable;
    }

    public boolean GetLogEnable(){
        return ENABLE_LOG;
    }

    /**
     * To set the maximum time limit to connect HTTPS Connector
     * @param maxtimeout Input time limit in seconds
     */
    public void SetTimeout(int maxtimeout){
        // Input is seconds and is stored as milliseconds, e.g. 30 becomes 30000; an input above
        // about 2147483 overflows the int.
        SET_MAX_TIMEOUT = maxtimeout * 1000; //ms
    }

    public int GetTimeout(){
        return SET_MAX_TIMEOUT;
    }

}
