package PelreDor;

public class MathUtil {

	// The matrix m times the vector v.
	public static double[] multiply(double[][] m, double[] v) {
		double[] result = new double[m.length];
		for (int i = 0; i < m.length; i++) {
			for (int j = 0; j < v.length; j++) {
				result[i] += m[i][j] * v[j];
			}
		}
		return result;
	}

	// The matrix a times the matrix b.
	public static double[][] multiply(double[][] a, double[][] b) {
		double[][] result = new double[a.length][];
		for (int i = 0; i < a.length; i++) {
			result[i] = new double[b[0].length];
			for (int j = 0; j < b[0].length; j++) {
				for (int k = 0; k < b.length; k++) {
					result[i][j] += a[i][k] * b[k][j];
				}
			}
		}
		return result;
	}
}
