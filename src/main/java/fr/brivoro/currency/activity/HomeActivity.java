/*
 * Shows a three-page pager (home, favorites, chart) and keeps the drawer, the bottom navigation
 * bar and the tabs pointed at the same page through the shared navItemId, which is saved and
 * restored with the instance state. Selecting a drawer or bottom item moves the pager, and a page
 * change routes back through selectNavItem so every control shows the same selection. On each
 * resume it registers on the application bus and either queues a quote update or opens the loading
 * screen, and bus events then refresh the current fragment and the "last sync" label. Ads load on
 * a short delay after creation, and the floating button expands a sheet before opening the
 * currency screen for a result.
 */
package fr.brivoro.currency.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.crashlytics.android.Crashlytics;
import com.brivoro.currency.free.R;
import com.github.fabtransitionactivity.SheetLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.path.android.jobqueue.CancelResult;
import com.path.android.jobqueue.TagConstraint;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import hotchemi.android.rate.AppRate;
import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.fragment.ChartFragment;
import fr.brivoro.currency.fragment.FavoriteFragment;
import fr.brivoro.currency.fragment.HomeFragment;
import fr.brivoro.currency.fragment.adapter.TabPagerAdapter;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.rest.job.QuoteUpdateTask;
import fr.brivoro.currency.utils.ActivityUtils;
import fr.brivoro.currency.utils.AdRequestFactory;
import fr.brivoro.currency.utils.BackgroundTask;
import fr.brivoro.currency.utils.VersionUtils2;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.analytics.TrackingLabel;
import fr.brivoro.currency.view.DisableableViewPager;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Home activity
 *
 */
public class HomeActivity extends AbstractActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener, SheetLayout.OnFabAnimationEndListener {

    /**
     * Bundle nav item id key
     */
    private static final String HOME_NAV_ITEM_ID_KEY = "home_navItemId";
    /**
     * Butterknife binding for the toolbar
     */
    @BindView(R.id.home_toolbar)
    Toolbar mToolbar;
    /**
     * Butterknife binding for the drawer
     */
    @BindView(R.id.home_drawer)
    DrawerLayout mDrawerLayout;
    /**
     * Marked nullable because the binding looks it up as optional, so layouts without an ad view
     * leave it null and every use checks for that.
     */
    @Nullable
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Butterknife binding for the drawer navigation view
     */
    @BindView(R.id.home_navigationView)
    NavigationView mNavigationView;
    /**
     * Bottom menu
     */
    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView mBottomNavigationView;
    /**
     * Butterknife binding for the main content
     */
    @BindView(R.id.home_mainContent)
    CoordinatorLayout mCoordinatorLayout;
    /**
     * Butterknife binding for the last sync content
     */
    @BindView(R.id.drawer_sync)
    LinearLayout mLastUpdateLayout;
    /**
     * Butterknife binding for the sync text view
     */
    @BindView(R.id.drawer_sync_text)
    TextView mSyncText;
    /**
     * Butterknife binding for the summary view pager
     */
    @BindView(R.id.home_viewPager)
    DisableableViewPager mViewPager;
    /**
     * Butterknife binding for the tab layout
     */
    @BindView(R.id.home_tabLayout)
    TabLayout mTabLayout;
    /**
     * Fab binding
     */
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    /**
     * Fab sheet layout
     */
    @BindView(R.id.bottom_sheet)
    SheetLayout mSheetLayout;
    /**
     * Drawer toggle
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Nav items ID
     */
    private int navItemId = R.id.drawer_home;
    /**
     * Pager adapter linked to the viewpager
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Listener to changing the active selected navigation item when the view pager if front
     */
    private PageChangeListener pageListener = new PageChangeListener();
    /**
     * Background thread
     */
    private BackgroundTask syncTask;
    /**
     * Default handler
     */
    private Handler handler;
    /**
     * Interstitial ad
     */
    private InterstitialAd interstitialAd;
    private AlertDialog dialog;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks the views up by id
        // in the inflated content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Bind the UI views
        ButterKnife.bind(this);

        //Use toolbar as actionbar
        setSupportActionBar(mToolbar);

