/*
 * Fills the view fields of a CurrencyFragment from its inflated layout and clears them again in
 * unbind. The recycler, empty view and fast scroller are required lookups, while the ad view uses
 * findOptionalViewAsType and may be left null when the layout has no such view.
 */
package fr.brivoro.currency.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;
import com.google.android.gms.ads.AdView;

import fr.brivoro.currency.fragment.adapter.FastScroller;
import fr.brivoro.currency.view.EmptyRecyclerView;

public class CurrencyFragment_ViewBinding implements Unbinder {

    private CurrencyFragment target;

    @UiThread
    public CurrencyFragment_ViewBinding(CurrencyFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyRecyclerView.class);
        target.mFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'mFastScroller'", FastScroller.class);
        target.mAdview = Utils.findOptionalViewAsType(source, R.id.adView, "field 'mAdview'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrencyFragment target = this.target;
        // Only one unbind per binding succeeds: target is nulled next, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mFastScroller = null;
        target.mAdview = null;
    }
}
