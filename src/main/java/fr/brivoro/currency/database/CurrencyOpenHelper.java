/*
 * Opens the requery SQLite database "currency.db" at schema version 1 for the entities in
 * Models.DEFAULT, with SQL logging turned off.
 */
package fr.brivoro.currency.database;

import android.content.Context;

import fr.brivoro.currency.model.Models;

import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.ConfigurationBuilder;

public final class CurrencyOpenHelper extends DatabaseSource {

    public CurrencyOpenHelper(Context context) {
        super(context, Models.DEFAULT, "currency.db", 1);
        setLoggingEnabled(false);
    }

    @Override
    protected void onConfigure(ConfigurationBuilder configuration) {
        // Quoted column names let entity columns use names that clash with SQL keywords.
        configuration.setQuoteColumnNames(true);
        super.onConfigure(configuration);
    }

}