        //Restore saved instance
        if (savedInstanceState != null) {
            // A restored id makes the selectNavItem call below check the same item that was active
            // before recreation.
            navItemId = savedInstanceState.getInt(HOME_NAV_ITEM_ID_KEY);
        }

        // Only an explicit false switches to tabs; a null preference keeps the bottom bar, because
        // Boolean.FALSE.equals(null) is false.
        if (Boolean.FALSE.equals(PreferencesPrefs.get(this).getUseBottomMenu())) {
            mBottomNavigationView.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
        }

        //Attach the click listener to the drawer navigation item
        mNavigationView.setNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        //Configure the summary content
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Pages are added after the adapter is attached and then announced with
        // notifyDataSetChanged, so the pager and tabs see all three. Their order 0, 1, 2 must
        // match the positions used in onNavigationItemSelected and PageChangeListener.
        mViewPager.setAdapter(pagerAdapter);

        // From here on every page change pushes the selection back to the drawer and bottom bar.
        mViewPager.addOnPageChangeListener(pageListener);
        pagerAdapter.addFragment(new HomeFragment(), getString(R.string.home_drawer_home));
        pagerAdapter.addFragment(new FavoriteFragment(), getString(R.string.home_drawer_favorites));
        pagerAdapter.addFragment(new ChartFragment(), getString(R.string.home_drawer_chart));
        pagerAdapter.notifyDataSetChanged();

        // The sheet animates from the floating button, and its end callback opens the currency
        // screen in onFabAnimationEnd.
        mSheetLayout.setFab(mFab);
        mSheetLayout.setFabAnimationEndListener(this);

        //Setup the tabs
        mTabLayout.setupWithViewPager(mViewPager);

        //Select the wanted navigation item
        selectNavItem(navItemId);

