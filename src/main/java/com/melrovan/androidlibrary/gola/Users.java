/*
 * Wraps one user profile JSON object and hands out its fields as strings. Each getter reads one
 * key from the held object through getUserJSONObject and returns null, after printing the stack
 * trace, when the read throws JSONException. The object comes from the one-argument constructor or
 * from setUserJSONObject. getInstance hands out one shared instance built with no object, so a
 * caller must set the object on it before any getter is used.
 */
package com.melrovan.androidlibrary.gola;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This object stores a PROFILE (users) JSON object.
 *
 *
 * Each method returns one field of that object, or null if the field is missing.
 *
 */

public class Users {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static Users usersInstance;
    /**
     * Source for every getter. It is null after the no-argument constructor until
     * setUserJSONObject runs, and a getter called while it is null throws NullPointerException,
     * which the catch blocks below do not handle.
     */
    private JSONObject userJSONObject;

    public Users(JSONObject userJsonObject){
        this.userJSONObject = userJsonObject;
    }

    /**
     * Leaves the JSON object null; getInstance builds its shared instance this way.
     */
    public Users(){ }

    public JSONObject getUserJSONObject(){return this.userJSONObject;}

    /**
     * Replaces the object in place, so later getter calls on this instance, the shared one
     * included, read the new data at once.
     */
    public void setUserJSONObject(JSONObject userJSONObject){this.userJSONObject = userJSONObject;}

    /**
     * The first call creates the instance with no JSON object, so setUserJSONObject must come
     * before any getter on it.
     */
    public static Users getInstance() {
        if (usersInstance == null) {
            usersInstance = new Users();
        }
        return usersInstance;
    }

    /**
     * Reads through getUserJSONObject rather than the field directly, so each call sees whatever
     * object is current; every getter below follows this same try/catch pattern.
     */
    public String GetUsersId(){
        try {
            return getUserJSONObject().getString("id");
        } catch (JSONException e) {
            // The exception is printed and swallowed, so a caller cannot tell an absent key from
            // any other read failure: both come back as null.
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersUrl(){
        try {
            return getUserJSONObject().getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersEmail(){
        try {
            return getUserJSONObject().getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersName(){
        try {
            return getUserJSONObject().getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersDoB(){
        try {
            return getUserJSONObject().getString("dob");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersAbout(){
        try {
            return getUserJSONObject().getString("about");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersGender(){
        try {
            return getUserJSONObject().getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersCity(){
        try {
            return getUserJSONObject().getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup and null-on-error rule as the others, for the intersport_passport key.
     */
    public String GetUsersIntersportPassport(){
        try {
            return getUserJSONObject().getString("intersport_passport");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersAdress(){
        try {
            return getUserJSONObject().getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersWebsite(){
        try {
            return getUserJSONObject().getString("website");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersPhoneNumber(){
        try {
            return getUserJSONObject().getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersPhoto(){
        try {
            return getUserJSONObject().getString("photo");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersFollowers(){
        try {
            return getUserJSONObject().getString("followers");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersFollowees(){
        try {
            return getUserJSONObject().getString("followees");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersStatuses(){
        try {
            return getUserJSONObject().getString("statuses");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The value comes back as a String; a caller needing a number must check for null before
     * parsing it.
     */
    public String GetUsersTotalPoints(){
        try {
            return getUserJSONObject().getString("total_points");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a different key from GetUsersTotalPoints; the two values are not combined here.
     */
    public String GetUsersPoints(){
        try {
            return getUserJSONObject().getString("points");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersProfession(){
        try {
            return getUserJSONObject().getString("profession");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersInstitution(){
        try {
            return getUserJSONObject().getString("institution");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersFriendCount(){
        try {
            return getUserJSONObject().getString("friends_count");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like the other count getters, the count is returned as a String, not parsed.
     */
    public String GetUsersUnReadNotifications(){
        try {
            return getUserJSONObject().getString("unread_notifications_count");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String GetUsersCoverImage(){
        try {
            return getUserJSONObject().getString("cover_image");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads followers_count, a separate key from the followers key read by GetUsersFollowers,
     * though with the same null-on-error rule despite lacking the GetUsers prefix.
     */
    public String FollowersCount(){
        try {
            return getUserJSONObject().getString("followers_count");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
