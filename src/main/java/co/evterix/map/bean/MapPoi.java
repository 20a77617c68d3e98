package co.evterix.map.bean;

/**
 * A place found by a POI search or a reverse geocode; point.y is the latitude and point.x the
 * longitude (WGS-84).
 */
public class MapPoi {

	public String name = "";
	public String addr = "";
	public Point point;

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public Point getPoint() {
		return point;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public static class Point {
		public double x;
		public double y;

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}

		public void setX(double x) {
			this.x = x;
		}

		public void setY(double y) {
			this.y = y;
		}
	}
}
