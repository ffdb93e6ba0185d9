package app.dispatch4;

import com.braze.storage.b_2;
import functions.ActionProvider;

/**
 * Calls one of two static accessors of {@link b_2} on the given storage, selected by {@code kind}.
 */
public final class StorageFieldSupplier implements ActionProvider {

    public final int kind;
    public final b_2 storage;

    public StorageFieldSupplier(b_2 storage, int kind) {
        this.kind = kind;
        this.storage = storage;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects b_2.a; every other value, including negatives, falls through to
        // b_2.b.
        return switch (kind) {
            case 0 -> b_2.a(storage);
            default -> b_2.b(storage);
        };
    }
}
