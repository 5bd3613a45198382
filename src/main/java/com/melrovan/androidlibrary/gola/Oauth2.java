/*
 * Gives an Android app one shared client for a remote OAuth2-protected social service. It stores
 * the app, client and token settings, builds token-endpoint URLs, and forwards each feature call
 * to the Oauth2API singleton along with the caller's Oauth2LibCallback. The intended order is
 * setOauth2LibParams first, then Init with a username and password to start the password-grant
 * exchange, then setAccessTokenKey with the token object. Nearly every later call first checks
 * getOauth2_isInitialized and is dropped, with only an optional log line, when no usable token is
 * stored. The link-building methods return URLs with the stored token appended, or an empty string
 * without one.
 */
package com.melrovan.androidlibrary.gola;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state lives as long as the static instance, so values set through one getInstance caller are
 * seen by every other caller in the process.
 */
public class Oauth2 {

    //Instance
    private static Oauth2 oauth2Instance = null;
    /**
     * Context for requestAccessToken and RefreshAccessToken, both of which read it at call time;
     * Init ignores it and uses the Activity passed to it directly.
     */
    private Activity oauth2_activity;
    private Oauth2API oauth2API_instance = new Oauth2API();
    private Users users_instance = new Users();
    /**
     * Written only through setOauth2_IsInitialized; getOauth2_isInitialized decides readiness from
     * the stored token object and does not read this flag.
     */
    private boolean isInitialized;
    /**
     * Application ID, sent as the app query parameter to the token endpoint and used for the page
     * comment and like lookups; it is read on every call, so a change takes effect with the next
     * request.
     */
    private int ApplicationID;
    /**
     * Kept equal to Oauth2API's copy because both setOauth2LibParams and setClientID forward the
     * new value.
     */
    private String ClientID;
    /**
     * Used only when requestAccessToken fills its authorization_code parameters, as is RedirectUri
     * below.
     */
    private String ResponseType;
    private String RedirectUri;
    /**
     * Token response object whose access_token entry drives the initialization gate and every link
     * builder; only a non-null value in setAccessTokenKey replaces it, and nothing here clears it.
     */
    private JSONObject access_token_key;
    /**
     * Authorization code, sent as the code parameter by requestAccessToken; it stays null until
     * setOauth2_Codes is called.
     */
    private String oauth2Codes;
    private String link_address;

    //URL
    private final String BASE_URL = "https://service.example/";
    /**
     * Built from BASE_URL when the instance is constructed, giving BASE_URL followed by o/token/;
     * Init and requestAccessToken append query strings to it, while RefreshAccessToken passes it
     * on bare.
     */
    private final String AuthorizeTokenUrl = BASE_URL+"o/token/";
    /**
     * Fixed value that only getScope returns; none of the requests built in this class send it.
     */
    private final String Scope = "all";

    /**
     * Creates the instance lazily on the first call and hands back that same object on every later
     * call.
     */
    public static Oauth2 getInstance(){
        if(oauth2Instance == null){
            oauth2Instance = new Oauth2();
        }
        return oauth2Instance;
    }

    /**
     * Sets the three values the later requests depend on and pushes the client ID to Oauth2API.
     * Call this before Init, because Init reads the application and client IDs when it builds its
     * URL.
     */
    public void setOauth2LibParams(Activity activity, int applicationiID,String clientID){
        this.oauth2_activity = activity;
        this.ApplicationID = applicationiID;
        this.ClientID = clientID;
        Oauth2API.getInstance().Oauth2API_setClientID(clientID);
    }

    public Activity getActivity(){
        return this.oauth2_activity;
    }

    /**
     * Only later requestAccessToken and RefreshAccessToken calls see the new Activity, since they
     * fetch it at call time.
     */
    public void setActivity(Activity activity){
        this.oauth2_activity = activity;
    }

    public String getAuthorizeTokenUrl(){
        return this.AuthorizeTokenUrl;
    }

    public int getApplicationID(){
        return this.ApplicationID;
    }

    /**
     * Unlike the client ID, this is not forwarded to Oauth2API; the methods here read it fresh
     * from this object each time.
     */
    public void setApplicationID(int appID){
        this.ApplicationID = appID;
    }

    public String getClientID() {
        return this.ClientID;
    }

