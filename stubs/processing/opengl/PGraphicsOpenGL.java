package processing.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import processing.core.PGraphics3D;

/**
 * Stand-in for Processing 1.x's OPENGL renderer: Processing's own P3D software renderer draws,
 * and gl answers the sketch's calls from P3D's state as real GL would for the same picture.
 */
public class PGraphicsOpenGL extends PGraphics3D {
	
	public GLU glu = new GLU();
	
	public GL gl = new GL() {
		
		public void glGetIntegerv(int pname, int[] v, int off) {
			v[off] = v[off + 1] = 0;
			v[off + 2] = width;
			v[off + 3] = height;
		}
		
		/**
		 * Column-major; GL counts window rows from the bottom, so the projection flips y.
		 */
		public void glGetDoublev(int pname, double[] v, int off) {
			boolean flip = pname == GL_PROJECTION_MATRIX;
			float[] a = (flip ? projection : modelview).get(null);
			for (int i = 0; i < 16; i++)
				v[off + i] = (flip && i%4 == 1 ? -1 : 1)*a[i%4*4 + i/4];
		}
		
		/**
		 * Depth of one pixel; empty or outside the window reads 1, GL's cleared depth.
		 */
		public void glReadPixels(int x, int y, int w, int h, int format, int type, Buffer b) {
			float z = 1;
			if (x >= 0 && x < width && y >= 0 && y < height)
				z = Math.min(1, zbuffer[(height - 1 - y)*width + x]);
			((FloatBuffer)b).put(0, z);
		}
	};
	
	/**
	 * Draws what P3D still holds, so the depth buffer has all of this frame so far.
	 */
	public GL beginGL() {
		flush();
		return gl;
	}
	
	public void endGL() {
	}
}
