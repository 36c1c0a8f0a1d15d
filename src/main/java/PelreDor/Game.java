/*
 * Builds the scene, a ground slab and a ninja under the shared root, and shows it in a Swing
 * window whose OpenGL canvas the engine redraws. start also serves the tests, which set up the
 * same scene with no window.
 */
package PelreDor;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.FPSAnimator;

import javax.swing.JFrame;
import java.util.ArrayList;
import java.util.List;

public class Game {

	// The ground across the whole view, and the ninja running on it.
	public static Ninja start(GameEngine engine) {
		List<double[]> groundpts = new ArrayList<double[]>();
		groundpts.add(new double[] {-20, -40});
		groundpts.add(new double[] {20, -40});
		// The ground's top edge is at y = -8, and its x span matches the view's.
		groundpts.add(new double[] {20, -8});
		groundpts.add(new double[] {-20, -8});
		new PolygonalGameObject(GameObject.ROOT, groundpts, new double[] {0.4, 0.3, 0.2, 1.0}, null, true);
		return new Ninja(GameObject.ROOT, engine, new double[] {0.8, 0.1, 0.1, 1.0});
	}

	public static void main(String[] args) {
		GameEngine engine = new GameEngine();
		GLCanvas canvas = new GLCanvas(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
		canvas.addGLEventListener(engine);
		canvas.addKeyListener(start(engine));
		JFrame frame = new JFrame("Ninja");
		frame.add(canvas);
		frame.setSize(800, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		// Key presses reach the ninja only while the canvas holds focus.
		canvas.requestFocusInWindow();
		new FPSAnimator(canvas, 60).start();
	}
}
