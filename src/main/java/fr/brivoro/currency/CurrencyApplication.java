package fr.brivoro.currency;

import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import hotchemi.android.rate.AppRate;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.log.CustomLogger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.Crashlytics;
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

import io.requery.android.sqlite.DatabaseSource;
import io.requery.Persistable;
import io.requery.sql.EntityDataStore;
import io.fabric.sdk.android.Fabric;

import java.io.SyncFailedException;
import java.util.Locale;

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
    private EntityDataStore<Persistable> dataStore;

    /**
     * JobManager
     */
    public JobManager jobManager;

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
        Fabric.with(this, new Crashlytics());

        // Configure Admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Init Iconify font
        Iconify.with(new FontAwesomeModule());

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // Create a new configuration
        com.path.android.jobqueue.config.Configuration.Builder builder = new com.path.android.jobqueue.config.Configuration.Builder(this);
        // Logger for the job manager. Errors go to Logcat and are also reported to Crashlytics.
        builder.customLogger(new CustomLogger() {

            @Override
            public boolean isDebugEnabled() {
                return false;
            }

            @Override
            public void d(String text, Object... args) {
            }

            @Override
            public void e(Throwable throwable, String text, Object... args) {
                Log.e("JOBS", String.format(text, args), throwable);
                Crashlytics.logException(throwable);

                // Only SSL handshake failures also send an "SSL Error" event, tagged with the
                // default locale and the fixed version 39.
                if (throwable instanceof SSLHandshakeException) {
                    Answers answers = Answers.getInstance();
                    CustomEvent event = new CustomEvent("SSL Error").putCustomAttribute("lang", Locale.getDefault().toString());
                    event.putCustomAttribute("version", 39);
                    answers.logCustom(event);
                }

            }

            @Override
            public void e(String text, Object... args) {
                // Each call reports twice: once as the formatted text and once as a new
                // SyncFailedException labelled "Job Manager".
                Log.e("JOBS", String.format(text, args));
                Crashlytics.log(String.format(text, args));
                Crashlytics.logException(new SyncFailedException("Job Manager"));
            }
        });
        builder.minConsumerCount(1);
        builder.maxConsumerCount(3);
        builder.loadFactor(3);
        builder.consumerKeepAlive(120);
        com.path.android.jobqueue.config.Configuration config = builder.build();

        // Create the instance with the given configuration
        jobManager = new JobManager(this, config);

        AppRate rate = AppRate.with(this);
        rate.setInstallDays(5);
        rate.setLaunchTimes(10);
        rate.setRemindInterval(2);
        rate.setShowLaterButton(true);

        rate.monitor();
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
        // Every exception is swallowed, including a null object or a second registration, so the
        // caller gets no signal.
        try {
            bus.register(object);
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
        // An object that is not registered makes it throw, and the exception is swallowed.
        try {
            bus.unregister(object);
        } catch (Exception ignored) {
            // unregistration errors are ignored
        }
    }

    /**
     * @return the data store, created on first call
     */
    public final EntityDataStore<Persistable> getDataStore() {
        // Built on the first call and reused afterwards. Logging is disabled before the
        // configuration is taken.
        if (dataStore == null) {
            DatabaseSource helper = new CurrencyOpenHelper(this);
            helper.setLoggingEnabled(false);

            io.requery.sql.Configuration configuration = helper.getConfiguration();
            dataStore = new EntityDataStore<>(configuration);
        }
        return dataStore;
    }
}
