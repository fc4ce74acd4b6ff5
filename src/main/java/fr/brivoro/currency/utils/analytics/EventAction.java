package fr.brivoro.currency.utils.analytics;

/**
 * Analytics event actions; the constant's name() is logged
 */
public enum EventAction {

    /**
     * Done by the application itself
     */
    AUTO,
    CLICK,
    SELECT

}
