/*
 * Wires a CustomMarkerView to its layout by looking up the required contentMarker TextView in the
 * source view and storing it in the target's content field. Calling unbind clears that reference
 * and drops the target.
 */
package fr.brivoro.currency.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;

public class CustomMarkerView_ViewBinding implements Unbinder {
  private CustomMarkerView target;

  @UiThread
  public CustomMarkerView_ViewBinding(CustomMarkerView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.contentMarker, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomMarkerView target = this.target;
    // The target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
