package fr.brivoro.currency.model.dto;

import fr.brivoro.currency.model.Currency;

import java.util.List;

/**
 * Quote response: the list of currencies with their prices
 */
public final class Quote {

    /**
     * Currencies
     */
    private List<Currency> list;

    public final List<Currency> getList() {
        return list;
    }

    public final void setList(final List<Currency> pList) {
        this.list = pList;
    }
}
