package fr.brivoro.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import b.a.a.e;

import com.a.a.a.d_2;
import com.crashlytics.android.a.b_2;
import com.crashlytics.android.a.c_2;
import com.crashlytics.android.a.d;
import com.crashlytics.android.a.m;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import fr.brivoro.currency.bus.MainThreadBus;
import fr.brivoro.currency.database.CurrencyOpenHelper;
import fr.brivoro.currency.utils.VersionUtils2;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.analytics.TrackingLabel;

import io.requery.a.a.f;
import io.requery.f_2;
import io.requery.sql.p;

import java.io.SyncFailedException;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.SSLHandshakeException;

/**
 * Application entry point. On each process start it sets up crash reporting, ads, icons,
 * analytics, the job manager and the android_rate_ launch preferences. It also holds the shared
 * event bus and the lazily built data store.
 */
public class CurrencyApplication extends MultiDexApplication {

    /**
     * Bus instance
     */
    private final static MainThreadBus bus = new MainThreadBus();

    /**
     * Global instance
     */
    private static CurrencyApplication instance;

    /**
     * The Firebase Analytics used to track User in this App
     */
    public static FirebaseAnalytics analytics;

    /**
     * Datastore
     */
    private p<f_2> dataStore;

    /**
     * JobManager
     */
    public d_2 jobManager;

    /**
     * Constructor
     */
    public CurrencyApplication() {
        // Set in the constructor, so getInstance returns null only before the framework creates
        // the application object.
        instance = this;
    }

    /**
     * @return the global instance of application
     */
    public static CurrencyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Avoid application patch
        if (VersionUtils2.isDebuggable(this)) {
            // The event is logged before the kill. killProcess on its own pid ends the process, so
            // a debuggable build never reaches the rest of onCreate.
            AnalyticsHelper.logEnumEvent(EventCategory.ERROR, EventAction.AUTO, TrackingLabel.PATCHED);

            // Die and keep dying
            Process.killProcess(Process.myPid());
        }

        // Configure Fabric
        io.fabric.sdk.android.c_2.a(this, new com.crashlytics.android.a_2());

        // Configure Admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Init Iconify font
        Iconify.with(new FontAwesomeModule());

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Create a new configuration
        com.a.a.a.b.a_2.a_3 builder = new com.a.a.a.b.a_2.a_3(this);
        // Logger for the job manager. Errors go to Logcat and are also reported to Crashlytics.
        builder.a.i = new com.a.a.a.e.a_2() {

            @Override
            public void a(String text, Object... args) {
                String.format(text, args);
            }

            @Override
            public void a(Throwable throwable, String text, Object... args) {
                Log.e("JOBS", String.format(text, args), throwable);
                com.crashlytics.android.a_2.a(throwable);

                // Only SSL handshake failures also send an "SSL Error" event, tagged with the
                // default locale and the fixed version 39.
                if (throwable instanceof SSLHandshakeException) {
                    b_2 answers = b_2.c();
                    d event = (m) new m("SSL Error").a("lang", Locale.getDefault().toString());
                    Integer version = 39;
                    c_2 attributes = event.c;
                    // add the "version" attribute
                    if (!attributes.a.a("version", "key") && !attributes.a.a(version, "value")) {
                        attributes.a(attributes.a.a("version"), version);
                    }
                    answers.a((m) event);
                }

            }

            @Override
            public void b(String text, Object... args) {
                // Each call reports twice: once as the formatted text and once as a new
                // SyncFailedException labelled "Job Manager".
                Log.e("JOBS", String.format(text, args));
                com.crashlytics.android.a_2.a(String.format(text, args));
                com.crashlytics.android.a_2.a(new SyncFailedException("Job Manager"));
            }
        };
        builder.a.c = 1;
        builder.a.b = 3;
        builder.a.e = 3;
        builder.a.d = 120;
        com.a.a.a.b.a_2 config = builder.a();

        // Create the instance with the given configuration
        jobManager = new d_2(this, config);

        b.a.a.a_2 rate = b.a.a.a_2.a(this);
        rate.c = 5;
        rate.d = 10;
        rate.e_3 = 2;
        rate.b_4.a = true;

