package fr.brivoro.currency.utils.analytics;

/**
 * Analytics event categories; the constant's name() is logged
 */
public enum EventCategory {

    ABOUT,
    CHART,
    CURRENCY_SELECTOR,
    DRAWER,
    ERROR,
    FAVORITE,
    SETTINGS

}
