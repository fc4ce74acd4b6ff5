package fr.brivoro.currency.model;

import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Favorite entity: requery generates the Favorite class from it.
 */
@Entity
abstract class AbstractFavorite implements Persistable {

    /**
     * ISO code of the favorite currency
     */
    @Key
    String code;

    /**
     * Position in the favorite list
     */
    long order;
}
