package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase: its signature over the purchase JSON against the app's licence key.
 */
public class PurchaseVerifier {
    /**
     * base64PublicKey is the X.509 RSA public key, signature the Base64 SHA1withRSA signature of
     * signedData. Any empty input, bad key or bad signature gives false.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e("Jewel___", "___Iap: purchase verification failed: missing data");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(key);
            check.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (check.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.e("Jewel___", "___Iap: purchase signature does not match");
        } catch (Exception e) {
            Log.e("Jewel___", "___Iap: purchase verification failed: " + e);
        }
        return false;
    }
}
