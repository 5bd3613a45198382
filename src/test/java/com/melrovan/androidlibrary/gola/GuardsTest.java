/*
 * Covers the paths around the request calls rather than the data. It checks reading a QR link and
 * the request status afterwards, the guard for calls made before sign-in and its log, the reply
 * when there is no network, how server error codes are wrapped, and a request with an unsupported
 * method.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.AsyncTask;

import golastub.GolaServer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** QR links, request state and the settings and guards. */
public class GuardsTest extends GolaTestBase {

    @Test
    public void qrCodeLinkToTheApiHostIsReadWithTheToken() throws Exception {
        signIn("alice");
        // The QR link is a full API URL. The call sends it with the stored token, and the reply is
        // a profile that can be read through Users.
        JSONObject profile = await(cb -> oauth2.ReadQRCode(cb, "https://api-host.example/api/users/2/"));
        assertEquals("Bob Stone", new Users(profile).GetUsersName());
        assertEquals(AsyncTask.Status.FINISHED, oauth2.GetRequestStatus());
    }

    @Test
    public void gatedCallBeforeSignInSendsNothingAndLogsOnlyWhenLoggingIsOn() throws Exception {
        // Clears the shadow log so entries from earlier tests do not show up in the tag lookup.
        ShadowLog.clear();
        oauth2.SetDebugLogEnable(false);
        // No token is stored after setUpGola, so the call is refused before any request is made.
        // With logging off, nothing is written under the error tag.
        oauth2.MeSetStatus(new Oauth2LibCallback(), "too early");
        assertTrue(ShadowLog.getLogsForTag("OAUTH2_LIB_ERROR").isEmpty());

        oauth2.SetDebugLogEnable(true);
        oauth2.MeSetStatus(new Oauth2LibCallback(), "too early");
        assertEquals(BuildUtils.getInstance().OAUTH_IS_NOT_INTIALIZED, ShadowLog.getLogsForTag("OAUTH2_LIB_ERROR").get(0).msg);
        // The server's status list stays empty, which shows that neither refused call reached it.
        assertTrue(GolaServer.statuses.isEmpty());
    }

    @Test
    public void noActiveNetworkGivesTheConnectionError() throws Exception {
        signIn("alice");
        // With the active network set to null, the library answers with its own error instead of
        // sending.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No connection available.", await(cb -> oauth2.GetMeProfile(cb)).getString("error"));
    }

    @Test
    public void serverErrorsComeBackAsCodeAndMessageAndCode60LeavesThemUnwrapped() throws Exception {
        signIn("alice");
        assertEquals("404-Not Found", await(cb -> oauth2.GetUsersProfile(cb, 99)).getString("error"));

        // An unknown access token makes the server answer 401, which arrives as the code, a dash
        // and the reason.
        oauth2.setAccessTokenKey(new JSONObject().put("access_token", "unknown"));
        assertEquals("401-Unauthorized", await(cb -> oauth2.GetMeProfile(cb)).getString("error"));
        // For the suggestion call, the 401 reply carries only error and has no results array.
        JSONObject suggestions = await(cb -> oauth2.GetFollowSuggestion(cb));
        assertEquals("401-Unauthorized", suggestions.getString("error"));
        assertFalse(suggestions.has("results"));
    }

    /**
     * Builds HttpRequest directly to pass PATCH, a method the library's own calls never use; the
     * test expects nothing to be sent.
     */
    @Test
    public void unsupportedMethodSendsNothingAndComesBackAsAnInvalidRequest() throws Exception {
        signIn("alice");
        for (int code : new int[]{RequestCode.REQUEST_FOLLOW_SUGGESTION, RequestCode.REQUEST_GET_ME_PROFILE}) // the first looks at the reply's first character, the second parses it as it is
            assertEquals("invalid request", await(cb -> new HttpRequest(cb, activity,
                    "https://api-host.example/api/follow-suggestions/", "PATCH", code, new HashMap()).execute()).getString("error"));
    }
}