        // store the install date on first launch
        if (rate.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L) == 0L) {
            // A missing preference reads as 0, so the install date is written only on the first
            // launch and is never overwritten.
            SharedPreferences.Editor editor = e.a(rate.a);
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }

        // count this launch
        Context rateContext = rate.a;
        // This runs on every process start, so the count grows per onCreate, not per activity
        // launch. apply() writes in the background.
        int launchTimes = e.c(rate.a) + 1;
        SharedPreferences.Editor editor = e.a(rateContext);
        editor.putInt("android_rate_launch_times", launchTimes);
        editor.apply();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    /**
     * Register an object to receive events.
     * 
     * @param object
     */
    public static void register(Object object) {
        // Registration runs in three passes: producers, then handlers, then delivery of existing
        // producers to the new handlers. Every exception is swallowed, including a null object or
        // a second registration, so the caller gets no signal. Passes finished before the throw
        // are kept.
        try {
            com.c.a.b_2 eventBus = bus;
            if (object == null) {
                throw new NullPointerException("Object to register must not be null.");
            }
            eventBus.c.a(eventBus);

            // register producers and feed handlers already waiting for their type
            Map producers = eventBus.d.a(object);
            for (Class type : (Set<Class>) producers.keySet()) {
                com.c.a.e producer = (com.c.a.e) producers.get(type);
                // putIfAbsent makes a second producer for the same type throw instead of replacing
                // the first one.
                com.c.a.e previousProducer = eventBus.b.putIfAbsent(type, producer);
                if (previousProducer != null) {
                    throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                            + String.valueOf(producer.a.getClass()) + ", but already registered by type "
                            + String.valueOf(previousProducer.a.getClass()) + ".");
                }
                Set<com.c.a.d> handlers = eventBus.a.get(type);
                if (handlers != null && !handlers.isEmpty()) {
                    for (com.c.a.d handler : handlers) {
                        com.c.a.b_2.a(handler, producer);
                    }
                }
            }

            // register handlers
            Map handlersByType = eventBus.d.b(object);
            for (Class type : (Set<Class>) handlersByType.keySet()) {
                Set handlers = eventBus.a.get(type);
                if (handlers == null) {
                    Set<com.c.a.d> newHandlers = new CopyOnWriteArraySet<>();
                    // Another thread may have created the set in the meantime. putIfAbsent then
                    // returns that set, and it is used instead of the new one.
                    handlers = eventBus.a.putIfAbsent(type, newHandlers);
                    if (handlers == null) {
                        handlers = newHandlers;
                    }
                }
                // addAll returns false only when none of the handlers was new, and that is treated
                // as a duplicate registration.
                if (!handlers.addAll((Set) handlersByType.get(type))) {
                    throw new IllegalArgumentException("Object already registered.");
                }
            }

            // dispatch existing producers to the new handlers
            for (Map.Entry entry : (Set<Map.Entry>) handlersByType.entrySet()) {
                Class type = (Class) entry.getKey();
                com.c.a.e producer = eventBus.b.get(type);
                // unregister clears the producer's b flag and each handler's c flag. The loop
                // stops once the producer's flag drops and skips handlers whose flag is cleared.
                if (producer != null && producer.b) {
                    for (com.c.a.d handler : (Set<com.c.a.d>) entry.getValue()) {
                        if (producer.b) {
                            if (handler.c) {
                                com.c.a.b_2.a(handler, producer);
                            }
                            continue;
                        }
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // registration errors are ignored
        }
    }

    /**
     * @return the bus instance
     */
    public static MainThreadBus getBus() {
        return bus;
    }

    /**
     * Unregister an object from receiving events.
     * 
     * @param object
     */
    public static void unregister(Object object) {
        // Mirrors register. The producers must be exactly the registered ones and every handler
        // must be present, otherwise it throws and the exception is swallowed.
        try {
            com.c.a.b_2 eventBus = bus;
            if (object == null) {
                throw new NullPointerException("Object to unregister must not be null.");
            }
            eventBus.c.a(eventBus);
            for (Map.Entry entry : eventBus.d.a(object).entrySet()) {
                Class type = (Class) entry.getKey();
                com.c.a.e registeredProducer = eventBus.b.get(type);
                com.c.a.e producer = (com.c.a.e) entry.getValue();
                if (producer == null || !producer.equals(registeredProducer)) {
                    throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                            + String.valueOf(object.getClass()) + " registered?");
                }
                // Removing the producer also clears its b flag, which stops register's dispatch
                // loop for any code still holding it.
                eventBus.b.remove(type).b = false;
            }
            for (Map.Entry entry : eventBus.d.b(object).entrySet()) {
                Set<com.c.a.d> registeredHandlers = eventBus.a((Class) entry.getKey());
                Collection handlers = (Collection) entry.getValue();
                if (registeredHandlers == null || !registeredHandlers.containsAll(handlers)) {
                    throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                            + String.valueOf(object.getClass()) + " registered?");
                }
                for (com.c.a.d handler : registeredHandlers) {
                    if (handlers.contains(handler)) {
                        // The flag is cleared before the set removal, which matches the c check in
                        // register's dispatch loop.
                        handler.c = false;
                    }
                }
                registeredHandlers.removeAll(handlers);
            }
        } catch (Exception ignored) {
            // unregistration errors are ignored
        }
    }

    /**
     * @return the data store, created on first call
     */
    public final p<f_2> getDataStore() {
        // Built on the first call and reused afterwards. helper.a is set to false before the
        // configuration is taken.
        if (dataStore == null) {
            f helper = new CurrencyOpenHelper(this);
            helper.a = false;

            io.requery.sql.j configuration = helper.a();
            dataStore = new p<>(configuration);
        }
        return dataStore;
    }
}
