/*
 * Has bob follow alice and comment on her status, then checks alice's notifications, her unread
 * count and marking one as read. A second test checks that a saved push token is held for the
 * account.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import golastub.GolaServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Notifications and the push token. */
public class NotificationTest extends GolaTestBase {

    @Test
    public void othersActionsNotifyAndReadingLowersTheUnreadCount() throws Exception {
        signIn("alice");
        int status = await(cb -> oauth2.MeSetStatus(cb, "notice me")).getInt("id");
        signIn("bob");
        await(cb -> oauth2.MeFollowing(cb, 1));
        await(cb -> oauth2.PostCommentOnStatus(cb, status, "noticed"));
        signIn("alice");

        JSONObject list = await(cb -> oauth2.GetMeNotifications(cb, 1));
        // Bob's two actions give two notifications, and the comment, made second, is expected
        // first.
        assertEquals(2, list.getInt("count"));
        assertEquals("commented on your status", list.getJSONArray("results").getJSONObject(0).getString("verb"));
        assertEquals(2, await(cb -> oauth2.GetNotificationCount(cb)).getInt("unread_count"));
        List<Integer> all = ids(await(cb -> oauth2.GetNotification(cb, 1)));
        assertEquals(ids(list), all);

        // Reading one notification lowers the unread count from 2 to 1.
        await(cb -> oauth2.SetNotifAsRead(cb, all.get(0)));
        assertEquals(1, await(cb -> oauth2.GetNotificationCount(cb)).getInt("unread_count"));
    }

    @Test
    public void saveFirebaseTokenIsHeldForTheAccount() throws Exception {
        signIn("dave");
        await(cb -> oauth2.SaveFirebaseToken(cb, "push-token-42"));
        // Dave's account id is 4, so his device tokens are looked up under that key.
        assertEquals(List.of("push-token-42"), GolaServer.accounts.get(4).devices);
    }
}
