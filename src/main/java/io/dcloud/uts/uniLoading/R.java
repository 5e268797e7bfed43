package io.dcloud.uts.uniLoading;

public final class R {
	public static final class drawable {
		public static int animated_ring_loading_bold_linear = 2131230904;
		public static int animated_ring_loading_normal_linear = 2131230905;
		public static int ring_loading_vector_bold = 2131231274;
		public static int ring_loading_vector_normal = 2131231275;
		private drawable() {
		}
	}

	public static final class animator {
		public static int ring_rotation_linear = 2130837538;
		private animator() {
		}
	}

	private R() {
	}
}
