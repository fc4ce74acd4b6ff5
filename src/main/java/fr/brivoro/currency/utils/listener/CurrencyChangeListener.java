package fr.brivoro.currency.utils.listener;

/**
 * Callback for changes of the selected currencies
 */
public interface CurrencyChangeListener {

    /**
     * Called when the left or the right currency is replaced by another one
     */
    void onCurrencyChanged();

    /**
     * Called when the left and the right currencies are swapped
     */
    void onCurrencySwapped();

}
