/*
 * Immutable pair of strings. The key is normalized through CommonUtil.normalize when the pair is
 * built. Equality compares both fields, and the hash allows a null key but not a null label.
 */
package app.media;

import java.util.Objects;

import common.CommonUtil;

public final class StringPair {
    public final String key;
    public final String label;

    static {
        CommonUtil.fieldKey(0);
        CommonUtil.fieldKey(1);
    }

    public StringPair(String str, String str2) {
        // Only the key is normalized. The label is stored exactly as given.
        this.key = CommonUtil.normalize(str);
        this.label = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class instead of using instanceof. With the class declared
        // final, the two checks give the same result.
        if (obj != null && StringPair.class == obj.getClass()) {
            StringPair stringPair = (StringPair) obj;
            if (Objects.equals(this.key, stringPair.key) && Objects.equals(this.label, stringPair.label)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // label.hashCode() is called directly, so a null label throws here even though equals
        // accepts it.
        int hashCode = this.label.hashCode() * 31;
        String str = this.key;
        return hashCode + (str != null ? str.hashCode() : 0);
    }
}
