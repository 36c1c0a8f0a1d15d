/*
 * Drives a ninja through the scene Game.start builds, stepping frames by hand at a sixtieth of a
 * second with no window, and reads its private parts by reflection. The tests cover running height
 * and leg swing, a single jump, landing on and dropping off a solid block, taking a collectible,
 * and the solid blocks that scroll in.
 */
package PelreDor;

import org.junit.Before;
import org.junit.Test;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NinjaTest {

	private Ninja ninja;

	@Before
	public void newScene() {
		// ALL_OBJECTS is static and outlives each test, so every object but ROOT, which cannot be
		// remade, is destroyed; the copy is needed because destroy edits the list.
		for (GameObject obj : new ArrayList<GameObject>(GameObject.ALL_OBJECTS)) {
			if (obj != GameObject.ROOT) {
				obj.destroy();
			}
		}
		ninja = Game.start(new GameEngine());
	}

	private GameObject part(String name) throws Exception {
		Field field = Ninja.class.getDeclaredField(name);
		field.setAccessible(true);
		return (GameObject) field.get(ninja);
	}

	// One frame as the engine steps it, then the body's height.
	private double frame() throws Exception {
		ninja.update(1.0 / 60);
		ninja.drawSelf(null);
		return part("bod").getPosition()[1];
	}

	private void jump() {
		ninja.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void runsOnTheGroundAndJumps() throws Exception {
		// Start crossed so the first sample sets both; each sample is the sine of leg1's world
		// turn times its scale.
		double low = 1, high = -1;
		for (int i = 0; i < 36; i++) {
			assertEquals(-6.5, frame(), 1e-9);
			double legSine = part("leg1").getGlobalMatrix()[1][0];
			low = Math.min(low, legSine);
			high = Math.max(high, legSine);
		}
		assertTrue("legs swing", high - low > 1);
		jump();
		double top = -6.5;
		for (int i = 0; i < 30; i++) {
			top = Math.max(top, frame());
			// Sixteen frames into the jump; the bound on top expects this press to add no height.
			if (i == 15) {
				jump(); // mid-air: no second jump
			}
		}
		assertTrue(top > 1 && top < 4);
		for (int i = 0; i < 10; i++) {
			assertEquals(-6.5, frame(), 1e-6);
		}
	}

	@Test
	public void landsOnABlockAndFallsWhenItHasGone() throws Exception {
		List<double[]> pts = new ArrayList<double[]>();
		// A solid, undrawn block from x -12 to 0 with its top at y = 0.
		pts.add(new double[] {-12, -2});
		pts.add(new double[] {0, -2});
		pts.add(new double[] {0, 0});
		pts.add(new double[] {-12, 0});
		PolygonalGameObject block = new PolygonalGameObject(GameObject.ROOT, pts, null, null, true);
		jump();
		for (int i = 0; i < 30; i++) {
			frame();
		}
		double onBlock = frame();
		assertTrue(onBlock > 0);
		assertEquals(onBlock, frame(), 1e-9);
		// Once it is out of ALL_OBJECTS, the block no longer holds the ninja up.
		block.destroy();
		for (int i = 0; i < 30; i++) {
			frame();
		}
		double landed = frame();
		assertTrue(landed < -6);
		assertEquals(landed, frame(), 1e-9);
	}

	@Test
	public void takesACollectibleOnceAndPrintsTheScore() throws Exception {
		MyCoolGameObject collectible = new MyCoolGameObject(GameObject.ROOT, true, .2, new double[] {0, 0.8, 1.0, 1.0}, null);
		// At running height, near enough to be taken within three frames.
		collectible.translate(-4.8, -6.5);
		collectible.setCollectible(true);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what is printed; the finally puts System.out back even when a frame throws.
		System.setOut(new PrintStream(printed));
		try {
			for (int i = 0; i < 3; i++) {
				frame();
			}
		} finally {
			System.setOut(out);
		}
		assertFalse(GameObject.ALL_OBJECTS.contains(collectible));
		// The last printed line is the score 1, after at least one earlier line.
		assertTrue(printed.toString().trim().endsWith("\n1"));
	}

	@Test
	public void blocksComeInFromTheRightAndGoOffTheLeft() {
		List<GameObject> before = new ArrayList<GameObject>(GameObject.ALL_OBJECTS);
		Map<GameObject, Double> lastX = new HashMap<GameObject, Double>();
		Set<GameObject> carriers = new HashSet<GameObject>();
		for (int i = 0; i < 3000; i++) {
			ninja.update(1.0 / 60);
			for (GameObject obj : GameObject.ALL_OBJECTS) {
				if (obj instanceof MyCoolGameObject) {
					assertTrue(GameObject.ALL_OBJECTS.contains(obj.getParent()));
					carriers.add(obj.getParent());
				}
				// Only solid polygons made during the loop are tracked, not the ground.
				if (!(obj instanceof PolygonalGameObject) || !((PolygonalGameObject) obj).isSolid() || before.contains(obj)) {
					continue;
				}
				double[] pos = obj.getPosition();
				Double x = lastX.put(obj, pos[0]);
				if (x == null) {
					assertEquals(20 - 0.2, pos[0], 1e-9);
					assertTrue(pos[1] == -2 || pos[1] == 3);
				} else {
					// Each frame moves a block 0.2 left, 12 units a second at 60 frames.
					assertEquals(x - 0.2, pos[0], 1e-9);
				}
				assertTrue(pos[0] > -26.2 - 1e-9);
			}
		}
		assertTrue(lastX.keySet().containsAll(carriers));
		assertFalse(carriers.isEmpty());
		// Blocks that are still in the scene drop out, so anything left over was destroyed.
		lastX.keySet().removeAll(GameObject.ALL_OBJECTS);
		assertFalse("blocks were removed", lastX.isEmpty());
	}
}
