/*
 * Hosts a CurrencyFragment in settings_content under a toolbar whose up arrow finishes the
 * activity, and puts a search view in the options menu. The fragment receives the search view's
 * query text callbacks, so the fragment field must be set in onCreate before the menu is built. On
 * KitKat only, the status bar is tinted with the theme's colorPrimary.
 */
package fr.brivoro.currency.activity;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.fragment.CurrencyFragment;

public class CurrencyActivity extends AbstractActivity {

    @BindView(R.id.settings_toolbar)
    Toolbar mToolbar;

    CurrencyFragment fragment;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        // Must follow setContentView so R.id.settings_toolbar exists in the inflated layout;
        // otherwise mToolbar stays null.
        ButterKnife.bind(this);

        // set toolbar as Actionbar
        setSupportActionBar(mToolbar);
        // show the up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // set listener on navigation toolbar
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setup tint status bar color
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(android.support.design.R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            tintManager.setTintColor(color);
        }
        // Only on a fresh start. After recreation the fragment manager restores the fragment, which
        // this field then points at.
        if (savedInstanceState == null) {
            fragment = new CurrencyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.settings_content, fragment).commit();
        } else {
            fragment = (CurrencyFragment) getSupportFragmentManager().findFragmentById(R.id.settings_content);
        }
    }

    /**
     * Inflate search menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.currency_search, menu);

        MenuItem searchItem = menu.findItem(R.id.curency_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Both flags are combined with a bitwise or: plain text input that also allows
        // auto-complete.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        searchView.setQueryHint(getString(R.string.currency_search_hint));
        // Matching the parent in both directions lets the search field fill the action bar.
        searchView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // CurrencyFragment is used as the OnQueryTextListener, so typed queries go straight to it;
        // this relies on the field set in onCreate.
        searchView.setOnQueryTextListener(fragment);

        // Returning true makes the inflated menu show.
        return true;
    }

}
