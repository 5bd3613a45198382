/*
 * Each test signs in as alice, makes one posting call on the oauth2 client through await, and then
 * reads GolaServer's static statuses and notifications lists. Each test reads index 0 as its own
 * post, so those lists must be empty when the test starts.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import golastub.GolaServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Posting statuses: plain, with mentions, with an image, with a link. */
public class StatusTest extends GolaTestBase {

    /**
     * Writes size zero bytes to a new temporary .jpg file and returns its path. The server counts
     * the characters of the image part it receives, so image(3000) should come back as imageSize
     * 3000.
     */
    private static String image(int size) throws Exception {
        File file = File.createTempFile("status", ".jpg");
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    @Test
    public void meSetStatusIsHeldByTheServer() throws Exception {
        signIn("alice");
        JSONObject reply = await(cb -> oauth2.MeSetStatus(cb, "first light"));
        assertFalse(reply.toString(), reply.has("error"));
        assertEquals("first light", GolaServer.statuses.get(0).text);
        assertEquals(1, GolaServer.statuses.get(0).owner);
    }

    @Test
    public void mentionsGoAsJsonAndNotifyTheMentioned() throws Exception {
        signIn("alice");
        // The quotes in the text check that it survives JSON escaping. post() notifies the
        // mentioned users in list order, so user 2's notification comes before user 3's.
        await(cb -> oauth2.MeSetStatus(cb, "hello \"bob\" and carol", new int[]{2, 3}));
        assertEquals("hello \"bob\" and carol", GolaServer.statuses.get(0).text);
        assertEquals(List.of(2, 3), GolaServer.statuses.get(0).mentions);
        assertEquals(2, GolaServer.notifications.get(0).recipient);
        assertEquals(3, GolaServer.notifications.get(1).recipient);
    }

    @Test
    public void imageStatusSendsTheFileAndItsText() throws Exception {
        signIn("alice");
        String path = image(3000);
        // The accented letter checks that the multipart text part is decoded as UTF-8.
        await(cb -> oauth2.MeSetStatusWithImage(cb, path, "beach.jpg", "at the beach in Cádiz"));
        GolaServer.Status s = GolaServer.statuses.get(0);
        assertEquals("beach.jpg", s.image);
        assertEquals(3000, s.imageSize);
        assertEquals("at the beach in Cádiz", s.text);
    }

    @Test
    public void imageStatusMentionsGoAsACommaList() throws Exception {
        signIn("alice");
        String path = image(700);
        // The comma must stay inside the text and must not add mentions.
        await(cb -> oauth2.MeSetStatusWithImage(cb, path, "hill.jpg", "on the hill, Montréal", new int[]{2, 4}));
        GolaServer.Status s = GolaServer.statuses.get(0);
        assertEquals("on the hill, Montréal", s.text);
        assertEquals(List.of(2, 4), s.mentions);
        assertEquals(700, s.imageSize);
    }

    @Test
    public void linkPostIsAStatusForThatUrl() throws Exception {
        signIn("alice");
        // The server posts the URL as the status text and also stores it as the link.
        await(cb -> oauth2.MeSetStatusWithLinkPost(cb, "https://news.example/story?id=9"));
        assertEquals("https://news.example/story?id=9", GolaServer.statuses.get(0).link);
    }
}
