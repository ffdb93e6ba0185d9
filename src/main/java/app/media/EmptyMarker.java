/*
 * Stateless value type with one shared EMPTY instance. Any two EmptyMarker objects compare equal
 * and all hash to zero, so callers can use any instance in place of another.
 */
package app.media;

import common.CommonUtil;

public final class EmptyMarker {
    public static final EmptyMarker EMPTY = new EmptyMarker();

    static {
        CommonUtil.fieldKey(0);
        CommonUtil.fieldKey(1);
        CommonUtil.fieldKey(2);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyMarker)) {
            return false;
        }
        ((EmptyMarker) obj).getClass();
        return true;
    }

    public final int hashCode() {
        return 0;
    }
}
