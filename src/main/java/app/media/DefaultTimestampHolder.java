/*
 * Final subclass of TimestampHolder that hands its source straight to the parent constructor and
 * adds no state or behaviour of its own.
 */
package app.media;

import source.TimestampSource;

public final class DefaultTimestampHolder extends TimestampHolder {
    static {
        TimestampSource configuration = new TimestampSource();
        configuration.initialize();
    }

    public DefaultTimestampHolder(TimestampSource configuration) {
        super(configuration);
    }
}
