package PelreDor;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;

public class GameEngine implements GLEventListener {

	private long lastFrame = System.nanoTime();

	@Override
	public void init(GLAutoDrawable drawable) {
		drawable.getGL().glClearColor(0.6f, 0.8f, 1.0f, 1.0f);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {

	}

	// The view spans x from -20 to 20; y follows the window's aspect.
	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();
		double top = 20.0 * height / width;
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(-20, 20, -top, top, -1, 1);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		long now = System.nanoTime();
		double dt = (now - lastFrame) / 1e9;
		lastFrame = now;
		// A copy, as updates add objects to the scene and destroy them.
		for (GameObject obj : new ArrayList<GameObject>(GameObject.ALL_OBJECTS)) {
			obj.update(dt);
		}
		GL2 gl = drawable.getGL().getGL2();
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		GameObject.ROOT.draw(gl);
	}

	// True when the world point p lies inside a solid object.
	public boolean collisionTest(double[] p) {
		for (GameObject obj : GameObject.ALL_OBJECTS) {
			if (obj instanceof PolygonalGameObject && ((PolygonalGameObject) obj).isSolid()
					&& ((PolygonalGameObject) obj).contains(p)) {
				return true;
			}
		}
		return false;
	}

	// The collectible whose shape holds the world point p, else null.
	public MyCoolGameObject collectibleTest(double[] p) {
		for (GameObject obj : GameObject.ALL_OBJECTS) {
			if (obj instanceof MyCoolGameObject && ((MyCoolGameObject) obj).isCollectible()
					&& ((MyCoolGameObject) obj).contains(p)) {
				return (MyCoolGameObject) obj;
			}
		}
		return null;
	}
}
