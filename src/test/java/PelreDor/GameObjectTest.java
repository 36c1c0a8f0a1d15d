/*
 * Checks that a child's world matrix applies its own shift before its parent's scale, turn and
 * shift.
 */
package PelreDor;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class GameObjectTest {

	@Test
	public void aChildPointFollowsItsMovedTurnedAndScaledParent() {
		// A parent of its own, outside ROOT.
		GameObject parent = new GameObject(null);
		GameObject child = new GameObject(parent);
		parent.translate(3, 4);
		parent.rotate(90);
		parent.scale(2);
		child.translate(1, 0);
		// (1, 0) is (2, 0) on the parent, (4, 0) scaled, (0, 4) turned and (3, 8) moved.
		double[] p = MathUtil.multiply(child.getGlobalMatrix(), new double[] {1, 0, 1});
		assertArrayEquals(new double[] {3, 8, 1}, p, 1e-9);
	}
}
