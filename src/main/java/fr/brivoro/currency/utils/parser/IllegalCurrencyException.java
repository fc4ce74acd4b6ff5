package fr.brivoro.currency.utils.parser;

/**
 * Thrown when a currency cannot be used: unknown code, no name or no icon.
 */
public class IllegalCurrencyException extends IllegalArgumentException {

    public IllegalCurrencyException(final String pMessage) {
        super(pMessage);
    }
}
