// Stand-in for PiracyChecker's PiracyCheckerError: why the licence check refused.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    SIGNATURE_NOT_VALID("The app's signing certificate is not the expected one.");

    private final String text;

    PiracyCheckerError(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
