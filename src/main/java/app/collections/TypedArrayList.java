package app.collections;

import java.util.ArrayList;

import model.Element;

/**
 * A list of {@link Element} whose lookups and removals treat objects of any
 * other type as absent.
 */
public final class TypedArrayList extends ArrayList<Element> implements ElementCollection {

    /**
     * Initializes a list with pre-allocated capacity.
     *
     * @param initialCapacity The initial capacity.
     */
    public TypedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final int indexOf(Object item) {
        // null fails instanceof, so it reports -1 even if a null was added.
        return (item instanceof Element) ? super.indexOf(item) : -1;
    }

    @Override
    public final int lastIndexOf(Object item) {
        return (item instanceof Element) ? super.lastIndexOf(item) : -1;
    }

    @Override
    public final boolean contains(Object item) {
        // Non-Element arguments return false before the superclass searches.
        return (item instanceof Element) && super.contains(item);
    }

    @Override
    public final boolean remove(Object item) {
        // Non-Element arguments leave the list unchanged and return false.
        return (item instanceof Element) && super.remove(item);
    }
}
