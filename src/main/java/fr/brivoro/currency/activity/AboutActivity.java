/*
 * Shows the about screen: a toolbar serves as the action bar with an up arrow, and an
 * AboutFragment goes into the about_content container when the activity starts without saved
 * state. Leaving by the up arrow or the back key plays the pull_in_left / push_out_right
 * transition. On KitKat only, the status bar is tinted with the theme's colorPrimary. Activity
 * results are passed on to the fragment held in the field.
 */
package fr.brivoro.currency.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.fragment.AboutFragment;

public class AboutActivity extends AbstractActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Fragment fragment;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since binding looks up R.id.toolbar in the inflated layout;
        // mToolbar is null until then.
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
                // Called right after finish so this pair of animations replaces the default exit
                // transition.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });

        // setup tint status bar color
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, typedValue.data holds the resolved colour value, not a
            // reference id.
            getTheme().resolveAttribute(android.support.design.R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            tintManager.setTintColor(color);
        }

        if (savedInstanceState == null) {
            fragment = new AboutFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.about_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field is set only on a start without saved state; after recreation it stays null and
        // the result is dropped here.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
