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
	 * Reads the layout written by AppState.serializeState: counts under max_st, max_b and max_c,
	 * and items under st_i, b_i and c_i. Items are appended to the existing lists.
	 */
	public final void parseState(String responseText) {
		try {
			JsonRecord jSONObject = new JsonRecord(responseText);
			int num = jSONObject.getInt("max_st");
			int i = 0;
			while (i < num) {
				ImageItem imageItem = new ImageItem();
				String asText = jSONObject.getString("st_" + i);
				imageItem.restore(asText);
				this.primaryList.add(imageItem);
				i++;
			}

			int num2 = jSONObject.getInt("max_b");
			for (int i2 = 0; i2 < num2; i2++) {
				ImageItem imageItem2 = new ImageItem();
				String asText2 = jSONObject.getString("b_" + i2);
				imageItem2.restore(asText2);
				this.secondaryList.add(imageItem2);
			}

			int num3 = jSONObject.getInt("max_c");
			for (int i3 = 0; i3 < num3; i3++) {
				ImageItem imageItem3 = new ImageItem();
				String asText3 = jSONObject.getString("c_" + i3);
				imageItem3.restore(asText3);
				this.tertiaryList.add(imageItem3);
			}
		} catch (Exception e) {
			// Any failure stops parsing and is only logged; the lists keep the entries read so
			// far.
			Log.logException(e);
		}
	}
}
