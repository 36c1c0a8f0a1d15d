package PelreDor;

import com.jogamp.opengl.GL2;

import java.util.List;

public class PolygonalGameObject extends GameObject {

	private List<double[]> points;
	private double[] fillColour;
	private double[] lineColour;
	// Solid objects are what the ninja stands on.
	private boolean solid;

	public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour) {
		this(parent, points, fillColour, lineColour, false);
	}

	public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour, boolean solid) {
		super(parent);
		this.points = points;
		this.fillColour = fillColour;
		this.lineColour = lineColour;
		this.solid = solid;
	}

	public List<double[]> getPoints() {
		return points;
	}

	public boolean isSolid() {
		return solid;
	}

	// True when the world point p lies inside the polygon as it stands in the world.
	public boolean contains(double[] p) {
		double[][] m = getGlobalMatrix();
		double[] last = points.get(points.size() - 1);
		double[] a = MathUtil.multiply(m, new double[] {last[0], last[1], 1});
		boolean inside = false;
		for (double[] pos : points) {
			double[] b = MathUtil.multiply(m, new double[] {pos[0], pos[1], 1});
			// Count the edges that a ray from p to the right crosses.
			if ((a[1] > p[1]) != (b[1] > p[1]) && p[0] < a[0] + (p[1] - a[1]) * (b[0] - a[0]) / (b[1] - a[1])) {
				inside = !inside;
			}
			a = b;
		}
		return inside;
	}

	@Override
	public void drawSelf(GL2 gl) {
		if (fillColour != null) {
			drawPoints(gl, GL2.GL_POLYGON, fillColour);
		}
		if (lineColour != null) {
			drawPoints(gl, GL2.GL_LINE_LOOP, lineColour);
		}
	}

	private void drawPoints(GL2 gl, int mode, double[] colour) {
		gl.glColor4d(colour[0], colour[1], colour[2], colour[3]);
		gl.glBegin(mode);
		for (double[] pos : points) {
			gl.glVertex2d(pos[0], pos[1]);
		}
		gl.glEnd();
	}
}
