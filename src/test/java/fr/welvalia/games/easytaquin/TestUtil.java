package fr.welvalia.games.easytaquin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.model.Puzzle;

import flickr.FlickrServer;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/** Runs the main looper while the app's background tasks finish on their own threads. */
public final class TestUtil {
    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // This is real wall-clock time, not looper time, so a condition that never holds fails
        // after ten seconds instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(10);
        }
    }

    /** Advances the main looper's clock by that many milliseconds, giving other threads time too. */
    public static void idle(long millis) {
        // The time moves in whole 10 ms steps, rounded up: idle(15) runs two steps, which is 20 ms
        // of looper time, and idle(0) runs none.
        for (long done = 0; done < millis; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // This brief real sleep lets work on other threads move forward between looper
                // steps.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the Flickr stand-in server on its pictures, points the app's Flickr client at it and
     * trusts its certificate.
     */
    public static FlickrServer startFlickrServer() throws Exception {
        FlickrServer server = FlickrServer.start(new File("stubs/flickr/pictures"));
        System.setProperty("flickr.host", "localhost");
        System.setProperty("flickr.port", String.valueOf(server.getPort()));
        // This replaces the process-wide default, so every later HttpsURLConnection accepts the
        // server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.getSslContext().getSocketFactory());
        return server;
    }

    /** The puzzles as the list reads them. */
    public static List<Puzzle> puzzles(Context context) {
        PuzzleDataSource dataSource = new PuzzleDataSource(context);
        dataSource.open();
        List<Puzzle> puzzles = dataSource.getAllPuzzles();
        dataSource.close();
        return puzzles;
    }
}
