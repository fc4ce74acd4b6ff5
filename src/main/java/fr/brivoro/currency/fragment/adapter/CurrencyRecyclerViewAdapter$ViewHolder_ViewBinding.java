/*
 * Attaches a CurrencyRecyclerViewAdapter.ViewHolder to the views of its row and routes their
 * events to it. Every view field is looked up as optional, so a layout that lacks one of these ids
 * simply leaves that field null. Touches on the order view go to ViewHolder.onTouch, and clicks
 * and long clicks on the row go to onClick and onLongClick. unbind clears the fields, removes the
 * listeners that were set, and may run only once.
 */
package fr.brivoro.currency.fragment.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class CurrencyRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencyRecyclerViewAdapter.ViewHolder target;

  private View orderView;

  private View rowView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CurrencyRecyclerViewAdapter$ViewHolder_ViewBinding(final CurrencyRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.adsLayout = Utils.findOptionalViewAsType(source, R.id.adsLayout, "field 'adsLayout'", RelativeLayout.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.currency_title, "field 'title'", TextView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.currency_icon, "field 'icon'", ImageView.class);
    View view = source.findViewById(R.id.currency_order);
    // Unlike the other lookups, this one keeps the raw view in hand, because a touch listener is
    // attached to it below; when the layout has no order view, no listener is set.
    target.order = Utils.castView(view, R.id.currency_order, "field 'order'", ImageView.class);
    if (view != null) {
      // Kept so that unbind can remove the touch listener later.
      orderView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
          return target.onTouch(v, event);
        }
      });
    }
    target.code = Utils.findOptionalViewAsType(source, R.id.currency_code, "field 'code'", TextView.class);
    target.amount = Utils.findOptionalViewAsType(source, R.id.currency_amount, "field 'amount'", TextView.class);
    view = source.findViewById(R.id.currency_row);
    if (view != null) {
      rowView = view;
      // Clicks pass through DebouncingOnClickListener, which skips rapid repeat clicks; long
      // clicks go straight to the holder.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // The holder's result is returned, and ViewHolder.onLongClick always returns true, so
          // every long click is consumed.
          return target.onLongClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CurrencyRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsLayout = null;
    target.title = null;
    target.icon = null;
    target.order = null;
    target.code = null;
    target.amount = null;

    // Listeners are removed only from views that were found, matching the null checks in the
    // constructor.
    if (orderView != null) {
      orderView.setOnTouchListener(null);
      orderView = null;
    }
    if (rowView != null) {
      rowView.setOnClickListener(null);
      rowView.setOnLongClickListener(null);
      rowView = null;
    }
  }
}
