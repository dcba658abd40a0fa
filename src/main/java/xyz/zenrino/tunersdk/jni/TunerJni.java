package xyz.zenrino.tunersdk.jni;

/**
 * Both native libraries load the first time this class is used.
 */
public class TunerJni {
	static {
		System.loadLibrary("tuner");
		System.loadLibrary("pitchdetect");
	}

	public static native byte[] getNote(double pitch);

	public static native byte[] getNoteInAccuracyForm(double pitch);

	public static native byte[] getNoteInRawForm(double pitch);

	public static native double getPitchByNote(String note);

	public static synchronized native double getPitch(double[] rawSample);

	public static synchronized native void deinitTuner();

	/**
	 * Must run before getPitch. The tuner's state changes only while no getPitch runs.
	 */
	public static synchronized native void initTuner(double rate, int len);

	/**
	 * Scales so the largest positive sample maps to Integer.MAX_VALUE; with max 1000, a sample of
	 * 500 becomes about 1.07e9. A block with no positive sample is scaled as if its largest were 1.
	 */
	public static double[] convertShort2Double(short[] src) {
		double[] dst = new double[src.length];
		short max = 1;
		for (int i = 0; i < src.length; i++) {
			if (src[i] > max) {
				max = src[i];
			}
		}

		for (int i = 0; i < src.length; i++) {
			dst[i] = src[i] * (double) Integer.MAX_VALUE / max;
		}

		return dst;
	}

	public static double[] convertByte2Double(byte[] src) {
		double[] dst = new double[src.length];
		short max = 1;
		//获取最大值
		for (int i = 0; i < src.length; i++) {
			if (src[i] > max) {
				max = src[i];
			}
		}
		//开始 double 数组
		for (int i = 0; i < src.length; i++) {
			dst[i] = src[i] * (double) Integer.MAX_VALUE / max;
		}


		return dst;
	}
}
