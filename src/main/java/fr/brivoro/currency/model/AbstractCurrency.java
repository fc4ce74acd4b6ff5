package fr.brivoro.currency.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Transient;

/**
 * Currency entity: requery generates the Currency class from it. Jackson reads the generated class
 * from the quote response and skips properties it does not know.
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class AbstractCurrency implements Persistable {

    /**
     * ISO code
     */
    @Key
    String code;

    /**
     * Display name
     */
    String name;

    /**
     * Name without accent, used by the search
     */
    String nameWithoutAccent;

    /**
     * Symbol
     */
    String symbol;

    /**
     * Units of this currency for one base unit
     */
    double price;

    /**
     * Country or crypto currency
     */
    CurrencyType type;

    /**
     * Drawable id of the flag
     */
    int icon;

    /**
     * Drawable name of the flag
     */
    String iconName;

    /**
     * Names of the countries using the currency, lower case and without accent
     */
    String countries;

    /**
     * Number of decimals
     */
    int nbDecimal;

    /**
     * Converted amount, for display only
     */
    @Transient
    String amount;
}
