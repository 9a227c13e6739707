package unnamed;

import java.util.Vector;

/**
 * What a map draws of its NPCs and actors, in the order of their feet: the lower on the screen,
 * the later drawn.
 */
public final class SpriteList {

	private final Vector sprites = new Vector();

	/** Adds an NPC (MapEntity) or an Actor, once. */
	public final void add(Object sprite) {
		if (!sprites.contains(sprite)) {
			sprites.addElement(sprite);
		}
	}

	public final void remove(Object sprite) {
		sprites.removeElement(sprite);
	}

	/**
	 * Takes up changes of look: the player's animation is read again from the player data (a
	 * class change shows at once), and the order is sorted again.
	 */
	public final void refresh() {
		for (int i = 0; i < sprites.size(); i++) {
			if (sprites.elementAt(i) instanceof PlayerCharacter) {
				PlayerCharacter player = (PlayerCharacter) sprites.elementAt(i);
				player.setAnimation(player.getInfo());
			}
		}
		sort();
	}

	private static ClipState boundsOf(Object sprite) {
		return sprite instanceof Actor ? ((Actor) sprite).getBounds() : ((MapEntity) sprite).getBounds();
	}

	/**
	 * Insertion sort by the bottom of the boxes; the order barely changes between frames.
	 */
	final void sort() {
		for (int i = 1; i < sprites.size(); i++) {
			Object sprite = sprites.elementAt(i);
			ClipState box = boundsOf(sprite);
			int j = i - 1;
			while (j >= 0) {
				ClipState other = boundsOf(sprites.elementAt(j));
				if (other.y + other.height <= box.y + box.height) {
					break;
				}
				sprites.setElementAt(sprites.elementAt(j), j + 1);
				j--;
			}
			sprites.setElementAt(sprite, j + 1);
		}
	}

	final void paint(Graphics g) {
		for (int i = 0; i < sprites.size(); i++) {
			Object sprite = sprites.elementAt(i);
			ClipState box = boundsOf(sprite);
			int x = box.x + (box.width >> 1);
			int y = box.y + (box.height >> 1);
			g.translate(x, y);
			if (sprite instanceof Actor) {
				((Actor) sprite).paint(g);
			} else {
				((MapEntity) sprite).draw(g);
			}
			g.translate(-x, -y);
		}
	}
}
