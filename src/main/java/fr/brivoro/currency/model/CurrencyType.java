package fr.brivoro.currency.model;

/**
 * Kind of currency
 */
public enum CurrencyType {
    COUNTRY,
    CRYPTO
}
