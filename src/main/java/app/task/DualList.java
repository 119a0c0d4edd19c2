/*
 * Keeps two index-aligned lists of numbers, with putPair treating the first list as keys: an equal
 * key has its pair replaced at the same index, and a new key is appended to both lists, so putPair
 * keeps them the same length.
 */
package app.task;

public final class DualList {

    protected final ObjectList firstList = new ObjectList();
    protected final ObjectList secondList = new ObjectList();

    public final ObjectList getSecondList() {
        return secondList;
    }

    public final Object getFirst(int index) {
        return (index < 0 || index >= firstList.size()) ? null : firstList.get(index);
    }

    public final Object getSecond(int index) {
        return (index < 0 || index >= secondList.size()) ? null : secondList.get(index);
    }

    /**
     * Key equality uses Number.equals, so an Integer 1 and a Long 1 count as different keys.
     */
    public final synchronized void putPair(Number first, Number second) {
        // Check if item already exists in the first list
        int index = -1;
        for (int i = 0, size = firstList.size(); i < size; i++) {
            if (first.equals(firstList.get(i))) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            firstList.add(first);
            secondList.add(second);
        } else {
            firstList.set(index, first);
            secondList.set(index, second);
        }
    }
}
