/*
 * Runs an OpenGL Processing sketch in which a chain of segments trails the mouse in 3D. Setup
 * builds an undrawn root segment plus a list in which each segment's parent is the one before it,
 * so the list runs parent before child. Each frame draws the screen-space controls inside the
 * camera HUD and unprojects the mouse through the depth buffer. It then eases a point toward the
 * mouse, pins the root there and lets every listed segment follow its parent in order. The slider
 * value is pushed to all segments every frame, and the space key re-randomizes them.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;

import java.awt.Dimension;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import peasy.PeasyCam;

import processing.core.PApplet;
import processing.opengl.PGraphicsOpenGL;

import toxi.geom.Ray3D;
import toxi.geom.Vec3D;
import toxi.processing.ToxiclibsSupport;

public class NudiBranch extends PApplet {
	
	Guides guides;
	PeasyCam cam;
	
	int totalSegments = 30;
	Segment firstSegment;
	ArrayList<Segment>segmentList = new ArrayList<Segment>();
	
	private static PrintStream out = System.out;
	
	public static ToxiclibsSupport gfx;
	
	private Vec3D mouseVec;
	
	GL gl;
	GLU glu;
	
	ControlP5 controlP5;
	private boolean isGuideVisible;
	
	public static void main(String[] args) {
	    PApplet.main(new String[] { "NudiBranch" });
	  }

	  public void setup() {
		  
		  size(1200, 800, OPENGL);
		  setSize(new Dimension(1200, 800));

		  background(0);

		  cam = new PeasyCam(this, 1000);
		  
		  createControls();

		  gfx = new ToxiclibsSupport(this);
		  
		  guides = new Guides(this);
		  
		  // The root stays outside segmentList, so it is never parsed or drawn; draw() overwrites
		  // its position with the eased mouse point each frame.
		  firstSegment = new Segment(this);
		  firstSegment.seed = 0;
		  firstSegment.seedNormal = 0.0f;
		  
		  for(int i=0; i<totalSegments; i++)
		  {
			  Segment segment = new Segment(this);
			  segment.seed = i+1;
			  // seedNormal runs from 1/30 for the first listed segment to exactly 1 for the last;
			  // Segment.draw turns it into a fading alpha.
			  segment.seedNormal = (float)(i+1)/totalSegments;
			  
			  if(i==0)
					  segment.parentSegment = firstSegment;
			  else
				  segment.parentSegment = segmentList.get(segmentList.size()-1);
			  
			  // Randomizing before setPreviousControls matters: the child then links to the
			  // position objects its parent already created, since parents are handled earlier in
			  // the loop.
			  segment.randomizeCurrentControls();
			  segment.setPreviousControls();
			  segmentList.add(segment);
		  }
		  
		  gl = ((PGraphicsOpenGL)g).gl;
		  glu = ((PGraphicsOpenGL)g).glu;
		  mouseVec = new Ray3D();
	  }

	  public void draw() {
		  
		  background(0);

		  // Auto-draw is turned off for controlP5, so the scope and controls are drawn here,
		  // between beginHUD and endHUD, to stay fixed on screen while the camera orbits.
		  cam.beginHUD();
		  guides.draw2DScope();
		  controlP5.draw();
		  updateControlParams();
		  cam.endHUD();
		  
		  if (isGuideVisible) {
			  guides.draw3DAxes(400);
			}

		  float []mousePosList = getMouse3D();
		  
		  // Each axis closes 5% of the remaining gap per frame: a gap of 100 shrinks to 95, then
		  // 90.25, so the point glides instead of jumping.
		  mouseVec.x += (mousePosList[0] - mouseVec.x)*0.05f;
		  mouseVec.y += (mousePosList[1] - mouseVec.y)*0.05f;
		  mouseVec.z += (mousePosList[2] - mouseVec.z)*0.05f;

		  noFill();
		  strokeWeight(15);
		  stroke(255);
		  gfx.point(mouseVec);

		  firstSegment.current.set(mouseVec);
		  firstSegment.previous.set(mouseVec);
		  
		  // Because parents come before children in the list, every segment follows a parent
		  // position already updated in this same frame.
		  for(Segment segment:segmentList)
		  {
			  segment.parse(gfx);
			  segment.draw(gfx);
		  }

	  }

	  public void keyPressed() {
		  if (key == ' ')
			  reset();
	  }
	  
	  /**
	   * Uses the same randomize-then-link order as setup, so each child re-links to the fresh
	   * objects its parent has just made.
	   */
	  public void reset() {
		  
		  for(Segment segment:segmentList)
		  {
			  segment.randomizeCurrentControls();
			  segment.setPreviousControls();
		  }
	  }

	  /**
	   * Converts the mouse pixel to world coordinates from the current viewport, matrices and the
	   * depth already written at that pixel, so the result lies on whatever was drawn earlier in
	   * this frame.
	   */
	  float[] getMouse3D() {
	    
		((PGraphicsOpenGL)g).beginGL();
		  
	    int[] viewport = new int[4];
	    double[] proj = new double[16];
	    double[] model = new double[16];

	    gl.glGetIntegerv(GL.GL_VIEWPORT, viewport, 0);
	    gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, proj, 0);
	    gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, model, 0);

	    // JOGL reads into a direct buffer in native byte order; 4 bytes hold the single depth
	    // float.
	    FloatBuffer fb = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	    // OpenGL counts rows from the bottom, so y is flipped here and in the unproject call.
	    gl.glReadPixels(mouseX, height - mouseY, 1, 1, GL.GL_DEPTH_COMPONENT, GL.GL_FLOAT, fb);
	    
	    fb.rewind();

	    double[] mousePos3D = new double[4];

	    glu.gluUnProject(mouseX,
	                     height - mouseY,
	                     fb.get(0),
	                     model, 0,
	                     proj, 0,
	                     viewport, 0,
	                     mousePos3D, 0);
	    
	    ((PGraphicsOpenGL)g).endGL();

	    return new float[] {(float)mousePos3D[0], 
	                        (float)mousePos3D[1], 
	                        (float)mousePos3D[2]};

	    // No need for destroy(). GC takes care of the FloatBuffer
	  }
	  
	  public float rootScalar = 80.0f;
	  
	  /**
	   * Runs every frame, so the slider value overrides each segment's own default scalar.
	   */
	  private void updateControlParams() {

		  for(Segment segment:segmentList)
		  {
			  segment.segmentScalar = rootScalar;
		  }

	}
	  
	  private void createControls() {
			isGuideVisible = true;

			controlP5 = new ControlP5(this);
			controlP5.setAutoDraw(false);

			int offsetX = 10;
			int offsetY = 10;
			int buttonWidth = 100;
			int buttonHeight = 20;
			int buttonMargin = 20;

			int sliderWidth = 190;
			int sliderHeight = 12;
			int sliderHeightSpread = 20;

			// controlP5 binds controls by name: the toggle calls toggleIsGuideVisible and the
			// slider writes the rootScalar field.
			controlP5.addToggle("toggleIsGuideVisible", isGuideVisible, offsetX, offsetY, buttonWidth, buttonHeight);
			offsetY += buttonHeight + buttonMargin;
			controlP5.addSlider("rootScalar", 0.0f, 200.0f, rootScalar, offsetX, offsetY, sliderWidth, sliderHeight);
			offsetY += buttonHeight + buttonMargin;
			
		}
	  
	  public void toggleIsGuideVisible(boolean theFlag) {
			this.isGuideVisible = theFlag;
		}

		/**
		 * Any control event disables camera dragging until the mouse is released, so moving a
		 * slider does not also orbit the view.
		 */
		public void controlEvent(ControlEvent theEvent) {
			cam.setActive(false);
		}

		public void mouseReleased() {
			cam.setActive(true);
		}

}
