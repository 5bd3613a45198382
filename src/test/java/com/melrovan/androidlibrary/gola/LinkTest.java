/*
 * Checks every link getter. Each is expected to give an empty string before sign-in; after
 * sign-in, each URL is expected to answer 200 with a JSON body when fetched directly.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;

/** Feed and profile links. */
public class LinkTest extends GolaTestBase {

    /**
     * Suppliers let the same getters be called once signed out and again signed in. The getters
     * that take an argument are wrapped in lambdas.
     */
    private List<Supplier<String>> links() {
        return Arrays.asList(oauth2::GetNewsFeedLink, oauth2::GetProfileFeedLink, () -> oauth2.GetProfileFeedLink(2),
                oauth2::GetProfileFriendRequestLink, oauth2::GetMyFriedsLink, () -> oauth2.GetProfilePointLink(2),
                oauth2::GetLoggedInUserProfileLink, oauth2::GetFeaturedFeedsLink);
    }

    @Test
    public void eachLinkIsEmptyBeforeSignInAndAnswersAfter() throws Exception {
        for (Supplier<String> link : links())
            assertEquals("", link.get());
        signIn("alice");
        // Posting one status gives the news feed link a count of 1 to check below.
        await(cb -> oauth2.MeSetStatus(cb, "linked"));
        for (Supplier<String> link : links()) {
            String[] answer = httpGet(link.get());
            assertEquals(link.get(), "200", answer[0]);
            new JSONObject(answer[1]);
        }
        assertEquals("1", new Users(new JSONObject(httpGet(oauth2.GetLoggedInUserProfileLink())[1])).GetUsersId());
        assertEquals(1, new JSONObject(httpGet(oauth2.GetNewsFeedLink())[1]).getInt("count"));
    }
}
