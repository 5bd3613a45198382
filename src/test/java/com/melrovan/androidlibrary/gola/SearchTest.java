/*
 * Checks search results by their type field: a general search returns both users and statuses,
 * while a people search returns only users.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Search. */
public class SearchTest extends GolaTestBase {

    /**
     * Joins each result's type with single spaces and trims the end, so two users give "user
     * user".
     */
    private static String types(JSONObject reply) throws Exception {
        JSONArray results = reply.getJSONArray("results");
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < results.length(); i++)
            types.append(results.getJSONObject(i).getString("type")).append(' ');
        return types.toString().trim();
    }

    @Test
    public void searchDataFindsUsersAndStatusesAndSearchPeopleOnlyUsers() throws Exception {
        signIn("alice");
        await(cb -> oauth2.MeSetStatus(cb, "Dinner with Carol"));
        assertEquals("user status", types(await(cb -> oauth2.SearchData(cb, "carol"))));

        // The reply is expected to hold two users, while count reports three matches in all.
        JSONObject people = await(cb -> oauth2.SearchPeople(cb, "a", 2));
        assertEquals("user user", types(people));
        assertEquals(3, people.getInt("count"));
    }
}
