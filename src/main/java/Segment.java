/*
 * Models one link of a chain that keeps a fixed distance from its parent link. A link first gets a
 * random position and direction, then points its previous fields at its parent's current objects.
 * Each frame, parse pulls the link toward its parent before draw renders it.
 */
import processing.core.PApplet;

import toxi.geom.Ray3D;
import toxi.geom.Vec3D;
import toxi.processing.ToxiclibsSupport;

public class Segment extends BoilerPlate {
	
	PApplet parent;
	
	public int seed;
	public float seedNormal;

	public Vec3D currentDirection;
	public Ray3D current;
	
	public Vec3D previousDirection; 
	public Ray3D previous;
	
	public Segment parentSegment;
	
	public float segmentScalar = 10.0f; 
	
	Vec3D delta;

	Segment(PApplet parent) {
		this.parent = parent;
		
		setScope("Segment");
		
		this.currentDirection = new Vec3D();
		this.current = new Ray3D();
		
		this.previousDirection = new Vec3D();
		this.previous = new Ray3D();
		
		this.delta = new Vec3D();
	}
	
	public void randomizeCurrentControls()
	{
		float r = 1;
		this.currentDirection = new Vec3D(getRandom(-r, r), getRandom(-r, r), getRandom(-r, r));
		
		r = 100;
		this.current = new Ray3D(getRandom(-r, r), getRandom(-r, r), getRandom(-r, r),this.currentDirection);
	}
	
	public void setPreviousControls()
	{
		// These assign the parent's own objects, not copies, so this link's previous position
		// tracks the parent directly.
		this.previousDirection = this.parentSegment.currentDirection;
		this.previous = this.parentSegment.current;
	}
	
	public void parse(ToxiclibsSupport gfx)
	{
		this.previousDirection.set(this.parentSegment.currentDirection);
		this.previous.set(this.parentSegment.current);
		
		// keep the segment at a fixed length from its parent's position
		Vec3D direction = this.current.sub(this.previous);
		// Example: with previous at (0,0,0), current at (30,40,0) and a scalar of 80, the offset
		// of length 50 scales to (48,64,0) and is then added back to previous.
		direction.normalizeTo(this.segmentScalar);
		direction.addSelf(this.previous);
		
		this.current.set(direction);
	}
	
	public void draw(ToxiclibsSupport gfx)
	{
		this.parent.noFill();
		this.parent.strokeWeight(1);
		
		// Alpha is 255 at seedNormal 0 and falls to 0 at seedNormal 1, so the links fade along the
		// chain.
		float colorAlpha = 255 * (1-this.seedNormal);
		this.parent.stroke(255, colorAlpha);
		gfx.line(this.current, this.previous);
		
		this.parent.strokeWeight(5);
		gfx.point(this.current);
		
		this.parent.stroke(255, 0, 0);
	    this.parent.strokeWeight(5);
	    gfx.point(delta);
	}
}
