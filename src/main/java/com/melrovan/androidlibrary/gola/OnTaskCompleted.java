package com.melrovan.androidlibrary.gola;

import org.json.JSONObject;

/**
 * This interface method will be used to pass the result of a request from Library side to Caller side.
 */

public interface OnTaskCompleted {
    /**
     * The method to send the result of request when the background process
     * is finish.
     * @param results is a parameter that holds the result of the request
     *                as json formatted data.
     */
    public void OnTaskCompleted(JSONObject results);
}
