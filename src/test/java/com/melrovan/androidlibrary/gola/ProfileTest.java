package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** J4 own profile, points and the main API. */
public class ProfileTest extends GolaTestBase {

    @Test
    public void meProfileReadsThroughUsers() throws Exception {
        signIn("carol");
        Users me = new Users(await(cb -> oauth2.GetMeProfile(cb)));
        assertEquals("3", me.GetUsersId());
        assertEquals("Carol Reyes", me.GetUsersName());
        assertEquals("0", me.GetUsersFollowers());
    }

    @Test
    public void mePointAndMainApiAnswer() throws Exception {
        signIn("carol");
        JSONObject point = await(cb -> oauth2.GetMePoint(cb));
        assertFalse(point.has("error"));
        assertEquals(0, point.getInt("total_points"));
        JSONObject api = await(cb -> oauth2.RequestToMainAPI(cb));
        assertTrue(api.getJSONArray("routes").length() > 0);
    }
}
