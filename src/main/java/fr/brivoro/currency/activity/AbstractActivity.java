package fr.brivoro.currency.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.utils.DarkThemeUtils;

/**
 * Represents the base application activity class, applying the dark theme when it is enabled
 * 
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before subclasses call setContentView, since the theme has
        // to be in place before views are inflated.
        if (DarkThemeUtils.isDarkTheme()) {
            setTheme(R.style.AppTheme_dark);
        }
    }
}
