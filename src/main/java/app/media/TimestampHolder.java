/*
 * Value holder that copies one long timestamp from a TimestampSource when it is built. Equality
 * and hashing depend only on that timestamp, and subclasses such as DefaultTimestampHolder inherit
 * both methods.
 */
package app.media;

import common.CommonUtil;
import source.TimestampSource;

public class TimestampHolder {
    public final long timestamp;

    static {
        TimestampSource configuration = new TimestampSource();
        // Builds one throwaway holder while the class loads, so the constructor path runs once
        // before any caller uses it.
        new TimestampHolder(configuration);
        CommonUtil.fieldKey(0);
        CommonUtil.fieldKey(1);
        CommonUtil.fieldKey(2);
        CommonUtil.fieldKey(3);
        CommonUtil.fieldKey(4);
        CommonUtil.fieldKey(5);
        CommonUtil.fieldKey(6);
        CommonUtil.fieldKey(7);
    }

    public TimestampHolder(TimestampSource configuration) {
        String str = CommonUtil.defaultString;
        // Copies the source's timestamp at construction time. Later changes to the source are not
        // seen by this holder.
        this.timestamp = configuration.timestamp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, so a subclass instance with the same timestamp compares equal.
        if (obj instanceof TimestampHolder) {
            TimestampHolder timestampHolder = (TimestampHolder) obj;
            timestampHolder.getClass();
            if (timestamp == timestampHolder.timestamp) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long j = timestamp;
        // The leading term is always zero, so the result is the folded long times 923521 (31 to
        // the fourth power). For example, a timestamp of 5 hashes to 5 * 923521 = 4617605.
        int i = (((int) 0) * 31) + ((int) (j ^ (j >>> 32)));
        return i * 923521;
    }
}
