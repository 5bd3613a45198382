/*
 * Reads carol's own profile, points and the API root. It also edits the profile with and without a
 * photo, checking both the library's replies and the account the server stores.
 */
package com.melrovan.androidlibrary.gola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import golastub.GolaServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

/** Own profile, points and the main API; editing it. */
public class ProfileTest extends GolaTestBase {

    @Test
    public void meProfileReadsThroughUsers() throws Exception {
        signIn("carol");
        Users me = new Users(await(cb -> oauth2.GetMeProfile(cb)));
        assertEquals("3", me.GetUsersId());
        assertEquals("Carol Reyes", me.GetUsersName());
        // Users getters return strings, so even the follower count is compared with "0".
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

    @Test
    public void editProfileStoresEveryFieldAndThePhoto() throws Exception {
        signIn("carol");
        // A 1234-byte temp file is enough to check the upload size the server records.
        File photo = File.createTempFile("carol", ".jpg");
        Files.write(photo.toPath(), new byte[1234]);
        // The city is passed as the int 5 and read back as "5", and the last two arguments are
        // empty strings. The photo is given both as a path and as the file name to upload under.
        JSONObject reply = await(cb -> oauth2.EditProfile(cb, "Carol Ríos", "1990-04-02", "Runs a lot", "female", "Main St 1", 5,
                "https://carol.example", "555-0100", photo.getPath(), "carol.jpg", "Engineer", "Hochschule Zürich", "", ""));
        assertFalse(reply.toString(), reply.has("error"));

        Users me = new Users(await(cb -> oauth2.GetMeProfile(cb)));
        assertEquals("Carol Ríos", me.GetUsersName());
        assertEquals("1990-04-02", me.GetUsersDoB());
        assertEquals("Runs a lot", me.GetUsersAbout());
        assertEquals("female", me.GetUsersGender());
        assertEquals("Main St 1", me.GetUsersAdress());
        assertEquals("5", me.GetUsersCity());
        assertEquals("https://carol.example", me.GetUsersWebsite());
        assertEquals("555-0100", me.GetUsersPhoneNumber());
        assertEquals("Engineer", me.GetUsersProfession());
        assertEquals("Hochschule Zürich", me.GetUsersInstitution());
        // The photo comes back as a media URL built from the name passed in, not from the temp
        // file's own name.
        assertEquals("https://api-host.example/media/carol.jpg", me.GetUsersPhoto());
        assertEquals("carol.jpg", GolaServer.accounts.get(3).photoName);
        assertEquals(1234, GolaServer.accounts.get(3).photoSize);
    }

    @Test
    public void editProfileWithoutAFileNameSendsNoPhotoAndABadDateComesBackAsFieldErrors() throws Exception {
        signIn("carol");
        // With an empty photo path and file name, no photo is sent, so photoName stays null.
        JSONObject plain = await(cb -> oauth2.EditProfile(cb, "Carol", "1991-01-01", "", "", "", 0, "", "", "", "", "", "", "", ""));
        assertEquals("Carol", plain.getString("name"));
        assertNull(GolaServer.accounts.get(3).photoName);

        // A date the server cannot read comes back as a field error under dob. The name from the
        // same edit is not stored either, so carol keeps the name from the earlier edit.
        JSONObject errors = await(cb -> oauth2.EditProfile(cb, "Someone Else", "2nd of May", "", "", "", 0, "", "", "", "", "", "", "", ""));
        assertTrue(errors.getJSONArray("dob").length() > 0);
        assertEquals("Carol", GolaServer.accounts.get(3).name);
    }
}
