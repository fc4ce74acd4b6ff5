/*
 * Background job that downloads the quote list and enriches each currency with an icon, country
 * names and a decimal count. It then replaces the stored currencies with the result. onRun drops
 * entries that fail enrichment and deletes stored currencies whose codes are neither kept nor
 * favorites. It then upserts the kept list, records the sync time and posts a BusConfig. A non-200
 * response is reported to Crashlytics and thrown, which leads the queue to shouldReRunOnThrowable.
 * That method posts a disabled BusConfig and asks for another run after two seconds.
 */
package fr.brivoro.currency.rest.job;

import com.path.android.jobqueue.RetryConstraint;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.Crashlytics;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.model.dto.Quote;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.parser.CurrencyDefaults;
import fr.brivoro.currency.utils.parser.IllegalCurrencyException;

import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Create a task to retrieve infos.
 */
public class QuoteUpdateTask extends BaseRestTask {

    /**
     * Job Constructor
     */
    public QuoteUpdateTask() {
        // Jobs are placed in the QUOTE_UPDATE group, so updates queued together run one after
        // another.
        super(BaseRestTask.createConfig("QUOTE_UPDATE"));
    }

    /**
     * Completes a country currency from the CurrencyDefaults entry that matches the part of its
     * code before the first underscore. It throws IllegalCurrencyException when there is no entry,
     * no name or no flag drawable, and onRun catches that and drops the currency.
     */
    private void fillCurrencyDetails(Currency pCurrency) {
        CurrencyDefaults defaults = CurrencyDefaults.fromCode(pCurrency.getCode().split("_")[0]);
        if (defaults == null) {
            throw new IllegalCurrencyException("Unknown currency " + pCurrency.getCode());
        }

        if (StringUtils.isBlank(pCurrency.getName())) {
            throw new IllegalCurrencyException("Unknown currency name for " + pCurrency.getCode());
        }

        // Handle EU flag
        int icon = 0;
        // The EU entry uses a fixed drawable. Other entries look up flag_ plus the lowercased
        // country code, and getIdentifier answers 0 when no such drawable exists.
        if (CurrencyDefaults.EU.equals(defaults)) {
            icon = R.drawable.flag_eu;
            pCurrency.setIconName("flag_eu");
        } else if (!StringUtils.isBlank(defaults.countryCode)) {
            icon = getApplicationContext().getResources().getIdentifier(
                    "flag_" + defaults.countryCode.toLowerCase(),
                    "drawable",
                    getApplicationContext().getPackageName());
        }

        // Display an error if icon not found
        if (icon == 0) {
            // Reached both when the drawable is missing and when a non-EU entry has a blank
            // country code, since icon then stays 0.
            throw new IllegalCurrencyException("Unknown currency icon " + pCurrency.getCode());
        }

        pCurrency.setIcon(icon);

        // Set the icon name when not already defined
        if (pCurrency.getIconName() == null) {
            // The EU branch has already set flag_eu, so this names the flag found above for other
            // entries that arrive without an icon name.
            pCurrency.setIconName("flag_" + defaults.countryCode.toLowerCase());
        }

        // Build countries list
        StringBuilder countries = new StringBuilder();
        // Appends, for each country, the display name of its first language locale in the device
        // locale, lowercased and with no separator. For example, france then belgium gives
        // francebelgium; a country that throws or has no locale is left out.
        for (String ct : defaults.getCountryCodes()) {
            try {
                List<Locale> locales = LocaleUtils.languagesByCountry(ct);
                if (locales != null && !locales.isEmpty()) {
                    String country = locales.get(0).getDisplayCountry(Locale.getDefault());
                    if (country != null) {
                        countries.append(country.toLowerCase());
                    }
                }
            } catch (Exception e) {
                // Skip the country
            }
        }

        pCurrency.setCountries(StringUtils.stripAccents(countries.toString()));
        // A negative decimal count is clamped to 0 before the cast to int.
        pCurrency.setNbDecimal(defaults.decimals < 0 ? 0 : (int) defaults.decimals);
    }