    /**
     * Forwarding keeps Oauth2API's client ID equal to this one; setting the field alone would
     * leave the two copies out of step.
     */
    public void setClientID(String clientID) {
        this.ClientID = clientID;
        Oauth2API.getInstance().Oauth2API_setClientID(clientID);
    }

    public String getResponseType() {
        return this.ResponseType;
    }

    public void setResponseType(String responseType) {
        this.ResponseType = responseType;
    }

    public String getScope() {
        return this.Scope;
    }

    public String getRedirectUri() {
        return this.RedirectUri;
    }

    public void setRedirectUri(String redirectUri){
        this.RedirectUri = redirectUri;
    }

    public String getOauth2_Codes(){
        return this.oauth2Codes;
    }

    public void setOauth2_Codes(String codes){
        this.oauth2Codes = codes;
    }

    /**
     * True only when a token object is stored and its access_token entry is present and not JSON
     * null. For example, {"access_token":"abc"} passes, while {"access_token":null} and an object
     * lacking the key both fail, because isNull returns true in both cases.
     */
    public boolean getOauth2_isInitialized(){
        if(getAccessTokenKey() != null && !getAccessTokenKey().isNull("access_token")){
            return true;
        }
        return false;
    }

    /**
     * Its only caller is setAccessTokenKey, which always passes true; nothing sets the flag back
     * to false.
     */
    private void setOauth2_IsInitialized(boolean boolInit){
        this.isInitialized = boolInit;
    }

    //DEBUG FUNCTION
    @SuppressLint("LongLogTag")
    public void SetDebugLogEnable(boolean isEnable){
        // Toggles the shared BuildUtils flag that every log statement in this class checks, so
        // turning it off also silences the not-initialized errors that are otherwise the only sign
        // of a dropped call.
        BuildUtils.getInstance().SetLogEnable(isEnable);
    }

    //INITIALIZE FUNCTION
    @SuppressLint("LongLogTag")
    public void Init(Oauth2LibCallback oauth2LibCallback, Activity activity ,String username,String password){
        // When the BuildUtils flag is off, this and every other log line in the class is skipped
        // entirely.
        if(BuildUtils.getInstance().GetLogEnable())
            Log.d("OAUTH2_LIB_DEBUG", "::: Initialize Oauth2Library");

        // Builds the password-grant URL from the current application and client IDs. With
        // application ID 7 and client ID abc, the result is the token URL followed by
        // ?app=7&client_id=abc&grant_type=password.
        String link_address = getAuthorizeTokenUrl()+"?app="+getApplicationID()+"&client_id="+getClientID()+"&grant_type=password";
        // The credentials go to Oauth2API as separate arguments, not into the URL. Init stores no
        // token itself, so the gate stays closed until setAccessTokenKey is called with the
        // response.
        Oauth2API.getInstance().Oauth2API_initAPI(oauth2LibCallback,activity,link_address,username,password);

    }

