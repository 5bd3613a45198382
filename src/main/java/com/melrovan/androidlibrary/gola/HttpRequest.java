/*
 * Runs one HTTP request in the background and hands the parsed JSON reply to a callback on the UI
 * thread. onPreExecute installs a process-wide default HTTPS socket factory, and that choice
 * depends on the request code. doInBackground checks connectivity and calls sendRequest.
 * sendRequest builds the URL query, any Bearer header and any body (form-encoded, JSON or
 * multipart) from the property map, then turns the status and body into a JSON string.
 * onPostExecute wraps bare arrays for some request codes, parses the string into a JSONObject, and
 * gives it to OnTaskCompleted. The requestCode field drives every branch, so the request code and
 * the property map must agree.
 */
package com.melrovan.androidlibrary.gola;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries one request: requestCode picks the URL suffix, the auth header and the
 * body format, and type picks the HTTP method. Like any AsyncTask, an instance can be executed
 * once, and doInBackground ignores its String parameters because all inputs come from the
 * constructor.
 */
public class HttpRequest extends AsyncTask<String, Integer, String> {

    /**
     * Receives the parsed result in onPostExecute; it is called exactly once per run, even when
     * the request fails, with an error object in that case.
     */
    private OnTaskCompleted listener;
    private String url = "";
    private String type = "";
    /**
     * Compared against RequestCode constants in every phase; a code matched by no case in
     * sendRequest sends the URL unchanged, with no body and no auth header.
     */
    private int requestCode = -1;
    private Activity activity;
    /**
     * Raw map read by string key with get(...).toString(); a key that the chosen request code
     * needs but that is absent throws NullPointerException inside sendRequest, where the outer
     * catch swallows it, so the listener receives the invalid-request error.
     */
    private HashMap reqProperty;
    /**
     * Local file system path of the image that is streamed into the multipart body for the two
     * status-image request codes; only the eight-argument constructor sets it.
     */
    private String imagesURL;
    /**
     * Written unquoted into the Content-Disposition filename of the image part; it is not used for
     * the profile photo, which takes its name from the property map.
     */
    private String filename;


    /**
     * Six-argument form for requests without an image file; imagesURL and filename stay null, so
     * it must not be used for REQUEST_SET_ME_STATUS_IMAGE or REQUEST_SET_ME_STATUS_IMG_MENTION,
     * whose body building would then fail on new File(null).
     */
    public HttpRequest(OnTaskCompleted listener, Activity activity, String url, String type, int reqCode, HashMap property) {
        this.listener = listener;
        this.url = url;
        this.type = type;
        this.requestCode = reqCode;
        this.reqProperty = property;
        this.activity = activity;
    }

