package fr.brivoro.currency.model;

import io.requery.meta.f;
import io.requery.meta.g;
import io.requery.meta.i;

/**
 * Model named "default", built once at class load from the Favorite and Currency types.
 */
public class Models {
    public static final f DEFAULT;
    static {
        g builder = new g("default");
        builder.a(Favorite.$TYPE);
        builder.a(Currency.$TYPE);
        DEFAULT = new i(builder.a, builder.b);
    }

    private Models() {}
}
