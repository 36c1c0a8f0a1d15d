/*
 * Builds and animates a jointed polygon figure that runs across a scrolling field of platforms,
 * jumps on the up or W key and scores collectibles it touches. The body is the root of the parts;
 * head, legs, arm and an invisible collision mesh hang under it, so moving the body moves them
 * all. keyPressed starts a jump, drawSelf advances the pose and vertical motion for the current
 * state on each draw, and update spawns, scrolls and removes platforms. update then checks the
 * mesh against the engine to choose running or falling, and collects pickups.
 */
package PelreDor;

import com.jogamp.opengl.GL2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Ninja extends GameObject implements KeyListener{
	
	private PolygonalGameObject head;
	private PolygonalGameObject blindfold;
	private PolygonalGameObject bod;
	private PolygonalGameObject leg1;
	private PolygonalGameObject leg2;
	private PolygonalGameObject armLong;
	/**
	 * Has no colour and only supplies points for floor and collectible queries; they are taken
	 * through its global matrix, so they follow the body's movement and rotation.
	 */
	private PolygonalGameObject collisionMesh;
	
	private List<PolygonalGameObject> blockList;
	private List<PolygonalGameObject> burnList;
	private int score = 0;
	
	
	/**
	 * Running leg phase in degrees; it grows by 10 per draw and wraps at 360, so one stride takes
	 * 36 draws.
	 */
	private double shmVar;
	// 0 = running, 1 = standing, 2 = jumping, 3 = falling
	private int state;
	/**
	 * Counts draws since the jump began to ease the jump pose, then counts back down to 0 while
	 * falling.
	 */
	private double jumpVar;
	/**
	 * Elapsed time at 1/60 per draw; in the jump phase, 12 draws bring it to 0.2 and switch to
	 * falling.
	 */
	private double heightVar;
	private int impactDelay;
	/**
	 * Set only by keyPressed; while it is true, update leaves state to drawSelf.
	 */
	private boolean airbourne;
	private GameEngine engine;
	
	public Ninja(GameObject parent, GameEngine engine, double[] colour) {
		super(parent);
		this.engine = engine;
		buildNinja(colour);
		state = 0;
		shmVar = 0;
		jumpVar = 0;
		heightVar = 0;
		impactDelay = 0;
		airbourne = false;
		blockList = new ArrayList<PolygonalGameObject>();
		burnList = new ArrayList<PolygonalGameObject>();
		

	}
	
	public void buildNinja(double[] colour) {
		// Body
		List<double[]> bodpts = new ArrayList<double[]>();
		bodpts.add(new double[] {0.0, 0.0});
		bodpts.add(new double[] {1.0, 0.0});
		bodpts.add(new double[] {1.0, 2.5});
		bodpts.add(new double[] {0.0, 2.5});
		// The body is attached to this object's parent, not to this object, so the whole figure
		// moves through the body.
		bod = new PolygonalGameObject(this.getParent(), bodpts, new double[] {0,0,0,0}, null);
		
		
		// Head
		List<double[]> headpts = new ArrayList<double[]>();
		headpts.add(new double[] {0.0, 0.0});
		headpts.add(new double[] {1.0, 0.0});
		headpts.add(new double[] {1.0, 0.2});
		headpts.add(new double[] {1.1, 0.2});
		headpts.add(new double[] {1.0, 0.3});
		headpts.add(new double[] {1.0, 1.0});
		headpts.add(new double[] {0.0, 1.0});
		// Flesh colour
		double[] skinColour =  new double[] {0.6, 0.6, 0.6, 1.0};
		head = new PolygonalGameObject(bod, headpts, skinColour, null);
		
		// Blindfold
		List<double[]> blindpts = new ArrayList<double[]>();
		blindpts.add(new double[] {0.0, 0.4});
		blindpts.add(new double[] {1.0, 0.3});
		blindpts.add(new double[] {1.0, 0.45});
		blindpts.add(new double[] {0.0, 0.55});
		blindfold = new PolygonalGameObject(head, blindpts, colour, null);
		
		// Leg 2
		List<double[]> leg2pts = new ArrayList<double[]>();
		leg2pts.add(new double[] {0.0, 0.0});
		leg2pts.add(new double[] {0.0, -2.0});
		leg2pts.add(new double[] {1.1, -2.0});
		leg2pts.add(new double[] {1.0, 0.0});
		leg2 = new PolygonalGameObject(bod, leg2pts, new double[] {0.1, 0.1, 0.1, 1.0}, null);
		
		// Leg1
		List<double[]> leg1pts = new ArrayList<double[]>();
		leg1pts.add(new double[] {0.0, 0.0});
		leg1pts.add(new double[] {0.0, -2.0});
		leg1pts.add(new double[] {1.1, -2.0});
		leg1pts.add(new double[] {1.0, 0.0});
		leg1 = new PolygonalGameObject(bod, leg1pts, new double[] {0.2, 0.2, 0.3, 1.0}, null);
		
		// Arm long
		List<double[]> armLongpts = new ArrayList<double[]>();
		armLongpts.add(new double[] {0.0, 0.0});
		armLongpts.add(new double[] {0.0, -1.8});
		armLongpts.add(new double[] {.65,  0.0});
		armLong = new PolygonalGameObject(bod, armLongpts, skinColour, null);
		
		// Collision Mesh
		List<double[]> mesh = new ArrayList<double[]>();
		mesh.add(new double[] {-0.5, -1.7});
		mesh.add(new double[] {0.0, -1.7});
		mesh.add(new double[] {1.2, -1.7});
		mesh.add(new double[] {1.2, 0.0});
		mesh.add(new double[] {1.2, 1.0});
		mesh.add(new double[] {1.2, 2.0});
		mesh.add(new double[] {1.2, 3.4});
		mesh.add(new double[] {0.0, 3.4});
		mesh.add(new double[] {-0.5, 3.4});
				
		collisionMesh = new PolygonalGameObject(bod, mesh, null, null);
				
		// Places the whole figure; the later offsets are relative to the body.
		bod.translate(-6, -6.5);
		head.translate(0.15, 2.3);
		leg1.translate(0.1, 0.4);
		leg2.translate(-0.1, 0.4);
		armLong.translate(0.15, 2.0);
		
	}
	
	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		// W/up arrow, only from running or standing, not mid-air
		if ((e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_W) && state < 2) {
			state = 2;
			airbourne = true;
		}

	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

	/**
	 * Takes the three mesh points whose y is exactly -1.7, maps them into world space and returns
	 * true on the first one the engine reports as touching.
	 */
	public boolean floorTest() {
		List<double[]> points = new ArrayList<double[]>();
		// Only the bottom edge of the collision mesh is checked against the floor
		for (double[] pos : collisionMesh.getPoints()) {
			if (pos[1] == -1.7) {
				double[] p = MathUtil.multiply(collisionMesh.getGlobalMatrix(), new double[] {pos[0], pos[1], 1});
				points.add(p);
			}
		}
		for (double[] p : points) {
			if(engine.collisionTest(p)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Every mesh point is tested, and each hit adds one to the score and destroys that object.
	 */
	public void collectibleTest() {
		for (double[] pos : collisionMesh.getPoints()) {
			double[] p = MathUtil.multiply(collisionMesh.getGlobalMatrix(), new double[] {pos[0], pos[1], 1});
			MyCoolGameObject obj = engine.collectibleTest(p);
			if (obj != null) {
				score++;
				obj.destroy();
			}
		}

	}

	@Override
	public void drawSelf(GL2 gl) {
		// Running
		if (state == 0) {
			head.setRotation(15);
			bod.setRotation(-20);
			// The legs swing in opposite phase: at a phase of 0, leg1 is at 65 degrees and leg2 at
			// -25, and at 180 the two angles swap.
			leg1.setRotation(45*Math.cos(Math.toRadians(shmVar)) + 20);
			leg2.setRotation(-45*Math.cos(Math.toRadians(shmVar)) + 20);
			heightVar = 0;
			airbourne = false;
		}
		// Standing
		else if (state == 1) {
			bod.setRotation(0);
			leg1.setRotation(0);
			leg2.setRotation(0);
			head.setRotation(-5);
			airbourne = false;
		} 
		// Jump
		else if (state == 2) {
			// The step 0.65*(1.96 - 9.8t) is 1.274 at t=0 and falls to 0 at t=0.2, so the rise
			// stops just as the state switches to falling.
			bod.translate(0, 0.65*(1.96 - 9.8*heightVar));
			head.setRotation(-60*(1 - Math.exp(-0.2*jumpVar)));
			bod.setRotation(75*(1 - Math.exp(-0.5*jumpVar)) - 20);
			armLong.setRotation(45*(1 - Math.exp(-0.5*jumpVar)));
			leg1.rotate(Math.exp(-0.1*jumpVar));
			leg1.setRotation(15);
			leg2.rotate(Math.exp(-0.1*jumpVar));
			jumpVar += 1.0;
			heightVar += 1.0/60;
			if (heightVar >= 0.2) {
				state = 3;
				heightVar = 0;
			}
		}
		// Falling
		else if (state == 3) {
			// 6.37 equals 0.65*9.8, so each downward step grows with elapsed time, as the fall
			// speeds up.
			bod.translate(0, -6.37*heightVar);
			head.setRotation(-60*(1 - Math.exp(-0.2*jumpVar)));
			bod.setRotation(75*(1 - Math.exp(-0.1*jumpVar)) - 20);
			armLong.setRotation(45*(1 - Math.exp(-0.5*jumpVar)));
			leg1.rotate(-Math.exp(-0.1*jumpVar));
			leg2.rotate(-Math.exp(-0.1*jumpVar));
			jumpVar -= 1.0;
			heightVar += 1.0/60;
			airbourne = false;
			if (jumpVar < 0) {
				jumpVar = 0;
			}
			
			
		}
		shmVar += 10.0;
		// The exact comparison holds because adding 10 keeps whole numbers exact in a double.
		if (shmVar == 360) {
			shmVar = 0;
		}

	}

	@Override
	public void update(double dt) {
		
		Random num = new Random();
		int value = num.nextInt(1000);
		
		// Only 0, 130, …, 910 pass, which is 8 of the 1000 values, so a platform spawns on about
		// 0.8% of updates.
		if (value % 130 == 0) {
			List<double[]> pointList = new ArrayList<double[]>();
			pointList.add(new double[] {0,0});
			pointList.add(new double[] {6,0});
			pointList.add(new double[] {6,2});
			pointList.add(new double[] {0,2});
			PolygonalGameObject block = new PolygonalGameObject(ROOT, pointList, new double[] {0.2,0.4,0.2,1.0}, null, true);
			blockList.add(block);
			int x = 0;
			// The bound is drawn again on each pass, so the number of collectibles is not one
			// uniform draw.
			while (x < num.nextInt(8)) {
				MyCoolGameObject collect = new MyCoolGameObject(block, true, .2, new double[] {0,0.8,1.0,1.0}, null);
				x++;
				collect.translate(x, 4);
				collect.scale(0.4);
				collect.setCollectible(true);
			}
			block.translate(20, 0);
			// value is a multiple of 130 here; for example, 130%50=30 raises the platform by 3,
			// while 260%50=10 lowers it by 2.
			if (value % 50 < 25) {
				block.translate(0, -2);
			}
			else block.translate(0, 3);
			
		}
		
		// Expired platforms go to burnList first, so blockList is not changed while it is being
		// iterated.
		for (PolygonalGameObject block : blockList) {
			if (block.getPosition()[0] <= -26) {
				burnList.add(block);
			}
			else block.translate(-0.2, 0);
		}
		for (PolygonalGameObject block : burnList) {
			blockList.remove(block);
			block.destroy();
		}
		burnList.clear();
		// On the floor and not jumping, the figure runs and the jump counter resets; off the floor
		// and not jumping, it falls.
		if (floorTest() && !airbourne) {
			state = 0;
			jumpVar = 0;
		}
		else if (!airbourne) state = 3;
		
		collectibleTest();
		System.out.println(score);

	}
}
