package toxi.geom;

/**
 * Stand-in for toxiclibs' Vec3D: only the members the sketch calls.
 */
public class Vec3D {
	
	public float x, y, z;
	
	public Vec3D() {
	}
	
	public Vec3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Vec3D(Vec3D v) {
		this(v.x, v.y, v.z);
	}
	
	public Vec3D set(Vec3D v) {
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}
	
	public Vec3D sub(Vec3D v) {
		return new Vec3D(x - v.x, y - v.y, z - v.z);
	}
	
	/**
	 * A zero vector stays zero.
	 */
	public Vec3D normalizeTo(float len) {
		float m = (float)Math.sqrt(x*x + y*y + z*z);
		if (m > 0) {
			x *= len/m;
			y *= len/m;
			z *= len/m;
		}
		return this;
	}
	
	public Vec3D addSelf(Vec3D v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}
}
