package io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.task.FileUtils;

public final class Fio {
	/**
	 * Reads the stream to its end; the caller keeps ownership of it.
	 */
	public static byte[] readAllBytes(InputStream in) {
		// The whole stream is held in memory, and toByteArray copies it once more.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtils.copyStream(in, out);
		return out.toByteArray();
	}
}
