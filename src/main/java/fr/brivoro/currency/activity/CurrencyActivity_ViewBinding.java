/*
 * Binds and clears the toolbar field of CurrencyActivity: the constructor finds
 * R.id.settings_toolbar in source and assigns it, and unbind sets it back to null.
 */
package fr.brivoro.currency.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class CurrencyActivity_ViewBinding implements Unbinder {

    private CurrencyActivity target;

    @UiThread
    public CurrencyActivity_ViewBinding(CurrencyActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CurrencyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
