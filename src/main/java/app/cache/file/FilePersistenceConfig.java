/*
 * Holds seven numeric limits for file persistence as an immutable value: every field is final and
 * public and is set once by the constructor. Equality, hashing and the text form all cover the
 * same seven fields in the same order, so two configs built from the same arguments compare equal.
 */
package app.cache.file;

import auth.OAuthHelper;
import text.StringJoiner;
import util.StringUtil;

public final class FilePersistenceConfig {

    public final long recentDelayMs;
    public final long maxBatchSize;
    public final long maxItemSize;
    public final int maxItemsPerBatch;
    public final long oldFileThreshold;
    public final long maxDiskSpace;
    public final long cleanupFrequencyThreshold;

    /**
     * Stores the arguments unchanged; no range or sign check is made, so zero or negative limits
     * are accepted as given.
     */
    public FilePersistenceConfig(
            final long recentDelayMs,
            final long maxBatchSize,
            final long maxItemSize,
            final int maxItemsPerBatch,
            final long oldFileThreshold,
            final long maxDiskSpace,
            final long cleanupFrequencyThreshold) {

        this.recentDelayMs = recentDelayMs;
        this.maxBatchSize = maxBatchSize;
        this.maxItemSize = maxItemSize;
        this.maxItemsPerBatch = maxItemsPerBatch;
        this.oldFileThreshold = oldFileThreshold;
        this.maxDiskSpace = maxDiskSpace;
        this.cleanupFrequencyThreshold = cleanupFrequencyThreshold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(o instanceof FilePersistenceConfig)) {
            return false;
        }
        FilePersistenceConfig other = (FilePersistenceConfig) o;
        // Fields are compared one by one and the method returns on the first difference; primitive
        // == is exact, so no tolerance applies.
        if (recentDelayMs != other.recentDelayMs) {
            return false;
        }
        if (maxBatchSize != other.maxBatchSize) {
            return false;
        }
        if (maxItemSize != other.maxItemSize) {
            return false;
        }
        if (maxItemsPerBatch != other.maxItemsPerBatch) {
            return false;
        }
        if (oldFileThreshold != other.oldFileThreshold) {
            return false;
        }
        if (maxDiskSpace != other.maxDiskSpace) {
            return false;
        }
        return cleanupFrequencyThreshold == other.cleanupFrequencyThreshold;
    }

    @Override
    public final int hashCode() {
        // Starts from recentDelayMs and folds each later field in through the helpers with
        // multiplier 31, in the order equals compares them, so every field that equals checks also
        // feeds the hash.
        int result = Long.hashCode(recentDelayMs) * 31;
        result = StringUtil.mixLong(maxBatchSize, result, 31);
        result = StringUtil.mixLong(maxItemSize, result, 31);
        result = StringUtil.mixInt(maxItemsPerBatch, result, 31);
        result = StringUtil.mixLong(oldFileThreshold, result, 31);
        result = StringUtil.mixLong(maxDiskSpace, result, 31);
        return Long.hashCode(cleanupFrequencyThreshold) + result;
    }

    @Override
    public final String toString() {
        // Labels and values are passed to the helpers in field order, starting with the class name
        // and recentDelayMs and ending with the closing parenthesis after
        // cleanupFrequencyThreshold.
        StringBuilder builder = StringUtil.startBuilder("FilePersistenceConfig(recentDelayMs=", ", maxBatchSize=", recentDelayMs);
        builder.append(maxBatchSize);
        OAuthHelper.appendField(builder, ", maxItemSize=", maxItemSize, ", maxItemsPerBatch=");
        builder.append(maxItemsPerBatch);
        builder.append(", oldFileThreshold=");
        builder.append(oldFileThreshold);
        OAuthHelper.appendField(builder, ", maxDiskSpace=", maxDiskSpace, ", cleanupFrequencyThreshold=");
        return StringJoiner.finish(builder, cleanupFrequencyThreshold, ")");
    }
}
