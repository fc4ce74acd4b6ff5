/*
 * Builds, once at class load, a single shared requery entity model named "default" that registers
 * the Favorite and Currency entity types.
 */
package fr.brivoro.currency.model;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    public static final EntityModel DEFAULT;
    static {
        EntityModelBuilder builder = new EntityModelBuilder("default");
        builder.addType(Favorite.$TYPE);
        builder.addType(Currency.$TYPE);
        DEFAULT = builder.build();
    }

    private Models() {}
}
