/*
 * Stateless marker type used as a subtitle entry. Every instance equals every other and all hash
 * to zero, so only the number of entries in a list affects list equality.
 */
package app.media;

import common.CommonUtil;
import keys.KeyList;

public final class NullSentinel {
    static {
        KeyList.of(0, 1, 2, 3, 4);
        CommonUtil.fieldKey(5);
        CommonUtil.fieldKey(6);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NullSentinel) {
            NullSentinel subtitleConfiguration = (NullSentinel) obj;
            subtitleConfiguration.getClass();
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 0;
    }
}
