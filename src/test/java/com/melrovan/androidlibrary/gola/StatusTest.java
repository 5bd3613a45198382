package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import golastub.GolaServer;

import org.json.JSONObject;
import org.junit.Test;

/** J8 posting statuses. */
public class StatusTest extends GolaTestBase {

    @Test
    public void meSetStatusIsHeldByTheServer() throws Exception {
        signIn("alice");
        JSONObject reply = await(cb -> oauth2.MeSetStatus(cb, "first light"));
        assertFalse(reply.toString(), reply.has("error"));
        assertEquals("first light", GolaServer.statuses.get(0).text);
        assertEquals(1, GolaServer.statuses.get(0).owner);
    }
}
