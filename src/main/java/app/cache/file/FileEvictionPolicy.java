/*
 * Decides whether a cached file should be evicted, given metadata and lock state.
 */
package app.cache.file;

import java.io.File;

public interface FileEvictionPolicy {
    boolean shouldEvict(File file, Object metadata, boolean isLocked);
}
