package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose put methods take the value first and the key second, like
 * ConsentManager.putPref. A missing key or bad text throws JsonRecordException.
 */
public final class JsonRecord {
	/**
	 * Every failure of the wrapped object surfaces as the unchecked JsonRecordException, never as
	 * JSONException.
	 */
	private final JSONObject object;

	public JsonRecord() {
		object = new JSONObject();
	}

	public JsonRecord(String text) {
		try {
			// Text that is not one JSON object also fails here.
			object = new JSONObject(text);
		} catch (JSONException e) {
			// The checked exception is wrapped, so callers need no try or throws clause.
			throw new JsonRecordException(e);
		}
	}

	/**
	 * A null value removes the key, so isNull then reports it.
	 */
	public final void putString(String value, String key) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
			throw new JsonRecordException(e);
		}
	}

	public final void putInt(int value, String key) {
		try {
			object.put(key, value);
		} catch (JSONException e) {
			throw new JsonRecordException(e);
		}
	}

	public final String getString(String key) {
		try {
			return object.getString(key);
		} catch (JSONException e) {
			throw new JsonRecordException(e);
		}
	}

	public final int getInt(String key) {
		try {
			return object.getInt(key);
		} catch (JSONException e) {
			throw new JsonRecordException(e);
		}
	}

	/**
	 * True for a missing key as well as a JSON null.
	 */
	public final boolean isNull(String key) {
		return object.isNull(key);
	}

	@Override
	public final String toString() {
		// This gives compact JSON text, which the String constructor can read back.
		return object.toString();
	}
}
