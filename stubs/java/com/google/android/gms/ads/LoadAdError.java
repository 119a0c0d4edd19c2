// Stand-in for Google Mobile Ads LoadAdError: a() code, b() domain, c() message.
package com.google.android.gms.ads;

public class LoadAdError {
	private final int code;
	private final String domain;
	private final String message;

	public LoadAdError(int code, String domain, String message) {
		this.code = code;
		this.domain = domain;
		this.message = message;
	}

	public int a() {
		return code;
	}

	public String b() {
		return domain;
	}

	public String c() {
		return message;
	}
}
