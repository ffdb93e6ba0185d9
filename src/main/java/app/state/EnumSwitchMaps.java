/*
 * Builds arrays that translate enum ordinals into case numbers counting up from 1, in a static
 * initializer that runs once when the class loads. Each array is sized from its enum's values(),
 * so every ordinal is a valid index, and an ordinal with no entry keeps the default 0. Only the
 * Category table is published, through $SwitchMap$model$Category.
 */
package app.state;

import enums.UnboxedEnumValues;
import model.Category;

/**
 * Maps enum ordinals to the case labels used by switch statements over those enums.
 */
public abstract class EnumSwitchMaps {

    /**
     * Indexed by Category ordinal: ordinal 1 maps to 1, 0 to 2, 2 to 3 and 3 to 4, so a switch
     * over this value sees the second constant as case 1.
     */
    public static final int[] $SwitchMap$model$Category;

    static {
        // Sized by UnboxedEnumValues.values(4), which must yield at least four entries for indexes
        // 0 to 3 below; here each ordinal n maps to n + 1.
        int[] unboxedIdentityMap = new int[UnboxedEnumValues.values(4).length];
        try {
            unboxedIdentityMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedIdentityMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedIdentityMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedIdentityMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        // Same size as the table above, but ordinal 3 maps to 2, and ordinals 1 and 2 shift to 3
        // and 4.
        int[] unboxedReorderedMap = new int[UnboxedEnumValues.values(4).length];
        try {
            unboxedReorderedMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedReorderedMap[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedReorderedMap[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            unboxedReorderedMap[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        int[] categoryMap = new int[Category.values().length];
        try {
            categoryMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            categoryMap[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            categoryMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            categoryMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$model$Category = categoryMap;

        // Keyed by real ActionStatus ordinals rather than literal indexes, so reordering the enum
        // keeps each constant's case number: UNKNOWN (ordinal 4) gets 1 and DISABLED (ordinal 0)
        // gets 5.
        int[] actionStatusMap = new int[ActionStatus.values().length];
        try {
            actionStatusMap[ActionStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            actionStatusMap[ActionStatus.NO_PREVIOUS_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            actionStatusMap[ActionStatus.NO_ACTION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            actionStatusMap[ActionStatus.NO_ELIGIBLE_ACTION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            actionStatusMap[ActionStatus.DISABLED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        // Same pattern for ResourceStatus: UNKNOWN, ordinal 3, maps to 1 and NO_INITIAL_RESOURCES,
        // ordinal 1, maps to 4.
        int[] resourceStatusMap = new int[ResourceStatus.values().length];
        try {
            resourceStatusMap[ResourceStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            resourceStatusMap[ResourceStatus.NOT_SETTLED_YET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            resourceStatusMap[ResourceStatus.NO_RESOURCES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            resourceStatusMap[ResourceStatus.NO_INITIAL_RESOURCES.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
