/*
 * Plays the Android system's part in Robolectric tests. The constructor clears static app state
 * and starts the stub DriverServer. launch builds activities through Robolectric controllers,
 * keeps them in a list, and marks the newest as current. step does the pumping: it sleeps briefly
 * so replies from other threads can arrive, idles the main looper, starts queued services and
 * activities, and destroys activities that are finishing. Intents for classes outside the app go
 * to outside. runUntil and waitFor repeat step while advancing the virtual clock. stop tears down
 * the activities and the server and restores the locale.
 */
package com.obsatix.fastfast_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.utils.AppUtils;

import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.DriverServer;
import stubserver.Seed;

/**
 * Plays the host's part for the tests and the start command: runs the stub backend on the port of
 * the app's api_base_url setting, idles the main looper (advancing the clock) while replies arrive,
 * and launches the activities and services the app starts. It taps nothing itself.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in the constructor and stopped only by stop(); tests read and change its state
     * directly.
     */
    public final DriverServer server;
    /** Every intent the app started that names no class of its own (dialer, mail, browser, ...). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Simple names of every launched activity, in launch order; waitFor puts them in its failure
     * message.
     */
    public final List<String> screens = new ArrayList<>();
    /**
     * Every controller ever created, destroyed ones included; stop and step skip those already
     * destroyed.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * The last activity launched or recreated. It does not move back when a screen on top
     * finishes.
     */
    private Activity current;
    /** A test may set the phone's language; stop() puts the starting one back. */
    private final Locale locale = Locale.getDefault();

    public AppHost(Seed seed) {
        freshProcess();
        // The port is taken from the app's own base URL setting, so the app's requests reach this
        // server unchanged.
        int port = Uri.parse(app.getString(R.string.api_base_url)).getPort();
        server = DriverServer.start(port, seed);
    }

    public AppHost() {
        this(Seed.defaults());
    }

    /**
     * Each host is a fresh app process: Robolectric keeps the app's classes between tests, so the
     * static session, database, progress dialog and FileProvider roots of an earlier test are
     * dropped.
     */
    private static void freshProcess() {
        AppUtils.progressDialog = null;
        // Each static field is looked up by name through reflection; a missing field fails the
        // test as an AssertionError.
        try {
            Field prefs = MainActivity.class.getDeclaredField("sessionHelper");
            prefs.setAccessible(true);
            prefs.set(null, null);
            Field db = FastFastDriverDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            // An open database left by an earlier test is closed before its reference is dropped.
            if (db.get(null) != null) ((FastFastDriverDatabase) db.get(null)).close();
            db.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        for (ActivityController<? extends Activity> c : controllers) {
            // Pause, stop and destroy run in lifecycle order, and activities already destroyed are
            // skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        server.stop();
        // Puts back the default locale captured when this host was created.
        Locale.setDefault(locale);
    }

    /**
     * Starts the app as a driver who agreed to the terms on an earlier run, and logs in on the
     * login screen as the driver would; returns the main screen.
     */
    public MainActivity logIn(String nric, String password) {
        new DriverPrefs(app).setAgreedTnc(true);
        launch(SplashActivity.class);
        LoginActivity login = waitFor(LoginActivity.class, 10_000);
        ((EditText) login.findViewById(R.id.et_nric)).setText(nric);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_log_in).performClick();
        return waitFor(MainActivity.class, 10_000);
    }

    /** Reads from the app's repositories off the main thread, as the app does. */
    public static <T> T read(Single<T> query) {
        // subscribeOn runs the query on the io scheduler, and blockingGet waits for its single
        // value or rethrows its error.
        return query.subscribeOn(Schedulers.io()).blockingGet();
    }

    public Activity current() {
        return current;
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the new activity through create, start and resume until it is visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        current = c.get();
        screens.add(cls.getSimpleName());
        return c.get();
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** The system recreates the screen on top, as on rotation; returns the new activity. */
    public Activity recreate() {
        for (ActivityController<? extends Activity> c : controllers) {
            // The controller keeps its place in the list, while recreate yields a new activity
            // instance.
            if (c.get() == current) current = c.recreate().get();
        }
        return current;
    }

    /** Lets the app run until the condition holds (at most timeoutMs of virtual time); true if it did. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        // Checks every 100 ms of virtual time. Example: timeoutMs 1000 gives 11 checks in the loop
        // plus one after it, and each check follows a step.
        for (long t = 0; t <= timeoutMs; t += 100) {
            step();
            if (condition.getAsBoolean()) return true;
            // idleFor advances the virtual clock, so delayed posts and timeouts in the app fire
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        step();
        return condition.getAsBoolean();
    }

    /** Runs until the given activity is on top; returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        if (!runUntil(() -> cls.isInstance(current), timeoutMs)) {
            // The failure message lists the screens reached, to show where the flow stopped.
            throw new AssertionError("did not reach " + cls.getSimpleName() + "; screens: " + screens);
        }
        return (T) current;
    }

    /** One round of the host's work: wait briefly for replies, idle the looper, start what the app started. */
    public void step() {
        // Twenty rounds of a 5 ms real sleep and a looper idle give replies from background
        // threads about 100 ms to post their callbacks.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent service;
        // Services are started before activities. Each loop drains its queue, so an intent started
        // while one is being followed is handled in this same pass.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            follow(next);
        }
        for (ActivityController<? extends Activity> c : controllers) {
            // Destroys every activity that called finish, so its onDestroy runs as it would on a
            // device.
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent intent) {
        Class<?> cls = ownClass(intent);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            outside.add(intent);
            return;
        }
        // The covered screen is paused and stopped unless it is already finishing; in that case
        // the end of step destroys it.
        if (current != null && !current.isFinishing()) {
            for (ActivityController<? extends Activity> c : controllers) {
                if (c.get() == current) c.pause().stop();
            }
        }
        launch((Class<Activity>) cls, intent);
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<?> cls = ownClass(intent);
        if (cls == null || !Service.class.isAssignableFrom(cls)) {
            outside.add(intent);
            return;
        }
        // Runs onCreate and one onStartCommand with flags 0 and start id 1; the service is neither
        // kept nor destroyed here.
        Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
    }

    private Class<?> ownClass(Intent intent) {
        // An intent with no explicit component, or one naming a class that is not on the
        // classpath, counts as outside.
        if (intent.getComponent() == null) return null;
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