    @Override
    public final void onRun() throws Throwable {
        // Sends the default locale string (such as en_US), the APK signature, and the fixed value
        // 39 as v.
        Call<Quote> call = restService.quote(Locale.getDefault().toString(), com.github.javiersantos.piracychecker.PiracyCheckerUtils.getAPKSignature(getApplicationContext()), 39);
        Response<Quote> response = call.execute();
        Quote responseGet = null;

        switch (response.code()) {
            case HttpsURLConnection.HTTP_OK:
                responseGet = response.body();
                break;
            default:
                ResponseBody errorBody = null;
                String body = null;
                try {
                    errorBody = response.errorBody();
                    Answers.getInstance().logCustom(new CustomEvent("Sync Error")
                            .putCustomAttribute("code", String.valueOf(response.code()))
                            .putCustomAttribute("locale", Locale.getDefault().toString())
                            .putCustomAttribute("url", call.request().url().toString())
                            .putCustomAttribute("version", "39"));

                    if (errorBody != null) {
                        // The error body is read only here. body stays null when there is no error
                        // body, or when reading or logging throws, because the catch block ignores
                        // that.
                        body = errorBody.string();
                        Crashlytics.setString("body", body);
                    }
                    Crashlytics.setString("code", String.valueOf(response.code()));
                    Crashlytics.setString("request", call.request().toString());
                    Crashlytics.setString("raw", response.raw().toString());
                    Crashlytics.setString("message", response.message());
                    Crashlytics.setString("locale", Locale.getDefault().toString());

                    Crashlytics.logException(new SyncFailedException("Sync Error"));
                } catch (Exception e) {
                } finally {
                    IOUtils.closeQuietly(errorBody);
                }
                // Thrown for every non-200 status so the queue calls shouldReRunOnThrowable. The
                // message reads Request error:null when no body was read.
                throw new Exception("Request error:" + body);
        }
        Answers.getInstance().logCustom(new CustomEvent("Sync/update")
                .putCustomAttribute("number", String.valueOf(responseGet.getList().size()))
                .putCustomAttribute("lang", Locale.getDefault().toString()));

        // Remove unknown currency
        Iterator<Currency> iter = responseGet.getList().iterator();
        List<String> codes = new ArrayList<>();
        while (iter.hasNext()) {
            Currency currency = iter.next();

            // Fill name without accent
            currency.setNameWithoutAccent(StringUtils.stripAccents(currency.getName()));

            // Special case for Cryptocurrency
            try {

                // A currency with no type is handled like a country currency. Types other than
                // COUNTRY and CRYPTO get no enrichment but are still kept.
                if (currency.getType() == null) {
                    fillCurrencyDetails(currency);
                } else {
                    switch (currency.getType()) {
                        case COUNTRY:
                            fillCurrencyDetails(currency);
                            break;
                        // Crypto icons come from the part of the code before the first underscore
                        // without consulting CurrencyDefaults, for example btc_usd gives flag_btc.
                        case CRYPTO:
                            // Set icon
                            String iconName = "flag_" + currency.getCode().split("_")[0].toLowerCase();
                            currency.setIconName(iconName);
                            int idIcon = getApplicationContext().getResources().getIdentifier(
                                    iconName,
                                    "drawable",
                                    getApplicationContext().getPackageName());
                            currency.setIcon(idIcon);
                            // Use the code when no symbol is given
                            if (StringUtils.isBlank(currency.getSymbol())) {
                                currency.setSymbol(currency.getCode());
                            }

                            // Display an error if icon not found
                            if (currency.getIcon() == 0) {
                                // The icon is checked after the symbol fallback, and a zero id
                                // drops the currency like any other exception in this block.
                                throw new IllegalCurrencyException("Unknown currency icon " + currency.getCode().toLowerCase());
                            }
                            break;
                    }
                }

                // Add to list of codes
                codes.add(currency.getCode());
            } catch (Exception e) {
                // Removing through the iterator avoids a ConcurrentModificationException. The
                // dropped code is also missing from codes, so its stored row is deleted below
                // unless it is a favorite.
                iter.remove();
            }
        }

        // Add favorites currency even if it doesn't exists
        List<String> favoritesCodes = CurrencyRepository.getFavoriteCodes();
        // getFavoriteCodes returns null, not an empty list, when there are no favorites. Favorite
        // codes keep their stored currencies even when the server no longer sends them.
        if (CollectionUtils.isNotEmpty(favoritesCodes)) {
            codes.addAll(favoritesCodes);
        }

        // Delete stored currencies using the list of codes
        CurrencyRepository.deleteCurrencies(codes);

        // Save Entities to DB
        CurrencyRepository.saveAll(responseGet.getList());

        // Store last sync date
        PreferencesPrefs.get(getApplicationContext()).putLastSync(Calendar.getInstance().getTimeInMillis());

        // Post the update on the bus
        CurrencyApplication.getInstance().getBus().post(new BusConfig());
    }


    @Override
    protected final int getRetryLimit() {
        // Allows up to 300 runs. With the two-second delay from shouldReRunOnThrowable, that is at
        // least about ten minutes of waiting before the job gives up.
        return 60 * 5;
    }

    @Override
    protected final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // A failed update posts a disabled config, which the subscribers show as a retry notice.
        BusConfig config = new BusConfig();
        config.enabled = false;
        CurrencyApplication.getInstance().getBus().post(config);
        // true asks the queue to run again, and the delay stays fixed at 2000 ms whatever runCount
        // is.
        RetryConstraint retry = new RetryConstraint(true);
        retry.setNewDelayInMs(2000L);
        return retry;
    }

}
