/*
 * No-op Runnable, used where a callback is required but no action is wanted.
 */
package org.belvavan.activities;

final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {

    }
}
