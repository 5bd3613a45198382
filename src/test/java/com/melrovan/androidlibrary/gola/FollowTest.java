/*
 * Builds a small follow graph through the library and checks each list call from both sides, as
 * well as the follow pairs the server stores.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Own follow graph. */
public class FollowTest extends GolaTestBase {

    @Test
    public void followGraphListsAsEachSideSeesIt() throws Exception {
        signIn("alice");
        JSONObject reply = await(cb -> oauth2.MeFollowing(cb, 2));
        assertFalse(reply.toString(), reply.has("error"));
        // Follows are held as [follower, followed] pairs, so alice (1) following bob (2) is stored
        // as [1, 2].
        assertTrue(GolaServer.follows.contains(List.of(1, 2)));
        signIn("bob");
        await(cb -> oauth2.MeFollowing(cb, 1));
        await(cb -> oauth2.MeFollowing(cb, 3));

        // Bob follows alice and carol, and only alice follows bob. So alice (1) is the one account
        // on both sides and is the expected friend list; the second friends page is empty.
        assertEquals(List.of(1), ids(await(cb -> oauth2.GetMeFriends(cb))));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetMeFriends(cb, 2))));
        assertEquals(List.of(1), ids(await(cb -> oauth2.GetMeFollowers(cb))));
        assertEquals(List.of(1, 3), ids(await(cb -> oauth2.GetMeFollowing(cb))));
        // With a limit of 1, the reply holds one result, but count still reports both followed
        // accounts.
        JSONObject limited = await(cb -> oauth2.GetMeFollowing(cb, 1));
        assertEquals(List.of(1), ids(limited));
        assertEquals(2, limited.getInt("count"));
        assertEquals(1, ids(await(cb -> oauth2.GetMeFollowers(cb, 1))).size());
        // Dave (4) is the only account bob neither follows nor is followed by, and he is the
        // expected suggestion.
        assertEquals(List.of(4), ids(await(cb -> oauth2.GetFollowSuggestion(cb))));

        signIn("carol");
        // Carol never followed bob back, so his follow shows up as a request to her. Page 2 is
        // empty while count stays 1.
        assertEquals(List.of(2), ids(await(cb -> oauth2.GetFriendsRequest(cb))));
        JSONObject secondPage = await(cb -> oauth2.GetFriendsRequest(cb, 2));
        assertEquals(List.of(), ids(secondPage));
        assertEquals(1, secondPage.getInt("count"));
    }

    @Test
    public void meUnfollowDropsTheFollow() throws Exception {
        signIn("alice");
        await(cb -> oauth2.MeFollowing(cb, 2));
        JSONObject reply = await(cb -> oauth2.MeUnfollow(cb, 2));
        assertFalse(reply.toString(), reply.has("error"));
        assertFalse(GolaServer.follows.contains(List.of(1, 2)));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetMeFollowing(cb))));
    }
}
