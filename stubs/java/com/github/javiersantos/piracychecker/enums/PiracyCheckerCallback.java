// Stand-in for PiracyChecker's PiracyCheckerCallback: told whether the licence check passed.
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {

    public abstract void allow();

    public abstract void dontAllow(PiracyCheckerError error);
}
