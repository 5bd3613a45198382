/*
 * Follows one message thread between alice and bob through send, inbox, read state, reply, archive
 * and trash. It switches the signed-in account to see each side.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Private messages. */
public class MessageTest extends GolaTestBase {

    /**
     * Alice sends to bob's id "2"; the returned id names the thread that every later call uses.
     */
    private int sendToBob() throws Exception {
        signIn("alice");
        return await(cb -> oauth2.SendMessage(cb, "2", "Lunch", "Lunch tomorrow?")).getInt("id");
    }

    @Test
    public void messageGoesToTheRecipientAndTheReplyComesBack() throws Exception {
        int thread = sendToBob();
        assertEquals(List.of(thread), ids(await(cb -> oauth2.GetSentMessage(cb))));
        // The sender sees the thread under sent messages but not in her own inbox.
        assertEquals(List.of(), ids(await(cb -> oauth2.GetInboxMessage(cb))));

        signIn("bob");
        assertEquals(List.of(thread), ids(await(cb -> oauth2.GetInboxMessage(cb))));
        assertEquals(1, await(cb -> oauth2.GetUnReadMessageCount(cb)).getInt("unread_count"));
        assertEquals("Lunch", await(cb -> oauth2.GetMessageDetails(cb, thread)).getString("subject"));
        // Marking the thread read takes bob's unread count from 1 to 0.
        await(cb -> oauth2.MarkMessageAsRead(cb, thread));
        assertEquals(0, await(cb -> oauth2.GetUnReadMessageCount(cb)).getInt("unread_count"));
        await(cb -> oauth2.ReplyMessage(cb, thread, "Sure, at noon"));

        signIn("alice");
        // Bob's reply counts as one unread message for alice.
        assertEquals(1, await(cb -> oauth2.GetUnReadMessageCount(cb)).getInt("unread_count"));
        JSONObject messages = await(cb -> oauth2.GetThreadMessage(cb, thread));
        // The reply is the second message in the thread, at index 1, after alice's first message
        // at index 0.
        assertEquals("Sure, at noon", messages.getJSONArray("results").getJSONObject(1).getString("body"));
        // With a limit of 1, one message comes back, but count still reports both.
        JSONObject limited = await(cb -> oauth2.GetThreadMessage(cb, thread, 1));
        assertEquals(2, limited.getInt("count"));
        assertEquals(1, limited.getJSONArray("results").length());
    }

    @Test
    public void archiveAndDeleteMoveTheThread() throws Exception {
        int thread = sendToBob();
        signIn("bob");
        await(cb -> oauth2.ArchiveInboxMessage(cb, thread));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetInboxMessage(cb))));
        assertEquals(List.of(thread), ids(await(cb -> oauth2.GetArchivesMessage(cb))));
        // Deleting moves the thread from the archive into trash: it is expected in trash
        // afterwards, not gone.
        await(cb -> oauth2.DeleteInboxMessage(cb, thread));
        assertEquals(List.of(), ids(await(cb -> oauth2.GetArchivesMessage(cb))));
        assertEquals(List.of(thread), ids(await(cb -> oauth2.GetTrashMessage(cb))));
    }
}
