/*
 * Writes one file under the cache directory and checks the reported size before and after
 * clearing.
 */
package xyz.zenrino.lib_common.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void reportsAndClearsTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty cache reports in megabytes, as "0.00M".
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(context));
        File file = new File(context.getCacheDir(), "images/a.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1536]);
        }
        // The file sits in a subdirectory and is still counted: 1536 / 1024 = 1.5, shown as
        // "1.50KB".
        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        assertFalse(file.exists());
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(context));
        // 5 × 1024 × 1024 bytes formats as exactly "5.00M".
        assertEquals("5.00M", DataCleanManager.getFormatSize(5 * 1024 * 1024));
    }
}
