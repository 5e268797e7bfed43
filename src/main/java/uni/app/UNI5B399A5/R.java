package uni.app.UNI5B399A5;

public final class R {
	public static final class drawable {
		public static int uniappx_splashscreen = 2131231360;
		private drawable() {
		}
	}

	public static final class id {
		public static int dc_uniappx_aol_bottom_bar = 2131296750;
		public static int dc_uniappx_aol_container = 2131296751;
		public static int dc_uniappx_aol_desc = 2131296752;
		public static int dc_uniappx_aol_icon = 2131296753;
		private id() {
		}
	}

	public static final class layout {
		public static int uni_app_x_aol_layout = 2131493229;
		private layout() {
		}
	}

	public static final class mipmap {
		public static int icon = 2131689503;
		private mipmap() {
		}
	}

	public static final class string {
		public static int app_name = 2131886163;
		private string() {
		}
	}

	public static final class style {
		public static int UniAppX_Activity_SplashScreenTheme = 2131952381;
		private style() {
		}
	}

	private R() {
	}
}
