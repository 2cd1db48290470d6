/*
 * Runs the NudiBranch sketch in a real AWT frame and steps it frame by frame. Two semaphores keep
 * the test thread and the sketch's animation thread in lockstep: the registered draw() signals
 * each finished frame and then blocks until the test lets it go on, so the sketch's fields hold
 * still while the test reads them. Events are dispatched to the applet, and one frame is run after
 * each so the sketch handles it. All tests share one sketch, so state carries over in name order;
 * the slider test leaves the link length at 200.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;
import processing.core.PGraphics3D;
import toxi.geom.Ray3D;
import toxi.geom.Vec3D;

/**
 * Drives the sketch in its window with AWT events; each frame waits in draw() below until the test
 * lets it run. By name, the mouse point test comes before the camera is orbited.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NudiBranchTest {
	
	static NudiBranch sketch = new NudiBranch();
	static Semaphore drawn = new Semaphore(0), go = new Semaphore(0);
	
	@BeforeClass
	public static void start() throws Exception {
		Frame frame = new Frame();
		frame.setLayout(null);
		frame.add(sketch);
		sketch.init();
		sketch.registerDraw(new NudiBranchTest());
		frame.setSize(1300, 900);
		frame.setVisible(true);
		// Waits for the first frame, then runs five more so the chain and the eased mouse point
		// have settled before any test runs.
		drawn.acquire();
		frames(5);
	}
	
	public void draw() {
		drawn.release();
		// Holds the animation thread here until frames() releases it, so exactly one frame runs
		// per release.
		go.acquireUninterruptibly();
	}
	
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			go.release();
			drawn.acquire();
		}
	}
	
	static void mouse(int id, int x, int y) throws Exception {
		// Left button (BUTTON1_MASK) is used so that drags turn the PeasyCam stub, which only
		// orbits on the left button.
		sketch.dispatchEvent(new MouseEvent(sketch, id, 0, MouseEvent.BUTTON1_MASK, x, y, 1, false, 1));
		frames(1);
	}
	
	static void drag(int x0, int y0, int x1, int y1) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1);
	}
	
	static Object field(String name) throws Exception {
		java.lang.reflect.Field f = NudiBranch.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(sketch);
	}
	
	static float[] view() {
		// The camera matrix comes back as 16 floats; indices 3, 7 and 11 are its translation,
		// whose length is the eye's distance from the origin.
		return ((PGraphics3D)sketch.g).camera.get(null);
	}
	
	static float dist(Vec3D a, Vec3D b) {
		return PApplet.dist(a.x, a.y, a.z, b.x, b.y, b.z);
	}
	
	static void assertChain() {
		// Every link must lie exactly rootScalar from its parent, to within 0.01.
		for (Segment segment : sketch.segmentList)
			assertEquals(sketch.rootScalar, dist(segment.current, segment.parentSegment.current), 0.01);
	}
	
	@Test
	public void chainFollowsTheEasedMousePoint() throws Exception {
		assertEquals(sketch.totalSegments, sketch.segmentList.size());
		assertSame(sketch.firstSegment, sketch.segmentList.get(0).parentSegment);
		assertEquals(0, dist(sketch.firstSegment.current, (Vec3D)field("mouseVec")), 0);
		assertChain();
	}
	
	@Test
	public void mousePointSettlesOnTheDrawnAxis() throws Exception {
		// Moves the mouse to where the world point (0, 200, 0) appears on screen.
		mouse(MouseEvent.MOUSE_MOVED, Math.round(sketch.screenX(0, 200, 0)), Math.round(sketch.screenY(0, 200, 0)));
		Vec3D mouseVec = (Vec3D)field("mouseVec"), v0 = new Vec3D(mouseVec);
		frames(1);
		Vec3D v1 = new Vec3D(mouseVec);
		frames(1);
		// 5% of the gap each frame, so each step is 95% of the one before
		assertEquals((v1.x - v0.x)*0.95f, mouseVec.x - v1.x, 0.01);
		// After 150 more frames, 0.95^150 ≈ 0.0005 of the gap is left, so the point ends within 2
		// of the target.
		frames(150);
		assertEquals(0, dist(mouseVec, new Vec3D(0, 200, 0)), 2);
	}
	
	@Test
	public void orbitByDragOnEmptySpace() throws Exception {
		float[] view = view();
		drag(600, 600, 630, 580);
		assertFalse(Arrays.equals(view, view()));
		// the eye stays 1000 from the origin
		assertEquals(1000, PApplet.dist(0, 0, 0, view()[3], view()[7], view()[11]), 0.1);
	}
	
	@Test
	public void parseKeepsTheSegmentScalarFromItsParent() {
		// The expected (6, 8, 0) is (30, 40, 0), which is 50 long, rescaled to length 10: 30/50*10
		// = 6 and 40/50*10 = 8.
		Segment segment = new Segment(null);
		segment.parentSegment = new Segment(null);
		segment.current = new Ray3D(30, 40, 0, null);
		segment.segmentScalar = 10;
		segment.parse(null);
		assertEquals(0, dist(segment.current, new Vec3D(6, 8, 0)), 0.0001);
	}
	
	@Test
	public void sliderSetsTheLinkLengthWithoutOrbiting() throws Exception {
		float[] view = view();
		// Pressing on the slider sets the link length straight away, to 100 here.
		mouse(MouseEvent.MOUSE_PRESSED, 105, 56);
		assertEquals(100, sketch.rootScalar, 0.01);
		// x = 300 is past the slider's right end, so the value is clamped to its maximum, 200.
		mouse(MouseEvent.MOUSE_DRAGGED, 300, 300);
		mouse(MouseEvent.MOUSE_RELEASED, 300, 300);
		assertEquals(200, sketch.rootScalar, 0.01);
		assertArrayEquals(view, view(), 0);
		assertChain();
		// Once the slider is released, a drag on empty space orbits the camera again.
		drag(600, 600, 630, 620);
		assertFalse(Arrays.equals(view, view()));
	}
	
	@Test
	public void spaceRescattersTheChain() throws Exception {
		Vec3D before = new Vec3D(sketch.segmentList.get(5).current);
		sketch.dispatchEvent(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		frames(1);
		// The same segment must move by at least 1.
		assertNotEquals(0, dist(before, sketch.segmentList.get(5).current), 1);
		for (Segment segment : sketch.segmentList)
			assertSame(segment.parentSegment.current, segment.previous);
		// One more frame pulls every link back to rootScalar.
		frames(1);
		assertChain();
	}
	
	@Test
	public void toggleHidesAndShowsTheGuides() throws Exception {
		// A drag of zero length is a click on the toggle; each press flips isGuideVisible, first
		// hiding the guides and then showing them.
		drag(50, 20, 50, 20);
		assertFalse((Boolean)field("isGuideVisible"));
		drag(50, 20, 50, 20);
		assertTrue((Boolean)field("isGuideVisible"));
	}
}
