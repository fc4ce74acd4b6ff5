/*
 * A compound view that shows two currencies side by side, each with an optional amount. The user
 * can swap them, pick a new currency through a dialog, or edit an amount through a number picker.
 * State is split between fields (the two currencies, the swap animation direction, the side that
 * opened the dialog) and PreferencesPrefs, which holds the amount strings, the last-edited side
 * and the currency codes. refreshDisplay converts the last-edited amount into the other side and
 * into every adapter item, then redraws both sides. setFragment must be called before any touch or
 * click, because the picker and the dialog use that fragment's child fragment manager and cast it
 * to the picker handler.
 */
package fr.brivoro.currency.view;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.crashlytics.android.Crashlytics;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.fragment.CurrencyDialogFragment;
import fr.brivoro.currency.fragment.adapter.CurrencyListAdapter;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.ActivityUtils;
import fr.brivoro.currency.utils.DarkThemeUtils;
import fr.brivoro.currency.utils.listener.CurrencyChangeListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SelectorCurrency extends RelativeLayout implements View.OnTouchListener, CurrencyDialogFragment.CurrencyListener {

    private static final String LOG_TAG = SelectorCurrency.class.getName();

    @BindView(R.id.selected_left_currency_icon)
    ImageView mLeftIcon;
    @BindView(R.id.selected_left_currency_name)
    TextView mLeftName;
    @BindView(R.id.selected_left_currency_amount)
    TextView mLeftAmount;
    @BindView(R.id.selected_left_amount_layout)
    LinearLayout mAmountLayoutLeft;

    @BindView(R.id.selected_right_currency_icon)
    ImageView mRightIcon;
    @BindView(R.id.selected_right_currency_name)
    TextView mRightName;
    @BindView(R.id.selected_right_currency_amount)
    TextView mRightAmount;
    @BindView(R.id.selected_swap)
    ImageView mSwap;
    @BindView(R.id.selected_right_amount_layout)
    LinearLayout mAmountLayoutRight;

    /**
     * When set, each item's amount string is rewritten by refreshDisplay and the adapter is then
     * notified.
     */
    private CurrencyListAdapter adapter;
    /**
     * Must be set before any touch or click, and must implement NumberPickerDialogHandlerV2,
     * because onTouch casts it to that type.
     */
    private Fragment parentFragment;
    /**
     * Records which side opened the currency dialog; onCurrencySelected reads it to know which
     * currency to replace.
     */
    boolean isLeftSelected;
    private boolean amountsVisible;
    /**
     * Flips on each swap and picks the animator, so successive swaps alternate between flip_right
     * and flip_left.
     */
    private boolean swapped;
    private CurrencyChangeListener listener;

    /**
     * Either currency may be null until set; refreshDisplay and swap skip a null side.
     */
    private Currency leftCurrency;

    private Currency rightCurrency;

    public SelectorCurrency(Context context, AttributeSet attrs) {
        super(context, attrs);

        // extract XML attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorCurrency, 0, 0);
        try {
            // Amounts are shown when the attribute is absent. The recycle in finally returns the
            // array even if reading throws.
            amountsVisible = a.getBoolean(R.styleable.SelectorCurrency_amountsVisible, true);
        } finally {
            a.recycle();
        }

        // The layout must be inflated into this view before binding, because the binding looks up
        // required views by id.
        inflate(getContext(), R.layout.view_selector_currency, this);

        ButterKnife.bind(this);

        // When amounts are hidden, no touch listeners are attached, so the amounts cannot be
        // edited.
        if (!amountsVisible) {
            mAmountLayoutRight.setVisibility(GONE);
            mAmountLayoutLeft.setVisibility(GONE);
        } else {
            mRightAmount.setOnTouchListener(this);
            mLeftAmount.setOnTouchListener(this);
            updateAmountSelection();
        }
    }

    /**
     * Highlights the side whose amount was last edited. Boolean.TRUE.equals makes any value other
     * than TRUE, including null, select the right side.
     */
    private void updateAmountSelection() {
        if (Boolean.TRUE.equals(PreferencesPrefs.get(getContext()).getLeftLastModifiedAmount())) {
            mLeftAmount.setSelected(true);
            mRightAmount.setSelected(false);
        } else {
            mLeftAmount.setSelected(false);
            mRightAmount.setSelected(true);
        }
    }

    /**
     * Consumes ACTION_DOWN so that ACTION_UP is delivered. On ACTION_UP it records the touched
     * side as last modified, parses that side's stored amount and opens a number picker. Any other
     * action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // The side is decided by view id; any id other than the left amount counts as the
            // right side.
            final boolean isLeftSelect = (v.getId() == R.id.selected_left_currency_amount);

            if (isLeftSelect) {
                PreferencesPrefs.get(getContext()).putLeftLastModifiedAmount(true);
            } else {
                PreferencesPrefs.get(getContext()).putLeftLastModifiedAmount(false);
            }

            // Update UI display
            updateAmountSelection();

            // parse the current amount of the touched side
            final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            // Parses with the default locale into a BigDecimal, so a stored "12,5" under a
            // comma-decimal locale yields 12.5 without loss from double rounding.
            df.setMaximumFractionDigits(20);
            df.setMinimumFractionDigits(0);
            df.setMaximumIntegerDigits(20);
            df.setParseBigDecimal(true);

            // If the stored string cannot be parsed, the picker is built from zero and the error
            // is logged with the locale.
            BigDecimal amount = BigDecimal.ZERO;
            try {
                amount = (BigDecimal) df.parse(isLeftSelect ? PreferencesPrefs.get(getContext()).getAmountLeft() : PreferencesPrefs.get(getContext()).getAmountRight());
            } catch (ParseException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                Crashlytics.setString("locale", Locale.getDefault().toString());
                Crashlytics.logException(e);
            }

            // show number picker dialog
            final NumberPickerBuilder builder = new NumberPickerBuilder().setFragmentManager(parentFragment.getChildFragmentManager())
                    .setPlusMinusVisibility(View.INVISIBLE)
                    .setMinNumber(BigDecimal.ZERO).setStyleResId(R.style.NumberPicker)
                    .setReference(v.getId())
                    .setStyleResId(DarkThemeUtils.isDarkTheme() ? R.style.BetterPickersDialogFragment : R.style.BetterPickersDialogFragment_Light)
                    .addNumberPickerDialogHandler((NumberPickerDialogFragment.NumberPickerDialogHandlerV2) parentFragment);
            // With the clear-amount preference set, the picker opens empty. Otherwise 12.00 is
            // passed as 12, while 12.5 makes intValueExact throw and is passed as is.
            if (!PreferencesPrefs.get(getContext()).getClearAmountCurreny()) {
                // whole amounts are passed as integers, others with their decimal part
                try {
                    builder.setCurrentNumber(amount.intValueExact());
                } catch (ArithmeticException e) {
                    builder.setCurrentNumber(amount);
                }
            }
            // The dialog opens only when ActivityUtils.canShowDialog allows it; the touch is
            // consumed either way.
            if (ActivityUtils.canShowDialog(getContext())) {
                builder.show();
            }
            return true;
        }
        return false;
    }


    public void setFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    /**
     * Exchanges the two currencies and persists the codes of the non-null sides. The stored
     * amounts and the last-edited flag are left unchanged. As a result, refreshDisplay reads the
     * same amount string under the new currency: if the left side showed 10 EUR, after a swap it
     * shows 10 of the former right currency, and the right side is recomputed.
     */
    @OnClick(R.id.selected_swap)
    public void swap() {
        // Change animation
        swapped = !swapped;
        final ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), swapped ? R.animator.flip_right : R.animator.flip_left);
        anim.setTarget(mSwap);
        anim.setDuration(200);
        anim.start();

        // Swap currency
        final Currency tmp = leftCurrency;
        leftCurrency = rightCurrency;
        rightCurrency = tmp;

        if (rightCurrency != null) {
            PreferencesPrefs.get(getContext()).putCurrencyRight(rightCurrency.getCode());
        }
        if (leftCurrency != null) {
            PreferencesPrefs.get(getContext()).putCurrencyLeft(leftCurrency.getCode());
        }
        refreshDisplay();
        if (listener != null) {
            listener.onCurrencySwapped();
        }
    }

    /**
     * isLeftSelected is set here so that onCurrencySelected updates the side that was clicked.
     */
    @OnClick({R.id.selected_right, R.id.selected_left})
    public void changeCurrency(View view) {
        isLeftSelected = view.getId() == R.id.selected_left;

        final FragmentManager fm = parentFragment.getChildFragmentManager();
        final CurrencyDialogFragment dialog = new CurrencyDialogFragment();
        dialog.listener = this;

        final FragmentTransaction ft = fm.beginTransaction();
        // Any earlier dialog with the same tag is removed in the same transaction, so at most one
        // currency dialog is attached.
        final Fragment prev = fm.findFragmentByTag("dialog_fragment");
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.

        ft.add(dialog, "dialog_fragment");
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
        // saved; the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Works in two phases. First, if amounts are visible and both currencies are set, it converts
     * the last-edited amount into the other side and into every adapter item. Then it redraws the
     * icon, name and formatted amount of each non-null side from the stored strings.
     */
    public final void refreshDisplay() {

        final boolean leftLastModifiedAmount = PreferencesPrefs.get(getContext()).getLeftLastModifiedAmount();
        if (amountsVisible) {
            // Check side which have been updated
            if (leftCurrency != null && rightCurrency != null) {
                boolean isLeft = PreferencesPrefs.get(getContext()).getLeftLastModifiedAmount();
                String amount = isLeft ? PreferencesPrefs.get(getContext()).getAmountLeft() : PreferencesPrefs.get(getContext()).getAmountRight();
                DecimalFormat dfD = (DecimalFormat) DecimalFormat.getInstance();
                // If parsing fails, the conversion proceeds from 1 unit instead of the stored
                // amount.
                double sourceA = 1f;
                try {
                    sourceA = dfD.parse(amount).doubleValue();
                } catch (ParseException e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    Crashlytics.setString("locale", Locale.getDefault().toString());
                    Crashlytics.logException(e);
                }
                // Dividing by the edited currency's price gives a common base value that is
                // multiplied by any other price. For example, with left price 1.0, right price 1.1
                // and left amount "10", sourceA is 10 and the right side becomes 11.
                sourceA = sourceA / (isLeft ? leftCurrency.getPrice() : rightCurrency.getPrice());

                final DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
                final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
                if(adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Currency currency = (Currency) adapter.getItem(i);
                        // One formatter and one symbols object are reused, so the symbol and digit
                        // settings are reset on every iteration before formatting.
                        symbols.setCurrencySymbol(currency.getSymbol() + " ");
                        decimalFormat.setDecimalFormatSymbols(symbols);
                        // Fraction digits are the larger of the preference value and the
                        // currency's own decimal count, fixed for both minimum and maximum: with a
                        // preference of "2" and nbDecimal 3, each amount shows 3 digits.
                        decimalFormat.setMaximumFractionDigits(Math.max(Integer.valueOf(PreferencesPrefs.get(getContext()).getDecimalNumber()), currency.getNbDecimal()));
                        decimalFormat.setMinimumFractionDigits(decimalFormat.getMaximumFractionDigits());
                        currency.setAmount(decimalFormat.format(sourceA * currency.getPrice()));
                    }
                }

                // The opposite side is stored as a plain locale-formatted number without a
                // currency symbol, because the second phase parses it back from preferences.
                DecimalFormat df = new DecimalFormat();
                df.setParseBigDecimal(true);

                if (isLeft) {
                    df.setMaximumFractionDigits(Math.max(Integer.valueOf(PreferencesPrefs.get(getContext()).getDecimalNumber()), rightCurrency.getNbDecimal()));
                    PreferencesPrefs.get(getContext()).putAmountRight(df.format(sourceA * rightCurrency.getPrice()).trim());
                } else {
                    df.setMaximumFractionDigits(Math.max(Integer.valueOf(PreferencesPrefs.get(getContext()).getDecimalNumber()), leftCurrency.getNbDecimal()));
                    PreferencesPrefs.get(getContext()).putAmountLeft(df.format(sourceA * leftCurrency.getPrice()).trim());
                }
            }
        }
        // df parses stored strings to BigDecimal with up to 20 fraction digits. decimalFormat is a
        // locale currency format whose symbol is replaced by the currency's symbol plus a space.
        final DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(20);
        df.setParseBigDecimal(true);
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormat.setParseBigDecimal(true);

        // Left currency
        if (leftCurrency != null) {
            mLeftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), leftCurrency.getIcon(), null));
            mLeftName.setText(leftCurrency.getName());
            if (amountsVisible) {
                // Guards against the fields cleared by the binding's unbind.
                if (mLeftAmount != null) {
                    String left = PreferencesPrefs.get(getContext()).getAmountLeft();
                    // When isNotBlank rejects the stored string, the view keeps its previous text.
                    if (StringUtils.isNotBlank(left)) {
                        symbols.setCurrencySymbol(leftCurrency.getSymbol() + " ");
                        // The edited side keeps up to 20 fraction digits with no padding, so it
                        // reads as entered. The computed side is padded to its fixed digit count,
                        // so 11 shows as 11.00 with two digits.
                        if (leftLastModifiedAmount) {
                            decimalFormat.setMaximumFractionDigits(20);
                            decimalFormat.setMinimumFractionDigits(0);
                        } else {
                            decimalFormat.setMaximumFractionDigits(Math.max(Integer.valueOf(PreferencesPrefs.get(getContext()).getDecimalNumber()), leftCurrency.getNbDecimal()));
                            decimalFormat.setMinimumFractionDigits(decimalFormat.getMaximumFractionDigits());
                        }
                        decimalFormat.setDecimalFormatSymbols(symbols);
                        try {
                            mLeftAmount.setText(decimalFormat.format(df.parse(left)));
                        } catch (ParseException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                            Crashlytics.setString("locale", Locale.getDefault().getISO3Language());
                            Crashlytics.logException(e);
                        }
                    }
                }
            }
        }

        // Right currency
        if (rightCurrency != null) {
            mRightIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), rightCurrency.getIcon(), null));
            mRightName.setText(rightCurrency.getName());
            if (amountsVisible) {
                if (mRightAmount != null) {
                    String right = PreferencesPrefs.get(getContext()).getAmountRight();
                    if (StringUtils.isNotBlank(right)) {
                        symbols.setCurrencySymbol(rightCurrency.getSymbol() + " ");
                        if (!leftLastModifiedAmount) {
                            decimalFormat.setMaximumFractionDigits(20);
                            decimalFormat.setMinimumFractionDigits(0);
                        } else {
                            decimalFormat.setMaximumFractionDigits(Math.max(Integer.valueOf(PreferencesPrefs.get(getContext()).getDecimalNumber()), rightCurrency.getNbDecimal()));
                            decimalFormat.setMinimumFractionDigits(decimalFormat.getMaximumFractionDigits());
                        }
                        decimalFormat.setDecimalFormatSymbols(symbols);
                        try {
                            mRightAmount.setText(decimalFormat.format(df.parse(right)));
                        } catch (ParseException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                            Crashlytics.setString("locale", Locale.getDefault().getISO3Language());
                            Crashlytics.logException(e);
                        }
                    }
                }
            }
        }
        // Items' amount strings were changed in place, so the list is told to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public Currency getCurrencyLeft() {
        return leftCurrency;
    }

    /**
     * Setters only store the currency; refreshDisplay must be called for the views and amounts to
     * follow.
     */
    public void setCurrencyLeft(Currency currencyLeft) {
        this.leftCurrency = currencyLeft;
    }

    public Currency getCurrencyRight() {
        return rightCurrency;
    }

    public void setCurrencyRight(Currency currencyRight) {
        this.rightCurrency = currencyRight;
    }

    public void setListener(CurrencyChangeListener listener) {
        this.listener = listener;
    }

    public void setAdapter(CurrencyListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called back by CurrencyDialogFragment with the chosen currency. It replaces the side
     * recorded in isLeftSelected and persists its code, then notifies the listener before
     * refreshing. The listener therefore runs before the amounts are recomputed.
     */
    @Override
    public final void onCurrencySelected(Currency currency) {
        if (isLeftSelected) {
            PreferencesPrefs.get(getContext()).putCurrencyLeft(currency.getCode());
            leftCurrency = currency;
        } else {
            PreferencesPrefs.get(getContext()).putCurrencyRight(currency.getCode());
            rightCurrency = currency;
        }

        if (listener != null) {
            listener.onCurrencyChanged();
        }
        // Force refresh
        refreshDisplay();
    }
}
