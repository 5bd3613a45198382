package com.melrovan.androidlibrary.gola;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps every API endpoint as one method. Each method builds a parameter map and starts an
 * asynchronous HttpRequest. The result reaches the caller through the callback, tagged with the
 * request code passed to makeHttpRequest.
 */
class Oauth2API {
    /**
     * Shared instance handed out by getInstance. It starts with no activity, an empty client id
     * and no token, so the setters must run before any request method.
     */
    private static Oauth2API oauth2APIInstance = null;
	private Activity activity;
	private String clientID = "";
	private JSONObject access_token = null;
	private HttpRequest httpRequest;
    private final String BASE_URL = "https://api-host.example/";

	public Oauth2API() {
	}

	/**
	 * Constructor for Oauth2API object
	 * 
	 * @param activity
	 *            The current Application context (any current activity is
	 *            perfect)
	 * @param clientID
	 *            The current User ID Client
	 * @param clientSecretID
	 *            The current User Secret ID
	 * @param access_token
	 *            The token that come from address Oauth2API_initAPI
	 */
	public Oauth2API(Activity activity, String clientID, String clientSecretID,
			JSONObject access_token) {
		this.activity = activity;
		this.clientID = clientID;
		this.access_token = access_token;
	}

    /**
     * Creates the instance on first use and returns the same object afterwards. Fields set through
     * the setters therefore stay visible to every later caller.
     */
    public static Oauth2API getInstance(){
        if(oauth2APIInstance == null ){
            oauth2APIInstance = new Oauth2API();
        }
        return oauth2APIInstance;
    }

	/**
	 * Set the activity that will be used
	 * 
	 * @param actv
	 *            The current activity
	 */
	public void Oauth2API_setActivity(Activity actv) {
		activity = actv;
	}

	/**
	 * Set the clientID that will be used
	 * 
	 * @param clientID
	 *            The current clientID
	 */
	public void Oauth2API_setClientID(String clientID) {
		this.clientID = clientID;
	}

	/**
	 * Set the access token key that will be used
	 * 
	 * @param access_token
	 *            The current access token
	 */
	public void Oauth2API_setAccessTokenKey(JSONObject access_token) {
		this.access_token = access_token;
	}

