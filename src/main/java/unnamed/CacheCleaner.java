package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Empties the app's cache directories. The directories themselves stay.
 */
public class CacheCleaner
{
    /**
     * Deletes everything inside the internal and the external cache directory, recursively.
     */
    public static void clearCache(Context context)
    {
        deleteContents(context.getCacheDir());
        // null when external storage is not available
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir)
    {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            if (!child.delete()) {
                Log.d("Jewel___", "cache entry not deleted: " + child);
            }
        }
    }
}
