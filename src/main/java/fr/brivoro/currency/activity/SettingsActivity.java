/*
 * Hosts SettingsFragment under a toolbar and sends the user back to HomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, whether they tap the toolbar's up arrow or press the back key.
 */
package fr.brivoro.currency.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.fragment.SettingsFragment;

public class SettingsActivity extends AbstractActivity {
    /** Toolbar view **/
    @BindView(R.id.settings_toolbar)
    Toolbar mToolbar;

    /** {@inheritDoc} **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent ho = new Intent(SettingsActivity.this, HomeActivity.class);
                // With CLEAR_TOP, an existing HomeActivity in the task has the activities above it
                // removed and is brought forward, rather than a new copy being stacked.
                ho.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ho);
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // On API 19 only, the tint color comes from the theme's colorPrimary, resolved at
            // runtime with references followed, so data holds the final color value.
            TypedValue mTypedValue = new TypedValue();
            getTheme().resolveAttribute(android.support.design.R.attr.colorPrimary, mTypedValue, true);
            int color = mTypedValue.data;
            tintManager.setTintColor(color);
        }

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_content, new SettingsFragment()).commit();
        }
    }

    /** {@inheritDoc} **/
    @Override
    public void onBackPressed() {
        // super finishes this activity before HomeActivity is started, whereas the toolbar path
        // calls finish explicitly.
        super.onBackPressed();
        Intent ho = new Intent(this, HomeActivity.class);
        ho.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ho);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
