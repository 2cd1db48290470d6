/*
 * Toggles and sliders as rectangles; a click flips a toggle, a drag sets a slider, and each change
 * reaches the sketch by reflection.
 */
package controlP5;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import processing.core.PApplet;

/**
 * Stand-in for ControlP5: toggles and sliders that hand their values to the sketch by name.
 */
public class ControlP5 {
	
	PApplet p;
	ArrayList<Control> controls = new ArrayList<Control>();
	Control dragged;
	
	class Control extends Rectangle {
		String name;
		boolean toggle;
		float min, max, value;
	}
	
	public ControlP5(PApplet p) {
		this.p = p;
		p.registerMouseEvent(this);
		p.registerDraw(this);
	}
	
	public void setAutoDraw(boolean autoDraw) {
		p.unregisterDraw(this);
		if (autoDraw)
			p.registerDraw(this);
	}
	
	public void addToggle(String name, boolean value, int x, int y, int w, int h) {
		addSlider(name, 0, 1, value ? 1 : 0, x, y, w, h).toggle = true;
	}
	
	public Control addSlider(String name, float min, float max, float value, int x, int y, int w, int h) {
		Control c = new Control();
		c.setBounds(x, y, w, h);
		c.name = name;
		c.min = min;
		c.max = max;
		c.value = value;
		controls.add(c);
		return c;
	}
	
	public void draw() {
		for (Control c : controls) {
			p.strokeWeight(1);
			p.stroke(255);
			p.noFill();
			p.rect(c.x, c.y, c.width, c.height);
			p.fill(0, 100, 255);
			p.rect(c.x, c.y, c.width*(c.value - c.min)/(c.max - c.min), c.height);
			p.fill(255);
			p.text(c.name + (c.toggle ? "" : " " + PApplet.nf(c.value, 0, 2)), c.x + c.width + 5, c.y + c.height);
		}
	}
	
	public void mouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_RELEASED)
			dragged = null;
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			for (Control c : controls)
				if (c.contains(e.getPoint()))
					if (c.toggle)
						set(c, 1 - c.value);
					else
						dragged = c;
		if (dragged != null)
			set(dragged, PApplet.constrain(PApplet.map(e.getX(), dragged.x, dragged.x + dragged.width,
					dragged.min, dragged.max), dragged.min, dragged.max));
	}
	
	/**
	 * To the sketch's public method of the control's name, or else its public field; then its controlEvent.
	 */
	void set(Control c, float value) {
		c.value = value;
		Object v = c.toggle ? value > 0 : value;
		Class<?> s = p.getClass();
		try {
			try {
				s.getMethod(c.name, c.toggle ? boolean.class : float.class).invoke(p, v);
			} catch (NoSuchMethodException e) {
				s.getField(c.name).set(p, v);
			}
			// The event carries nothing, unlike ControlP5's, which names the controller and its
			// value.
			s.getMethod("controlEvent", ControlEvent.class).invoke(p, new ControlEvent());
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