    /**
     * Exchanges the stored authorization code for a token using the authorization_code grant. It
     * sits behind the same gate as the API calls, so it does nothing unless a token object with an
     * access_token is already stored.
     */
    @SuppressLint("LongLogTag")
    public void requestAccessToken(Oauth2LibCallback oauth2LibCallback){
        if(BuildUtils.getInstance().GetLogEnable())
            Log.d("OAUTH2_LIB_DEBUG", "::: Request Access Token Method !!");

        // The map is filled only on the initialized path; on the other path it is discarded empty.
        HashMap<String,String> temp_params = new HashMap<String, String>();

        if(getOauth2_isInitialized()){
            // Only the application ID goes into the query string here; the client ID, code, grant
            // type, response type and redirect URI all travel as POST parameters.
            String link_address = getAuthorizeTokenUrl()+"?app="+getApplicationID();

            // HashMap accepts null values, so an unset code, response type or redirect URI is put
            // in as null rather than being left out.
            temp_params.put("code",getOauth2_Codes());
            temp_params.put("client_id",getClientID());
            temp_params.put("grant_type","authorization_code");
            temp_params.put("response_type",getResponseType());
            temp_params.put("redirect_uri",getRedirectUri());

            try {
                // get() blocks the calling thread until the AsyncTask finishes. The value it
                // returns is not used here.
                new HttpRequest(oauth2LibCallback,getActivity(),link_address,"POST",RequestCode.REQUEST_GET_TOKEN,temp_params).execute().get();
            }catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that InterruptedException cleared, so code further
                // up the thread can still see the interruption.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // A failure inside the task is only printed; the method then returns normally with
                // nothing stored.
                e.printStackTrace();
            }

        }else{
            if(BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public JSONObject getAccessTokenKey(){
        return this.access_token_key;
    }

    /**
     * A null argument is ignored, which keeps any earlier token and leaves the gate as it was.
     */
    public void setAccessTokenKey(JSONObject accessTokenKey){
        if(accessTokenKey!=null){
            this.access_token_key = accessTokenKey;
            // Marks the flag and then gives the same object to Oauth2API, so its endpoint calls
            // carry this token from now on.
            setOauth2_IsInitialized(true);

            //set API Access Token
            Oauth2API.getInstance().Oauth2API_setAccessTokenKey(accessTokenKey);
        }
    }

    /**
     * Sends the given token object, not necessarily the stored one, to Oauth2API together with the
     * bare token URL and the current application and client IDs. It has no initialization gate and
     * does not store the refreshed token; that only happens through setAccessTokenKey.
     */
    @SuppressLint("LongLogTag")
    public void RefreshAccessToken(Oauth2LibCallback oauth2LibCallback,JSONObject access_token_key){
        if(BuildUtils.getInstance().GetLogEnable())
            Log.d("OAUTH2_LIB_DEBUG", "::: Refreshing Access Token!!");

        String link_address = getAuthorizeTokenUrl();

        Oauth2API.getInstance().Oauth2API_refreshToken(oauth2LibCallback,getActivity(),link_address,access_token_key,getApplicationID(),getClientID());
    }

    //Request to API Caller
    public void GetMeProfile(Oauth2LibCallback oauth2LibCallback){
        // Every gated forwarding method below has this shape. With the gate closed, the request is
        // never sent and this class never calls the callback, so a caller waiting on it gets no
        // reply; the only trace is the log line when logging is on.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserProfile(oauth2LibCallback);
        else {
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void RequestToMainAPI(Oauth2LibCallback oauth2LibCallback){
        // Forwards with only the callback; which endpoint is reached and how the token is attached
        // are decided inside Oauth2API.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestAccessMainAPI(oauth2LibCallback);
        else {
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetMeFriends(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFriends(oauth2LibCallback);
        else {
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The paged overload passes next_prev_page straight through without checking it; the
     * one-argument form leaves the page choice to Oauth2API.
     */
    public void GetMeFriends(Oauth2LibCallback oauth2LibCallback,int next_prev_page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFriends(oauth2LibCallback,next_prev_page);
        else {
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetMeFollowers(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFollower(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Same paging rule as GetMeFriends: the value goes through unchanged, with zero or negative
     * values not rejected here.
     */
    public void GetMeFollowers(Oauth2LibCallback oauth2LibCallback,int next_prev_page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFollower(oauth2LibCallback,next_prev_page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetMeFollowing(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFollowee(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Paged form of GetMeFollowing; apart from the added page argument it forwards the same way.
     */
    public void GetMeFollowing(Oauth2LibCallback oauth2LibCallback,int next_prev_page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserFollowee(oauth2LibCallback,next_prev_page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Takes no target ID, so it is tied to whichever user the stored token belongs to.
     */
    public void GetMePoint(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUserPoint(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * userTarget goes straight to Oauth2API; no range or existence check is made here.
     */
    public void MeUnfollow(Oauth2LibCallback oauth2LibCallback,int userTarget){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInUnFollow(oauth2LibCallback,userTarget);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Mirror of MeUnfollow, forwarding the same kind of target ID to the follow call instead.
     */
    public void MeFollowing(Oauth2LibCallback oauth2LibCallback,int userTarget){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInFollow(oauth2LibCallback,userTarget);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The status text is forwarded unchanged; empty or null text is not screened here.
     */
    public void MeSetStatus(Oauth2LibCallback oauth2LibCallback,String status){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInSetStatus(oauth2LibCallback,status);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The mentions array is passed through as given; null or empty arrays are not filtered here.
     */
    public void MeSetStatus(Oauth2LibCallback oauth2LibCallback,String status,int[] mentions_list){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInSetStatus(oauth2LibCallback,status,mentions_list);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Both a file path and a Base64 string are forwarded, and this method checks neither; which
     * one matters is decided in Oauth2API.
     */
    public void MeSetStatusWithImage(Oauth2LibCallback oauth2LibCallback,String filePath,String base64_image,String status){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInSetStatusWithImage(oauth2LibCallback,filePath,base64_image,status);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Same as the four-argument form plus the mentions array, which is passed through unchanged.
     */
    public void MeSetStatusWithImage(Oauth2LibCallback oauth2LibCallback,String filePath,String base64_image,String status,int[] mentions_list){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInSetStatusWithImage(oauth2LibCallback,filePath,base64_image,status,mentions_list);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Only a URL string is forwarded, with no accompanying status text.
     */
    public void MeSetStatusWithLinkPost(Oauth2LibCallback oauth2LibCallback,String status_url){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInSetStatusWithLinkPost(oauth2LibCallback,status_url);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * page goes through unchanged, so values such as zero are not rejected here.
     */
    public void GetMeNotifications(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInGetNotifications(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetNotificationCount(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInGetNotificationsCounts(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Despite the name of the Oauth2API method it calls, it passes the single notif_id given by
     * the caller.
     */
    public void GetNotification(Oauth2LibCallback oauth2LibCallback,int notif_id){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_loggedInGetAllNotification(oauth2LibCallback,notif_id);
        else {
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The notification ID is forwarded unchanged; this class keeps no read or unread state of its
     * own.
     */
    public void SetNotifAsRead(Oauth2LibCallback oauth2LibCallback,int notif_id){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_setNotifAsRead(oauth2LibCallback,notif_id);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    //Application API EndPoint
    public void GetApplicationsAllUser(Oauth2LibCallback oauth2LibCallback){
        // Only the callback is forwarded; the stored application ID is not passed here, unlike the
        // page comment and like lookups.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_applicationGetAllUsers(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The filter key and value are forwarded as given; empty strings get no special handling here.
     */
    public void GetApplicationUsersWithFilters(Oauth2LibCallback oauth2LibCallback,String filterby,String filtervalue){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_applicationGetAllUserWithFilter(oauth2LibCallback,filterby,filtervalue);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    //User API EndPoint
    public void GetUsersFollowers(Oauth2LibCallback oauth2LibCallback,int userID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getUserFollower(oauth2LibCallback,userID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Paged form of GetUsersFollowers; the user ID comes first and the page value second, matching
     * the Oauth2API call.
     */
    public void GetUsersFollowers(Oauth2LibCallback oauth2LibCallback,int userID,int next_prev_page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getUserFollower(oauth2LibCallback,userID,next_prev_page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetUsersProfile(Oauth2LibCallback oauth2LibCallback,int userID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_usersProfile(oauth2LibCallback,userID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Note the argument order: userTo comes before srcUser both here and in the Oauth2API call, so
     * swapping them reverses who follows whom.
     */
    public void UsersFollowing(Oauth2LibCallback oauth2LibCallback,int userTo,int srcUser){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_userFollow(oauth2LibCallback,userTo,srcUser);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Takes no page argument, so any paging is left to Oauth2API.
     */
    public void GetUsersStatuses(Oauth2LibCallback oauth2LibCallback,int userID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_userStatuses(oauth2LibCallback,userID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Only a paged form exists for points, so callers must always supply next_prev_page.
     */
    public void GetUsersPoints(Oauth2LibCallback oauth2LibCallback,int userID,int next_prev_page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_usersPoints(oauth2LibCallback,userID,next_prev_page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    //App Comment/Like EndPoint
    public void GetAppPageComment(Oauth2LibCallback oauth2LibCallback,String appPagesURL){
        // Uses the stored application ID rather than a parameter, unlike PostAppPageComment, which
        // takes appID from the caller.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getAppPageComment(oauth2LibCallback,getApplicationID(),appPagesURL);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * appID comes from the caller and may differ from the stored application ID that the matching
     * getter uses.
     */
    public void PostAppPageComment(Oauth2LibCallback oauth2LibCallback,int appID,String appPagesURL,String comment){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_postAppPageComment(oauth2LibCallback,appID,appPagesURL,comment);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Like GetAppPageComment, this fills in the application ID from the stored value at call time.
     */
    public void GetAppPageLike(Oauth2LibCallback oauth2LibCallback,String app_post_url){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getAppPageLike(oauth2LibCallback,getApplicationID(),app_post_url);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }

    }

    //Status related EndPoint
    public void LikeStatus(Oauth2LibCallback oauth2LibCallback,int statusID){
        // The status ID is forwarded unchanged; likes are not tracked here, so liking twice sends
        // two requests.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_likeStatus(oauth2LibCallback,statusID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Counterpart of LikeStatus with the same unchecked status ID.
     */
    public void UnLikeStatus(Oauth2LibCallback oauth2LibCallback,int statusID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_unLikeStatus(oauth2LibCallback,statusID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Forwards only the status ID; no reason or text accompanies the report.
     */
    public void ReportStatus(Oauth2LibCallback oauth2LibCallback,int statusID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_reportStatus(oauth2LibCallback,statusID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void PostCommentOnStatus(Oauth2LibCallback oauth2LibCallback,int statusID,String comment){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_commentOnStatus(oauth2LibCallback,statusID,comment);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Comment with mentions; the array goes through as given, as in MeSetStatus.
     */
    public void PostCommentOnStatus(Oauth2LibCallback oauth2LibCallback,int statusID,String comment,int[] mentions_list){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_commentOnStatus(oauth2LibCallback,statusID,comment,mentions_list);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Each feed method here passes the page value through unchanged and leaves the URL and token
     * handling to Oauth2API.
     */
    public void GetFriendNewsFeeds(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_newsFeeds(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }
    
    public void GetLastCommentFeeds(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_LastCommentFeeds(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetDBFeeds(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_DBFeeds(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetProfileFeeds(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_profileFeeds(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The user ID selects whose profile feed is fetched; the one-argument overload above has no
     * user ID, which leaves the user choice to Oauth2API.
     */
    public void GetProfileFeeds(Oauth2LibCallback oauth2LibCallback,int userID,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_profileFeeds(oauth2LibCallback,userID,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Builds a URL carrying the token in its query string instead of sending a request. With the
     * gate closed it returns the empty string rather than null, so an empty result means no token
     * was stored. With token t1 the result is BASE_URL followed by
     * api/users/me/feeds/?access_token=t1.
     */
    @SuppressLint("LongLogTag")
    public String GetNewsFeedLink(){
        String link_address = "";
        String access_token = "";
        
        if(getOauth2_isInitialized()){
            try {
                // The gate has already confirmed a non-null entry, so this normally succeeds; if
                // it still throws, access_token stays empty and the URL ends in access_token= with
                // no value.
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The token is concatenated verbatim, with no URL encoding.
            link_address = BASE_URL+"api/users/me/feeds/?access_token="+access_token;
            
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        // Reached only when the gate is closed, so the value returned is always the empty string
        // set above.
        return link_address;
    }

    /**
     * Same pattern as GetNewsFeedLink, pointing at api/users/me/statuses/; with token t1 it gives
     * BASE_URL followed by api/users/me/statuses/?access_token=t1.
     */
    @SuppressLint("LongLogTag")
    public String GetProfileFeedLink(){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/me/statuses/?access_token="+access_token;
            
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }

    /**
     * Same pattern for api/users/me/friend-requests/, returning the empty string when no token is
     * stored.
     */
    @SuppressLint("LongLogTag")
    public String GetProfileFriendRequestLink(){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/me/friend-requests/?access_token="+access_token;

            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }

    /**
     * Same pattern for api/users/me/friend/, with the same empty-string result on a closed gate.
     */
    @SuppressLint("LongLogTag")
    public String GetMyFriedsLink(){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/me/friend/?access_token="+access_token;

            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }
    
    /**
     * Overload taking a user ID. With userID 42 and token t1 it gives BASE_URL followed by
     * api/users/42/statuses/?access_token=t1; the ID is inserted as a decimal number, unchecked.
     */
    @SuppressLint("LongLogTag")
    public String GetProfileFeedLink(int userID){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/"+userID+"/statuses/?access_token="+access_token;
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }

    /**
     * With userID 42 and token t1 this yields BASE_URL followed by
     * api/users/42/points/?access_token=t1; a closed gate yields the empty string.
     */
    @SuppressLint("LongLogTag")
    public String GetProfilePointLink(int userID){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/"+userID+"/points/?access_token="+access_token;
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }

    /**
     * Link for the logged-in user's own profile at api/users/me/, built the same way as the other
     * links.
     */
    @SuppressLint("LongLogTag")
    public String GetLoggedInUserProfileLink(){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/users/me/?access_token="+access_token;
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }

    // Logs when not initialized, but the request is sent in any case
    public void GetCommentStatuses(Oauth2LibCallback oauth2LibCallback,int statusID,int next_prev_page){
        if(!getOauth2_isInitialized() && BuildUtils.getInstance().GetLogEnable())
            Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        Oauth2API.getInstance().Oauth2API_getCommentStatuses(oauth2LibCallback,statusID,next_prev_page);
    }

    /**
     * isImage is passed through unchanged together with the status ID.
     */
    public void GetStatusDetails(Oauth2LibCallback oauth2LibCallback, int statusID,boolean isImage){
        if(!getOauth2_isInitialized() && BuildUtils.getInstance().GetLogEnable())
            Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        Oauth2API.getInstance().Oauth2API_getStatusDetails(oauth2LibCallback,statusID,isImage);
    }

    /**
     * Forwards the status ID to fetch its likes, following the same ungated pattern as the two
     * methods above.
     */
    public void GetLikeStatuses(Oauth2LibCallback oauth2LibCallback,int statusID){
        if(!getOauth2_isInitialized() && BuildUtils.getInstance().GetLogEnable())
            Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        Oauth2API.getInstance().Oauth2API_getLikeStatuses(oauth2LibCallback,statusID);
    }

    /**
     * Link for api/feeds/most-voted/; with token t1 it gives BASE_URL followed by
     * api/feeds/most-voted/?access_token=t1, or the empty string without a token.
     */
    @SuppressLint("LongLogTag")
    public String GetFeaturedFeedsLink(){
        String link_address = "";
        String access_token = "";

        if(getOauth2_isInitialized()){
            try {
                access_token = getAccessTokenKey().getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            link_address = BASE_URL+"api/feeds/most-voted/?access_token="+access_token;
            return link_address;
        }
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return link_address;
    }
    
    /**
     * Request counterpart of GetFeaturedFeedsLink; here Oauth2API sends the request instead of
     * this class returning a URL.
     */
    public void GetFeaturedFeeds(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_featuredFeeds(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * keywords are forwarded as given; empty or null strings are not checked here.
     */
    public void SearchData(Oauth2LibCallback oauth2LibCallback,String keywords){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_searchData(oauth2LibCallback,keywords);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }
    
    /**
     * Searches people with a page value that goes through unchanged.
     */
    public void SearchPeople(Oauth2LibCallback oauth2LibCallback,String keywords,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_searchPeople(oauth2LibCallback,keywords,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Fourteen profile values, thirteen strings and one int, are passed positionally in the order
     * Oauth2API_editProfile takes them. Reordering the parameters on only one side would silently
     * swap fields, because most of them share the String type.
     */
    public void EditProfile(Oauth2LibCallback oauth2LibCallback,
                            String full_name,
                            String dob,
                            String about_me,
                            String gender,
                            String address,
                            int cities_id,
                            String website,
                            String phone,
                            String photo_path,
                            String photo_base64,
                            String profession,
                            String institution,
                            String coverImage,
                            String validIdentification){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_editProfile(oauth2LibCallback,
                                                            full_name,
                                                            dob,
                                                            about_me,
                                                            gender,
                                                            address,
                                                            cities_id,
                                                            website,
                                                            phone,
                                                            photo_path,
                                                            photo_base64,
                                                            profession,
                                                            institution,
                                                            coverImage,
                                                            validIdentification);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }

    }

    public void GetValidMentions(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getValidMentions(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    //API Message end Point (PRIVATE MESSAGING SYSTEM)

    public void GetInboxMessage(Oauth2LibCallback oauth2LibCallback){
        // The no-page overloads for inbox, sent, trash and archives all request page 1; the paged
        // forms pass the caller's value.
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getInboxMessage(oauth2LibCallback,1);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * pages goes through unchanged; a value of 1 gives the same request as the no-page overload.
     */
    public void GetInboxMessage(Oauth2LibCallback oauth2LibCallback,int pages){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getInboxMessage(oauth2LibCallback,pages);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetSentMessage(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getSentMessage(oauth2LibCallback,1);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetSentMessage(Oauth2LibCallback oauth2LibCallback,int pages){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getSentMessage(oauth2LibCallback,pages);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }
    
    public void GetTrashMessage(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getTrashMessage(oauth2LibCallback,1);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetTrashMessage(Oauth2LibCallback oauth2LibCallback,int pages){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getTrashMessage(oauth2LibCallback,pages);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetArchivesMessage(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getArchivesMessage(oauth2LibCallback,1);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetArchivesMessage(Oauth2LibCallback oauth2LibCallback,int pages){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getArchivesMessage(oauth2LibCallback,pages);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * recepient_id is a String here, while the other IDs in this class are ints; it is passed
     * through unchanged.
     */
    public void SendMessage(Oauth2LibCallback oauth2LibCallback, String recepient_id,String subject,String message){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_sendMessage(oauth2LibCallback,recepient_id,subject,message);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The message ID is forwarded unchanged to fetch that single message.
     */
    public void GetMessageDetails(Oauth2LibCallback oauth2LibCallback,int msgID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getMessageDetails(oauth2LibCallback,msgID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Returns the AsyncTask status reported by Oauth2API, or null when the gate is closed, so
     * callers must handle null before comparing it with AsyncTask.Status values.
     */
    public AsyncTask.Status GetRequestStatus(){
        if(getOauth2_isInitialized())
            return Oauth2API.getInstance().Oauth2API_getStatus();
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
        return null;
    }

    /**
     * Without a page argument the page choice is left to Oauth2API; the overload below passes one
     * explicitly.
     */
    public void GetThreadMessage(Oauth2LibCallback oauth2LibCallback,int threadID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getThreadDetails(oauth2LibCallback,threadID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetThreadMessage(Oauth2LibCallback oauth2LibCallback,int threadID,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getThreadDetails(oauth2LibCallback,threadID,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Forwards a thread ID, not a message ID, to Oauth2API_deleteMessage.
     */
    public void DeleteInboxMessage(Oauth2LibCallback oauth2LibCallback,int ThreadId){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_deleteMessage(oauth2LibCallback,ThreadId);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Like DeleteInboxMessage, this works on a whole thread, identified by ThreadID.
     */
    public void ArchiveInboxMessage(Oauth2LibCallback oauth2LibCallback,int ThreadID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_archiveMessage(oauth2LibCallback,ThreadID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The reply is attached to the given thread; the message text is forwarded unchanged.
     */
    public void ReplyMessage(Oauth2LibCallback oauth2LibCallback,int threadID,String message){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_replyMessage(oauth2LibCallback,threadID,message);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Takes no page or thread ID; the count is requested for the token's owner.
     */
    public void GetUnReadMessageCount(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_unReadMessage(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The scanned QR text is forwarded as a raw string; this method does not parse it.
     */
    public void ReadQRCode(Oauth2LibCallback oauth2LibCallback,String qr_code_string){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestReadQRCode(oauth2LibCallback,qr_code_string);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Forwards the status ID so Oauth2API can report whether that status carries an image.
     */
    public void IsImageStatus(Oauth2LibCallback oauth2LibCallback,int statusID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_isItImageStatus(oauth2LibCallback,statusID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetFollowSuggestion(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestFollowSuggestion(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Without a page argument, paging is left to Oauth2API; the overload below passes the caller's
     * page.
     */
    public void GetFriendsRequest(Oauth2LibCallback oauth2LibCallback){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestFriendRequest(oauth2LibCallback);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    public void GetFriendsRequest(Oauth2LibCallback oauth2LibCallback,int page){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestFriendRequest(oauth2LibCallback,page);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * The push token string is forwarded unchanged; this class keeps no copy of it.
     */
    public void SaveFirebaseToken(Oauth2LibCallback oauth2LibCallback,String firebase_token){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_requestSaveFirebaseToken(oauth2LibCallback,firebase_token);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Asks for the mentions that are valid within a given status's comments, keyed by that status
     * ID.
     */
    public void GetValidMentionComment(Oauth2LibCallback oauth2LibCallback,int statusID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_getValidMentionComment(oauth2LibCallback, statusID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }

    /**
     * Marks the whole thread as read through Oauth2API; no local read state is updated.
     */
    public void MarkMessageAsRead(Oauth2LibCallback oauth2LibCallback,int threadID){
        if(getOauth2_isInitialized())
            Oauth2API.getInstance().Oauth2API_markMessageAsRead(oauth2LibCallback, threadID);
        else{
            if (BuildUtils.getInstance().GetLogEnable())
                Log.e("OAUTH2_LIB_ERROR", "Oauth2 Library is not initialized, please init first !");
        }
    }
}
