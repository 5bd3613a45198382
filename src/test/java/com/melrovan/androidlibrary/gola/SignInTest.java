/*
 * Covers obtaining tokens: password sign-in through Init, a failed sign-in, refreshing a token and
 * exchanging an authorization code. Each is checked against the tokens the server holds.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import org.json.JSONObject;
import org.junit.Test;

/** Sign in, code exchange and refresh. */
public class SignInTest extends GolaTestBase {

    @Test
    public void initGivesATokenThatSignsTheAppIn() throws Exception {
        JSONObject token = signIn("alice");
        assertTrue(oauth2.getOauth2_isInitialized());
        // The server's record ties the access token to alice's account 1 and to the client name
        // set in setUpGola.
        GolaServer.Token held = GolaServer.tokens.get(token.getString("access_token"));
        assertEquals(1, held.account);
        assertEquals(CLIENT, held.client);
    }

    @Test
    public void wrongPasswordGivesTheErrorAndLeavesTheAppSignedOut() throws Exception {
        JSONObject reply = await(cb -> oauth2.Init(cb, activity, "alice", "not-her-password"));
        // Storing the error reply as the token is expected to leave the library not initialized.
        oauth2.setAccessTokenKey(reply);
        assertEquals("401-Unauthorized", reply.getString("error"));
        assertFalse(oauth2.getOauth2_isInitialized());
    }

    @Test
    public void refreshGivesANewTokenAndRetiresTheOldRefreshToken() throws Exception {
        JSONObject first = signIn("bob");
        // Refreshing with bob's token while alice's is stored shows that the refresh works from
        // the token passed in.
        signIn("alice"); // the stored token is now another account's
        JSONObject second = await(cb -> oauth2.RefreshAccessToken(cb, first));
        assertNotEquals(first.getString("access_token"), second.getString("access_token"));
        oauth2.setAccessTokenKey(second);
        // The refreshed token belongs to bob, id 2.
        assertEquals("2", new Users(await(cb -> oauth2.GetMeProfile(cb))).GetUsersId());

        oauth2.setAccessTokenKey(first);
        // A refresh token works only once; passing the first one again gives 401.
        JSONObject again = await(cb -> oauth2.RefreshAccessToken(cb, first));
        assertEquals("401-Unauthorized", again.getString("error"));
    }

    @Test
    public void authorizationCodeIsExchangedOnceForAToken() throws Exception {
        JSONObject token = signIn("alice");
        // The code is fetched by a direct request that carries alice's token. It is then handed to
        // the library together with the matching response type and redirect URI.
        String[] authorize = httpGet("https://service.example/o/authorize/?response_type=code&redirect_uri=gola://back&access_token="
                + token.getString("access_token"));
        oauth2.setOauth2_Codes(new JSONObject(authorize[1]).getString("code"));
        oauth2.setResponseType("code");
        oauth2.setRedirectUri("gola://back");

        JSONObject exchanged = await(cb -> oauth2.requestAccessToken(cb));
        GolaServer.Token held = GolaServer.tokens.get(exchanged.getString("access_token"));
        assertEquals(1, held.account);
        assertNotEquals(token.getString("access_token"), held.access);

        // Exchanging the same code a second time is refused with 400.
        JSONObject again = await(cb -> oauth2.requestAccessToken(cb));
        assertEquals("400-Bad Request", again.getString("error"));
    }
}
