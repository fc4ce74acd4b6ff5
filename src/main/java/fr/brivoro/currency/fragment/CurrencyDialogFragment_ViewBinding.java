/*
 * Binds the dialog's RecyclerView and empty-state view to CurrencyDialogFragment's fields by id,
 * requiring both to exist with the declared types. It nulls them on unbind, which works only once
 * before throwing IllegalStateException.
 */
package fr.brivoro.currency.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.view.EmptyRecyclerView;

public class CurrencyDialogFragment_ViewBinding implements Unbinder {
  private CurrencyDialogFragment target;

  @UiThread
  public CurrencyDialogFragment_ViewBinding(CurrencyDialogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    CurrencyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    // After this mEmptyView is null, a case the fragment's adapter observer already checks for.
    target.mEmptyView = null;
  }
}
