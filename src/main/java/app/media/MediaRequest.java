/*
 * Immutable description of one media source: a Uri, an optional cache key, stream keys, subtitles
 * and a start position. The constructor checks the subtitle entries while copying them, and equals
 * and hashCode compare the stored fields.
 */
package app.media;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

import collect.ItemList;
import collect.ItemListBuilder;
import common.CommonUtil;
import keys.KeyList;

public final class MediaRequest {
    public final Uri uri;
    public final String cacheKey;
    public final List streamKeys;
    public final ItemList subtitles;
    public final long startPositionUs;

    static {
        KeyList.of(0, 1, 2, 3, 4);
        CommonUtil.fieldKey(5);
        CommonUtil.fieldKey(6);
        CommonUtil.fieldKey(7);
    }

    /**
     * The drmConfiguration argument is not stored, and it takes no part in equals or hashCode.
     */
    public MediaRequest(Uri uri, String str, support.CloseableUtils drmConfiguration, List list, ItemList immutableList, long j) {
        this.uri = uri;
        this.cacheKey = ActivityCallback.canonicalize(str);
        this.streamKeys = list;
        this.subtitles = immutableList;
        ItemListBuilder builder = ItemList.builder();
        // Each subtitle entry is cast to NullSentinel, so a list that holds anything else throws
        // ClassCastException during construction.
        for (int i = 0; i < immutableList.size(); i++) {
            ((NullSentinel) immutableList.get(i)).getClass();
            builder.add(new NullSentinel());
        }
        builder.build();
        this.startPositionUs = j;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaRequest) {
                MediaRequest localConfiguration = (MediaRequest) obj;
                // uri is dereferenced, so two requests can only be compared when this one has a
                // non-null uri.
                if (this.uri.equals(localConfiguration.uri) && Objects.equals(this.cacheKey, localConfiguration.cacheKey) && Objects.equals(null, null) && this.streamKeys.equals(localConfiguration.streamKeys) && this.subtitles.equals(localConfiguration.subtitles) && this.startPositionUs == localConfiguration.startPositionUs) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.uri.hashCode() * 31;
        String str = this.cacheKey;
        // The multiplier 29791 is 31 to the third power, and 961 below is 31 squared. These keep
        // the usual 31-per-field spacing for slots that contribute nothing.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 29791;
        int hashCode3 = (this.streamKeys.hashCode() + hashCode2) * 961;
        // The sum is formed as a long and then cast to int, so only the low 32 bits remain.
        return (int) ((this.subtitles.hashCode() + hashCode3) * 31 * 31L + this.startPositionUs);
    }
}
