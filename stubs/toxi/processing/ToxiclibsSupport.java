package toxi.processing;

import processing.core.PApplet;
import toxi.geom.Vec3D;

/**
 * Stand-in for toxiclibs' ToxiclibsSupport: draws vectors through the sketch.
 */
public class ToxiclibsSupport {
	
	PApplet p;
	
	public ToxiclibsSupport(PApplet p) {
		this.p = p;
	}
	
	public void point(Vec3D v) {
		p.point(v.x, v.y, v.z);
	}
	
	public void line(Vec3D a, Vec3D b) {
		p.line(a.x, a.y, a.z, b.x, b.y, b.z);
	}
}
