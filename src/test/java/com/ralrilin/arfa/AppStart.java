/*
 * Runs as a Robolectric test at a fixed 360x640 dp xhdpi screen with native graphics, so the saved
 * pictures hold real drawn pixels. start launches the activity the manifest names as launcher,
 * draws its window into a bitmap and writes a PNG. Only when the user system property is set does
 * it sign in through AppTest.signIn. It then opens the drawer and saves a second picture. There
 * are no assertions; a failure to launch, sign in or write the file ends the test.
 */
package com.ralrilin.arfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (see README): runs the app from the manifest's launcher activity against the
 * backend stand-in and saves what the screen shows as target/login.png; with -Duser and
 * -Dpassword it signs in and saves the main screen with its drawer as target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so a change of launcher activity in the manifest
        // needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        save(login, "target/login.png");

        String user = System.getProperty("user");
        if (user != null) {
            MainActivity main = signIn(user, System.getProperty("password"));
            ((DrawerLayout) view(main, R.id.drawer_layout)).openDrawer(GravityCompat.START);
            // The drawer slides open with an animation; advancing the main looper by one second of
            // fake time lets it finish before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(main, "target/main.png");
        }
    }

    private static void save(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size from setup(); at 360x640 dp and xhdpi's 2x density
        // that is normally 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
