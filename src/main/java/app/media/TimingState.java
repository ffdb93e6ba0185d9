/*
 * Immutable snapshot of position, buffered and duration values in microseconds, plus speed and
 * volume. It is built from a mutable ProductPermissionCallback builder and can produce a new
 * builder through toBuilder, so a caller can change one value by copying, editing the builder and
 * rebuilding. equals and hashCode cover all five fields.
 */
package app.media;

import common.CommonUtil;

public final class TimingState {
    public final long positionUs;
    public final long bufferedUs;
    public final long durationUs;
    public final float speed;
    public final float volume;

    static {
        ProductPermissionCallback builder = new ProductPermissionCallback();
        builder.initialize();
        CommonUtil.fieldKey(0);
        CommonUtil.fieldKey(1);
        CommonUtil.fieldKey(2);
        CommonUtil.fieldKey(3);
        CommonUtil.fieldKey(4);
    }

    /**
     * Copies the builder's five values once. Later changes to the builder do not affect this
     * state.
     */
    public TimingState(ProductPermissionCallback builder) {
        long j = builder.positionUs;
        long j2 = builder.bufferedUs;
        long j3 = builder.durationUs;
        float f = builder.speed;
        float f2 = builder.volume;
        this.positionUs = j;
        this.bufferedUs = j2;
        this.durationUs = j3;
        this.speed = f;
        this.volume = f2;
    }

    /**
     * Returns a new builder with all five values copied, so editing it leaves this instance
     * unchanged.
     */
    public final ProductPermissionCallback toBuilder() {
        ProductPermissionCallback builder = new ProductPermissionCallback(0);
        builder.positionUs = this.positionUs;
        builder.bufferedUs = this.bufferedUs;
        builder.durationUs = this.durationUs;
        builder.speed = this.speed;
        builder.volume = this.volume;
        return builder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimingState)) {
            return false;
        }
        TimingState receiverDataWrapper = (TimingState) obj;
        // Floats are compared with ==, so a NaN speed or volume never equals itself, while 0.0 and
        // -0.0 compare equal.
        return this.positionUs == receiverDataWrapper.positionUs && this.bufferedUs == receiverDataWrapper.bufferedUs && this.durationUs == receiverDataWrapper.durationUs && this.speed == receiverDataWrapper.speed && this.volume == receiverDataWrapper.volume;
    }

    public final int hashCode() {
        long j = this.positionUs;
        int i = (((int) (j ^ (j >>> 32))) * 31) + ((int) (this.bufferedUs ^ (this.bufferedUs >>> 32)));
        long j2 = this.durationUs;
        int i2 = (i * 31) + ((int) (j2 ^ (j2 >>> 32)));
        float f = this.speed;
        // A zero float maps to 0 rather than its raw bits, so 0.0 and -0.0 hash the same. This
        // matches the == comparison in equals.
        int floatToIntBits = (i2 * 31) + (f != 0.0f ? Float.floatToIntBits(f) : 0);
        float f2 = this.volume;
        return (floatToIntBits * 31) + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0);
    }
}
