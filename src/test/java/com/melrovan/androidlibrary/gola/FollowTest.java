package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** J6 own follow graph. */
public class FollowTest extends GolaTestBase {

    @Test
    public void meFollowingIsHeldByTheServer() throws Exception {
        signIn("alice");
        JSONObject reply = await(cb -> oauth2.MeFollowing(cb, 2));
        assertFalse(reply.toString(), reply.has("error"));
        assertTrue(GolaServer.follows.contains(List.of(1, 2)));
    }
}
