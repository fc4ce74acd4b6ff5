/*
 * Connects SelectorCurrency's annotated fields and click methods to views of the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * expected type, and installs debouncing click listeners that call swap or changeCurrency. The
 * three clickable views are kept so that unbind can detach their listeners. unbind clears the
 * fields and listeners and throws if called a second time.
 */
package fr.brivoro.currency.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class SelectorCurrency_ViewBinding implements Unbinder {
  private SelectorCurrency target;

  private View viewSelectedSwap;

  private View viewSelectedRight;

  private View viewSelectedLeft;

  @UiThread
  public SelectorCurrency_ViewBinding(final SelectorCurrency target, View source) {
    this.target = target;

    View view;
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.selected_left_currency_icon, "field 'mLeftIcon'", ImageView.class);
    target.mLeftName = Utils.findRequiredViewAsType(source, R.id.selected_left_currency_name, "field 'mLeftName'", TextView.class);
    target.mLeftAmount = Utils.findRequiredViewAsType(source, R.id.selected_left_currency_amount, "field 'mLeftAmount'", TextView.class);
    target.mAmountLayoutLeft = Utils.findRequiredViewAsType(source, R.id.selected_left_amount_layout, "field 'mAmountLayoutLeft'", LinearLayout.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.selected_right_currency_icon, "field 'mRightIcon'", ImageView.class);
    target.mRightName = Utils.findRequiredViewAsType(source, R.id.selected_right_currency_name, "field 'mRightName'", TextView.class);
    target.mRightAmount = Utils.findRequiredViewAsType(source, R.id.selected_right_currency_amount, "field 'mRightAmount'", TextView.class);
    // The swap view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.selected_swap, "field 'mSwap' and method 'swap'");
    target.mSwap = Utils.castView(view, R.id.selected_swap, "field 'mSwap'", ImageView.class);
    viewSelectedSwap = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not swap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swap();
      }
    });
    target.mAmountLayoutRight = Utils.findRequiredViewAsType(source, R.id.selected_right_amount_layout, "field 'mAmountLayoutRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_right, "method 'changeCurrency'");
    viewSelectedRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that changeCurrency can tell the side by its id.
        target.changeCurrency(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_left, "method 'changeCurrency'");
    viewSelectedLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCurrency(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorCurrency target = this.target;
    // Clearing target first makes any second unbind fail fast instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mLeftName = null;
    target.mLeftAmount = null;
    target.mAmountLayoutLeft = null;
    target.mRightIcon = null;
    target.mRightName = null;
    target.mRightAmount = null;
    target.mSwap = null;
    target.mAmountLayoutRight = null;

    // Removing the listeners stops the views from calling back into a target whose fields are now
    // null.
    viewSelectedSwap.setOnClickListener(null);
    viewSelectedSwap = null;
    viewSelectedRight.setOnClickListener(null);
    viewSelectedRight = null;
    viewSelectedLeft.setOnClickListener(null);
    viewSelectedLeft = null;
  }
}
