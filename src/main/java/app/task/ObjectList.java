package app.task;

import java.util.ArrayList;

/**
 * Thin wrapper over an untyped ArrayList whose get and set quietly ignore out-of-range indexes,
 * with get returning null.
 */
public final class ObjectList {

    private ArrayList items = new ArrayList();
    private Object[] cache;

    public final void add(Object obj) {
        items.add(obj);
    }

    public final Object get(int i) {
        return (i < 0 || i >= items.size()) ? null : items.get(i);
    }

    public final int size() {
        return items.size();
    }

    /**
     * When the size is unchanged the previous array is refilled and returned, so an array held
     * from an earlier call may change after a later one.
     */
    public final Object[] toArray() {
        if (cache != null && cache.length == items.size()) {
            cache = items.toArray(cache);
        } else {
            cache = items.toArray();
        }

        return cache;
    }

    public final void set(int i, Number obj) {
        if (i >= 0 && i < items.size()) {
            items.set(i, obj);
        }
    }

    public final void clear() {
        items.clear();
    }

    public final void remove(Object obj) {
        if (items.contains(obj)) {
            items.remove(obj);
        }
    }

    public final boolean contains(Long number) {
        return items.contains(number);
    }
}
