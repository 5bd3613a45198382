/*
 * Signed in as alice, reads other accounts: the full user list, a filtered list, and bob's
 * profile, statuses and points. It then follows bob and checks his followers.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Other users. */
public class OtherUsersTest extends GolaTestBase {

    @Test
    public void otherUsersAreListedReadAndFollowed() throws Exception {
        signIn("bob");
        JSONObject posted = await(cb -> oauth2.MeSetStatus(cb, "bob was here"));
        signIn("alice");

        // All four accounts come back in id order; filtering on username dave leaves only id 4.
        assertEquals(List.of(1, 2, 3, 4), ids(await(cb -> oauth2.GetApplicationsAllUser(cb))));
        assertEquals(List.of(4), ids(await(cb -> oauth2.GetApplicationUsersWithFilters(cb, "username", "dave"))));
        assertEquals("Bob Stone", new Users(await(cb -> oauth2.GetUsersProfile(cb, 2))).GetUsersName());
        assertEquals(List.of(posted.getInt("id")), ids(await(cb -> oauth2.GetUsersStatuses(cb, 2))));
        // Bob posted one status, so his total points are expected to equal STATUS_POINTS.
        JSONObject points = await(cb -> oauth2.GetUsersPoints(cb, 2, 1));
        assertEquals(GolaServer.STATUS_POINTS, points.getInt("total_points"));

        await(cb -> oauth2.UsersFollowing(cb, 2, 1));
        assertTrue(GolaServer.follows.contains(List.of(1, 2)));
        assertEquals(List.of(1), ids(await(cb -> oauth2.GetUsersFollowers(cb, 2))));
        // Page 2 of bob's followers is empty, while count still reports his one follower.
        JSONObject second = await(cb -> oauth2.GetUsersFollowers(cb, 2, 2));
        assertEquals(List.of(), ids(second));
        assertEquals(1, second.getInt("count"));
    }
}
