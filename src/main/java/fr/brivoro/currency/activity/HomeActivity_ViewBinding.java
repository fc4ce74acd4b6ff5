/*
 * Fills HomeActivity's view fields from a root view and attaches the two click handlers, and
 * unbind later clears both. Required views throw if absent, while the ad view is optional and may
 * end up null. The drawer sync row and the button are kept here only so unbind can remove their
 * click listeners.
 */
package fr.brivoro.currency.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;
import com.github.fabtransitionactivity.SheetLayout;
import com.google.android.gms.ads.AdView;

import fr.brivoro.currency.view.DisableableViewPager;

/**
 * Home activity binding
 */
public class HomeActivity_ViewBinding implements Unbinder {

    /**
     * Cleared on unbind, and also used to detect a second unbind.
     */
    private HomeActivity target;

    private View drawerSyncView;

    private View fabView;

    /**
     * Constructor
     *
     * @param target target {@link HomeActivity}
     * @param source {@link View}
     */
    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        // The target is captured for the click handlers, so a click calls forceSync or onFabClick
        // on this activity.
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.home_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.home_navigationView, "field 'mNavigationView'", NavigationView.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.home_mainContent, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mSyncText = Utils.findRequiredViewAsType(source, R.id.drawer_sync_text, "field 'mSyncText'", TextView.class);
        // One view is both the mLastUpdateLayout field and the forceSync click source. The
        // description names both for the error thrown when the view is absent.
        view = Utils.findRequiredView(source, R.id.drawer_sync, "field 'mLastUpdateLayout' and method 'forceSync'");
        target.mLastUpdateLayout = Utils.castView(view, R.id.drawer_sync, "field 'mLastUpdateLayout'", LinearLayout.class);
        drawerSyncView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single forced
        // sync.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.forceSync();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'mViewPager'", DisableableViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabLayout, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        // Debounced the same way, so a double tap does not start the sheet expansion twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFabClick();
            }
        });
        target.mSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mSheetLayout'", SheetLayout.class);
        // An optional lookup yields null when the layout has no ad view, which is why HomeActivity
        // checks mAdView before use.
        target.mAdView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws rather than clearing fields silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.mBottomNavigationView = null;
        target.mCoordinatorLayout = null;
        target.mSyncText = null;
        target.mLastUpdateLayout = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mFab = null;
        target.mSheetLayout = null;
        target.mAdView = null;

        // The listeners are detached so the views stop calling into the activity after unbind.
        drawerSyncView.setOnClickListener(null);
        drawerSyncView = null;
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
