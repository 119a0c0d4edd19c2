/*
 * Mutable box for one int, whose value can be changed by anyone holding the reference.
 */
package app.main;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