    // image/picture/attachment - file - data
    public HttpRequest(OnTaskCompleted listener, Activity activity, String url, String type, int reqCode, HashMap property, String imagesURL, String filename) {
        // Same assignments as the other constructor plus the two image fields, which the multipart
        // branches read directly from this instance.
        this.listener = listener;
        this.url = url;
        this.type = type;
        this.requestCode = reqCode;
        this.reqProperty = property;
        this.activity = activity;
        this.imagesURL = imagesURL;
        this.filename = filename;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // setDefaultSSLSocketFactory changes static state, so the factory chosen here applies to
        // every HttpsURLConnection the process opens afterwards, including those of other tasks
        // running at the same time, not only this request.
        if (requestCode != RequestCode.REQUEST_SET_ME_STATUS_IMAGE && requestCode != RequestCode.REQUEST_SET_ME_STATUS_IMG_MENTION) {
            try {
                // A TLS context initialised with null key and trust managers uses the platform
                // defaults, with SecureRandom supplying randomness; the factory is installed
                // before doInBackground opens the connection.
                SSLContext sslc = SSLContext.getInstance("TLS");
                sslc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

        } else {

            SSLContext sslcontext = null;
            try {
                // The two image-upload codes instead wrap the default TLS factory in
                // NoSSLv3Factory before installing it.
                sslcontext = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            try {
                sslcontext.init(null, null, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory(sslcontext.getSocketFactory()));
        }


    }


    @Override
    protected String doInBackground(String... params) {
        String res = "";
        // Connectivity is checked with the activity held by the Oauth2 singleton, not with this
        // task's own activity field.
        if (isNetworkConnected(Oauth2.getInstance().getActivity())) {
            // Any other method string leaves res empty and sends no request; the listener then
            // gets {"error":"invalid request"}.
            if (type.equals("POST") || type.equals("GET") || type.equals("PUT") || type.equals("DELETE")) {
                res = sendRequest(url, reqProperty, type);
            } else {
                if(BuildUtils.getInstance().GetLogEnable())
                    Log.e("OAUTH2_LIB_ERROR", "Unsupport HTTP Request Type, Currenty only support (POST or GET) !");
            }
        } else {
            if(BuildUtils.getInstance().GetLogEnable())
                Log.d("OAUTH2_LIB_DEBUG", ":: Error : No connection available.");
            // Builds the reply as JSON text so that onPostExecute parses it like a server reply
            // and the listener sees an error key.
            res = "{ \"error\" : \"No connection available.\" }";
        }

        return res;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Stays null only if even the fixed error string fails to parse, which cannot happen for
        // that literal, so the listener always gets a non-null object.
        JSONObject jsonObject = null;

        // Wrapping is unconditional for these two codes, so an error object is nested too:
        // {"error":"x"} becomes {"results":{"error":"x"}}, and listeners must look under results
        // for both outcomes.
        if (requestCode == RequestCode.REQUEST_GET_VALID_MENTIONS || requestCode == RequestCode.REQUEST_GET_VALID_MENTION_COMMENT) // these return a bare JSON array
            result = "{ \"results\":" + result + "}";

        // Here the wrapping happens only when the reply starts with "[", so an error object such
        // as {"error":"404-Not Found"} reaches the listener unchanged at the top level.
        if (requestCode == RequestCode.REQUEST_FOLLOW_SUGGESTION) // wrap a bare JSON array into an object
            if(result.startsWith("["))
                result = " { \"results\" :" + result + "}";

        // An empty result, which sendRequest returns after any exception before a response was
        // stored, makes new JSONObject throw and falls into the invalid-request branch below.
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            String errors = "{\"error\" : \"invalid request\"}";
            try {
                jsonObject = new JSONObject(errors);
            } catch (JSONException ex) {

            }
        }

        // onPostExecute runs on the UI thread, so the listener may touch views directly.
        listener.OnTaskCompleted(jsonObject);

    }

    /**
     * Returns an empty string for every reqCode; the argument is not read.
     */
    public String getCorrectLoadingLabel(int reqCode) {
        return "";
    }

    /**
     * Make a request to gola
     *
     * @param urls       the service url
     * @param properties body parameters send to service
     * @param Type       request type
     * @return json response
     */
    private String sendRequest(String urls, HashMap properties, String Type) {

        // Accumulates the reply body or an error JSON string; it is returned as is even if an
        // exception stops the method part way.
        String response = "";
        // Holds "Bearer <token>" for codes that authenticate through the Authorization header;
        // empty means no header is added.
        String basicAuth = "";

        HttpURLConnection conn;

        // Set by the first switch; when true, the second switch writes a request body whose format
        // depends on the request code.
        boolean needPostEncodedValue = false;

        String access_token, pages;
        String params = "";

        try {

            // First pass: appends query parameters to urls and decides on the auth header and the
            // body; codes matched by no case leave all three untouched.
            switch (requestCode) {

                case RequestCode.REQUEST_GET_ACCESS_TOKEN:
                case RequestCode.REQUEST_GET_TOKEN:
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_ACCESS_MAIN_API:
                case RequestCode.REQUEST_GET_ME_PROFILE:
                case RequestCode.REQUEST_GET_ME_FOLLOWER:
                case RequestCode.REQUEST_GET_ME_POINT:
                case RequestCode.REQUEST_GET_ALL_USER:
                case RequestCode.REQUEST_GET_USERS_FOLLOWER:
                case RequestCode.REQUEST_GET_USERS_STATUSES:
                case RequestCode.REQUEST_REPORT_STATUS:
                case RequestCode.REQUEST_GET_USERS_PROFILES:
                case RequestCode.REQUEST_GET_LIKE_STATUSES:
                case RequestCode.REQUEST_GET_DETAILS_STATUSES:
                case RequestCode.REQUEST_GET_VALID_MENTIONS:
                case RequestCode.REQUEST_ISMESSAGE_STATUS:
                case RequestCode.REQUEST_GET_NOTIF_COUNTS:
                case RequestCode.REQUEST_MESSAGE_UNREAD_COUNT:
                case RequestCode.REQUEST_FOLLOW_SUGGESTION:
                case RequestCode.REQUEST_GET_VALID_MENTION_COMMENT:
                case RequestCode.REQUEST_MARK_MESSAGE_READ:
                    // The token opens the query with "?", so for these codes the caller's URL must
                    // not already contain a query string.
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    break;
                case RequestCode.REQUEST_GET_ME_FRIEND:
                case RequestCode.REQUEST_NEWS_FEEDS:
                case RequestCode.REQUEST_GET_COMMENTS:
                case RequestCode.REQUEST_PROFILE_FEEDS:
                case RequestCode.REQUEST_FEATURED_FEEDS:
                case RequestCode.REQUEST_GET_USERS_FOLLOWER_LIMIT:
                case RequestCode.REQUEST_FRIEND_REQUEST:
                    // Example: url ".../feeds", access_token "abc" and pages "2" give
                    // ".../feeds?access_token=abc&page=2"; pages is read with toString, so an
                    // Integer works as well as a String.
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    pages = "&page=" + properties.get("pages").toString();
                    urls += pages;
                    break;
                case RequestCode.REQUEST_GET_ME_FOLLOWEE:
                case RequestCode.REQUEST_GET_LAST_COMMENT:
                case RequestCode.REQUEST_GET_DBFEED:
                    // These codes join the token with "&", so the caller's URL must already
                    // contain a "?" query; otherwise the token is not parsed as a query parameter.
                    access_token = "&access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    break;
                case RequestCode.REQUEST_ME_UNFOLLOW:
                case RequestCode.REQUEST_ME_FOLLOW:
                case RequestCode.REQUEST_SET_ME_STATUS:
                case RequestCode.REQUEST_USERS_FOLLOW:
                    // Sends client_id and the token in the query and, later, a JSON body; for
                    // REQUEST_SET_ME_STATUS the body carries the quoted status text.
                    String client_id = "?client_id=" + properties.get("client_id").toString();
                    access_token = "&access_token=" + properties.get("access_token").toString();
                    urls = urls + client_id + access_token;
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_GET_ALL_USER_WITH_FILTER:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    // Only the filter value is URL-encoded; filter_name is inserted raw as the
                    // parameter name, so it must already be safe in a query.
                    String filters = "&" + properties.get("filter_name").toString() + "=" + URLEncoder.encode(properties.get("filter_value").toString(), "UTF-8");
                    urls = urls + access_token + filters;
                    break;
                case RequestCode.REQUEST_GET_USERS_POINTS:
                    // This code sends the token only in the Authorization header and starts the
                    // query with "?page=", with no access_token parameter.
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    pages = "?page=" + properties.get("pages").toString();
                    urls += pages;
                    break;
                case RequestCode.REQUEST_GET_APP_PAGECOMMENT:
                case RequestCode.REQUEST_GET_APP_PAGE_LIKE:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    String application_id = "&application_id=" + properties.get("appid").toString();
                    // The page address passed as a parameter is URL-encoded so its own "?", "&"
                    // and "/" do not break this query.
                    String urls_apps = "&url=" + URLEncoder.encode(properties.get("urls").toString(), "UTF-8");
                    urls = urls + access_token + application_id + urls_apps;
                    break;
                case RequestCode.REQUEST_LIKE_STATUS:
                case RequestCode.REQUEST_UNLIKE_STATUS:
                case RequestCode.REQUEST_COMMENT_ON_STATUS:
                case RequestCode.REQUEST_COMMENT_ON_STATUS_MENTION:
                case RequestCode.REQUEST_SEARCH:
                case RequestCode.REQUEST_SET_ME_STATUS_IMAGE:
                case RequestCode.REQUEST_EDIT_PROFILE:
                case RequestCode.REQUEST_SET_ME_STATUS_MENTION:
                case RequestCode.REQUEST_SET_ME_STATUS_IMG_MENTION:
                case RequestCode.REQUEST_SET_LINK_POST:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_SAVE_FIREBASE_TOKEN:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_APP_POST_COMMENTS:
                    needPostEncodedValue = true;
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    break;
                case RequestCode.REQUEST_GET_ME_NOTIFICATIONS:
                case RequestCode.REQUEST_GET_NOTIFICATIONS:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    // Page size is fixed at 15 for both notification lists; only the page number
                    // comes from the map, under the key "pages".
                    pages = "&page=" + properties.get("pages").toString() + "&page_size=15";
                    urls += pages;
                    break;
                case RequestCode.REQUEST_SET_NOTIF_AS_READ:
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    break;
                case RequestCode.REQUEST_GET_ME_FOLLOWEE_LIMITS:
                case RequestCode.REQUEST_GET_ME_FOLLOWER_LIMITS:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    // Here the page size comes from the "limit" key, so callers choose how many
                    // followers or followees are returned.
                    urls += access_token + "&page_size=" + properties.get("limit").toString();
                    break;
                case RequestCode.REQUEST_GET_INBOX_MESSAGE:
                case RequestCode.REQUEST_GET_SENT_MESSAGE:
                case RequestCode.REQUEST_GET_TRASH_MESSAGE:
                case RequestCode.REQUEST_GET_ARCHIVES_MESSAGE:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    // Message lists use the key "page", not "pages", and send the token both in
                    // the query and as a Bearer header.
                    urls += access_token + "&page=" + properties.get("page").toString();
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    break;
                case RequestCode.REQUEST_SEND_MESSAGE:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token;
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_GET_DETAILS_MESSAGE:
                case RequestCode.REQUEST_GET_DETAILS_THREAD:
                case RequestCode.REQUEST_GET_DETAILS_THREAD_LIMIT:
                case RequestCode.REQUEST_DELETE_MESSAGE:
                case RequestCode.REQUEST_ARCHIVE_MESSAGE:
                case RequestCode.REQUEST_REPLY_MESSAGE:
                    // Only the header authenticates these requests; the caller's URL, which is not
                    // changed, must identify the message or thread.
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_QRCODE_CALLBACK:
                    basicAuth = "Bearer " + properties.get("access_token").toString();
                    // Redundant with the initial false, but it makes plain that this code sends no
                    // body despite its Bearer header.
                    needPostEncodedValue = false;
                    break;
                case RequestCode.REQUEST_REFRESH_ACCESS_TOKEN:
                    needPostEncodedValue = true;
                    break;
                case RequestCode.REQUEST_SEARCH_PEOPLE:
                    access_token = "?access_token=" + properties.get("access_token").toString();
                    urls += access_token + "&page_size=" + properties.get("limit").toString();
                    needPostEncodedValue = true;
                    break;

            }

            if(BuildUtils.getInstance().GetLogEnable())
                Log.d("OAUTH2_LIB_DEBUG", " Complete link : " + urls);
            // new URL throws MalformedURLException for a bad address, which the outer catch
            // swallows, leaving response empty.
            URL url = new URL(urls);

            // openConnection only creates the connection object; nothing is sent until
            // getOutputStream or getResponseCode is called, so headers can still be added below.
            conn = (HttpURLConnection) url.openConnection();

            /*
            * Add the bearer authorization header for requests that need it
            * */
            if (!basicAuth.equals("")) {
                // This list matches exactly the codes that set basicAuth in the first switch, so
                // every non-empty basicAuth becomes an Authorization header.
                switch (requestCode) {
                    case RequestCode.REQUEST_GET_USERS_POINTS:
                    case RequestCode.REQUEST_APP_POST_COMMENTS:
                    case RequestCode.REQUEST_SET_NOTIF_AS_READ:
                    case RequestCode.REQUEST_GET_INBOX_MESSAGE:
                    case RequestCode.REQUEST_GET_SENT_MESSAGE:
                    case RequestCode.REQUEST_GET_TRASH_MESSAGE:
                    case RequestCode.REQUEST_GET_ARCHIVES_MESSAGE:
                    case RequestCode.REQUEST_SEND_MESSAGE:
                    case RequestCode.REQUEST_GET_DETAILS_MESSAGE:
                    case RequestCode.REQUEST_GET_DETAILS_THREAD:
                    case RequestCode.REQUEST_GET_DETAILS_THREAD_LIMIT:
                    case RequestCode.REQUEST_DELETE_MESSAGE:
                    case RequestCode.REQUEST_ARCHIVE_MESSAGE:
                    case RequestCode.REQUEST_QRCODE_CALLBACK:
                    case RequestCode.REQUEST_REPLY_MESSAGE:
                        conn.setRequestProperty("Authorization", basicAuth);
                        break;

                }
            }

            // The same value, in milliseconds, bounds both connecting and each read; an expiry
            // throws from getResponseCode or the body read and is handled there or by the outer
            // catch.
            conn.setReadTimeout(BuildUtils.getInstance().GetTimeout() /* milliseconds */);
            conn.setConnectTimeout(BuildUtils.getInstance().GetTimeout() /* milliseconds */);

            // Only POST and PUT enable output, so a body branch below runs meaningfully only when
            // the caller passed one of those two methods.
            if (Type.equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
            } else if (Type.equals("GET")) {
                conn.setRequestMethod("GET");
            } else if (Type.equals("PUT")) {
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
            } else if (Type.equals("DELETE")) {
                conn.setRequestMethod("DELETE");
            }


            // Second pass: each branch sets its Content-Type before calling getOutputStream,
            // because that call connects the request and headers cannot be added afterwards.
            if (needPostEncodedValue) {
                switch (requestCode) {
                    case RequestCode.REQUEST_GET_ACCESS_TOKEN:

                        // Both fields are URL-encoded, so characters such as "&" or "=" in a
                        // password do not split the form; "a&b" is sent as "a%26b".
                        params =
                                "username=" + URLEncoder.encode(properties.get("username").toString(), "UTF-8") +
                                        "&password=" + URLEncoder.encode(properties.get("password").toString(), "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setRequestProperty("Cache-Control", "no-cache");

                        // getBytes without a charset uses the platform default, which is UTF-8 on
                        // Android and matches the charset declared in the header.
                        OutputStream os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();

                        break;

                    case RequestCode.REQUEST_GET_TOKEN:

                        // Authorization-code grant, form-encoded like the login in case 1.
                        params =
                                "code=" + URLEncoder.encode(properties.get("code").toString(), "UTF-8") +
                                        "&client_id=" + URLEncoder.encode(properties.get("client_id").toString(), "UTF-8") +
                                        "&grant_type=" + URLEncoder.encode(properties.get("grant_type").toString(), "UTF-8") +
                                        "&response_type=" + URLEncoder.encode(properties.get("response_type").toString(), "UTF-8") +
                                        "&redirect_uri=" + URLEncoder.encode(properties.get("redirect_uri").toString(), "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setRequestProperty("Cache-Control", "no-cache");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();

                        break;

                    case RequestCode.REQUEST_ME_UNFOLLOW:
                        // The target value is inserted without quoting, so it must already be a
                        // JSON literal; "42" gives { "target": 42}.
                        params = "{ \"target\": " + properties.get("target").toString() + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_ME_FOLLOW:
                    case RequestCode.REQUEST_USERS_FOLLOW:
                        // As with target, followee is inserted raw and must be a JSON number or
                        // quoted string.
                        params = "{ \"followee\": " + properties.get("followee").toString() + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_SET_ME_STATUS:
                        // JSONObject.quote adds the surrounding quotes and escapes quotes,
                        // backslashes and control characters, so free text cannot break the JSON.
                        params = "{ \"text\": " + JSONObject.quote(properties.get("text").toString()) + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_LIKE_STATUS:
                    case RequestCode.REQUEST_UNLIKE_STATUS:
                        // Like and unlike share this body; the server tells them apart by the URL
                        // the caller supplies, because the body differs only in the vote value.
                        params = "vote=" + URLEncoder.encode(properties.get("vote").toString(), "UTF-8");

                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setRequestProperty("Cache-Control", "no-cache");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_COMMENT_ON_STATUS:
                    case RequestCode.REQUEST_COMMENT_ON_STATUS_MENTION:
                        // The comment text is quoted, but mentions_friend is inserted raw and must
                        // already be a JSON array such as [3,7].
                        params = "{ \"comment\": " + JSONObject.quote(properties.get("comment").toString()) + " , " +
                                "\"mentions\":" + properties.get("mentions_friend").toString() + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_APP_POST_COMMENTS:
                        // Every value here is quoted, so appid is sent as a JSON string even when
                        // it is numeric.
                        params = "{ \"application_id\": " + JSONObject.quote(properties.get("appid").toString()) + "," +
                                "\"url\": " + JSONObject.quote(properties.get("urls").toString()) + "," +
                                "\"comment\": " + JSONObject.quote(properties.get("comment").toString()) +
                                "}";
                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;


                    case RequestCode.REQUEST_SEARCH:
                        params = "{ \"q\": " + JSONObject.quote(properties.get("keyword").toString()) + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_SET_ME_STATUS_IMAGE:

                        // The same boundary marks every part of the multipart body and must match
                        // the value declared in the Content-Type header.
                        String boundaryString = "androidLibraryUploadFile";

                        conn.setAllowUserInteraction(false);
                        conn.setRequestProperty(
                                "Content-Type",
                                "multipart/form-data; charset=UTF-8; boundary="
                                        + boundaryString);

                        // DataOutputStream.writeBytes writes only the low byte of each char, so
                        // the ASCII framing uses writeBytes while user text is encoded with
                        // getBytes("UTF-8").
                        DataOutputStream dstream = new DataOutputStream(conn
                                .getOutputStream());

                        // The body starts with CRLF before the first delimiter, and each part is
                        // framed as "--boundary", headers, a blank line, then the content.
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");
                        dstream.write(("Content-Disposition: form-data; charset=UTF-8; name=\"image\"; filename=" + this.filename + "\r\n").getBytes("UTF-8"));
                        dstream.write("Content-Type: image/jpeg\r\n\r\n".getBytes("UTF-8"));

                        File fileToUpload = new File(imagesURL);
                        InputStream is = new FileInputStream(fileToUpload);
                        // The file is copied in 5120-byte chunks, so the image is never held in
                        // memory at once.
                        byte[] buffer = new byte[5 * 1024];

                        int bytesRead = 0;
                        // read returns -1 only at end of file, which ends the loop; each chunk is
                        // written with the count actually read.
                        while ((bytesRead = is.read(buffer)) >= 0) {
                            dstream.write(buffer, 0, bytesRead);

                        }
                        is.close();

                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");
                        dstream.writeBytes("Content-Disposition: form-data; name=\"text\"\r\n\r\n");
                        dstream.write(properties.get("text").toString().getBytes("UTF-8"));
                        // The delimiter ending in "--" closes the multipart body; nothing may
                        // follow it.
                        dstream.writeBytes("\r\n--" + boundaryString + "--\r\n");

                        dstream.flush();
                        break;


                    case RequestCode.REQUEST_EDIT_PROFILE:

                        // An empty photo_filename means no new photo: the photo part is then sent
                        // with no file content.
                        String filename = properties.get("photo_filename").toString();

                        String fileurl = properties.get("photo").toString();

                        boundaryString = "androidLibraryUploadFile";


                        conn.setAllowUserInteraction(false);
                        conn.setRequestProperty(
                                "Content-Type",
                                "multipart/form-data; charset=UTF-8; boundary="
                                        + boundaryString);

                        dstream = new DataOutputStream(conn
                                .getOutputStream());

                        // name
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");
                        dstream.writeBytes("Content-Disposition: form-data; name=\"name\"\r\n\r\n");
                        // Every text field from name through institution must be present in the
                        // map, because each get(...).toString() throws on a missing key and aborts
                        // the whole upload.
                        dstream.write(properties.get("name").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // dob
                        dstream.writeBytes("Content-Disposition: form-data; name=\"dob\"\r\n\r\n");
                        dstream.write(properties.get("dob").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // about
                        dstream.writeBytes("Content-Disposition: form-data; name=\"about\"\r\n\r\n");
                        dstream.write(properties.get("about").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // gender
                        dstream.writeBytes("Content-Disposition: form-data; name=\"gender\"\r\n\r\n");
                        dstream.write(properties.get("gender").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // address
                        dstream.writeBytes("Content-Disposition: form-data; name=\"address\"\r\n\r\n");
                        dstream.write(properties.get("address").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // city
                        dstream.writeBytes("Content-Disposition: form-data; name=\"city\"\r\n\r\n");
                        dstream.write(properties.get("city").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // website
                        dstream.writeBytes("Content-Disposition: form-data; name=\"website\"\r\n\r\n");
                        dstream.write(properties.get("website").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // phone
                        dstream.writeBytes("Content-Disposition: form-data; name=\"phone\"\r\n\r\n");
                        dstream.write(properties.get("phone").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // photo
                        dstream.write(("Content-Disposition: form-data; charset=UTF-8; name=\"photo\"; filename=" + filename + "\r\n").getBytes("UTF-8"));

                        fileToUpload = new File(fileurl);
                        // With no filename, the file at fileurl is never opened, so photo may
                        // point to a path that does not exist.
                        if (filename.equals(""))
                            dstream.write(("Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        else {
                            dstream.write(("Content-Type: image/jpeg\n\r\n\r\n").getBytes("UTF-8"));
                            is = new FileInputStream(fileToUpload);
                            buffer = new byte[5 * 1024];
                            bytesRead = 0;
                            while ((bytesRead = is.read(buffer)) >= 0) {
                                dstream.write(buffer, 0, bytesRead);

                            }
                            is.close();
                        }

                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // identification
                        dstream.write(("Content-Disposition: form-data; charset=UTF-8; name=\"valid_identification\"; filename=" + "\r\n").getBytes("UTF-8"));
                        // The valid_identification part is always sent with an empty body.
                        dstream.write(("Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // profession
                        dstream.writeBytes("Content-Disposition: form-data; name=\"profession\"\r\n\r\n");
                        dstream.write(properties.get("profession").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // institution
                        dstream.writeBytes("Content-Disposition: form-data; name=\"institution\"\r\n\r\n");
                        dstream.write(properties.get("institution").toString().getBytes("UTF-8"));
                        // Institution is the last part, so its delimiter is the closing one.
                        dstream.writeBytes("\r\n--" + boundaryString + "--\r\n");

                        dstream.flush();
                        break;


                    case RequestCode.REQUEST_SET_ME_STATUS_MENTION:

                        // Same shape as the comment body: quoted text plus a raw mentions array
                        // from mentions_friend.
                        params = "{ \"text\": " + JSONObject.quote(properties.get("text").toString()) + " , " +
                                "\"mentions\":" + properties.get("mentions_friend").toString() + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_SET_ME_STATUS_IMG_MENTION:

                        boundaryString = "androidLibraryUploadFile";

                        conn.setAllowUserInteraction(false);
                        conn.setRequestProperty(
                                "Content-Type",
                                "multipart/form-data; charset=UTF-8; boundary="
                                        + boundaryString);

                        dstream = new DataOutputStream(conn
                                .getOutputStream());

                        // Starts like the plain image upload but adds one "mentions" part per
                        // friend id after the text.
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // Image
                        dstream.write(("Content-Disposition: form-data; charset=UTF-8; name=\"image\"; filename=" + this.filename + "\r\n").getBytes("UTF-8"));
                        dstream.write(("Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));

                        // Uses the imagesURL and filename fields from the eight-argument
                        // constructor, not keys of the property map.
                        fileToUpload = new File(imagesURL);
                        is = new FileInputStream(fileToUpload);
                        buffer = new byte[5 * 1024];

                        bytesRead = 0;
                        while ((bytesRead = is.read(buffer)) >= 0) {
                            dstream.write(buffer, 0, bytesRead);
                        }
                        is.close();
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // text
                        dstream.writeBytes("Content-Disposition: form-data; name=\"text\"\r\n\r\n");
                        dstream.write(properties.get("text").toString().getBytes("UTF-8"));
                        dstream.writeBytes("\r\n--" + boundaryString + "\r\n");

                        // mentions_friend
                        String[] idStr = properties.get("mentions_friend").toString().split(","); //split mentions into array of string
                        // Example: "3,7" yields two mentions parts, "3" then "7", and only the
                        // second is followed by the closing delimiter; an empty string still
                        // yields one empty mentions part because split returns a single empty
                        // element.
                        for (int i = 0; i < idStr.length; i++) {
                            dstream.writeBytes("Content-Disposition: form-data; name=\"mentions\"\r\n\r\n");
                            dstream.writeBytes(idStr[i]);
                            // the last part is followed by the closing delimiter
                            dstream.writeBytes("\r\n--" + boundaryString + (i == idStr.length - 1 ? "--" : "") + "\r\n");
                        }

                        dstream.flush();

                        break;
                    case RequestCode.REQUEST_SEND_MESSAGE:
                        // recipients is inserted raw and must be a JSON array or value; subject
                        // and the body text, read from the message key, are quoted.
                        params = "{ \"recipients\": " + properties.get("recipients").toString() + " ," +
                                "\"subject\": " + JSONObject.quote(properties.get("subject").toString()) + " ," +
                                "\"body\": " + JSONObject.quote(properties.get("message").toString()) + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;


                    case RequestCode.REQUEST_REFRESH_ACCESS_TOKEN:

                        // Refresh-token grant, form-encoded with all four values URL-encoded, like
                        // the login and authorization-code cases.
                        params =
                                "grant_type=" + URLEncoder.encode(properties.get("grant_type").toString(), "UTF-8") +
                                        "&app=" + URLEncoder.encode(properties.get("app").toString(), "UTF-8") +
                                        "&client_id=" + URLEncoder.encode(properties.get("client_id").toString(), "UTF-8") +
                                        "&refresh_token=" + URLEncoder.encode(properties.get("refresh_token").toString(), "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setRequestProperty("Cache-Control", "no-cache");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();

                        break;

                    case RequestCode.REQUEST_REPLY_MESSAGE:

                        params = "{" +
                                "\"body\": " + JSONObject.quote(properties.get("message").toString()) +
                                "}";
                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_SAVE_FIREBASE_TOKEN:

                        // Platform and is_active are fixed literals; only the device token comes
                        // from the map.
                        params = "{" +
                                "\"token\": " + JSONObject.quote(properties.get("token").toString()) + ", " +
                                "\"platform\": 1, " +
                                "\"is_active\": false" +
                                "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                    case RequestCode.REQUEST_SET_LINK_POST:
                        params = "{ \"url\": " + JSONObject.quote(properties.get("url").toString()) + "}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;
                    case RequestCode.REQUEST_SEARCH_PEOPLE:
                        // Same query body as REQUEST_SEARCH plus a fixed type of user, while the
                        // page size travels in the URL.
                        params = "{ \"q\": " + JSONObject.quote(properties.get("keyword").toString()) + " , \"type\":\"user\"}";

                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        os = conn.getOutputStream();
                        os.write(params.getBytes());
                        os.flush();
                        break;

                }

            }

            // -1 marks that no status was received, which sends control to the error branch below
            // with the message stored here.
            int responseCode = -1;
            try {
                responseCode = conn.getResponseCode();
            }
            catch (Exception ex) {
                if(BuildUtils.getInstance().GetLogEnable())
                    Log.e("OAUTH2_LIB_ERROR", "Something goes wrong on HttpRequest - sendRequest Method, try to check your internet connection !");
                // Stored before the status checks so the error branch keeps this text instead of
                // building a code-based message for -1.
                response = "{ \"error\": \"unexpected error - check your internet connection\"}";
                ex.printStackTrace();
            }


            // 200, 201, 204, 301 and 302 all count as success, and their body is read from the
            // input stream.
            if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_CREATED || responseCode == HttpsURLConnection.HTTP_NO_CONTENT || responseCode == HttpsURLConnection.HTTP_MOVED_TEMP || responseCode == HttpsURLConnection.HTTP_MOVED_PERM) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // line, which still parses.
                    response += line;
                }
                // A 204 or any empty success body becomes this fixed JSON object, so onPostExecute
                // always has something to parse.
                if (response.equals(""))  // handle response is null but success
                    response = "{ \"response\" : \"request success but response is null \" }";

            } else { // if error

                // For a profile edit, the server's error body is returned as is rather than the
                // code-and-message summary.
                if (requestCode == RequestCode.REQUEST_EDIT_PROFILE) {

                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getErrorStream()));

                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                } else {

                    // Example: a 404 with message "Not Found" gives { "error": "404-Not Found"};
                    // after a failed getResponseCode, response is already set and is kept.
                    if (response.equals(""))
                        response = "{ \"error\": \"" + responseCode + "-" + conn.getResponseMessage() + "\"}";

                }
            }

            // Skipped when an exception is thrown earlier, since the catch below does not
            // disconnect.
            conn.disconnect();


        } catch (Exception e) {
            // Any failure here, such as a missing map key, a bad URL, an unreadable file or a
            // stream error, leaves response as it was at that moment, often empty.
            e.printStackTrace();
        }

        if(BuildUtils.getInstance().GetLogEnable())
            Log.d("OAUTH2_LIB_DEBUG", ":: Response : " + response);

        // Returns raw text; parsing and the wrapping of bare arrays happen in onPostExecute.
        return response;
    }

    /**
     * Returns true when the platform reports an active default network; it does not check that the
     * network is connected or reaches the server.
     */
    public boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network is active, which makes
        // doInBackground return the no-connection error without sending anything.
        return cm.getActiveNetworkInfo() != null;
    }

}