	/**
	 * Builds the fresh parameter map that every authenticated call starts from. Callers add their
	 * own keys to the returned map. access_token must be set first: a null token throws
	 * NullPointerException, which the catch below does not cover.
	 */
	public HashMap getStandartAuthProperties() {
		HashMap standartProperties = new HashMap();
		standartProperties.put("client_id", this.clientID);

		// If the token object has no "access_token" key, the JSONException is only printed. The
		// map then holds client_id alone and the request still goes out.
		try {
			standartProperties.put("access_token", access_token
					.getString("access_token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return standartProperties;
	}

	/**
	 * Make an http request to the given link
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class
	 * @param link
	 *            The link of the API that will be accessed
	 * @param reqType
	 *            POST / GET Request
	 * @param reqCode
	 *            Identifier for every http request
	 * @param properties
	 *            The POST / GET parameter needed on the http request
	 */
	public void makeHttpRequest(Oauth2LibCallback callback, String link,
			String reqType, int reqCode, HashMap properties) {
		// Each call replaces httpRequest, so Oauth2API_getStatus reports only the most recently
		// started request. Earlier requests keep running, but they can no longer be queried from
		// here.
		httpRequest = (HttpRequest) new HttpRequest(callback, activity, link,
				reqType, reqCode, properties).execute();
	}

	/**
	 * Same as the plain variant, but it also hands imageUrl and filename to HttpRequest for
	 * requests that upload an image.
	 */
	public void makeHttpRequest(Oauth2LibCallback callback, String link,
			String reqType, int reqCode, HashMap properties, String imageUrl,
			String filename) {
		httpRequest = (HttpRequest) new HttpRequest(callback, activity, link,
				reqType, reqCode, properties, imageUrl, filename).execute();
	}

	/**
	 * Init the initial Oauth procedure (will return access token)
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param activity
	 *            Used for returning to current activity context (useful for
	 *            returning data to the mCallback context)
	 * @param links
	 *            The link to our service oauth procedure
	 * @param username
	 *            The username of current user
	 * @param password
	 *            The password of current user
	 */
	public void Oauth2API_initAPI(Oauth2LibCallback callback,
			Activity activity, String links, String username, String password) {
		// Login sends only username and password. The standard auth properties are not used here,
		// because no token exists yet.
		HashMap reqProperties = new HashMap();
		reqProperties.put("username", username);
		reqProperties.put("password", password);

		// Replaces the stored activity, so this and every later request run against the activity
		// given here.
		this.activity = activity;
		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_GET_ACCESS_TOKEN, reqProperties);
	}
	
	/**
	 * Request access to Main API for 3rd party. In this method, you will request for the response,
	 * which will be called by url parameter on the webview
	 * Destination URL will be the api/ endpoint
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_requestAccessMainAPI(Oauth2LibCallback callback) {
		// Asks the main API for access with only the standard auth parameters. The callback
		// receives the result under request code 3.
		String links = BASE_URL + "api/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_ACCESS_MAIN_API, reqProperties);
	}

	/**
	 * Refresh the tokens
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param activity
	 *            Used for returning to current activity context (useful for
	 *            returning data to the mCallback context)
	 * @param links
	 *            The link to our service oauth procedure
	 * @param oldAccessToken
	 *            The old access token before changed on user's device
	 * @param AppId
	 *            The application ID, depends on server-side
	 * @param clientID
	 *            The current User ID Client
	 */
	public void Oauth2API_refreshToken(Oauth2LibCallback callback,
			Activity activity, String links, JSONObject oldAccessToken,
			int AppId, String clientID) {
		// If oldAccessToken has no "refresh_token", the empty string stays and is sent as the
		// refresh token. A null oldAccessToken throws NullPointerException, which the catch does
		// not cover.
		String oldRefreshToken = "";
		try {
			oldRefreshToken = oldAccessToken.getString("refresh_token");
		} catch (JSONException e) {
		}

		// This map is built by hand rather than from getStandartAuthProperties. The refresh
		// therefore works even when the stored token is missing or expired, and it uses the
		// clientID parameter instead of the stored one.
		HashMap reqProperties = new HashMap();
		reqProperties.put("grant_type", "refresh_token");
		reqProperties.put("app", AppId);
		reqProperties.put("client_id", clientID);
		reqProperties.put("refresh_token", oldRefreshToken);

		// Replaces the stored activity, as in Oauth2API_initAPI.
		this.activity = activity;
		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_REFRESH_ACCESS_TOKEN,
				reqProperties);
	}

	/**
	 * Get profile information on current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInUserProfile(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/users/me/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_PROFILE, reqProperties);
	}

	/**
	 * Get list of followers of current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInUserFollower(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/users/me/follower/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_FOLLOWER, reqProperties);
	}
	
	/**
	 * Same endpoint as the no-argument overload. It adds "limit" and uses request code 38, so the
	 * callback can tell the two apart.
	 */
	public void Oauth2API_loggedInUserFollower(Oauth2LibCallback callback, int limitResult) {
		String links = BASE_URL + "api/users/me/follower/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("limit", limitResult);
		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_FOLLOWER_LIMITS, reqProperties);
	}

