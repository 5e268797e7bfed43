package uts.sdk.modules.miaoPath;

public final class R {

	private R() {
	}

}
