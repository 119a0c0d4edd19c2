/*
 * Receives the TextItem of a tapped row in a TextAdapter list.
 */
package app.adapter;

import model.TextItem;

public interface ItemClickCallback {
    void onItemClick(TextItem item);
}
