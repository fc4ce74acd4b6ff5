package fr.brivoro.currency.utils;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;

import io.requery.query.Result;
import io.requery.query.Selection;
import io.requery.query.Tuple;
import io.requery.query.LogicalCondition;
import io.requery.query.WhereAndOr;
import io.requery.Persistable;
import io.requery.meta.QueryAttribute;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class to work with the requery entities
 */
public final class CurrencyRepository {

    /**
     * Classe name for logger
     */
    private static final String TAG = CurrencyRepository.class.getSimpleName();

    /**
     * Private constructor
     */
    private CurrencyRepository() {

    }

    /**
     * Save favorite order
     *
     * @param pCodes Codes of the favorites in order
     */
    public static void saveFavoriteOrder(List<String> pCodes) {
        // The list index becomes the stored order, so the third code gets 2. One update statement
        // runs per code.
        for (int i = 0; i < pCodes.size(); i++) {
            CurrencyApplication.getInstance()
                    .getDataStore()
                    .update(Favorite.class)
                    .set(Favorite.ORDER, (long) i)
                    .where(Favorite.CODE.eq(pCodes.get(i)))
                    .get().value();
        }
    }

    /**
     * Get favorites currency
     */
    public static List<Currency> getFavoriteCurrencies() {
        // The result is copied into a new ArrayList before it is returned.
        return new ArrayList<>(CurrencyApplication.getInstance()
                .getDataStore()
                .select(Currency.class)
                .join(Favorite.class)
                .on(Favorite.CODE.eq(Currency.CODE))
                .orderBy(Favorite.ORDER.asc())
                .get()
                .toList()
        );
    }

    /**
     * Check if currency is favorite
     *
     * @param pCode Code of the currency
     * @return true if it is a favorite else false
     */
    public static boolean isFavorite(final String pCode) {
        // This uses the same count query as count(). Exactly one matching row gives true; none or
        // several give false.
        return CurrencyApplication.getInstance()
                .getDataStore()
                .count(Favorite.class)
                .where(Favorite.CODE.eq(pCode))
                .get()
                .value() == 1;
    }

    /**
     * Get favorites codes
     */
    public static List<String> getFavoriteCodes() {
        // Returns null, not an empty list, when there are no favorites. Callers must check for
        // null.
        List<String> codes = null;

        // Select only the code column of the favorites
        List<Tuple> results = CurrencyApplication.getInstance().getDataStore().select(Favorite.CODE).get().toList();

        if (results != null && !results.isEmpty()) {
            codes = new ArrayList<String>();
            // Each row holds only the code column, which is read back through Favorite.CODE.
            for (Tuple element : results) {
                codes.add(element.get(Favorite.CODE));
            }
        }

        return codes;
    }

    /**
     * Delete currencies using the list of codes
     *
     * @param pCodes List of codes
     * @param <T>    unused type
     */
    public static <T> void deleteCurrencies(final List<String> pCodes) {
        CurrencyApplication.getInstance()
                .getDataStore()
                .delete(Currency.class)
                .where(Currency.CODE.notIn(pCodes))
                .get()
                .value();
    }

    /**
     * Delete favorites using the list of codes
     *
     * @param pCodes List of codes
     */
    public static void deleteFavorites(final List<String> pCodes) {
        CurrencyApplication.getInstance()
                .getDataStore()
                .delete(Favorite.class)
                .where(Favorite.CODE.in(pCodes))
                .get()
                .value();
    }

    /**
     * Retrieve all elements of the given class
     *
     * @param pClass   Entity class
     * @return List of entities
     */
    public static <T extends Persistable> List<T> findAll(final Class<T> pClass) {
        // A null attribute and null list take the unfiltered branch of findWhereIn.
        return findWhereIn(pClass, null, null);
    }

