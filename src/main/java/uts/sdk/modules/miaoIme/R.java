package uts.sdk.modules.miaoIme;

public final class R {

	private R() {
	}
}
