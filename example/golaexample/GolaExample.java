package golaexample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melrovan.androidlibrary.gola.Oauth2;
import com.melrovan.androidlibrary.gola.Oauth2LibCallback;
import com.melrovan.androidlibrary.gola.Users;

import golastub.GolaServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What an app does with the library: sign in, keep the token, read the profile, post a status
 * and read its own feed, printing each reply as it arrives. Run it with
 * mvn -B test -Dtest=GolaExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GolaExample {

    /**
     * Set only by the last callback in the chain. The wait loop below stops as soon as it is true.
     */
    private boolean done;

    @Test
    public void run() throws Exception {
        // The host's part: the Activity the library runs in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stand-in Gola server of stubs/; the real server needs no start.
        GolaServer.start();

        // One shared instance. Its params and logging are set before Init, and every later call in
        // the chain uses them.
        final Oauth2 gola = Oauth2.getInstance();
        gola.setOauth2LibParams(activity, 7, "example-client");
        gola.SetDebugLogEnable(true);
        gola.Init(new Oauth2LibCallback() {
            @Override
            public void OnTaskCompleted(JSONObject token) {
                System.out.println("Init: " + token);
                // Keep the token before any further call. The profile, status and feed calls are
                // each made only inside the reply before them, so they all go out with this token.
                gola.setAccessTokenKey(token);
                gola.GetMeProfile(new Oauth2LibCallback() {
                    @Override
                    public void OnTaskCompleted(JSONObject profile) {
                        System.out.println("GetMeProfile: " + profile);
                        // Users returns ids and names as strings, so they print as they came in
                        // the reply.
                        Users me = new Users(profile);
                        System.out.println("Signed in as id " + me.GetUsersId() + ", name " + me.GetUsersName());
                        gola.MeSetStatus(new Oauth2LibCallback() {
                            @Override
                            public void OnTaskCompleted(JSONObject status) {
                                System.out.println("MeSetStatus: " + status);
                                gola.GetProfileFeeds(new Oauth2LibCallback() {
                                    @Override
                                    public void OnTaskCompleted(JSONObject feed) {
                                        System.out.println("GetProfileFeeds: " + feed);
                                        done = true;
                                    }
                                }, 1);
                            }
                        }, "Hello from the Gola example");
                    }
                });
            }
        }, activity, "alice", "alice-pass");

        // The app's UI thread: run the main looper until the last reply has come back.
        for (int i = 0; i < 1000 && !done; i++) {
            // This allows up to 1000 rounds of 10 ms, about 10 s in all. The sleep gives the
            // request time to finish, and idle() then runs any reply it posted to the main looper.
            // Without idle() no callback would run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A reply carrying an error still moves the chain on. This only catches a reply that never
        // came.
        if (!done)
            throw new AssertionError("the example got no reply from the server");
    }
}
