import processing.core.PApplet;

/**
 * Visual guides: a crosshair at the mouse on screen and the 3D axes.
 */
public class Guides {
	
	PApplet parent;
	
	Guides(PApplet parent) {
		this.parent = parent;
	}
	
	/**
	 * Drawn in screen pixels, inside the HUD.
	 */
	public void draw2DScope()
	{
		parent.strokeWeight(1);
		parent.stroke(255, 100);
		parent.line(0, parent.mouseY, parent.width, parent.mouseY);
		parent.line(parent.mouseX, 0, parent.mouseX, parent.height);
	}
	
	public void draw3DAxes(int length)
	{
		parent.strokeWeight(3);
		parent.stroke(255, 0, 0);
		parent.line(0, 0, 0, length, 0, 0);
		parent.stroke(0, 255, 0);
		parent.line(0, 0, 0, 0, length, 0);
		parent.stroke(0, 0, 255);
		parent.line(0, 0, 0, 0, 0, length);
	}
}
