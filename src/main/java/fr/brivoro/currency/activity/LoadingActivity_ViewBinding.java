/*
 * Binds and clears the single view of LoadingActivity: the constructor finds R.id.loading_error in
 * the source view and stores it in mLoadingError, and unbind sets it back to null.
 */
package fr.brivoro.currency.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.mLoadingError = Utils.findRequiredViewAsType(source, R.id.loading_error, "field 'mLoadingError'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // Binding may be cleared once; a second unbind throws because target is already null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingError = null;
  }
}
