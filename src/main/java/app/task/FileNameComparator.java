/*
 * Orders File objects by their last name segment, ignoring case; any other argument type throws
 * ClassCastException.
 */
package app.task;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
