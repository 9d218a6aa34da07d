/*
 * Checks both ways the app reaches the server against the test middleware that the Server rule
 * starts for each test. A Retrofit call is run on the test thread with execute(), so its parsed
 * body can be read right away. MovieTask AsyncTasks instead deliver their Movie through a callback
 * on the main looper, which Wait.until idles until every holder is filled. The second test then
 * makes the middleware fail one endpoint and checks that the task still returns a movie with its
 * free flag.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.ServiceApi.MovieTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The app's two ways to the server, Retrofit and the AsyncTasks, reach the one its setting names. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * JUnit runs this rule's before() and after() around every test, so each test gets its own
     * middleware and the app's base URL is put back afterwards.
     */
    @Rule
    public Server server = new Server();

    @Test
    public void retrofitRepliesParseIntoTheModel() throws Exception {
        // execute() blocks until the reply is parsed, so no looper idling is needed before reading
        // body().
        JsonArrayFromApi reply = new NexRetrofitService().NexApiService().getPackages(Server.USER).execute().body();
        assertEquals("200", reply.getCode());
        // If several packages have price "0", the last one wins. If none does, free stays null and
        // the assertion below throws a NullPointerException.
        Package free = null;
        for (Package p : reply.getPackages()) {
            if (p.getPrice().equals("0")) free = p;
        }
        assertEquals("y", free.getIsCurrentPackage());
        assertTrue(reply.getPackages().size() > 1);
    }

    @Test
    public void anAsyncTaskReadsAMovieWithItsRelatedTitlesAndFreeFlag() {
        AtomicReference<Movie> paid = new AtomicReference<>();
        AtomicReference<Movie> free = new AtomicReference<>();
        // The two tasks run at the same time. Each method-reference setter stores its result when
        // the callback runs, and AtomicReference gives the callbacks a final holder to write into.
        new MovieTask(RuntimeEnvironment.getApplication(), "m1", paid::set).execute();
        new MovieTask(RuntimeEnvironment.getApplication(), "m2", free::set).execute();
        Wait.until(() -> paid.get() != null && free.get() != null);

        assertEquals("Harbor of Stars", paid.get().getNameMovie());
        // The stream URL must start with the base URL with its mobile/ segment removed, so sources
        // are served from the server root.
        assertTrue(paid.get().getUrlSource().startsWith(server.middleware.baseUrl().replace("mobile/", "")));
        assertEquals(2, paid.get().getMovie_related().size());
        assertFalse(paid.get().getMovieFree());
        assertTrue(free.get().getMovieFree());

        // Without the details the free flag is still asked for.
        server.middleware.fail("mobile_get_movie");
        // A new holder is used so that the earlier free result cannot satisfy this wait.
        AtomicReference<Movie> bare = new AtomicReference<>();
        new MovieTask(RuntimeEnvironment.getApplication(), "m2", bare::set).execute();
        Wait.until(() -> bare.get() != null);
        assertTrue(bare.get().getMovieFree());
    }
}
