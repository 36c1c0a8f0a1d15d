package PelreDor;

import java.util.ArrayList;
import java.util.List;

// A collectible: an eight-sided shape about its origin, one unit across from it to each corner.
public class MyCoolGameObject extends PolygonalGameObject {

	private boolean spinning;
	// Turns a second
	private double speed;
	private boolean collectible = false;

	public MyCoolGameObject(GameObject parent, boolean spinning, double speed, double[] fillColour, double[] lineColour) {
		super(parent, shape(), fillColour, lineColour);
		this.spinning = spinning;
		this.speed = speed;
	}

	private static List<double[]> shape() {
		List<double[]> pts = new ArrayList<double[]>();
		for (int i = 0; i < 8; i++) {
			pts.add(new double[] {Math.cos(Math.PI * i / 4), Math.sin(Math.PI * i / 4)});
		}
		return pts;
	}

	public void setCollectible(boolean collectible) {
		this.collectible = collectible;
	}

	public boolean isCollectible() {
		return collectible;
	}

	@Override
	public void update(double dt) {
		if (spinning) {
			rotate(360 * speed * dt);
		}
	}
}
