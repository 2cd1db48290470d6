package toxi.geom;

/**
 * Stand-in for toxiclibs' Ray3D: a point with a direction.
 */
public class Ray3D extends Vec3D {
	
	public Vec3D dir;
	
	public Ray3D() {
	}
	
	public Ray3D(float x, float y, float z, Vec3D dir) {
		super(x, y, z);
		this.dir = dir;
	}
}
