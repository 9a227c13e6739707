package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The canvas: the game loop, the key bits, the top-level view with the window stack over it, the
 * screen size, the volume and the music.
 */
public final class Engine extends Canvas implements Runnable {

	/** Frames run since the start. */
	public static int frameCount;
	/** Milliseconds per frame. */
	public static int frameInterval = 100;

	private static Engine instance;
	private static int volume;
	private static int heldKeys;
	private static Player music;
	private static int musicId = -1;

	private GameView current;
	private final Vector windows = new Vector();
	private final Vector pressedKeys = new Vector();
	private final SceneLayer topLayer = new SceneLayer();
	private boolean running;
	private boolean paused;

	private Engine() {
		setFullScreenMode(true);
	}

	public static Engine getInstance() {
		if (instance == null) {
			instance = new Engine();
		}
		return instance;
	}

	// ---- size ----

	public static int getScreenWidth() {
		return getInstance().getWidth();
	}

	public static int getScreenHeight() {
		return getInstance().getHeight();
	}

	// ---- the loop ----

	public final void start() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	public final void stop() {
		running = false;
	}

	public final void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			tick();
			repaint();
			serviceRepaints();
			long rest = frameInterval - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(Math.max(1, rest));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * One frame: the keys pressed since the last frame go to the top window, or to the view when
	 * no window is open; then the windows and, while none of them blocks it, the view run.
	 */
	public final synchronized void tick() {
		while (!pressedKeys.isEmpty()) {
			int key = ((Integer) pressedKeys.elementAt(0)).intValue();
			pressedKeys.removeElementAt(0);
			dispatchKey(0, key);
		}
		frameCount++;
		topLayer.update();
		boolean blocked = false;
		for (int i = windows.size() - 1; i >= 0; i--) {
			Command window = (Command) windows.elementAt(i);
			window.update();
			blocked |= window.isBlocking();
		}
		for (int i = windows.size() - 1; i >= 0; i--) {
			Command window = (Command) windows.elementAt(i);
			if (window.getState() == 3) {
				windows.removeElementAt(i);
				window.onClose();
			}
		}
		if (current != null && !blocked && !paused) {
			current.update();
		}
	}

	private void dispatchKey(int type, int key) {
		boolean taken = topLayer.handleKey(type, key);
		for (int i = windows.size() - 1; i >= 0 && !taken; i--) {
			Command window = (Command) windows.elementAt(i);
			if (window.getState() != 3) {
				taken = window.handleKey(type, key) || window.isBlocking();
			}
		}
		if (taken) {
			// a fire or strike press a window took is not seen held by the view (PlayerCharacter.update)
			heldKeys &= ~(key & (16 | 16384));
		} else if (paused) {
			paused = false;
		} else if (current != null) {
			current.onKeyPressed(type, key);
		}
	}

	protected final synchronized void paint(javax.microedition.lcdui.Graphics lg) {
		Graphics g = new Graphics(lg);
		int w = getWidth();
		int h = getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		if (current != null) {
			current.paint(g);
		}
		for (int i = 0; i < windows.size(); i++) {
			Command window = (Command) windows.elementAt(i);
			g.setClip(0, 0, w, h);
			g.translate(window.getX(), window.getY());
			window.paintWindow(g);
			g.translate(-window.getX(), -window.getY());
		}
		g.setClip(0, 0, w, h);
		topLayer.paint(g);
	}

	// ---- views and windows ----

	/**
	 * Makes view the top-level view; every open window is dropped.
	 */
	public static void setCurrent(GameView view) {
		Engine engine = getInstance();
		synchronized (engine) {
			engine.windows.removeAllElements();
			engine.topLayer.clear();
			engine.current = view;
			engine.paused = false;
			view.onShow();
		}
	}

	public static GameView getCurrent() {
		return getInstance().current;
	}

	/**
	 * Opens a window over the others.
	 */
	public final void show(Command window) {
		windows.addElement(window);
		window.open();
	}

	/**
	 * True while any window is open over the view.
	 */
	public final boolean isBusy() {
		return !windows.isEmpty();
	}

	/**
	 * What is drawn over the view and every window, in screen coordinates, and offered each key
	 * first: a dialog bubble. A new view clears it.
	 */
	public final SceneLayer getTopLayer() {
		return topLayer;
	}

	/**
	 * A paused engine runs its windows but not the view; the next key that reaches the view
	 * resumes it (the shop pauses the game as it closes).
	 */
	public static void setPaused(boolean paused) {
		getInstance().paused = paused;
	}

	public final Command getTopWindow() {
		return windows.isEmpty() ? null : (Command) windows.lastElement();
	}

	// ---- keys ----

	/**
	 * Arrows 1 up, 2 down, 4 left, 8 right, fire 16, soft keys 32 and 64, # 128, * 256, number
	 * key n is 1 << (9 + n); 0 for any other key.
	 */
	public final int keyBit(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return 1 << (9 + keyCode - KEY_NUM0);
		}
		switch (keyCode) {
			case -6:
			case -21:
				return 32;
			case -7:
			case -22:
				return 64;
			case KEY_POUND:
				return 128;
			case KEY_STAR:
				return 256;
			default:
				break;
		}
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
		switch (action) {
			case UP:
				return 1;
			case DOWN:
				return 2;
			case LEFT:
				return 4;
			case RIGHT:
				return 8;
			case FIRE:
				return 16;
			default:
				return 0;
		}
	}

	protected final void keyPressed(int keyCode) {
		press(keyBit(keyCode));
	}

	protected final void keyReleased(int keyCode) {
		release(keyBit(keyCode));
	}

	/**
	 * Holds the key and queues its press for the next frame.
	 */
	public final void press(int bit) {
		if (bit != 0) {
			heldKeys |= bit;
			synchronized (pressedKeys) {
				pressedKeys.addElement(new Integer(bit));
			}
		}
	}

	public final void release(int bit) {
		heldKeys &= ~bit;
	}

	public static boolean isUpHeld() {
		return (heldKeys & (1 | 2048)) != 0;
	}

	public static boolean isDownHeld() {
		return (heldKeys & (2 | 131072)) != 0;
	}

	public static boolean isLeftHeld() {
		return (heldKeys & (4 | 8192)) != 0;
	}

	public static boolean isRightHeld() {
		return (heldKeys & (8 | 32768)) != 0;
	}

	public static boolean isActionPressed() {
		return (heldKeys & (16 | 16384)) != 0;
	}

	protected final void pointerPressed(int x, int y) {
		if (current != null) {
			current.onPointerPressed(x, y);
		}
	}

	// ---- sound ----

	public static int volume() {
		return volume;
	}

	public static void setVolume(int value) {
		volume = value;
		if (music != null) {
			VolumeControl control = (VolumeControl) music.getControl("VolumeControl");
			if (control != null) {
				control.setLevel(volume);
			}
			try {
				if (volume > 0) {
					music.start();
				} else {
					music.stop();
				}
			} catch (Exception e) {
				music = null;
			}
		}
	}

	/**
	 * Loops tune id from /res/music/id.mid at the current volume; the tune already playing is
	 * kept.
	 */
	public static void playMusic(int id) {
		if (id == musicId && music != null) {
			return;
		}
		stopMusic();
		musicId = id;
		try {
			InputStream in = Engine.class.getResourceAsStream("/res/music/" + id + ".mid");
			if (in == null) {
				return;
			}
			music = Manager.createPlayer(in, "audio/midi");
			music.realize();
			music.setLoopCount(-1);
			setVolume(volume);
		} catch (Exception e) {
			music = null;
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.close();
			music = null;
		}
		musicId = -1;
	}
}
