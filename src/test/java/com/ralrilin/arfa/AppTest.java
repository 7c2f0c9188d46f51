package com.ralrilin.arfa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralrilin.arfa.ui.Login;
import com.ralrilin.arfa.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.Backend;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String OUTLET_EMAIL = "kemang@arfa.id";
    public static final String OUTLET_PASSWORD = "outlet123";
    public static final String OUTLET_ID = "1";
    public static final String PILOT_EMAIL = "andi@arfa.id";
    public static final String PILOT_PASSWORD = "pilot123";
    public static final String PARTNER_EMAIL = "budi@arfa.id";
    public static final String PARTNER_PASSWORD = "partner123";

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        AppConfig.BASE_URL = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for the given time, so that late answers arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Types the user's credentials into Login and presses the button. */
    public static Login typeLogin(String email, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.user_email)).setText(email);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Signs in online and opens the main screen that Login starts. */
    public static MainActivity signIn(String email, String password) {
        final Login login = typeLogin(email, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