        //Setup the drawer menu button
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.home_open,
                R.string.home_close) {

            // STATE_SETTLING is reached as the drawer starts to open or close, so the label is
            // recomputed before the user reads it.
            @Override
            public final void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (newState == DrawerLayout.STATE_SETTLING) {
                    //Refresh the last sync text
                    refreshLastSyncLabel();
                }
            }
        };

        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        //Create the interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The callback runs on the thread that created the handler, so the ad views are touched on
        // the UI thread. The message is removed in onDestroy.
        handler = new Handler(new Handler.Callback() {

            /**
             * {@inheritDoc}
             */
            @Override
            public boolean handleMessage(Message msg) {

                try {
                    // Both ads load only when the layout has an ad view, so layouts without one
                    // also skip the interstitial.
                    if (interstitialAd != null && mAdView != null) {
                        interstitialAd.loadAd(AdRequestFactory.buildAdRequest());
                        mAdView.loadAd(AdRequestFactory.buildAdRequest());
                        mAdView.setAdListener(new AdListener() {

                            /**
                             * {@inheritDoc}
                             */
                            @Override
                            public final void onAdLoaded() {
                                // Display the ad.
                                if (mAdView.getVisibility() != View.VISIBLE) {
                                    // The banner becomes visible only once an ad has actually
                                    // loaded.
                                    mAdView.setVisibility(View.VISIBLE);
                                }
                            }

                            /**
                             * {@inheritDoc}
                             */
                            @Override
                            public final void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // A failed load hides the banner so it takes no space.
                                mAdView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failure while loading ads is logged and does not reach the caller, so the
                    // activity keeps running without ads.
                    Crashlytics.logException(e);
                }
                // Returning true marks the message as handled.
                return true;
            }
        });

        // The ads start 150 ms after creation rather than during onCreate.
        handler.sendEmptyMessageDelayed(0, 150);

        // Fix for translucent bar on Kitkat
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // Only on API 19 is the status bar tinted, using the theme's colorPrimary resolved
            // into typedValue.data.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            TypedValue typedValue = new TypedValue();

            getTheme().resolveAttribute(android.support.design.R.attr.colorPrimary, typedValue, true);
            tintManager.setTintColor(typedValue.data);
        }

    }

    /**
     * Select a navigation item
     *
     * @param navId navigation item id
     */
    public final void selectNavItem(int navId) {
        // Running the menu action calls this activity's onNavigationItemSelected. If navId equals
        // the current navItemId, only the item's checked state changes.
        mNavigationView.getMenu().performIdentifierAction(navId, 0);

    }

    /**
     * Method called to show/hide fab with animation
     *
     * @param fabVisible flag to enabled or disabled fab buton visibility
     */
    public final void setFabVisible(boolean fabVisible) {

        // Showing resets the vertical offset to 0. Hiding slides the button down by its height
        // plus 45 px without calling hide(), so it stays shown but off screen.
        if (fabVisible) {
            // Dispay button
            mFab.show();
            mFab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f)).start();
        } else {
            // Hide button
            mFab.animate().translationY(mFab.getHeight() + 45).setInterpolator(new AccelerateInterpolator(3.f)).start();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // The bus registration here is undone in onPause, so sync events are received only while
        // the activity is in the foreground.
        super.onResume();

        //Register to the bus
        CurrencyApplication.getInstance().register(this);

        // Quotes are updated in place only when a left currency is stored and VersionUtils2
        // reports no pending update. Otherwise the loading screen runs with request code 1,
        // handled in onActivityResult.
        if (PreferencesPrefs.get(this).containsCurrencyLeft() && !VersionUtils2.needsUpdate()) {
            requestQuoteUpdate(false);
        } else {
            startActivityForResult(new Intent(this, LoadingActivity.class), 1);
        }

        refreshLastSyncLabel();

        // AppRate decides from its own stored conditions whether the rate dialog appears.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity also asks for an update, which is still subject to the
        // ten-minute check.
        requestQuoteUpdate(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        // During an action mode, the drawer is locked closed and swiping is turned off so the
        // selection's page cannot change under it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mViewPager.setPagingEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        // The drawer and swiping are restored when the action mode ends.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mViewPager.setPagingEnabled(true);
    }

    /**
     * Request a quote update
     *
     * @param force is forcing update
     */
    private void requestQuoteUpdate(final boolean force) {

        // If auto update
        Boolean autoUpdate = PreferencesPrefs.get(getApplicationContext()).getAutoUpdate();
        // A null auto-update preference counts as enabled; only an explicit false blocks
        // non-forced updates.
        if (force || !Boolean.FALSE.equals(autoUpdate)) {

            // Get last sync date
            Long lastSync = PreferencesPrefs.get(getApplicationContext()).getLastSync();

            // Create quote update job
            if (force || (lastSync == null || (Calendar.getInstance().getTimeInMillis() - lastSync) >= DateUtils.MINUTE_IN_MILLIS * 10)) {

                // Without force, an update runs only if there is no recorded sync or the last one
                // was ten or more minutes ago (600 s ago queues one, 540 s does not). Every job
                // tagged QUOTE_UPDATE is cancelled first, and only after cancellation is a single
                // new job added, so updates do not pile up.
                CurrencyApplication.getInstance().jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                    @Override
                    public void onCancelled(CancelResult cancelResult) {
                        // The coordinator is null once the bindings are cleared, and in that case
                        // no snackbar is shown and no job is added.
                        if (mCoordinatorLayout != null) {
                            Snackbar.make(mCoordinatorLayout, getString(R.string.home_snackbar_updating), Snackbar.LENGTH_LONG).show();
                            CurrencyApplication.getInstance().jobManager.addJob(new QuoteUpdateTask());
                        }
                    }
                }, TagConstraint.ANY, "QUOTE_UPDATE");
            }
        }
    }

    /**
     * Method called to refresh the last sync label
     */
    public final void refreshLastSyncLabel() {
        // Any earlier computation is cancelled, so only the latest task writes the label.
        if (syncTask != null && !syncTask.isCancelled()) {
            syncTask.cancel(true);
        }

        syncTask = new BackgroundTask() {

            // Stays null when there is no recorded sync, which onSuccess treats as blank.
            String lastSyncText;

            /**
             * {@inheritDoc}
             */
            @Override
            protected void runInBackground(Object p) {
                // Runs off the UI thread and only reads the preference. The view is updated later
                // in onSuccess.
                if (mLastUpdateLayout != null) {
                    Long lastSync = PreferencesPrefs.get(getApplicationContext()).getLastSync();
                    if (lastSync != null) {
                        // Example for diff = 125000 ms: seconds = 125 % 60 = 5, minutes = 2 % 60 =
                        // 2, hours = 0, so the minute text is used with 2. For diff = 45000 the
                        // minutes are 0, so the seconds text is used with 45. Any diff of an hour
                        // or more uses only the hour count.
                        long diff = Calendar.getInstance().getTimeInMillis() - lastSync;
                        final long seconds = diff / DateUtils.SECOND_IN_MILLIS % 60L;
                        final long minutes = diff / DateUtils.MINUTE_IN_MILLIS % 60L;
                        final long hours = diff / DateUtils.HOUR_IN_MILLIS;

                        if (hours > 0) {
                            lastSyncText = getResources().getQuantityString(R.plurals.home_drawer_last_sync_hours,
                                    (int) hours, hours);
                        } else if (minutes == 0) {
                            lastSyncText = getResources().getQuantityString(
                                    R.plurals.home_drawer_last_sync_second, (int) seconds, seconds);
                        } else {
                            lastSyncText = getResources().getQuantityString(
                                    R.plurals.home_drawer_last_sync_minute, (int) minutes, minutes);
                        }
                    }
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected void onSuccess() {

                // The activity may have been closed while the task ran, so the views are touched
                // only if it is still alive.
                if (ActivityUtils.isActivityAlive(HomeActivity.this) && mLastUpdateLayout != null) {
                    if (StringUtils.isBlank(lastSyncText)) {
                        // With no recorded sync, the whole "last sync" row is hidden.
                        mLastUpdateLayout.setVisibility(View.GONE);
                    } else {
                        mLastUpdateLayout.setVisibility(View.VISIBLE);
                        mSyncText.setText(getString(R.string.home_drawer_last_sync, lastSyncText));
                    }
                }

            }
        };

        // Starting the task runs runInBackground and then onSuccess, as defined by BackgroundTask.
        syncTask.execute();

    }

    /**
     * Called on each sync update
     *
     * @param event the sync event
     */
    @Subscribe
    public void onSyncUpdate(BusConfig event) {
        // A true flag means the update finished: the visible fragment's onResume is called
        // directly so it reloads its data, the label is refreshed, and a "done" snackbar is shown.
        // A false flag only shows a short "retrying" message.
        if (event.enabled) {
            // Update current fragment
            pagerAdapter.getItem(mViewPager.getCurrentItem()).onResume();

            //Update the last sync text
            refreshLastSyncLabel();

            Snackbar.make(mCoordinatorLayout, getString(R.string.home_snackbar_update_done), Snackbar.LENGTH_LONG)
                    .show();
        } else {
            Snackbar.make(mCoordinatorLayout, getString(R.string.home_snackbar_retrying), Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        //Unregister from the bus
        CurrencyApplication.getInstance().unregister(this);

        // A label computation still running is cancelled so it does not finish while the activity
        // is paused.
        if (syncTask != null && !syncTask.isCancelled()) {
            syncTask.cancel(true);
        }

        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Pending messages are dropped so the delayed ad load cannot run after destruction, and
        // the banner is destroyed to release it.
        super.onDestroy();

        if (handler != null) {
            // Remove all messages
            handler.removeCallbacksAndMessages(null);
        }

        // When the ad view is destroyed
        if (mAdView != null) {
            mAdView.destroy();
        }

        // Remove event pager listener
        mViewPager.removeOnPageChangeListener(pageListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the navigation id is saved; onCreate reads it back under the same key.
        outState.putInt(HOME_NAV_ITEM_ID_KEY, navItemId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the normal back action runs, and if that
        // throws IllegalStateException the activity finishes after its transition instead.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                supportFinishAfterTransition();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Items that can be checked are marked as checked even when they are already the current
        // item.
        if (menuItem.isCheckable()) {
            // Set the menu item as selected
            menuItem.setChecked(true);
        }

        // Choosing the already active item does nothing else, which also stops the loop between
        // selectNavItem and onPageSelected. About and settings do not change navItemId, so
        // choosing them again reopens those screens.
        if (menuItem.getItemId() != navItemId) {
            //Handle navigation view items clicks here
            switch (menuItem.getItemId()) {
                case R.id.drawer_home:
                    AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.HOME);
                    // The pager positions 0, 1 and 2 match the order of the pages added in
                    // onCreate.
                    mViewPager.setCurrentItem(0);
                    navItemId = menuItem.getItemId();
                    break;
                case R.id.drawer_favorites:
                    AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.FAVORITES);
                    mViewPager.setCurrentItem(1);
                    navItemId = menuItem.getItemId();
                    break;
                case R.id.drawer_chart:
                    AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.CHART);
                    mViewPager.setCurrentItem(2);
                    navItemId = menuItem.getItemId();
                    // Show the interstitial once the stored date has passed
                    if (new Date().after(new Date(PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).getLastInterstitial()))
                            && interstitialAd != null && interstitialAd.isLoaded()) {
                        // The interstitial is shown only when it has loaded and the stored time
                        // has passed. The stored time is then set one day ahead, so at most one
                        // interstitial appears per day.
                        interstitialAd.show();
                        PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).putLastInterstitial(
                                org.apache.commons.lang3.time.DateUtils.addDays(new Date(), 1).getTime()
                        );
                    }

                    break;
                case R.id.drawer_about:
                    AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.ABOUT);
                    // Entering about or settings plays a slide-in animation.
                    startActivity(new Intent(this, AboutActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;
                case R.id.drawer_settings:
                    AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.SETTINGS);
                    startActivity(new Intent(this, SettingsActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;
                default:
                    break;
            }
        }

        //Close the drawer if necessary
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // The drawer is closed whatever was chosen, including when the item was already
            // active.
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        // Returning true keeps the chosen item shown as selected.
        return true;
    }

    /**
     * Force drawer sync
     */
    @OnClick
            (R.id.drawer_sync)
    public void forceSync() {
        // Tapping the "last sync" row closes the drawer and forces an update, skipping the
        // auto-update and ten-minute checks.
        AnalyticsHelper.logEnumEvent(EventCategory.DRAWER, EventAction.CLICK, TrackingLabel.FORCE_SYNC);
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        requestQuoteUpdate(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Code 1 is the loading screen: any result other than RESULT_OK closes this
                // activity. Code 2 is the currency screen, and on return the expanded sheet
                // shrinks back into the button.
                if (resultCode == Activity.RESULT_OK) {
                    Snackbar.make(mCoordinatorLayout, getString(R.string.home_snackbar_update_done),
                            Snackbar.LENGTH_LONG).show();
                } else {
                    finish();
                }
                break;
            case 2:
                mSheetLayout.contractFab();
                break;
            default:
                break;
        }
    }

    /**
     * Click event on the fab
     */
    @OnClick
            (R.id.fab)
    void onFabClick() {
        // The expand animation ends in onFabAnimationEnd, which opens the currency screen.
        mSheetLayout.expandFab();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFabAnimationEnd() {
        // Request code 2 makes onActivityResult contract the sheet when this screen closes.
        startActivityForResult(new Intent(this, CurrencyActivity.class), 2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed only if one is held.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Listener for the changing the drawer selectd item with viewpager
     */
    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onPageSelected(int position) {
            // Syncs the drawer and bottom bar to the page that was swiped to. selectNavItem ends
            // in onNavigationItemSelected, which updates navItemId. The floating button is shown
            // only on the favorites page.
            switch (position) {
                case 0:
                    mBottomNavigationView.setSelectedItemId(R.id.drawer_home);
                    selectNavItem(R.id.drawer_home);
                    mFab.hide();
                    break;
                case 1:
                    mBottomNavigationView.setSelectedItemId(R.id.drawer_favorites);
                    selectNavItem(R.id.drawer_favorites);
                    mFab.show();
                    break;
                case 2:
                    mBottomNavigationView.setSelectedItemId(R.id.drawer_chart);
                    selectNavItem(R.id.drawer_chart);
                    mFab.hide();
                    break;
                default:
                    break;
            }
        }
    }
}
