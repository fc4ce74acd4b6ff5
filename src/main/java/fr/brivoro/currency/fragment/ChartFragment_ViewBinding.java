/*
 * Binds the four views of ChartFragment's layout to its fields by id, failing if a view is missing
 * or of another type, and clears them again on unbind. unbind works only once: the held target is
 * nulled, so a second call throws IllegalStateException.
 */
package fr.brivoro.currency.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.currency.free.R;
import com.github.mikephil.charting.charts.LineChart;

import fr.brivoro.currency.view.SelectorCurrency;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  @UiThread
  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mNoChartImg = Utils.findRequiredViewAsType(source, R.id.chart_img, "field 'mNoChartImg'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.chart_timespan_selection, "field 'mLayout'", LinearLayout.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.selector_currency, "field 'mCurrency'", SelectorCurrency.class);
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code reading them later has to check for
    // null first.
    target.mChart = null;
    target.mNoChartImg = null;
    target.mLayout = null;
    target.mCurrency = null;
  }
}
