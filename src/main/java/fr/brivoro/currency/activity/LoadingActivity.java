/*
 * Startup gate that runs a signing-certificate check on each resume and, when it passes, either
 * finishes at once, refreshes stored currency icon ids, or queues a quote update and waits for a
 * bus event before seeding default preferences and favorites. onResume registers the activity on
 * the application bus and onPause unregisters it, so onSyncUpdate receives BusConfig events only
 * while the activity is in the foreground. Both background tasks report back through onSuccess,
 * which finishes with RESULT_OK only if the activity is still alive, and onDestroy cancels
 * whichever task was created.
 */
package fr.brivoro.currency.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.crashlytics.android.answers.CustomEvent;
import com.brivoro.currency.free.R;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.rest.job.QuoteUpdateTask;
import fr.brivoro.currency.utils.ActivityUtils;
import fr.brivoro.currency.utils.BackgroundTask;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.VersionUtils2;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.analytics.TrackingLabel;
import fr.brivoro.currency.utils.parser.CurrencyDefaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class LoadingActivity extends AbstractActivity {

    /** The loading error view **/
    @BindView(R.id.loading_error)
    TextView mLoadingError;

    /** Background task used to store default preferences and favorites **/
    private BackgroundTask syncTask;

    /** Background task used to refresh currency icons **/
    private BackgroundTask loadTask;

    /** {@inheritDoc} **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Lets the layout draw behind the status bar while keeping the system insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must follow setContentView so that R.id.loading_error exists in the inflated layout; it
        // fills mLoadingError through LoadingActivity_ViewBinding.
        ButterKnife.bind(this);

        // Only API 19 exactly gets a tinted status bar; every other version is left untouched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getApplicationContext().getResources().getColor(R.color.title_bar_grey));
        }
    }

    /** {@inheritDoc} **/
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so bus events are delivered only between
        // resume and pause.
        CurrencyApplication.register(this);

        // A new checker is built on every resume, so the check and its callback run again each
        // time the activity returns to the foreground.
        final PiracyChecker checker = new PiracyChecker(this);
        checker.enableSigningCertificate("5sXqkkLM0rURLAlWjihGIUYi2Ik=");
        checker.callback(new com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback() {

            @Override
            public final void allow() {
                // onSyncUpdate is what stores the left currency, so its presence means the
                // defaults were already seeded on an earlier run.
                if (PreferencesPrefs.get(LoadingActivity.this).containsCurrencyLeft()) {
                    if (VersionUtils2.needsUpdate()) {
                        // Resets the stored last-interstitial time to 0 before the icon refresh
                        // starts.
                        PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).putLastInterstitial(0L);
                        loadTask = new BackgroundTask() {

                            @Override
                            protected void runInBackground(Object param) {
                                // Each currency with a non-blank icon name gets its drawable id
                                // looked up by that name; Android returns 0 when no drawable has
                                // the name, and currencies with a blank name keep their previous
                                // icon.
                                List<Currency> currencies = CurrencyRepository.findAll(Currency.class);
                                if (currencies != null) {
                                    for (Currency currency : currencies) {
                                        if (StringUtils.isNotBlank(currency.getIconName())) {
                                            currency.setIcon(getApplicationContext().getResources().getIdentifier(currency.getIconName(), "drawable",
                                                    getApplicationContext().getPackageName()));
                                        }
                                    }
                                }
                                CurrencyRepository.saveAll(currencies);
                            }

                            @Override
                            protected void onSuccess() {
                                // The task may complete after the user has left, so the activity
                                // is finished only if it is still alive.
                                if (ActivityUtils.isActivityAlive(LoadingActivity.this)) {
                                    // Skipped when the activity is gone, so in that case the
                                    // refresh is not recorded as done.
                                    VersionUtils2.markVersionUpdated();
                                    setResult(RESULT_OK);
                                    finish();
                                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                }
                            }
                        };
                        loadTask.execute();
                    } else {
                        // Nothing to refresh, so the activity finishes immediately and without a
                        // transition animation.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // Clears the job manager before queuing QuoteUpdateTask; the activity stays
                    // open here, and onSyncUpdate is the method that later finishes it.
                    CurrencyApplication.getInstance().jobManager.clear();
                    CurrencyApplication.getInstance().jobManager.addJob(new QuoteUpdateTask());
                }
            }

            @Override
            public final void dontAllow(com.github.javiersantos.piracychecker.enums.PiracyCheckerError reason) {
                // A failed check logs an analytics event and an Answers custom event carrying the
                // error, then finishes without setting a result.
                AnalyticsHelper.logEnumEvent(EventCategory.ERROR, EventAction.AUTO, TrackingLabel.PATCHED);
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Piracy").putCustomAttribute("error", reason.toString()));
                finish();
            }

        });
        // The allow and dontAllow callbacks are triggered by start(), not by registering the
        // callback.
        checker.start();
    }

    /** {@inheritDoc} **/
    @Override
    protected void onPause() {
        super.onPause();
        CurrencyApplication.unregister(this);
    }

    /**
     * Receives the synchronization result
     *
     * @param event
     * the event
     */
    @Subscribe
    public void onSyncUpdate(BusConfig event) {
        // A disabled event shows the error text and leaves the activity open with no task started.
        if (event.enabled) {
            syncTask = new BackgroundTask() {

                @Override
                protected void runInBackground(Object param) {

                    List<CurrencyDefaults> list = null;

                    // Any failure from forLocale leaves list null, so the fallback code below
                    // applies.
                    try {
                        list = CurrencyDefaults.forLocale(Locale.getDefault());
                    } catch (Exception exception) {
                        // NOP
                    }

                    String currencyLeft = CurrencyDefaults.first.code;
                    // The locale's first default becomes the left currency only if the repository
                    // has a Currency with that code; for example, if forLocale lists a code with
                    // no stored row, the left side falls back to CurrencyDefaults.first.
                    if (CollectionUtils.isNotEmpty(list)) {
                        currencyLeft = CurrencyRepository.findFirst(Currency.class, Currency.CODE, list.get(0).code) == null
                                ? CurrencyDefaults.first.code
                                : list.get(0).code;
                    }
                    PreferencesPrefs.get(LoadingActivity.this).putCurrencyLeft(currencyLeft);

                    String currencyRight = CurrencyDefaults.first.code;
                    // The right side is CurrencyDefaults.first unless the left side already is, in
                    // which case it is CurrencyDefaults.second, so both sides differ whenever
                    // those two codes differ.
                    if (CurrencyDefaults.first.code.equals(PreferencesPrefs.get(LoadingActivity.this).getCurrencyLeft())) {
                        currencyRight = CurrencyDefaults.second.code;
                    }

                    PreferencesPrefs.get(LoadingActivity.this).putCurrencyRight(currencyRight);

                    // Six defaults plus RUB are saved as favorites with orders 1 through 7, in
                    // list order.
                    List<String> favorites = new ArrayList<>(Arrays.asList(CurrencyDefaults.first.code, CurrencyDefaults.second.code,
                            CurrencyDefaults.third.code, CurrencyDefaults.fourth.code, CurrencyDefaults.fifth.code, CurrencyDefaults.sixth.code, "RUB"));
                    int order = 1;
                    for (String favorite : favorites) {
                        Favorite fav = new Favorite();
                        fav.setCode(favorite);
                        fav.setOrder(order++);
                        CurrencyRepository.save(fav);
                    }

                    // Here the version is marked in the background step, whereas the icon-refresh
                    // path marks it in onSuccess.
                    VersionUtils2.markVersionUpdated();
                }

                @Override
                protected void onSuccess() {
                    if (ActivityUtils.isActivityAlive(LoadingActivity.this)) {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }
                }
            };
            syncTask.execute();
        } else {
            mLoadingError.setVisibility(View.VISIBLE);
        }
    }

    /** {@inheritDoc} **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each task field is null unless its path ran in this instance; cancel(true) also requests
        // interruption of a running task.
        if (syncTask != null) {
            syncTask.cancel(true);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
