package fr.brivoro.currency.database;

import android.content.Context;

import fr.brivoro.currency.model.Models;

import io.requery.a.a.f;
import io.requery.sql.k;

/**
 * Opens currency.db with the Models.DEFAULT schema.
 */
public final class CurrencyOpenHelper extends f {

    public CurrencyOpenHelper(Context context) {
        super(context, Models.DEFAULT, "currency.db");
        a = false;
    }

    @Override
    protected void a(k configuration) {
        configuration.o = true;
        super.a(configuration);
    }

}
