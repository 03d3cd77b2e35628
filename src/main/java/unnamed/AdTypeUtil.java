package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belvirex.jewel.JewelHomeActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The player's country, for ad and privacy rules.
 */
public class AdTypeUtil
{
    /**
     * EU members, the other EEA states (IS, LI, NO), the United Kingdom and Switzerland.
     */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO",
            "GB", "CH"));

    /**
     * Upper-case ISO country code: the SIM's country, else the mobile network's, else the
     * default locale's; "" when none is known.
     */
    public static String getCountryCode()
    {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) JewelHomeActivity.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            Log.d("Jewel___", "no telephony country: " + e);
        }
        if (isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.trim().toUpperCase(Locale.US);
    }

    public static boolean isCountryCN()
    {
        return "CN".equals(getCountryCode());
    }

    public static boolean isCountryRU()
    {
        return "RU".equals(getCountryCode());
    }

    public static boolean isGDPRCountry()
    {
        return GDPR_COUNTRIES.contains(getCountryCode());
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }
}
