package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import golastub.GolaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the stand-in, signs nobody in and waits for the library's replies as an app gets them. */
@RunWith(RobolectricTestRunner.class)
public abstract class GolaTestBase {

    /**
     * PageCommentTest posts under APP_ID + 1 to check that comments stay with their own app.
     */
    static final int APP_ID = 7;
    static final String CLIENT = "gola-test-client";

    protected Activity activity;
    /**
     * getInstance gives the same object in every test, so setUp must reset its params and token
     * each time.
     */
    protected final Oauth2 oauth2 = Oauth2.getInstance();

    @Before
    public void setUpGola() throws Exception {
        // Tests expect GolaServer.statuses to start empty and index it from 0, so every test runs
        // after reset().
        GolaServer.start();
        GolaServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        oauth2.setOauth2LibParams(activity, APP_ID, CLIENT);
        oauth2.SetDebugLogEnable(true);
        oauth2.setAccessTokenKey(new JSONObject()); // the singleton keeps the last test's token
    }

    /** Makes one library call and waits, running the main looper, for the reply it hands back. */
    protected JSONObject await(Consumer<Oauth2LibCallback> call) throws Exception {
        // A one-element array lets the callback hand the reply out, since the inner class can only
        // capture final locals.
        final JSONObject[] reply = new JSONObject[1];
        call.accept(new Oauth2LibCallback() {
            @Override
            public void OnTaskCompleted(JSONObject results) {
                reply[0] = results;
            }
        });
        // This waits up to 500 rounds of 10 ms, about 5 s. sleep lets the request finish, and
        // idle() delivers its reply on the main looper. A callback given null looks the same as no
        // reply.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply came back", reply[0]);
        return reply[0];
    }

    /** The ids of a reply's results, in the order they came. */
    protected static List<Integer> ids(JSONObject reply) throws Exception {
        // getJSONArray throws when "results" is missing, as on an error reply, so an error fails
        // the test instead of giving an empty list.
        JSONArray results = reply.getJSONArray("results");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < results.length(); i++)
            ids.add(results.getJSONObject(i).getInt("id"));
        return ids;
    }

    /** A plain HTTPS request, as a browser or web page sends it: the code and the body. */
    protected static String[] http(String method, String link, String json) throws Exception {
        // This goes around the library, the way a web page would reach the server.
        HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
        conn.setRequestMethod(method);
        // A null json sends no body, so GET requests stay bodiless.
        if (json != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        // For codes of 400 and up, getInputStream throws, so the body is read from the error
        // stream.
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            // The code comes back as text, e.g. "200".
            return new String[]{String.valueOf(code), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    protected static String[] httpGet(String link) throws Exception {
        return http("GET", link, null);
    }

    /** Signs in through Init and keeps the token, as an app does. */
    protected JSONObject signIn(String username) throws Exception {
        // Every test account's password is its username plus "-pass", e.g. "alice-pass". Signing
        // in again swaps the account all later calls run as.
        JSONObject token = await(cb -> oauth2.Init(cb, activity, username, username + "-pass"));
        oauth2.setAccessTokenKey(token);
        return token;
    }
}
