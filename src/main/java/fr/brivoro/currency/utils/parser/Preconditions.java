package fr.brivoro.currency.utils.parser;

/**
 * Simple static argument checks. A null reference throws a
 * NullPointerException with the given message.
 */
public final class Preconditions {

    /**
     * Returns normally for any non-null reference.
     */
    static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

}
