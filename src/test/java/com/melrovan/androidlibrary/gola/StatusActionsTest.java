/*
 * Bob posts a status, then alice likes, unlikes, reports, comments on and reads it. Other tests
 * cover image statuses and which accounts may be mentioned.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** Acting on a status. */
public class StatusActionsTest extends GolaTestBase {

    /**
     * Leaves alice signed in, so each test acts on bob's status as alice. As the first status
     * after reset, it is expected at index 0 of the server's list.
     */
    private int postAsBob() throws Exception {
        signIn("bob");
        int id = await(cb -> oauth2.MeSetStatus(cb, "bob's status")).getInt("id");
        signIn("alice");
        return id;
    }

    @Test
    public void likeThenUnlikeAndReport() throws Exception {
        int id = postAsBob();
        await(cb -> oauth2.LikeStatus(cb, id));
        // GetLikeStatuses returns the likers under likes, so the array is wrapped again under
        // results to reuse ids.
        assertEquals(List.of(1), ids(new JSONObject().put("results", await(cb -> oauth2.GetLikeStatuses(cb, id)).getJSONArray("likes"))));
        await(cb -> oauth2.UnLikeStatus(cb, id));
        // Unliking keeps alice's entry as a -1 vote instead of removing it, and likes_count then
        // reads 0.
        assertEquals(Map.of(1, -1), GolaServer.statuses.get(0).votes);
        assertEquals(0, await(cb -> oauth2.GetLikeStatuses(cb, id)).getInt("likes_count"));
        await(cb -> oauth2.ReportStatus(cb, id));
        assertTrue(GolaServer.statuses.get(0).reports.contains(1));
    }

    @Test
    public void commentsWithAndWithoutMentions() throws Exception {
        int id = postAsBob();
        await(cb -> oauth2.PostCommentOnStatus(cb, id, "nice"));
        // The int array lists the ids of the mentioned accounts; carol is 3.
        JSONObject mentioned = await(cb -> oauth2.PostCommentOnStatus(cb, id, "see this, carol", new int[]{3}));
        assertEquals(3, mentioned.getJSONArray("mentions").getInt(0));
        JSONObject comments = await(cb -> oauth2.GetCommentStatuses(cb, id, 1));
        assertEquals(2, comments.getInt("count"));
        assertEquals("nice", comments.getJSONArray("results").getJSONObject(0).getString("comment"));
        assertEquals(2, GolaServer.statuses.get(0).comments.size());
    }

    @Test
    public void detailsTakeThePlainOrTheImagePath() throws Exception {
        int plain = postAsBob();
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[10]);
        // The image status is posted by alice, because postAsBob left her signed in.
        int image = await(cb -> oauth2.MeSetStatusWithImage(cb, file.getPath(), "pic.jpg", "a picture")).getInt("id");

        assertEquals("bob's status", await(cb -> oauth2.GetStatusDetails(cb, plain, false)).getString("text"));
        assertEquals("pic.jpg", await(cb -> oauth2.GetStatusDetails(cb, image, true)).getString("image"));
        // Asking for the plain status through the image path gives 404, so the boolean must match
        // the kind of status.
        assertEquals("404-Not Found", await(cb -> oauth2.GetStatusDetails(cb, plain, true)).getString("error"));
        assertEquals(image, await(cb -> oauth2.IsImageStatus(cb, image)).getInt("id"));
    }

    @Test
    public void validMentionsComeWrappedUnderResults() throws Exception {
        int id = postAsBob();
        // After alice and carol follow each other, carol (3) is the only valid mention for alice.
        // For a comment on bob's status, bob (2) is expected after her.
        await(cb -> oauth2.MeFollowing(cb, 3));
        signIn("carol");
        await(cb -> oauth2.MeFollowing(cb, 1));
        signIn("alice");
        assertEquals(List.of(3), ids(await(cb -> oauth2.GetValidMentions(cb))));
        assertEquals(List.of(3, 2), ids(await(cb -> oauth2.GetValidMentionComment(cb, id))));
    }
}
