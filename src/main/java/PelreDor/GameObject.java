/*
 * Keeps a tree of scene objects, each joined to its parent's children and to the global
 * ALL_OBJECTS list when it is made. An object is placed by a translate, then a rotate, then a
 * scale relative to its parent. getGlobalMatrix composes these up the tree for world-space math,
 * and draw applies the same order on the GL matrix stack, so hit tests match what is shown.
 * Subclasses fill in update and drawSelf.
 */
package PelreDor;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

public class GameObject {

	// Every object in the scene, in the order they were made; the engine updates and searches these.
	public static final List<GameObject> ALL_OBJECTS = new ArrayList<GameObject>();
	/**
	 * Must follow ALL_OBJECTS, as its constructor adds to that list, which would still be null if
	 * it were declared later.
	 */
	public static final GameObject ROOT = new GameObject(null);

	private GameObject parent;
	private List<GameObject> children = new ArrayList<GameObject>();
	private double[] position = new double[] {0, 0};
	// Degrees, anticlockwise
	private double rotation = 0;
	private double scale = 1;

	public GameObject(GameObject parent) {
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
		ALL_OBJECTS.add(this);
	}

	public GameObject getParent() {
		return parent;
	}

	public double[] getPosition() {
		return position.clone();
	}

	public void translate(double dx, double dy) {
		position[0] += dx;
		position[1] += dy;
	}

	public void setRotation(double degrees) {
		rotation = degrees;
	}

	public void rotate(double degrees) {
		rotation += degrees;
	}

	public void scale(double factor) {
		scale *= factor;
	}

	// Takes a point of this object, (x, y, 1), into the world.
	public double[][] getGlobalMatrix() {
		double c = scale * Math.cos(Math.toRadians(rotation));
		double s = scale * Math.sin(Math.toRadians(rotation));
		// Scale times rotation, then the shift; at 90 degrees and scale 2, c is 0 and s is 2.
		double[][] local = new double[][] {{c, -s, position[0]}, {s, c, position[1]}, {0, 0, 1}};
		if (parent == null) {
			return local;
		}
		return MathUtil.multiply(parent.getGlobalMatrix(), local);
	}

	// The object and its children leave the scene.
	public void destroy() {
		// A copy, as each child's destroy removes it from this list.
		for (GameObject child : new ArrayList<GameObject>(children)) {
			child.destroy();
		}
		if (parent != null) {
			parent.children.remove(this);
		}
		ALL_OBJECTS.remove(this);
	}

	public void update(double dt) {

	}

	public void drawSelf(GL2 gl) {

	}

	public void draw(GL2 gl) {
		gl.glPushMatrix();
		gl.glTranslated(position[0], position[1], 0);
		gl.glRotated(rotation, 0, 0, 1);
		gl.glScaled(scale, scale, 1);
		drawSelf(gl);
		for (GameObject child : children) {
			child.draw(gl);
		}
		gl.glPopMatrix();
	}
}
