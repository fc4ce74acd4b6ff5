/*
 * Loads the bundled currency list from the raw resource into CurrencyDefaults, one entry per
 * matching text line. Each line is matched against LINE_PATTERN, its trailing letter run is cut
 * into two-letter codes, and the ISO code, the two numeric fields and the code list are passed to
 * CurrencyDefaults.addCurrency. Lines that don't match, or whose letter run has odd length, are
 * skipped without notice.
 */
package fr.brivoro.currency.utils.parser;

import android.util.Log;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.CurrencyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CurrencyParser {

    /**
     * Groups: 1 is three uppercase letters, 2 is -1 or one to three digits, 3 is -1 or one digit,
     * 4 is any run of uppercase letters, and anything after an optional '#' is ignored;
     * "ABC,12,2,XXYY#note" matches with groups ABC, 12, 2 and XXYY.
     */
    private static final Pattern LINE_PATTERN = Pattern.compile("([A-Z]{3}),(-1|[0-9]{1,3}),(-1|[0-9]),([A-Z]*)#?.*");

    /**
     * Reads the raw currency file and registers every matching line.
     */
    public static void loadCurrencies() {
        InputStream stream = null;
        try {
            stream = CurrencyApplication.getInstance()
                    .getApplicationContext()
                    .getResources()
                    .openRawResource(R.raw.currency);
            if (stream == null) {
                Log.e(CurrencyApplication.class.getName(), "Data file not found");
                return;
            }
            // The file is decoded as UTF-8 and read line by line until readLine returns null at
            // end of stream.
            final BufferedReader sourceReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line;
            while ((line = sourceReader.readLine()) != null) {
                final Matcher matcher = LINE_PATTERN.matcher(line);
                if (matcher.matches()) {
                    final List<String> ids = new ArrayList<String>();
                    final String idLine = matcher.group(4);
                    final String isoCode = matcher.group(1);
                    // The last group is a sequence of two-letter codes
                    if (idLine.length() % 2 == 1) {
                        continue;
                    }
                    // "XXYY" gives the list [XX, YY]; an empty group 4 passes the even-length
                    // check and registers the currency with an empty list.
                    for (int i = 0; i < idLine.length(); i += 2) {
                        ids.add(idLine.substring(i, i + 2));
                    }

                    // parseInt cannot fail here, because the pattern only admits -1 or a few
                    // digits in groups 2 and 3.
                    CurrencyDefaults.addCurrency(isoCode, Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), ids);
                }
            }
        }
        catch (final Exception e) {
            // Any exception stops the loop, so currencies read before the failure stay registered
            // and the rest are lost.
            Log.e(CurrencyApplication.class.getName(), e.getMessage(), e);
        }
        finally {
            // Closing the raw stream in finally runs on success, on an early return and on
            // failure; a close error is ignored.
            try {
                if (stream != null) {
                    stream.close();
                }
            }
            catch (final IOException ignored) {
            }
        }
    }
}
