package app.json;

/**
 * Unchecked, so JsonRecord callers need no throws clause.
 */
public final class JsonRecordException extends RuntimeException {
	public JsonRecordException(Throwable cause) {
		super(cause);
	}
}
