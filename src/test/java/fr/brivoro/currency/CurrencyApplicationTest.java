package fr.brivoro.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app start and the rate prompt (launches counted per start).
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyApplicationTest {

    /** AppRate keeps the first Application it was given; Robolectric builds one per test in the same class loader. */
    @BeforeClass
    public static void forgetEarlierApplication() throws Exception {
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void startSetsUpJobsAndCountsEachLaunch() {
        CurrencyApplication app = CurrencyApplication.getInstance();
        assertNotNull(app.jobManager);

        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        long installDate = rate.getLong("android_rate_install_date", 0);
        assertTrue(installDate > 0);
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));

        // the next start monitors again: one more launch, same install date
        AppRate.with(app).monitor();
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
        assertEquals(installDate, rate.getLong("android_rate_install_date", 0));
    }
}
