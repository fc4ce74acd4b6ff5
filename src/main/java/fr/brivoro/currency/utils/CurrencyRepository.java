package fr.brivoro.currency.utils;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;

import io.requery.e.a.m;
import io.requery.e.a.o;
import io.requery.e.ag;
import io.requery.e.aj;
import io.requery.e.ak;
import io.requery.e.an;
import io.requery.e.v;
import io.requery.e.w;
import io.requery.f_2;
import io.requery.meta.l;
import io.requery.sql.aq;
import io.requery.sql.bb;
import io.requery.sql.p;

import java.util.ArrayList;
import java.util.List;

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
            ((aj) CurrencyApplication.getInstance()
                    .getDataStore()
                    .c(Favorite.class)
                    .a(Favorite.ORDER, (long) i)
                    .a_(Favorite.CODE.a(pCodes.get(i)))
                    .get()).b();
        }
    }

    /**
     * Get favorites currency
     */
    public static List<Currency> getFavoriteCurrencies() {
        // The result is copied into a new ArrayList before it is returned.
        return new ArrayList<>(((ag) ((v) CurrencyApplication.getInstance()
                .getDataStore()
                .a(Currency.class)
                .a(Favorite.class)
                .a(Favorite.CODE.b(Currency.CODE))
                .a(Favorite.ORDER.O()))
                .get())
                .b()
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
        return ((Integer) ((aj) CurrencyApplication.getInstance()
                .getDataStore()
                .d(Favorite.class)
                .a_(Favorite.CODE.a(pCode))
                .get())
                .b()).intValue() == 1;
    }

    /**
     * Get favorites codes
     */
    public static List<String> getFavoriteCodes() {
        // Returns null, not an empty list, when there are no favorites. Callers must check for
        // null.
        List<String> codes = null;

        // Select only the code column of the favorites
        p dataStore = CurrencyApplication.getInstance().getDataStore();
        io.requery.e.j[] expressions = {Favorite.CODE};
        bb reader = new bb(dataStore.b);
        aq selectResult = new aq<>(dataStore.b, reader);
        List results = ((ag) new m<>(o.SELECT, dataStore.a, selectResult).a(expressions).get()).b();

        if (results != null && !results.isEmpty()) {
            codes = new ArrayList<String>();
            // Each row holds only the code column, which is read back through Favorite.CODE.
            for (an element : (List<an>) results) {
                codes.add(element.a(Favorite.CODE));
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
        ((aj) CurrencyApplication.getInstance()
                .getDataStore()
                .b(Currency.class)
                .a_(Currency.CODE.b(pCodes))
                .get())
                .b();
    }

    /**
     * Delete favorites using the list of codes
     *
     * @param pCodes List of codes
     */
    public static void deleteFavorites(final List<String> pCodes) {
        ((aj) CurrencyApplication.getInstance()
                .getDataStore()
                .b(Favorite.class)
                .a_(Favorite.CODE.a(pCodes))
                .get())
                .b();
    }

    /**
     * Retrieve all elements of the given class
     *
     * @param pClass   Entity class
     * @return List of entities
     */
    public static <T extends f_2> List<T> findAll(final Class<T> pClass) {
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
    public static <T extends f_2, K> List<T> findWhereIn(final Class<T> pClass, final l<T, K> pAttribute, final List<K> pList) {
        List<T> listReturn;
        // A null or empty list returns every row, not none. An empty filter never narrows the
        // result.
        if (pList != null && !pList.isEmpty()) {
            listReturn = new ArrayList<>(
                    ((ag) CurrencyApplication.getInstance()
                            .getDataStore()
                            .a(pClass)
                            .a_(pAttribute.b(pList))
                            .get())
                            .b()
            );
        } else {
            listReturn = new ArrayList<>(
                    ((ag) CurrencyApplication.getInstance()
                            .getDataStore()
                            .a(pClass)
                            .get())
                            .b()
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
    public static <T extends f_2, K> T findFirst(final Class<T> pClass, final l<T, K> pAttribute, final K pValue) {
        ak query = CurrencyApplication.getInstance()
                .getDataStore()
                .a(pClass);

        // With a null attribute no condition is added, and the first row of the table is returned.
        if (pAttribute != null) {
            // A null value gets its own condition, separate from the equality one below.
            if (pValue == null) {
                query.a_(pAttribute.N());
            } else {
                query.a_(pAttribute.a(pValue));
            }
        }

        // The query is limited to one row, and an empty result returns null.
        query.a(1);

        List items = new ArrayList<>(((ag) query
                .get())
                .b());

        // Retrieve first item
        T returnItem = !items.isEmpty() ? (T) items.get(0) : null;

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
     * @param <T>              class extend f_2
     * @param <K>              class
     * @return result of the search
     */
    public static <T extends f_2, K> List<T> findByFilters(final Class<T> pClass, final l<T, K>[] pAttributes, final K pFilter, final l<T, K> pAttributeFilter, final List<K> pList) {

        // Build query
        ak query = CurrencyApplication.getInstance()
                .getDataStore()
                .a(pClass);

        w where = null;
        // Exactly three attributes are read, so pAttributes needs at least three entries. pFilter
        // is cast to String even though its type is K.
        for (int i = 0; i < 3; i++) {
            l attribute = pAttributes[i];
            where = where != null
                    ? (w) where.b((io.requery.e.f) attribute.b(org.apache.commons.lang3.d.b((String) pFilter)))
                    : (w) attribute.b(org.apache.commons.lang3.d.b((String) pFilter));
        }

        io.requery.e.aq whereResult = query.a_(where);


        // Add filter
        if (pList != null && !pList.isEmpty()) {
            if (whereResult != null) {
                whereResult.a(pAttributeFilter.b(pList));
            } else {
                query.a_(pAttributeFilter.b(pList));
            }
        }

        return new ArrayList<T>(((ag) query
                .get())
                .b());
    }

    /**
     * Compte the number of item in the base
     *
     * @return number of code in list
     */
    public static <T extends f_2> long count(final Class<T> pClass) {
        // The count comes back as an Integer and is widened to long.
        return ((Integer) ((aj) CurrencyApplication.getInstance()
                .getDataStore()
                .d(pClass)
                .get())
                .b()).intValue();
    }

    /**
     * Save entities
     *
     * @param pList List of entities
     * @param <T>   Entity class
     */
    public static <T extends f_2> void saveAll(final List<T> pList) {
        // An empty list skips the store call. A null list is not accepted.
        if (!pList.isEmpty()) {
            CurrencyApplication.getInstance()
                    .getDataStore()
                    .a(pList);
        }
    }

    /**
     * Save an entity
     *
     * @param pEntity entity to insert
     * @param <T>     Entity class
     */
    public static <T extends f_2> void save(final T pEntity) {
        CurrencyApplication.getInstance()
                .getDataStore()
                .a(pEntity);
    }
}
