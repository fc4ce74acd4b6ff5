package fr.brivoro.currency.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivoro.currency.free.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.NumberFormat;

/**
 * Chart marker showing the rate of the touched entry
 */
public class CustomMarkerView extends MarkerView {

    /**
     * Rate text
     */
    @BindView(R.id.contentMarker)
    TextView content;

    /**
     * CustomMarkerView constructor
     *
     * @param context context
     */
    public CustomMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        // The layout is inflated by super, so its views can be bound now.
        ButterKnife.bind(this);
    }

    /**
     * Show the entry's rate, e.g. "1.0854", with up to 6 decimals so that small rates still show
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(6);
        content.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
