/*
 * Holds a single public mutable flag, enabled, which starts as true.
 */
package fr.brivoro.currency.bus;

public final class BusConfig {

    public boolean enabled = true;
}
