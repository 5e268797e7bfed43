package uts.sdk.modules.uniWebView;

public final class R {
	public static final class string {
		public static int uniappx_webview_certificate_continue = 2131886621;
		public static int uniappx_webview_choose_an_action = 2131886622;
		public static int uniappx_webview_no_camera_permission = 2131886623;
		public static int uniappx_webview_no_location_permission = 2131886624;
		public static int uniappx_webview_safety_warning = 2131886625;

		private string() {
		}
	}



	private R() {
	}

}
