/*
 * Checks which statuses each feed call returns and in what order. It posts as several accounts,
 * then follows, likes and comments, and compares the ids in each reply with the expected lists.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Feeds. */
public class FeedTest extends GolaTestBase {

    /**
     * Signs in first so the status belongs to that user; the returned id is what the later
     * assertions compare against.
     */
    private int post(String user, String text) throws Exception {
        signIn(user);
        return await(cb -> oauth2.MeSetStatus(cb, text)).getInt("id");
    }

    @Test
    public void feedsHoldTheRightStatusesInTheirOrder() throws Exception {
        int bobs = post("bob", "from bob");
        int carols = post("carol", "from carol");
        int alices = post("alice", "from alice");
        // Alice, signed in last, follows bob (id 2) and likes carol's status. Carol's status is
        // then expected in the featured feed but not in alice's friend feed.
        await(cb -> oauth2.MeFollowing(cb, 2));
        await(cb -> oauth2.LikeStatus(cb, carols));

        assertEquals(List.of(alices, bobs), ids(await(cb -> oauth2.GetFriendNewsFeeds(cb, 1))));
        assertEquals(List.of(alices, bobs), ids(await(cb -> oauth2.GetDBFeeds(cb, 1))));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetDBFeeds(cb, 2))));
        await(cb -> oauth2.PostCommentOnStatus(cb, bobs, "a reply"));
        // After the comment on bob's status, the last-comment feed is expected to put bob's status
        // ahead of alice's newer one.
        assertEquals(List.of(bobs, alices), ids(await(cb -> oauth2.GetLastCommentFeeds(cb, 1))));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetLastCommentFeeds(cb, 2))));
        assertEquals(List.of(alices), ids(await(cb -> oauth2.GetProfileFeeds(cb, 1))));
        assertEquals(List.of(bobs), ids(await(cb -> oauth2.GetProfileFeeds(cb, 2, 1))));
        assertEquals(carols, (int) ids(await(cb -> oauth2.GetFeaturedFeeds(cb, 1))).get(0));
    }

    @Test
    public void newsFeedPagesByTen() throws Exception {
        // Posts eleven statuses from one account. Page 1 is expected to hold the newest ten with
        // count 11, and page 2 only the first status.
        int oldest = post("alice", "status 0");
        for (int i = 1; i <= 10; i++) {
            String text = "status " + i;
            await(cb -> oauth2.MeSetStatus(cb, text));
        }
        JSONObject first = await(cb -> oauth2.GetFriendNewsFeeds(cb, 1));
        assertEquals(11, first.getInt("count"));
        assertEquals(10, ids(first).size());
        assertEquals(List.of(oldest), ids(await(cb -> oauth2.GetFriendNewsFeeds(cb, 2))));
    }
}
