/*
 * Connects HomeFragment's three view fields to views found by id in the given root view, and
 * throws if any view is missing or has the wrong type. unbind sets the fields back to null and may
 * run only once.
 */
package fr.brivoro.currency.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.view.EmptyRecyclerView;
import fr.brivoro.currency.view.SelectorCurrency;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyRecyclerView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.selector_currency, "field 'mCurrency'", SelectorCurrency.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds it null and throws
    // IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mCurrency = null;
  }
}
