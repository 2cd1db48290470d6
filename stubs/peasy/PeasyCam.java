package peasy;

import java.awt.event.MouseEvent;

import processing.core.PApplet;
import processing.core.PGraphics3D;
import processing.core.PMatrix3D;
import processing.core.PVector;

/**
 * Stand-in for PeasyCam: an orbit camera around the origin, turned by a left-button drag.
 */
public class PeasyCam {
	
	PApplet p;
	float distance;
	boolean active = true;
	PMatrix3D rotation = new PMatrix3D();
	int lastX, lastY;
	float[] depth;
	
	public PeasyCam(PApplet p, double distance) {
		this.p = p;
		this.distance = (float)distance;
		p.registerMouseEvent(this);
		apply();
	}
	
	void apply() {
		PVector eye = rotation.mult(new PVector(0, 0, distance), null);
		PVector up = rotation.mult(new PVector(0, 1, 0), null);
		p.camera(eye.x, eye.y, eye.z, 0, 0, 0, up.x, up.y, up.z);
	}
	
	public void mouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && active && p.mouseButton == PApplet.LEFT) {
			rotation.rotateY((lastX - e.getX())*0.01f);
			rotation.rotateX((e.getY() - lastY)*0.01f);
			apply();
		}
		lastX = e.getX();
		lastY = e.getY();
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Screen camera; P3D's hint clears its depth, which endHUD puts back, so the HUD leaves none.
	 */
	public void beginHUD() {
		p.pushMatrix();
		p.camera();
		depth = ((PGraphics3D)p.g).zbuffer.clone();
		p.hint(PApplet.DISABLE_DEPTH_TEST);
	}
	
	public void endHUD() {
		p.hint(PApplet.ENABLE_DEPTH_TEST);
		System.arraycopy(depth, 0, ((PGraphics3D)p.g).zbuffer, 0, depth.length);
		apply();
		p.popMatrix();
	}
}
