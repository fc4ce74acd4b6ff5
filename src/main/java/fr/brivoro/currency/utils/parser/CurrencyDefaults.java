package fr.brivoro.currency.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ISO 4217 currency defaults (decimals and countries), read from the raw currency file on first use.
 */
public final class CurrencyDefaults {

    /**
     * Known currencies by ISO code, in file order
     */
    private static final Map<String, CurrencyDefaults> CURRENCIES = new LinkedHashMap<>();

    static {
        CurrencyParser.loadCurrencies();
    }

    /**
     * Euro, shown with the EU flag
     */
    public static final CurrencyDefaults EU = fromCode("EUR");

    /**
     * Default favorites, in order
     */
    public static final CurrencyDefaults first = fromCode("USD");
    public static final CurrencyDefaults second = fromCode("EUR");
    public static final CurrencyDefaults third = fromCode("GBP");
    public static final CurrencyDefaults fourth = fromCode("JPY");
    public static final CurrencyDefaults fifth = fromCode("CHF");
    public static final CurrencyDefaults sixth = fromCode("CAD");

    /**
     * ISO code
     */
    public final String code;

    /**
     * Number of decimals, -1 when the currency has none defined
     */
    public final int decimals;

    /**
     * First country of the currency, whose flag it shows; null when it has no country
     */
    public final String countryCode;

    /**
     * Two-letter codes of the countries using the currency
     */
    private final List<String> countryCodes;

    private CurrencyDefaults(final String pCode, final int pDecimals, final List<String> pCountryCodes) {
        this.code = pCode;
        this.decimals = pDecimals;
        this.countryCodes = Collections.unmodifiableList(new ArrayList<>(pCountryCodes));
        this.countryCode = pCountryCodes.isEmpty() ? null : pCountryCodes.get(0);
    }

    /**
     * Register a currency of the data file
     *
     * @param pCode         ISO code
     * @param pNumericCode  ISO numeric code (not kept)
     * @param pDecimals     Number of decimals
     * @param pCountryCodes Country codes, the home country first
     */
    static void addCurrency(final String pCode, final int pNumericCode, final int pDecimals, final List<String> pCountryCodes) {
        Preconditions.checkNotNull(pCode, "code");
        Preconditions.checkNotNull(pCountryCodes, "countryCodes");
        CURRENCIES.put(pCode, new CurrencyDefaults(pCode, pDecimals, pCountryCodes));
    }

    /**
     * @param pCode ISO code
     * @return the currency, or null when the code is unknown
     */
    public static CurrencyDefaults fromCode(final String pCode) {
        return CURRENCIES.get(pCode);
    }

    /**
     * @param pLocale Locale
     * @return the currencies used in the locale's country, in file order
     */
    public static List<CurrencyDefaults> forLocale(final Locale pLocale) {
        Preconditions.checkNotNull(pLocale, "locale");
        List<CurrencyDefaults> result = new ArrayList<>();
        for (CurrencyDefaults currency : CURRENCIES.values()) {
            if (currency.countryCodes.contains(pLocale.getCountry())) {
                result.add(currency);
            }
        }
        return result;
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }
}