	/**
	 * Get list of followees of current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInUserFollowee(Oauth2LibCallback callback) {
		// The page size is fixed in the query string. The auth parameters are sent as well through
		// the properties map.
		String links = BASE_URL + "api/users/me/follow/?page_size=500";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_FOLLOWEE, reqProperties);
	}
	
	/**
	 * Unlike the no-argument overload, the page size is sent as "limit" and the result carries
	 * request code 37 instead of 8.
	 */
	public void Oauth2API_loggedInUserFollowee(Oauth2LibCallback callback, int resultPerRequest) {
		String links = BASE_URL + "api/users/me/follow/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("limit", resultPerRequest);
		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_FOLLOWEE_LIMITS, reqProperties);
	}

	/**
	 * Get list of friends of current logged in user (first page)
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInUserFriends(Oauth2LibCallback callback) {
		// With no page given, it asks for page 1.
		Oauth2API_loggedInUserFriends(callback, 1);
	}

	/**
	 * Get list of friends of current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param page
	 *            The page(s) of friends retrieved
	 */
	public void Oauth2API_loggedInUserFriends(Oauth2LibCallback callback,
			int page) {
		String links = BASE_URL + "api/users/me/friend/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_FRIEND, reqProperties);
	}

	/**
	 * Get point information of current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInUserPoint(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/users/me/point/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_POINT, reqProperties);
	}

	/**
	 * Follow current User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param followUserId
	 *            The ID of user that will be followed
	 */
	public void Oauth2API_loggedInFollow(Oauth2LibCallback callback,
			int followUserId) {
		String links = BASE_URL + "api/users/me/follow/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("followee", followUserId);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_ME_FOLLOW, reqProperties);
	}

	/**
	 * Unfollow current User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param unfollowUserId
	 *            The ID of user that will be unfollowed
	 */
	public void Oauth2API_loggedInUnFollow(Oauth2LibCallback callback,
			int unfollowUserId) {
		String links = BASE_URL + "api/users/me/unfollow/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("target", unfollowUserId);

		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_ME_UNFOLLOW,
				reqProperties);
	}

	/**
	 * Set status current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param status
	 *            The input status sent by the app
	 */
	public void Oauth2API_loggedInSetStatus(Oauth2LibCallback callback,
			String status) {
		String links = BASE_URL + "api/users/me/statuses/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("text", status);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SET_ME_STATUS, reqProperties);
	}
	
	/**
	 * Set status current logged in User, but with mention some
	 * user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param status
	 *            The input status sent by the app
	 * @param mentionFriends
	 * 			  The array of id-integer that is called in our side
	 */
	public void Oauth2API_loggedInSetStatus(Oauth2LibCallback callback,
			String status, int[] mentionFriends) {
		String links = BASE_URL + "api/users/me/statuses/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("text", status);
		
		// Builds the mention list as a JSON array string. For example, {5, 9} becomes [{
		// "uid":5},{ "uid":9}], and an empty array becomes []. A null array throws
		// NullPointerException.
		String collectFriend = "[";
		
		for(int i=0;i<mentionFriends.length;i++) {
			if(i!=0) {
				collectFriend = collectFriend + ",";
			}
			
			// Joining with + is repeated once per element, which is fine for the short mention
			// lists this expects.
			collectFriend = collectFriend + "{ \"uid\":" + mentionFriends[i] +"}";
		}
		
		collectFriend = collectFriend + "]";
		reqProperties.put("mentions_friend", collectFriend);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SET_ME_STATUS_MENTION, reqProperties);
	}

	/**
	 * Set status and image current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param imageStatusURL
	 *            The input filename of image sent by the app
	 * @param filename
	 *            The filename of image
	 * @param status
	 *            The text to be sent.
	 */
	public void Oauth2API_loggedInSetStatusWithImage(
			Oauth2LibCallback callback, String imageStatusURL,
			String filename, String status) {
		String links = BASE_URL + "api/users/me/image-status/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("text", status);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SET_ME_STATUS_IMAGE, reqProperties,
				imageStatusURL, filename);
	}
	
	/**
	 * Set status and image current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param imageStatusURL
	 *            The input filename of image sent by the app
	 * @param filename
	 *            The filename of image
	 * @param status
	 *            The text to be sent.
	 * @param mentionFriends
	 * 			  The array of id-integer that is called in our side
	 */
	public void Oauth2API_loggedInSetStatusWithImage(
			Oauth2LibCallback callback, String imageStatusURL,
			String filename, String status, int[] mentionFriends) {
		String links = BASE_URL + "api/users/me/image-status/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("text", status);
		
		// The image-status endpoint takes mentions as a bare comma list instead of JSON. For
		// example, {5, 9} becomes 5,9, and an empty array becomes an empty string.
		String collectFriend = "";
		
		for(int i=0;i<mentionFriends.length;i++) {
			if(i!=0) {
				collectFriend = collectFriend + ",";
			}
			
			collectFriend = collectFriend + mentionFriends[i];
		}
		
		reqProperties.put("mentions_friend", collectFriend);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SET_ME_STATUS_IMG_MENTION, reqProperties,
				imageStatusURL, filename);
	}
	
	/**
	 * Set status and link current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param StatusURL
	 *            The content of the link
	 *            
	 */
	public void Oauth2API_loggedInSetStatusWithLinkPost(
			Oauth2LibCallback callback, String StatusURL) {
		String links = BASE_URL + "api/get-og/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("url", StatusURL);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SET_LINK_POST, reqProperties);
	}

	/**
	 * Get list of notifications addressed to current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param page
	 *            The page number that will be presented
	 */
	public void Oauth2API_loggedInGetNotifications(Oauth2LibCallback callback,
			int page) {
		String links = BASE_URL + "api/users/me/notifs/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ME_NOTIFICATIONS, reqProperties);
	}

	/**
	 * Get notifications count addressed to current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_loggedInGetNotificationsCounts(
			Oauth2LibCallback callback) {
		// Uses the same endpoint as the paged notification list, but sends no page and uses
		// request code 56.
		String links = BASE_URL + "api/users/me/notifs/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_NOTIF_COUNTS, reqProperties);
	}
	
	/**
	 * Get notification all notifications addressed to current logged in User
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param page
	 *            The page number that will be presented
	 */
	public void Oauth2API_loggedInGetAllNotification(
			Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/users/me/notifications/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_NOTIFICATIONS, reqProperties);
	}

	/**
	 * Set a notification as read by the current logged in user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param id
	 *            The ID of notification
	 */
	public void Oauth2API_setNotifAsRead(Oauth2LibCallback callback, int id) {
		// The notification id goes both into the path and into the "id" parameter.
		String links = BASE_URL + "api/users/me/notifications/" + id
				+ "/mark-as-read/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("id", id);

		makeHttpRequest(callback, links, "PUT", RequestCode.REQUEST_SET_NOTIF_AS_READ,
				reqProperties);
	}

	/**
	 * Get the list of all users (array)
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 */
	public void Oauth2API_applicationGetAllUsers(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/users/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ALL_USER, reqProperties);
	}

	/**
	 * Get the list of all users (array) with filtered parameter
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param filterName
	 *            The name of filtered data
	 * @param filterValue
	 *            The value of the filtered data
	 */
	public void Oauth2API_applicationGetAllUserWithFilter(
			Oauth2LibCallback callback, String filterName, String filterValue) {
		String links = BASE_URL + "api/users/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("filter_name", filterName);
		reqProperties.put("filter_value", filterValue);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_ALL_USER_WITH_FILTER,
				reqProperties);
	}

	/**
	 * Get the profile of a user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param userId
	 *            The user ID
	 */
	public void Oauth2API_usersProfile(Oauth2LibCallback callback, int userId) {
		String links = BASE_URL + "api/users/" + userId + "/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_USERS_PROFILES, reqProperties);
	}
	
	/**
	 * Get list of followers of a user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param userId
	 *            The user ID
	 */
	public void Oauth2API_getUserFollower(Oauth2LibCallback callback, int userId) {
		String links = BASE_URL + "api/users/" + userId + "/followers/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_USERS_FOLLOWER, reqProperties);
	}
	
	public void Oauth2API_getUserFollower(Oauth2LibCallback callback, int userId, int page) {
		String links = BASE_URL + "api/users/" + userId + "/followers/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);
		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_USERS_FOLLOWER_LIMIT, reqProperties);
	}

	/**
	 * Add a follower to a specified user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param userId
	 *            The user ID
	 * @param followUserId
	 *            The user ID of follower
	 */
	public void Oauth2API_userFollow(Oauth2LibCallback callback, int userId,
			int followUserId) {
		String links = BASE_URL + "api/users/" + userId + "/follows/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("followee", followUserId);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_USERS_FOLLOW, reqProperties);
	}

	/**
	 * Get a list of status for a specified user (first page)
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param userId
	 *            The user ID
	 */
	public void Oauth2API_userStatuses(Oauth2LibCallback callback, int userId) {
		String links = BASE_URL + "api/users/" + userId + "/statuses/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_USERS_STATUSES, reqProperties);
	}

	/**
	 * Get point data on a specified user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param userId
	 *            The user ID
	 * @param page
	 *            The number of page
	 */
	public void Oauth2API_usersPoints(Oauth2LibCallback callback, int userId,
			int page) {
		String links = BASE_URL + "api/users/" + userId + "/points_global/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_USERS_POINTS, reqProperties);
	}

	/**
	 * Get comment data on a specified user on a group
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param appId
	 *            The application ID
	 * @param urls
	 *            The URLs of user status
	 */
	public void Oauth2API_getAppPageComment(Oauth2LibCallback callback,
			int appId, String urls) {
		String links = BASE_URL + "api/cors/page-comment/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("appid", appId);
		reqProperties.put("urls", urls);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_APP_PAGECOMMENT, reqProperties);
	}

	/**
	 * Post comment data on a specified user on a group
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param appId
	 *            The application ID
	 * @param urls
	 *            The URLs of status
	 * @param comment
	 *            The comment uploaded
	 */
	public void Oauth2API_postAppPageComment(Oauth2LibCallback callback,
			int appId, String urls, String comment) {
		// The comment is posted with the standard client_id and access_token parameters, plus
		// appid, urls and comment.
		String links = BASE_URL + "api/cors/page-comment/";
		HashMap reqProperties = getStandartAuthProperties();

		reqProperties.put("appid", appId);
		reqProperties.put("urls", urls);
		reqProperties.put("comment", comment);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_APP_POST_COMMENTS, reqProperties);
	}

	/**
	 * Get page like data on a specified user on a group
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param appId
	 *            The application ID
	 * @param urls
	 *            The URLs of user status
	 */
	public void Oauth2API_getAppPageLike(Oauth2LibCallback callback, int appId,
			String urls) {
		String links = BASE_URL + "api/cors/page-suka/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("appid", appId);
		reqProperties.put("urls", urls);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_APP_PAGE_LIKE, reqProperties);
	}

	/**
	 * Like a status
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusID
	 *            The ID of the status
	 */
	public void Oauth2API_likeStatus(Oauth2LibCallback callback, int statusID) {
		// A vote of 1 means like; Oauth2API_unLikeStatus sends -1.
		String links = BASE_URL + "api/statuses/" + statusID + "/vote/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("vote", 1);

		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_LIKE_STATUS,
				reqProperties);
	}

	/**
	 * Unlike a status
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusID
	 *            The ID of the status
	 */
	public void Oauth2API_unLikeStatus(Oauth2LibCallback callback, int statusID) {
		String links = BASE_URL + "api/statuses/" + statusID + "/vote/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("vote", -1);

		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_UNLIKE_STATUS,
				reqProperties);
	}

	/**
	 * Report a status
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusID
	 *            The ID of the status
	 */
	public void Oauth2API_reportStatus(Oauth2LibCallback callback, int statusID) {
		String links = BASE_URL + "api/statuses/" + statusID + "/report/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_REPORT_STATUS,
				reqProperties);
	}

	/**
	 * Comment on a status
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusID
	 *            The ID of the status
	 * @param textComment
	 *            The text of comment option
	 */
	public void Oauth2API_commentOnStatus(Oauth2LibCallback callback,
			int statusID, String textComment) {
		String links = BASE_URL + "api/statuses/" + statusID + "/comment/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("comment", textComment);
		// The plain comment variant always sends an empty JSON mention list. Both overloads
		// therefore send the mentions_friend key.
		reqProperties.put("mentions_friend", "[]");

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_COMMENT_ON_STATUS, reqProperties);
	}
	
	/**
	 * Comment on a status with mention some user
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusID
	 *            The ID of the status
	 * @param textComment
	 *            The text of comment option
	 * @param mentionedFriends
	 * 			  The user that we are mentioning
	 */
	public void Oauth2API_commentOnStatus(Oauth2LibCallback callback,
			int statusID, String textComment, int[] mentionedFriends) {
		String links = BASE_URL + "api/statuses/" + statusID + "/comment/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("comment", textComment);
		
		// Same JSON mention format as Oauth2API_loggedInSetStatus. For example, {3} becomes [{
		// "uid":3}], and an empty array becomes [].
		String collectFriend = "[";
		
		for(int i=0;i<mentionedFriends.length;i++) {
			if(i!=0) {
				collectFriend = collectFriend + ",";
			}
			
			collectFriend = collectFriend + "{ \"uid\":" + mentionedFriends[i] 
					+"}";
		}
		
		collectFriend = collectFriend + "]";
		
		reqProperties.put("mentions_friend", collectFriend);
		
		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_COMMENT_ON_STATUS_MENTION, reqProperties);
	}

	/**
	 * Get news Feeds
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param pages
	 *            Pages of latest news
	 */
	public void Oauth2API_newsFeeds(Oauth2LibCallback callback, int pages) {
		String links = BASE_URL + "api/users/me/feeds/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_NEWS_FEEDS,
				reqProperties);
	}

	public void Oauth2API_DBFeeds(Oauth2LibCallback callback, int pages) {
		// The page goes in the query string, which code 65 needs before it adds the token.
		String links = BASE_URL + "api/users/me/feeds/?page=" + pages;
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_DBFEED,
				reqProperties);
	}

	public void Oauth2API_LastCommentFeeds(Oauth2LibCallback callback, int pages) {
		// Page size and sort order are fixed in the query string. The results are sorted by last
		// comment.
		String links = BASE_URL + "api/users/me/feeds/?page_size=25&sort_by=last_comment&page=" + pages;
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_LAST_COMMENT,
				reqProperties);
	}

	/**
	 * Get the details of a status
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusId
	 *            The ID of a specific status
	 * @param isImageStatus
	 *            The status of the status, whether it is image status
	 */
	public void Oauth2API_getStatusDetails(Oauth2LibCallback callback,
			int statusId, boolean isImageStatus) {
		// Image statuses and plain statuses live under different paths, so the caller must know
		// which kind the id belongs to. Both kinds report with request code 39.
		String links = "";
		if (isImageStatus) {
			links = BASE_URL + "api/imagestatuses/" + statusId + "/";
		} else {
			links = BASE_URL + "api/statuses/" + statusId + "/";
		}
		
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_DETAILS_STATUSES, reqProperties);
	}

	/**
	 * Get status comments
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusId
	 *            The ID of a specific status
	 * @param page
	 *            The page number of listed comment
	 */
	public void Oauth2API_getCommentStatuses(Oauth2LibCallback callback,
			int statusId, int page) {
		String links = BASE_URL + "api/statuses/" + statusId + "/comments/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);

		makeHttpRequest(callback, links, "GET",
				RequestCode.REQUEST_GET_COMMENTS, reqProperties);
	}

	/**
	 * Get status likes
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param statusId
	 *            The ID of a specific status
	 */
	public void Oauth2API_getLikeStatuses(Oauth2LibCallback callback,
			int statusId) {
		// Likes are read from the status detail endpoint itself, under request code 35.
		String links = BASE_URL + "api/statuses/" + statusId + "/";
		HashMap reqProperties = getStandartAuthProperties();

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_LIKE_STATUSES,
				reqProperties);
	}

	/**
	 * Get profile Feeds
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param pages
	 *            Pages of profile statuses
	 */
	public void Oauth2API_profileFeeds(Oauth2LibCallback callback, int pages) {
		String links = BASE_URL + "api/users/me/statuses/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_PROFILE_FEEDS,
				reqProperties);
	}
	
	/**
	 * Uses request code 28, the same as the overload for the logged-in user. The callback cannot
	 * tell from the code alone which feed a response belongs to.
	 */
	public void Oauth2API_profileFeeds(Oauth2LibCallback callback, int userId, int pages) {
		String links = BASE_URL + "api/users/" + userId + "/statuses/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_PROFILE_FEEDS,
				reqProperties);
	}

	/**
	 * Get featured (most voted) Feeds
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param pages
	 *            Pages of featured news feed
	 */
	public void Oauth2API_featuredFeeds(Oauth2LibCallback callback, int pages) {
		String links = BASE_URL + "api/feeds/most-voted/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", pages);

		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_FEATURED_FEEDS,
				reqProperties);
	}

	/**
	 * Search Data and return Feeds, People, and Group
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param keyword
	 *            The parameter/keywords for search query
	 */
	public void Oauth2API_searchData(Oauth2LibCallback callback, String keyword) {
		String links = BASE_URL + "api/search/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("keyword", keyword);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SEARCH, reqProperties);
	}
	
	/**
	 * Same endpoint as Oauth2API_searchData, with an added "limit". Request code 67 keeps the
	 * results apart from code 32.
	 */
	public void Oauth2API_searchPeople(Oauth2LibCallback callback, String keyword, int limit) {
		String links = BASE_URL + "api/search/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("keyword", keyword);
		reqProperties.put("limit", limit);

		makeHttpRequest(callback, links, "POST",
				RequestCode.REQUEST_SEARCH_PEOPLE, reqProperties);
	}

	/**
	 * Edit my profile data in specific fields
	 * 
	 * @param callback
	 *            In case this method wants to have a useful return for
	 *            implementation class. The return is put in method
	 *            oauthThirdPartyResponse(int handlerNumber, String response)
	 *            on implementation class. And also data from these returns will
	 *            be parsed on onActivityResult() method on each handler class
	 * @param name
	 *            The name of user
	 * @param dob
	 *            Date of birth
	 * @param about
	 *            "About" section
	 * @param gender
	 *            Gender of the user
	 * @param address
	 *            The address of the user
	 * @param citiesID
	 *            ID of city
	 * @param website
	 *            User website
	 * @param phone
	 *            Phone number
	 * @param photo
	 *            long_value of PHOTO
	 * @param photoFileName
	 *            Filename of PHOTO image
	 * @param profession
	 *            User's profession/occupation
	 * @param institution
	 *            User's current institution where they are assigned to work
	 * @param coverImage
	 *            long_value of coverimage
	 * @param validIdentification
	 *            long_value of valididentification
	 */
	public void Oauth2API_editProfile(Oauth2LibCallback callback, String name,
			String dob, String about, String gender, String address,
			int citiesID, String website, String phone, String photo,
			String photoFileName, String profession, String institution,
			String coverImage, String validIdentification) {
		String links = BASE_URL + "api/users/me/";
		// Every field is sent on each call, including empty or null ones. Callers should pass the
		// current value of any field they do not mean to change.
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("name", name);
		reqProperties.put("dob", dob);
		reqProperties.put("about", about);
		reqProperties.put("gender", gender);
		reqProperties.put("address", address);
		// The city is sent as an integer id, not a name.
		reqProperties.put("city", citiesID);
		reqProperties.put("website", website);
		reqProperties.put("phone", phone);
		reqProperties.put("photo", photo);
		reqProperties.put("photo_filename", photoFileName);
		reqProperties.put("profession", profession);
		reqProperties.put("institution", institution);
		reqProperties.put("coverimage", coverImage);
		reqProperties.put("valididentification", validIdentification);
		
		makeHttpRequest(callback, links, "PUT", RequestCode.REQUEST_EDIT_PROFILE,
				reqProperties);
	}
	/**
	 * Lists the users the logged-in user may mention, under request code 40.
	 */
	public void Oauth2API_getValidMentions(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/users/me/valid-mentions/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_VALID_MENTIONS,
				reqProperties);
	}
	/**
	 * The inbox, sent, trash and archive listings take "page" (singular), unlike the feed methods,
	 * which send "pages".
	 */
	public void Oauth2API_getInboxMessage(Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/dm/inbox/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("page", page);
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_INBOX_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_getSentMessage(Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/dm/sent/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("page", page);
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_SENT_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_getTrashMessage(Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/dm/trash/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("page", page);
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_TRASH_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_getArchivesMessage(Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/dm/archives/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("page", page);
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_ARCHIVES_MESSAGE,
				reqProperties);
	}
	
	/**
	 * The recipients are passed through as one string, in whatever format the caller builds.
	 */
	public void Oauth2API_sendMessage(Oauth2LibCallback callback, String recipients,
			String subject, String message) {
		String links = BASE_URL + "api/dm/msg/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("recipients", recipients);
		reqProperties.put("subject", subject);
		reqProperties.put("message", message);
		
		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_SEND_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_getMessageDetails(Oauth2LibCallback callback, int messageID ) {
		String links = BASE_URL + "api/dm/msg/"+messageID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_DETAILS_MESSAGE,
				reqProperties);
	}
	
	/**
	 * Reports the AsyncTask state of the last request started by makeHttpRequest. Calling it
	 * before any request has been made throws NullPointerException, because httpRequest is still
	 * null.
	 */
	public AsyncTask.Status Oauth2API_getStatus(){
		return httpRequest.getStatus();
	}
	
	public void Oauth2API_getThreadDetails(Oauth2LibCallback callback, int threadID) {
		String links = BASE_URL + "api/dm/thread/"+threadID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_DETAILS_THREAD,
				reqProperties);
	}
	
	public void Oauth2API_getThreadDetails(Oauth2LibCallback callback, int threadID, int limit) {
		// The page size goes into the query string instead of the properties map. For example,
		// thread 7 with limit 20 gives api/dm/thread/7/?page_size=20.
		String links = BASE_URL + "api/dm/thread/"+threadID+"/?page_size="+limit;
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_DETAILS_THREAD_LIMIT,
				reqProperties);
	}
	
	public void Oauth2API_deleteMessage(Oauth2LibCallback callback, int messageID) {
		String links = BASE_URL + "api/dm/msg/"+messageID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "DELETE", RequestCode.REQUEST_DELETE_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_archiveMessage(Oauth2LibCallback callback, int messageID) {
		String links = BASE_URL + "api/dm/archive/"+messageID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "PUT", RequestCode.REQUEST_ARCHIVE_MESSAGE,
				reqProperties);
	}
	
	/**
	 * A reply posts to the message's own path. Deletion uses the same path with DELETE.
	 */
	public void Oauth2API_replyMessage(Oauth2LibCallback callback, int messageID, String content) {
		String links = BASE_URL + "api/dm/msg/"+messageID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("message", content);
		
		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_REPLY_MESSAGE,
				reqProperties);
	}
	
	public void Oauth2API_unReadMessage(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/dm/unread_count/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_MESSAGE_UNREAD_COUNT,
				reqProperties);
	}
	
	/**
	 * The link is used exactly as given, with no BASE_URL prefix.
	 */
	public void Oauth2API_requestReadQRCode(Oauth2LibCallback callback, String link) {
		// Client id and access token are attached only when the link points at BASE_URL, so links
		// to other hosts never carry them. A null link gets an empty map instead of a
		// NullPointerException from startsWith.
		HashMap reqProperties = (link != null && link.startsWith(BASE_URL))
				? getStandartAuthProperties() : new HashMap();
		
		makeHttpRequest(callback, link, "GET", RequestCode.REQUEST_QRCODE_CALLBACK,
				reqProperties);
	}
	
	public void Oauth2API_isItImageStatus(Oauth2LibCallback callback, int statusID) {
		String links = BASE_URL + "api/imagestatuses/"+statusID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_ISMESSAGE_STATUS,
				reqProperties);
	}
	
	public void Oauth2API_requestFollowSuggestion(Oauth2LibCallback callback) {
		String links = BASE_URL + "api/follow-suggestions/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_FOLLOW_SUGGESTION,
				reqProperties);
	}
	
	/**
	 * With no page given, it delegates with page 1.
	 */
	public void Oauth2API_requestFriendRequest(Oauth2LibCallback callback) {
		Oauth2API_requestFriendRequest(callback, 1);
	}
	
	public void Oauth2API_requestFriendRequest(Oauth2LibCallback callback, int page) {
		String links = BASE_URL + "api/users/me/friend-requests/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("pages", page);
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_FRIEND_REQUEST,
				reqProperties);
	}
	
	/**
	 * Registers the device token for the logged-in user under api/users/me/device/.
	 */
	public void Oauth2API_requestSaveFirebaseToken(
			Oauth2LibCallback callback, String token) {
		String links = BASE_URL + "api/users/me/device/";
		HashMap reqProperties = getStandartAuthProperties();
		reqProperties.put("token", token);
		
		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_SAVE_FIREBASE_TOKEN,
				reqProperties);
	}
	
	public void Oauth2API_getValidMentionComment(Oauth2LibCallback callback, int statusID) {
		String links = BASE_URL + "api/statuses/"+statusID+"/valid_mentions/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "GET", RequestCode.REQUEST_GET_VALID_MENTION_COMMENT,
				reqProperties);
	}
	
	public void Oauth2API_markMessageAsRead(Oauth2LibCallback callback, int messageID) {
		String links = BASE_URL + "api/dm/mark_read/"+messageID+"/";
		HashMap reqProperties = getStandartAuthProperties();
		
		makeHttpRequest(callback, links, "POST", RequestCode.REQUEST_MARK_MESSAGE_READ,
				reqProperties);
	}
}
