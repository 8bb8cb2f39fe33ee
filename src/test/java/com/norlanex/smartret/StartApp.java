/*
 * Launches SplashActivity and follows each activity it starts in turn, building every next one
 * from the started intent. It prints each visible view tree with ids and texts, and saves the last
 * screen as a PNG.
 */
package com.norlanex.smartret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlanex.smartret.ui.splash.SplashActivity;
import com.norlanex.smartret.util.AppPermissionUtils;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp): the app's own start under Robolectric as its
 * host. The stand-in server runs (stubserver.ServerListener starts it for the run); the manifest's
 * application is created, SplashActivity launched with its permissions granted and its timer run;
 * the screen it opens is printed and saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Every permission the app lists is granted up front, so the splash screen does not stop
        // at a permission request.
        shadowOf(app).grantPermissions(AppPermissionUtils.getRequiredPermissions().toArray(new String[0]));

        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        print(screen);
        // This advances the main looper by 3 s, which runs the delayed tasks posted within that
        // time, such as the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The loop stops at the first screen that starts no further activity.
        while (next != null) {
            // asSubclass throws if the started class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        print(screen);

        View root = screen.getWindow().getDecorView();
        // The qualifiers make the screen 360 by 640 dp, which is 720 by 1280 px at xhdpi's scale
        // of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode, draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Views without an id (NO_ID is -1) get no id label.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException notAResource) {
            // an id made in code
        }
        // The label shows the view's text if it has any, otherwise its hint, otherwise nothing.
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().length() > 0 ? " \"" + textView.getText() + "\""
                    : textView.getHint() != null ? " hint \"" + textView.getHint() + "\"" : "";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
