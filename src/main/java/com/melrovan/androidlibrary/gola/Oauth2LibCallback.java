package com.melrovan.androidlibrary.gola;

import org.json.JSONObject;

/**
 * The <code>Oauth2LibCallback</code> class is meant to give {@link OnTaskCompleted} a called to a subclass that override <code>OnTaskCompleted()</code>.
 *
 */
public class Oauth2LibCallback implements OnTaskCompleted{
    /**
     * Empty on purpose, so a caller can subclass and override only OnTaskCompleted instead of
     * implementing the interface.
     */
    @Override
    public void OnTaskCompleted(JSONObject results) {

    }
}
