package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Empties the app's cache directories. The directories themselves stay.
 */
public class CacheCleaner
{
    /**
     * Deletes everything inside the internal and the external cache directory, recursively.
     * A symbolic link is removed as a link; what it points to is left alone.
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
            if (child.isDirectory() && !isSymlink(child)) {
                deleteContents(child);
            }
            if (!child.delete()) {
                Log.d("Jewel___", "cache entry not deleted: " + child);
            }
        }
    }

    private static boolean isSymlink(File file)
    {
        try {
            File inCanonicalParent = new File(file.getParentFile().getCanonicalFile(), file.getName());
            return !inCanonicalParent.getCanonicalFile().equals(inCanonicalParent.getAbsoluteFile());
        } catch (IOException e) {
            // unsure: treat it as a link, so nothing outside the cache is touched
            return true;
        }
    }
}
