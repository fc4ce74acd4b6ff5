/*
 * Settings row that shows the chosen currency's icon and name. On each bind it reads the widget
 * currency code from preferences, falls back to the left-side currency code when that one is
 * blank, then looks up the matching Currency in CurrencyRepository. If the lookup finds nothing,
 * the two views keep what they showed before.
 */
package fr.brivoro.currency.view;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import org.apache.commons.lang3.StringUtils;

/**
 * Preference view showing the selected currency
 */
public class PreferenceCurrency extends Preference {

    /**
     * Image representative of the currency
     */
    public ImageView iconView;

    /**
     * Text title for display purpose
     */
    public TextView titleView;

    public PreferenceCurrency(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder pHolder) {
        // The super call binds the standard preference views first, and the currency views are
        // then looked up again on each bind.
        super.onBindViewHolder(pHolder);
        iconView = (ImageView) pHolder.findViewById(R.id.currency_icon);
        titleView = (TextView) pHolder.findViewById(R.id.currency_title);

        // Fall back to the left currency when no widget currency is set
        String isoCode = PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).getWidgetCurrency();
        // isBlank treats null, "" and whitespace-only codes all as unset, so any of them switches
        // to the left currency.
        if(StringUtils.isBlank(isoCode)) {
            isoCode = PreferencesPrefs.get(CurrencyApplication.getInstance().getApplicationContext()).getCurrencyLeft();
        }

        final Currency currency = CurrencyRepository.findFirst(Currency.class, Currency.CODE, isoCode);
        // With no match, for example an empty code when both preferences are unset, the icon and
        // title are left untouched.
        if (currency != null) {
            iconView.setImageResource(currency.getIcon());
            titleView.setText(currency.getName());
        }

    }

}
