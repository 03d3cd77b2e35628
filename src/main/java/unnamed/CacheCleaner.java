package unnamed;

// PLACEHOLDER until the issue "Device, country and ad-capability helpers; cache and files" lands: the signatures that callers use, no behaviour.
public class CacheCleaner {
    public static void clearCache(android.content.Context context) { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
}
