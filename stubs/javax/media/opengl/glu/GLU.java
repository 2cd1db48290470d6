package javax.media.opengl.glu;

import processing.core.PMatrix3D;

/**
 * Stand-in for JOGL 1's GLU: gluUnProject only.
 */
public class GLU {
	
	/**
	 * Window to world through the inverse of proj * model; false where it has no inverse.
	 */
	public boolean gluUnProject(double winx, double winy, double winz, double[] model, int mOff,
			double[] proj, int pOff, int[] view, int vOff, double[] out, int oOff) {
		PMatrix3D m = matrix(proj, pOff);
		m.apply(matrix(model, mOff));
		if (!m.invert())
			return false;
		float[] r = m.mult(new float[] {
				(float)(2*(winx - view[vOff])/view[vOff + 2] - 1),
				(float)(2*(winy - view[vOff + 1])/view[vOff + 3] - 1),
				(float)(2*winz - 1), 1 }, new float[4]);
		for (int i = 0; i < 3; i++)
			out[oOff + i] = r[i]/r[3];
		return true;
	}
	
	/**
	 * From GL's column-major order.
	 */
	PMatrix3D matrix(double[] a, int off) {
		float[] f = new float[16];
		for (int i = 0; i < 16; i++)
			f[i] = (float)a[off + i%4*4 + i/4];
		PMatrix3D m = new PMatrix3D();
		m.set(f);
		return m;
	}
}
