/*
 * A runner rather than an assertion test. It opens MainActivity against the sample data and lets
 * the main looper run until loads settle. Then it lays out the whole window at a fixed size,
 * prints every visible text in tree order and draws the window into a PNG.
 */
package com.cysavia.huosuapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavia.huosuapp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric against the stand-in server and its sample data, prints what
 * the first screen shows and saves it as target/main-screen.png. Run by the README's start
 * command; its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        startServer();
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the app's first request to the server.
        waitFor(() -> server.getRequests().size() > 0);
        // A condition that never holds runs waitFor for its full ten seconds of looper time,
        // letting answers arrive and animations end; its false result is ignored.
        waitFor(() -> false);
        View root = activity.getWindow().getDecorView();
        // 720 x 1280 px matches the configured screen: 360 x 640 dp at xhdpi, twice the base
        // density.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder shown = new StringBuilder();
        collectTexts(root, shown);
        System.out.println("The first screen shows:" + shown);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream creates no folders.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    private static void collectTexts(View view, StringBuilder shown) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing; each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
