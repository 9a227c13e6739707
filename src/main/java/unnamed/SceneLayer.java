package unnamed;

import java.util.Vector;

/**
 * Things drawn over a view, in the order they were added: the world map's nodes and markers, a
 * map's effects, the engine's top layer (a dialog bubble). Each runs every frame and leaves the
 * layer once it is finished.
 */
public final class SceneLayer {

	/**
	 * One thing on a layer, drawn with its position as origin.
	 */
	public abstract static class Element {

		private int x;
		private int y;
		private boolean visible = true;
		private boolean finished;

		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public final int getX() {
			return x;
		}

		public final int getY() {
			return y;
		}

		public final void setVisible(boolean visible) {
			this.visible = visible;
		}

		public final boolean isVisible() {
			return visible;
		}

		/** Takes the element off its layer at the next frame. */
		public final void finish() {
			finished = true;
		}

		public final boolean isFinished() {
			return finished;
		}

		protected void update() {
		}

		protected abstract void paint(Graphics g);

		/** A key event; true stops it here. */
		protected boolean handleKey(int type, int key) {
			return false;
		}

		/** True when the keys of a BaseScreen may move its pointer onto this element. */
		public boolean isSelectable() {
			return false;
		}
	}

	private final Vector elements = new Vector();

	public final void add(Element element) {
		elements.addElement(element);
	}

	public final void clear() {
		elements.removeAllElements();
	}

	public final int size() {
		return elements.size();
	}

	public final Element elementAt(int index) {
		return (Element) elements.elementAt(index);
	}

	public final void update() {
		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element) elements.elementAt(i);
			if (element.isFinished()) {
				elements.removeElementAt(i--);
			} else {
				element.update();
			}
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element) elements.elementAt(i);
			if (element.isVisible() && !element.isFinished()) {
				g.translate(element.getX(), element.getY());
				element.paint(g);
				g.translate(-element.getX(), -element.getY());
			}
		}
	}

	/**
	 * Offers the key to the elements, the last added first.
	 */
	public final boolean handleKey(int type, int key) {
		for (int i = elements.size() - 1; i >= 0; i--) {
			Element element = (Element) elements.elementAt(i);
			if (!element.isFinished() && element.handleKey(type, key)) {
				return true;
			}
		}
		return false;
	}
}
