package javax.media.opengl;

import java.nio.Buffer;

/**
 * Stand-in for JOGL 1's GL: the constants and calls the sketch uses, at OpenGL's values.
 */
public interface GL {
	
	int GL_VIEWPORT = 0x0BA2, GL_MODELVIEW_MATRIX = 0x0BA6, GL_PROJECTION_MATRIX = 0x0BA7;
	int GL_DEPTH_COMPONENT = 0x1902, GL_FLOAT = 0x1406;
	
	void glGetIntegerv(int pname, int[] params, int offset);
	
	void glGetDoublev(int pname, double[] params, int offset);
	
	void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels);
}
