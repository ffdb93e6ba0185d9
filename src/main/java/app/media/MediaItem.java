/*
 * Immutable value object that groups an id, a request, timing state, a timestamp holder and two
 * metadata values. fromUri is the convenience path that fills every part with defaults around one
 * Uri. equals and hashCode combine the parts field by field, so each part's own equality defines
 * when two items match.
 */
package app.media;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import collect.ArrayItemList;
import collect.Function;
import collect.ItemList;
import common.CommonUtil;
import keys.KeyList;
import source.TimestampSource;

public final class MediaItem {
    /**
     * Must be non-null, because hashCode calls id.hashCode() directly; fromUri supplies an empty
     * string.
     */
    public final String id;
    public final EmptyMarker metadata;
    /**
     * May be null; equals and hashCode both handle a null value here.
     */
    public final MediaRequest clipping;
    public final DefaultTimestampHolder extras;
    public final MediaMetadata liveConfig;
    public final TimingState request;

    static {
        TimestampSource audio = new TimestampSource();
        Function function = ItemList.DEFAULT_FUNCTION;
        ArrayItemList anyUpdate = ArrayItemList.EMPTY;
        List list = Collections.EMPTY_LIST;
        ArrayItemList reasonOption = ArrayItemList.EMPTY;
        ProductPermissionCallback builder = new ProductPermissionCallback();
        EmptyMarker emptyMetadata = EmptyMarker.EMPTY;
        audio.initialize();
        builder.initialize();
        MediaMetadata MEDIA_METADATA_EMPTY = MediaMetadata.EMPTY;
        KeyList.of(0, 1, 2, 3, 4);
        CommonUtil.fieldKey(5);
    }

    /**
     * Stores each argument as given, with no null checks. Parameter names do not match the fields
     * they fill, so follow the assignments below.
     */
    public MediaItem(String str, DefaultTimestampHolder audio, MediaRequest localConfiguration, TimingState builder, MediaMetadata subtitle, EmptyMarker metadata) {
        this.id = str;
        this.extras = audio;
        this.clipping = localConfiguration;
        this.request = builder;
        this.liveConfig = subtitle;
        this.metadata = metadata;
    }

    /**
     * A null uri gives an item with a null clipping request instead of failing. Otherwise the
     * request has no cache key, an empty stream-key list, an empty subtitle list and the fixed
     * start value shown. The id is always "" and the timing state comes from a freshly created
     * builder.
     */
    public static MediaItem fromUri(Uri uri) {
        TimestampSource audio = new TimestampSource();
        Function function = ItemList.DEFAULT_FUNCTION;
        ArrayItemList anyUpdate = ArrayItemList.EMPTY;
        List list = Collections.EMPTY_LIST;
        ArrayItemList immutableList = ArrayItemList.EMPTY;
        ProductPermissionCallback builder = new ProductPermissionCallback();
        EmptyMarker emptyMetadata = EmptyMarker.EMPTY;
        return new MediaItem("", new DefaultTimestampHolder(audio), uri != null ? new MediaRequest(uri, null, null, list, immutableList, -9223372036854775807L) : null, new TimingState(builder), MediaMetadata.EMPTY, emptyMetadata);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) obj;
                // extras and request are dereferenced directly, so both must be non-null. The
                // other fields go through Objects.equals and may be null.
                if (Objects.equals(this.id, mediaItem.id) && this.extras.equals(mediaItem.extras) && Objects.equals(this.clipping, mediaItem.clipping) && this.request.equals(mediaItem.request) && Objects.equals(this.liveConfig, mediaItem.liveConfig) && Objects.equals(this.metadata, mediaItem.metadata)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the order id, clipping, request, extras, liveConfig, multiplying by 31
     * after each step. For example, with a null clipping, id "" (hash 0) gives (0 + 0) * 31 = 0
     * before request is added. metadata is left out, which still fits equals because all
     * EmptyMarker values are equal.
     */
    public final int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        MediaRequest localConfiguration = this.clipping;
        int hashCode2 = (hashCode + (localConfiguration != null ? localConfiguration.hashCode() : 0)) * 31;
        int hashCode3 = (this.request.hashCode() + hashCode2) * 31;
        int hashCode4 = (this.extras.hashCode() + hashCode3) * 31;
        int hashCode5 = (this.liveConfig.hashCode() + hashCode4) * 31;
        this.metadata.getClass();
        return hashCode5;
    }
}
