/*
 * Checks comments and likes tied to a web page URL and an app id. Comments are filtered by both; a
 * like sent as a plain browser request is read back through the library.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** Comments and likes on an app's web page. */
public class PageCommentTest extends GolaTestBase {

    static final String PAGE = "https://app.example/page1";

    @Test
    public void commentIsSeenOnItsOwnPageOfItsOwnAppOnly() throws Exception {
        signIn("alice");
        await(cb -> oauth2.PostAppPageComment(cb, APP_ID, PAGE, "great page"));
        // The second comment goes to app id 8, so the read under APP_ID (7) sees only the first. A
        // different page URL sees none.
        await(cb -> oauth2.PostAppPageComment(cb, APP_ID + 1, PAGE, "another app"));

        JSONObject comments = await(cb -> oauth2.GetAppPageComment(cb, PAGE));
        assertEquals(1, comments.getInt("count"));
        assertEquals("great page", comments.getJSONArray("results").getJSONObject(0).getString("comment"));
        assertEquals(0, await(cb -> oauth2.GetAppPageComment(cb, "https://app.example/page2")).getInt("count"));
    }

    @Test
    public void pageLikesAreCountedPerPage() throws Exception {
        JSONObject token = signIn("bob");
        // The like goes straight to the cors endpoint with bob's token, as a web page would send
        // it, without going through the library.
        http("POST", "https://api-host.example/api/cors/page-suka/?access_token=" + token.getString("access_token"),
                new JSONObject().put("application_id", APP_ID).put("url", PAGE).toString());
        JSONObject likes = await(cb -> oauth2.GetAppPageLike(cb, PAGE));
        assertEquals(1, likes.getInt("count"));
        // The liking user is expected to be bob, id 2.
        assertEquals(2, likes.getJSONArray("results").getJSONObject(0).getJSONObject("user").getInt("id"));
    }
}
