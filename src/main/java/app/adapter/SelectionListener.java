/*
 * Receives each photo whose selection changes, together with its new state.
 */
package app.adapter;

import model.PhotoItem;

public interface SelectionListener {
    void onSelectionChanged(PhotoItem item, boolean selected);
}
