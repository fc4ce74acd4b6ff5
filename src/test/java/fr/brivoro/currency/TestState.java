package fr.brivoro.currency;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.CurrencyType;
import fr.brivoro.currency.model.Favorite;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The state a completed first run leaves (tests begin behind the licence check): EUR left, USD right, version 39,
 * seven currencies in the database and four of them favourites, in this order: USD, EUR, GBP, JPY.
 */
public final class TestState {

    private TestState() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drops the preferences instance a previous test's application left (one process runs many tests). */
    public static void freshPreferences() {
        try {
            java.lang.reflect.Field instance = PreferencesPrefs.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void firstRunDone() {
        freshPreferences();
        // BackgroundTasks run at once on the test thread, so no test waits on another thread's timing.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreferencesPrefs.get(context()).putCurrencyLeft("EUR").putCurrencyRight("USD").putVersion(39);
        CurrencyRepository.saveAll(Arrays.asList(
                currency("USD", "US Dollar", "$", 1.0),
                currency("EUR", "Euro", "€", 0.8),
                currency("GBP", "British Pound", "£", 0.5),
                currency("JPY", "Japanese Yen", "¥", 100.0),
                currency("CHF", "Swiss Franc", "CHF", 0.9),
                currency("CAD", "Canadian Dollar", "$", 1.25),
                currency("SEK", "Svensk krona", "kr", 10.0)));
        String[] favorites = {"USD", "EUR", "GBP", "JPY"};
        for (int i = 0; i < favorites.length; i++) {
            Favorite favorite = new Favorite();
            favorite.setCode(favorites[i]);
            favorite.setOrder(i + 1);
            CurrencyRepository.save(favorite);
        }
    }

    /** firstRunDone with each currency's flag icon, as the screens that draw currencies need (a real sync sets it). */
    public static void firstRunDoneWithFlags() {
        firstRunDone();
        java.util.List<Currency> currencies = CurrencyRepository.findAll(Currency.class);
        for (Currency currency : currencies) {
            currency.setIcon(context().getResources().getIdentifier("flag_" + currency.getCountries().toLowerCase(),
                    "drawable", context().getPackageName()));
        }
        CurrencyRepository.saveAll(currencies);
    }

    /** firstRunDoneWithFlags for the screens: auto update off, currency.api at a local port where nothing answers. */
    public static void firstRunDoneOffline() throws IOException {
        server().shutdown();
        firstRunDoneWithFlags();
        PreferencesPrefs.get(context()).putAutoUpdate(false);
    }

    /**
     * A MockWebServer the app's REST jobs reach. BaseRestTask reads currency.api once per class loader, and one class
     * loader runs many tests: the first call picks a free port for currency.api, every server listens on it.
     */
    public static MockWebServer server() throws IOException {
        String api = System.getProperty("currency.api");
        if (api == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                api = "http://localhost:" + free.getLocalPort() + "/";
            }
            System.setProperty("currency.api", api);
        }
        MockWebServer server = new MockWebServer();
        server.start(HttpUrl.parse(api).port());
        return server;
    }

    public static Currency currency(String code, String name, String symbol, double price) {
        Currency currency = new Currency();
        currency.setCode(code);
        currency.setName(name);
        currency.setNameWithoutAccent(name);
        currency.setSymbol(symbol);
        currency.setPrice(price);
        currency.setType(CurrencyType.COUNTRY);
        currency.setNbDecimal(2);
        currency.setCountries(code.substring(0, 2));
        return currency;
    }

    /** Lets the main looper (its clock 300 ms on) and the app's background tasks (BackgroundTask, jobs) run. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
