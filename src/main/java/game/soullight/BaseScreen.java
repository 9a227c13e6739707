package game.soullight;

import unnamed.Engine;
import unnamed.GameView;
import unnamed.Graphics;
import unnamed.SceneLayer;

/**
 * A full-screen world larger or smaller than the screen: a map drawn under a layer of things, a
 * camera that follows a pointer, and pointer input. The pointer is a touch, or, on a phone without
 * one, a cursor that the arrows move from one selectable thing to the next in their direction; fire
 * or the left soft key selects what is under it. The right soft key returns to the view this one
 * was opened over. While a dialog plays, neither input reaches the world.
 */
public abstract class BaseScreen extends GameView {

	private final SceneLayer layer = new SceneLayer();
	private final GameView previous;
	private int worldWidth;
	private int worldHeight;
	private int cameraX;
	private int cameraY;
	private int pointerX;
	private int pointerY;

	public BaseScreen() {
		previous = Engine.getCurrent();
	}

	public final SceneLayer getLayer() {
		return layer;
	}

	public final void setWorldSize(int width, int height) {
		worldWidth = width;
		worldHeight = height;
	}

	public final int getPointerX() {
		return pointerX;
	}

	public final int getPointerY() {
		return pointerY;
	}

	/**
	 * Puts the pointer at a point of the world and brings the camera to it.
	 */
	public final void setPointer(int x, int y) {
		pointerX = x;
		pointerY = y;
		cameraX = Math.max(0, Math.min(x - (screenWidth() >> 1), worldWidth - screenWidth()));
		cameraY = Math.max(0, Math.min(y - (screenHeight() >> 1), worldHeight - screenHeight()));
	}

	/** Builds the world: its size, the layer's things and any dialog to play. */
	public abstract void loadMap();

	/** Runs as the player leaves back to the view under this one. */
	public abstract void onExit();

	public abstract boolean isDialogFinished();

	/** Acts on what the pointer last marked. */
	public abstract void selectNode();

	/** Marks what lies under a point of the world. */
	public abstract void handlePointer(int x, int y);

	/** Puts the markers back at their start for a view of the given size. */
	protected abstract void resetCursor(int x, int y);

	protected abstract void drawMap(Graphics g);

	/**
	 * Drawn over the world in screen coordinates: the soft key labels, once no dialog plays.
	 */
	protected void drawForeground(Graphics g) {
		if (isDialogFinished()) {
			g.setColor(0xFFFFFF);
			g.drawString("Xác định", 6, screenHeight() - 6, 36);
			g.drawString("Quay lại", screenWidth() - 6, screenHeight() - 6, 40);
		}
	}

	protected void onShow() {
		layer.clear();
		loadMap();
		resetCursor(screenWidth(), screenHeight());
		handlePointer(pointerX, pointerY);
	}

	protected void update() {
		layer.update();
	}

	protected void paint(Graphics g) {
		g.translate(-cameraX, -cameraY);
		drawMap(g);
		layer.paint(g);
		g.translate(cameraX, cameraY);
		drawForeground(g);
	}

	protected void onKeyPressed(int type, int key) {
		if (type != 0 || !isDialogFinished()) {
			return;
		}
		switch (key) {
			case 1:
			case 2048:
				movePointer(0, -1);
				break;
			case 2:
			case 131072:
				movePointer(0, 1);
				break;
			case 4:
			case 8192:
				movePointer(-1, 0);
				break;
			case 8:
			case 32768:
				movePointer(1, 0);
				break;
			case 16:
			case 32:
			case 16384:
				handlePointer(pointerX, pointerY);
				selectNode();
				break;
			case 64:
				onExit();
				if (previous != null) {
					Engine.setCurrent(previous);
				}
				break;
			default:
				break;
		}
	}

	protected void onPointerPressed(int x, int y) {
		if (isDialogFinished()) {
			setPointer(x + cameraX, y + cameraY);
			handlePointer(pointerX, pointerY);
			selectNode();
		}
	}

	/**
	 * Moves the pointer to the nearest selectable thing inside the world that lies the way (dx, dy)
	 * points, a step across counting twice a step along, and marks it.
	 */
	private void movePointer(int dx, int dy) {
		SceneLayer.Element best = null;
		int bestScore = Integer.MAX_VALUE;
		for (int i = 0; i < layer.size(); i++) {
			SceneLayer.Element e = layer.elementAt(i);
			int along = (e.getX() - pointerX) * dx + (e.getY() - pointerY) * dy;
			int across = Math.abs((e.getX() - pointerX) * dy + (e.getY() - pointerY) * dx);
			if (e.isSelectable() && along > 0 && e.getX() >= 0 && e.getY() >= 0 && e.getX() < worldWidth
					&& e.getY() < worldHeight && along + 2 * across < bestScore) {
				best = e;
				bestScore = along + 2 * across;
			}
		}
		if (best != null) {
			setPointer(best.getX(), best.getY());
			handlePointer(pointerX, pointerY);
		}
	}
}
