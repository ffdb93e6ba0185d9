/*
 * Supplies a cache directory and a temporary directory to callers.
 */
package app.cache.file;

import java.io.File;

public interface StorageDirs {
    File getCacheDir2();

    File getTempDir();
}