    /**
     * Retrieve all element that correspond to the given key
     *
     * @param pClass     Entity class
     * @param pAttribute Attribute to use in SQL
     * @param pList      List of value used in IN SQL clause
     * @return List of entities
     */
    public static <T extends Persistable, K> List<T> findWhereIn(final Class<T> pClass, final QueryAttribute<T, K> pAttribute, final List<K> pList) {
        List<T> listReturn;
        // A null or empty list returns every row, not none. An empty filter never narrows the
        // result.
        if (pList != null && !pList.isEmpty()) {
            listReturn = new ArrayList<>(
                    CurrencyApplication.getInstance()
                            .getDataStore()
                            .select(pClass)
                            .where(pAttribute.notIn(pList))
                            .get()
                            .toList()
            );
        } else {
            listReturn = new ArrayList<>(
                    CurrencyApplication.getInstance()
                            .getDataStore()
                            .select(pClass)
                            .get()
                            .toList()
            );
        }
        return listReturn;
    }

    /**
     * Retrieve the first element that correspond to the given key
     *
     * @param pClass     Entity class
     * @param pAttribute Attribute to use in SQL
     * @param pValue     key to use in SQL
     * @return Entitiy or null
     */
    public static <T extends Persistable, K> T findFirst(final Class<T> pClass, final QueryAttribute<T, K> pAttribute, final K pValue) {
        Selection<? extends Result<T>> query = CurrencyApplication.getInstance()
                .getDataStore()
                .select(pClass);

        // With a null attribute no condition is added, and the first row of the table is returned.
        if (pAttribute != null) {
            // A null value gets its own condition, separate from the equality one below.
            if (pValue == null) {
                query.where(pAttribute.isNull());
            } else {
                query.where(pAttribute.eq(pValue));
            }
        }

        // The query is limited to one row, and an empty result returns null.
        query.limit(1);

        List<T> items = new ArrayList<>(query
                .get()
                .toList());

        // Retrieve first item
        T returnItem = !items.isEmpty() ? items.get(0) : null;

        return returnItem;
    }

    /**
     * Search element using list of attribute as filter
     *
     * @param pClass           Entity class
     * @param pAttributes      Attribute to use as filter
     * @param pFilter          filter to use
     * @param pAttributeFilter Filter attribute
     * @param pList            List of the filter
     * @param <T>              class extend Persistable
     * @param <K>              class
     * @return result of the search
     */
    public static <T extends Persistable, K> List<T> findByFilters(final Class<T> pClass, final QueryAttribute<T, K>[] pAttributes, final K pFilter, final QueryAttribute<T, K> pAttributeFilter, final List<K> pList) {

        // Build query
        Selection<? extends Result<T>> query = CurrencyApplication.getInstance()
                .getDataStore()
                .select(pClass);

        LogicalCondition<?, ?> where = null;
        // Exactly three attributes are read, so pAttributes needs at least three entries. pFilter
        // is cast to String even though its type is K.
        for (int i = 0; i < 3; i++) {
            QueryAttribute<T, K> attribute = pAttributes[i];
            where = where != null
                    ? where.or(attribute.like(StringUtils.stripAccents((String) pFilter)))
                    : attribute.like(StringUtils.stripAccents((String) pFilter));
        }

        WhereAndOr<? extends Result<T>> whereResult = query.where(where);


        // Add filter
        if (pList != null && !pList.isEmpty()) {
            if (whereResult != null) {
                whereResult.and(pAttributeFilter.notIn(pList));
            } else {
                query.where(pAttributeFilter.notIn(pList));
            }
        }

        return new ArrayList<T>(query
                .get()
                .toList());
    }

    /**
     * Compte the number of item in the base
     *
     * @return number of code in list
     */
    public static <T extends Persistable> long count(final Class<T> pClass) {
        // The count comes back as an Integer and is widened to long.
        return CurrencyApplication.getInstance()
                .getDataStore()
                .count(pClass)
                .get()
                .value();
    }

    /**
     * Save entities
     *
     * @param pList List of entities
     * @param <T>   Entity class
     */
    public static <T extends Persistable> void saveAll(final List<T> pList) {
        // An empty list skips the store call. A null list is not accepted.
        if (!pList.isEmpty()) {
            CurrencyApplication.getInstance()
                    .getDataStore()
                    .upsert(pList);
        }
    }

    /**
     * Save an entity
     *
     * @param pEntity entity to insert
     * @param <T>     Entity class
     */
    public static <T extends Persistable> void save(final T pEntity) {
        CurrencyApplication.getInstance()
                .getDataStore()
                .insert(pEntity);
    }
}
