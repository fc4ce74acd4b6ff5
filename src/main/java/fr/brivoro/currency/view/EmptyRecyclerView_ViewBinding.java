/*
 * Binds EmptyRecyclerView to its inflated layout: the three required views are looked up and
 * stored on the target, and empty_layout gets a click listener that forwards to target.click.
 * unbind reverses this and may run only once, because the target is nulled on the first call.
 */
package fr.brivoro.currency.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class EmptyRecyclerView_ViewBinding implements Unbinder {
  private EmptyRecyclerView target;

  /**
   * Kept so unbind can detach the click listener it set on this view.
   */
  private View emptyLayoutView;

  @UiThread
  public EmptyRecyclerView_ViewBinding(final EmptyRecyclerView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mText'", TextView.class);
    target.mEmptyAction = Utils.findRequiredViewAsType(source, R.id.empty_action, "field 'mEmptyAction'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.empty_layout, "method 'click'");
    emptyLayoutView = view;
    // The debouncing listener drops quick repeat taps, so click runs only once for a burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p_v) {
        target.click(p_v);
      }
    });
  }

  @Override
  public void unbind() {
    EmptyRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mText = null;
    target.mEmptyAction = null;

    // Removing the listener drops the anonymous class's hold on the target, and the cleared target
    // makes a second unbind throw.
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
