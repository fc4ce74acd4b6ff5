package fr.brivoro.currency.utils.analytics;

/**
 * Analytics event labels; the constant's name() is logged
 */
public enum TrackingLabel {

    ABOUT,
    BLACK_THEME,
    BOTTOM_MENU,
    BUY_APP,
    CHART,
    FAVORITES,
    FEEDBACK,
    FORCE_SYNC,
    HOME,
    IMPROVE_TRANSLATION,
    LEGALS_MENTION,
    /**
     * The application failed an integrity check
     */
    PATCHED,
    SETTINGS

}
