/*
 * Parses the JSON that AppState.serializeState produces back into three ImageItem lists, restoring
 * each item from its indexed string.
 */
package memory;

import java.io.Serializable;

import app.log.Log;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.json.JsonRecord;

public final class SavedEntries implements Serializable {

	public ImagePathList primaryList = new ImagePathList();
	public ImagePathList secondaryList = new ImagePathList();
	public ImagePathList tertiaryList = new ImagePathList();

	/**
	 * Appends to the existing lists instead of replacing them.
	 */
	public final void parseState(String responseText) {
		try {
			JsonRecord json = new JsonRecord(responseText);
			int num = json.getInt("max_st");
			int i = 0;
			// Reads exactly max_st entries, from st_0 up to st_(max_st-1); a count of 0 adds
			// nothing.
			while (i < num) {
				ImageItem imageItem = new ImageItem();
				imageItem.restore(json.getString("st_" + i));
				this.primaryList.add(imageItem);
				i++;
			}

			int num2 = json.getInt("max_b");
			for (int i2 = 0; i2 < num2; i2++) {
				ImageItem imageItem2 = new ImageItem();
				imageItem2.restore(json.getString("b_" + i2));
				this.secondaryList.add(imageItem2);
			}

			int num3 = json.getInt("max_c");
			for (int i3 = 0; i3 < num3; i3++) {
				ImageItem imageItem3 = new ImageItem();
				imageItem3.restore(json.getString("c_" + i3));
				this.tertiaryList.add(imageItem3);
			}
		} catch (Exception e) {
			// Any failure stops parsing. Items already read stay in the lists, so the result can
			// be partial.
			Log.logException(e);
		}
	}
}
