/*
 * Starts the app's list screen under Robolectric inside a JUnit run and waits until the grid has
 * rows. It then prints the toolbar's title and each row's text with its scores for the three
 * sizes, and draws the window into a PNG. main runs this class through JUnitCore and turns the
 * result into the process exit code.
 */
package fr.welvalia.games.easytaquin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import fr.welvalia.games.easytaquin.activities.ListActivity;

import flickr.FlickrServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, as the launcher would: ListActivity opens, with
 * the Flickr stand-in server running and the app's Flickr client pointed at it.
 * Prints what the screen shows and writes a screenshot to target/screenshot.png.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        // Failures are printed with their traces to standard error before the exit code reports
        // them.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric leaves threads running: the start ends here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server is started before the activity is built, so the activity's first load can
        // reach it.
        FlickrServer flickr = TestUtil.startFlickrServer();
        System.out.println("Flickr stand-in: https://localhost:" + flickr.getPort());
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.list);
        // Blocks until the grid's adapter reports at least one row.
        TestUtil.waitFor(() -> list.getAdapter().getCount() > 0);
        TestUtil.idle(2000);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("== " + toolbar.getTitle() + " | " + toolbar.getSubtitle());
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // A null convert view makes the adapter build a fresh row for each position, so even
            // rows not laid out on screen are printed.
            View row = list.getAdapter().getView(position, null, list);
            System.out.println("- " + text(row, R.id.taquin_text)
                    + " | 3x3 " + text(row, R.id.scoreboard_score_0) + " " + text(row, R.id.scoreboard_time_0)
                    + " | 4x4 " + text(row, R.id.scoreboard_score_1) + " " + text(row, R.id.scoreboard_time_1)
                    + " | 5x5 " + text(row, R.id.scoreboard_score_2) + " " + text(row, R.id.scoreboard_time_2));
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap matches the window's decor view; with native graphics mode, drawing it
        // produces real pixels for the PNG.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Each id must name a TextView inside the row; another view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
