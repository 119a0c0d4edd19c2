package app.log;

import app.ads.AdManager;

/* ====================================================================== */
public final class Log {
/* ====================================================================== */
	
	/** Logger object. */
	public static AdManager logWriter;
	
	
	/** Controls whether output is written at all. */
	public static boolean enabled=false;
	
	
	
	/**
	 * Outputs a information message to the log system.
	 */ 
	public static void logMessage(String message) {
		// Output is written only when enabled, which is false by default.
		if (enabled) write("GREH_LOG: " + message + "\n");
	}
	
	
	
	/**
	 * Outputs a error message to the log system.
	 */
	public static void logError(Error error) {
		if (!enabled) return;
		
		error.printStackTrace();
		write("GREH_LOG: Exception msg: " + error.getMessage() + "\n");
	}
	
	
	
	/**
	 * Outputs a exception to the log system.
	 */
	public static void logException(Exception exception) {
		if (!enabled) return;
		
		exception.printStackTrace();
		write("GREH_LOG: Exception msg: " + exception.getMessage() + "\n");
	}
	
	
	
	/**
	 * Outputs a message with tag to the log system.
	 */
	public static void logWithTag(Object tag, String message) {
		if (!enabled) return;
		
		write("GREH_LOG: " + tag + ": " + message + "\n");
	}
	
	
	
	/**
	 * Writes a line to the log writer, if set, and to standard output.
	 */
	public static void write(String message) {
		// write itself does not check enabled; failures of the log writer are printed, and the
		// line still goes to standard output.
		if (logWriter != null) {
			try {
				logWriter.log(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		System.out.println(message);
	}
}
