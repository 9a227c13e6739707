package unnamed;

import java.util.Vector;

/**
 * A map in play: its ground, the NPCs standing on it, the actors walking it (the player first),
 * the exits to the maps beside it, the camera that follows the player, and the HUD under the
 * view. The layout comes from MapLayout by map id.
 * <p>
 * Each frame the map first handles a frame event (InputEvent.FRAME); when that lets it go on,
 * updateState moves the actors, finds the NPC beside the player and takes the exits. Keys come
 * as InputEvent.KEY events: the centre key opens the main menu when no NPC stands beside the
 * player (beside one, the player talks to it), key 7 the minimap, key 5 strikes on a map with
 * fighting, keys 9, #, 0 and * the skills on skill keys 0-3 there, keys 1 and 3 use an HP and an
 * MP charge (PlayerCharacter.useItem).
 */
public class GameMap {

	/** How near, in pixels between box centres, an NPC must stand to be talked to. */
	private static final int TALK_RANGE = 28;
	/** The key bits (Engine.keyBit) of skill keys 0-3: 9, #, 0, *. */
	private static final int[] SKILL_KEY_BITS = { 262144, 128, 512, 256 };
	private static final int[] GROUND = { 0x4F7A3A, 0x6B6B55, 0xB8C4C8, 0xA0B4BC, 0x3E3A44, 0x7FA6B8, 0xB89A5E,
			0x6E6650, 0x5A5040, 0x8A90B0 };

	private final GameEngine engine;
	private final int mapId;
	private final Area area;
	private final int width;
	private final int height;
	private final boolean peaceful;
	private final short[] exits;
	private final Spawn[] spawns;
	private final Hud hud;
	private final SpriteList sprites = new SpriteList();
	private final SceneLayer effectLayer = new SceneLayer();
	private final Vector entities = new Vector();
	private final Vector actors = new Vector();
	private final Vector pickups = new Vector();
	private final InputEvent frameEvent = new InputEvent(InputEvent.FRAME, 0);
	private final int entryX;
	private final int entryY;
	private PlayerCharacter hero;
	private ChoiceNpc activeNpc;
	private Popup popup;
	private int cameraX;
	private int cameraY;
	private int viewX;
	private int viewY;
	private final int viewWidth;
	private final int viewHeight;
	private boolean inputEnabled = true;
	private int healEffect;
	/** The quest on the map (startQuest): kind, seconds, kills, level, side, job tier, frames left. */
	private int[] quest;
	private Combatant lastKilled;
	private boolean heroDown;

	/**
	 * The map id's layout, with the player entering at left, top (map pixels), or at the
	 * layout's start when left is negative.
	 */
	public GameMap(GameEngine engine, int id, int top, int left) {
		this.engine = engine;
		this.mapId = id;
		this.area = new Area(game.soullight.GameData.GameTables.mapAreas[id]);
		this.width = MapLayout.getWidth(id);
		this.height = MapLayout.getHeight(id);
		this.peaceful = game.soullight.data.GameTables.mapBattleFlags[id] <= 0;
		this.exits = MapLayout.exits[id];
		this.viewWidth = Engine.getScreenWidth();
		this.viewHeight = Engine.getScreenHeight() - Hud.HEIGHT;
		this.hud = new Hud(this);
		short[] npcs = MapLayout.npcs[id];
		for (int i = 0; i + 2 < npcs.length; i += 3) {
			ChoiceNpc npc = new ChoiceNpc(this, (byte) npcs[i]);
			npc.setPosition(npcs[i + 1], npcs[i + 2]);
			entities.addElement(npc);
		}
		short[] layout = MapLayout.spawns[id];
		spawns = new Spawn[layout.length / 5];
		for (int i = 0; i < spawns.length; i++) {
			spawns[i] = new Spawn(layout[i * 5], layout[i * 5 + 1], layout[i * 5 + 2], layout[i * 5 + 3], layout[i * 5 + 4]);
		}
		entryX = left >= 0 ? left : MapLayout.getStartX(id);
		entryY = left >= 0 ? top : MapLayout.getStartY(id);
		hero = PlayerCharacter.create(this);
		actors.addElement(hero);
		sprites.add(hero);
		placeHero();
	}

	// ---- the current map ----

	private static GameMap current() {
		GameEngine engine = GameEngine.current();
		return engine == null ? null : engine.getScene();
	}

	/**
	 * True on a map without fighting (a town): there the player walks fast and shows no health
	 * bar.
	 */
	public static boolean isPeaceful() {
		GameMap map = current();
		return map != null && map.peaceful;
	}

	/**
	 * True while no map is in play, or the one in play takes no input.
	 */
	public static boolean isBlocked() {
		GameMap map = current();
		return map == null || !map.isPlaying();
	}

	/**
	 * The look of the NPC who gives choice: NPC n wears /res/anim/npcN.png.
	 */
	public static int getChoiceIndex(byte choice) {
		return choice;
	}

	// ---- what the map is ----

	public final int getMapId() {
		return mapId;
	}

	public final Area getArea() {
		return area;
	}

	public final GameEngine getEngine() {
		return engine;
	}

	/** No map is shared with other players. */
	public final boolean isMultiplayer() {
		return false;
	}

	public final PlayerCharacter getHero() {
		return hero;
	}

	public final Hud getHud() {
		return hud;
	}

	public final SpriteList getSprites() {
		return sprites;
	}

	/** Effects drawn over the actors, in map pixels. */
	public final SceneLayer getEffectLayer() {
		return effectLayer;
	}

	/** Things lying on the map. */
	public final Vector getPickups() {
		return pickups;
	}

	public final int getSpawnCount() {
		return spawns.length;
	}

	public final Spawn getSpawn(int index) {
		return spawns[index];
	}

	// ---- NPCs ----

	/**
	 * The NPC that became active beside the player.
	 */
	public final void register(ChoiceNpc npc) {
		activeNpc = npc;
	}

	public final boolean hasNpcNearby() {
		return activeNpc != null;
	}

	/**
	 * The NPC nearest to the player within TALK_RANGE becomes the active one.
	 */
	private void findNpc() {
		ChoiceNpc nearest = null;
		int best = TALK_RANGE * TALK_RANGE + 1;
		ClipState me = hero.getBounds();
		for (int i = 0; i < entities.size(); i++) {
			if (entities.elementAt(i) instanceof ChoiceNpc) {
				ChoiceNpc npc = (ChoiceNpc) entities.elementAt(i);
				ClipState box = npc.getBounds();
				int dx = box.x + (box.width >> 1) - me.x - (me.width >> 1);
				int dy = box.y + (box.height >> 1) - me.y - (me.height >> 1);
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = npc;
				}
			}
		}
		if (nearest != activeNpc) {
			if (activeNpc != null) {
				activeNpc.setActive(false);
				activeNpc = null;
			}
			if (nearest != null) {
				nearest.setActive(true);
			}
		}
	}

	// ---- play state ----

	/** True while a window covers the map. */
	public final boolean isPaused() {
		return Engine.getInstance().isBusy();
	}

	/** True while the player may act: input on, no window, the player alive. */
	public final boolean isPlaying() {
		return inputEnabled && !isPaused() && hero.getHp() > 0;
	}

	public final void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	public boolean isAttackable() {
		return isPlaying();
	}

	/**
	 * The popup that belongs to the map (shown over it), or null once it closed.
	 */
	public final Popup getActivePopup() {
		return popup != null && popup.getState() != 3 ? popup : null;
	}

	public final void setPopup(Popup popup) {
		if (this.popup != null && this.popup != popup) {
			this.popup.close();
		}
		this.popup = popup;
		if (popup != null) {
			Engine.getInstance().show(popup);
		}
	}

	// ---- camera and view ----

	/**
	 * Centres the camera on x, y as far as the map's edges let it.
	 */
	public final void setMapPos(int x, int y) {
		cameraX = width <= viewWidth ? width - viewWidth >> 1 : Math.max(0, Math.min(width - viewWidth, x - (viewWidth >> 1)));
		cameraY = height <= viewHeight ? height - viewHeight >> 1 : Math.max(0, Math.min(height - viewHeight, y - (viewHeight >> 1)));
	}

	public final int getCameraX() {
		return cameraX;
	}

	public final int getCameraY() {
		return cameraY;
	}

	public final void setCameraPosition(int x, int y) {
		cameraX = x;
		cameraY = y;
	}

	public final int getViewWidth() {
		return viewWidth;
	}

	/** The screen row under the view. */
	public final int getViewBottom() {
		return viewY + viewHeight;
	}

	/** Moves the view on the screen. */
	public final void moveView(int dx, int dy) {
		viewX += dx;
		viewY += dy;
	}

	// ---- moving ----

	/**
	 * True when a box lies inside the map and clear of every solid entity.
	 */
	final boolean canStand(ClipState box) {
		if (box.x < 0 || box.y < 0 || box.x + box.width > width || box.y + box.height > height) {
			return false;
		}
		for (int i = 0; i < entities.size(); i++) {
			MapEntity entity = (MapEntity) entities.elementAt(i);
			if (entity.isSolid() && entity.getBounds().intersects(box)) {
				return false;
			}
		}
		return true;
	}

	private void placeHero() {
		hero.setPosition(entryX, entryY);
		hero.stopMove();
		setMapPos(entryX, entryY);
	}

	/**
	 * Opens the map beyond the exit the player stands in.
	 */
	private void takeExit() {
		ClipState me = hero.getBounds();
		for (int i = 0; i + 6 < exits.length; i += 7) {
			if (new ClipState(exits[i], exits[i + 1], exits[i + 2], exits[i + 3]).intersects(me)) {
				engine.open(exits[i + 4], exits[i + 5], exits[i + 6]);
				return;
			}
		}
	}

	/**
	 * Hits every living actor of the other side (the player's, or the monsters') whose box meets
	 * area; the damage dealt rises over it, and the player wins his share back (PlayerCharacter.onDamageDealt).
	 */
	public void attack(AttackInfo attack, ClipState area) {
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor) actors.elementAt(i);
			if (actor != attack.attacker && actor.getHp() > 0 && actor.getBounds().intersects(area)
					&& (actor instanceof Player) != (attack.attacker instanceof Player)) {
				int before = actor.getHp();
				actor.applyDamage(attack.attacker, attack.damage, attack.crit);
				int dealt = before - actor.getHp();
				if (dealt > 0) {
					effectLayer.add(new LootDrop("-" + dealt, attack.crit ? 0xFFD000 : 0xFFFFFF, actor.getX(), actor.getY() - 8));
					if (attack.attacker instanceof PlayerCharacter) {
						((PlayerCharacter) attack.attacker).onDamageDealt(attack, actor, dealt, attack.crit);
					}
				}
			}
		}
	}

	// ---- monsters and quests ----

	/**
	 * The level of a monster that appears on the map: the map's lowest, 30 more a difficulty step.
	 */
	public int getMonsterLevel() {
		return game.soullight.data.GameTables.mapMinLevels[mapId] + Game.difficulty() * 30;
	}

	/**
	 * Puts a monster of each spawn's kind somewhere in its box.
	 */
	public void spawnMonsters() {
		for (int i = 0; i < spawns.length; i++) {
			Spawn sp = spawns[i];
			if (sp.monsterType > 0) {
				spawnMonster(sp.monsterType - 1, MathUtil.randomRange(sp.x + 8, sp.x + sp.width - 8),
						MathUtil.randomRange(sp.y + 8, sp.y + sp.height - 8));
			}
		}
	}

	/**
	 * A monster of kind type (0-11) at x, y, of the level getMonsterLevel() gives.
	 */
	public final Monster spawnMonster(int type, int x, int y) {
		return addMonster(new Monster(this, type, getMonsterLevel(), x, y));
	}

	final Monster addMonster(Monster monster) {
		actors.addElement(monster);
		sprites.add(monster);
		return monster;
	}

	/**
	 * Sets a quest on the map: count monsters of kind type (1-12) of level level to defeat, on side
	 * side of the map (0 right, 1 down, 2 left, 3 up), within seconds seconds (0: no limit), for the
	 * job of tier job (-1: a side quest, paid by completeQuest). The first of them appear at once.
	 */
	public final void startQuest(int type, int seconds, int count, int level, int side, int job) {
		quest = new int[] { type, seconds, count, level, side, job, 0 };
		for (int i = Math.min(count, 5); i > 0; i--) {
			spawnQuestMonster();
		}
	}

	/** One more of the quest's monsters, on its side of the map. */
	final void spawnQuestMonster() {
		int half = width >> 1;
		int x = MathUtil.randomRange(24, width - 40);
		int y = MathUtil.randomRange(24, height - 40);
		switch (quest[4]) {
			case 0:
				x = MathUtil.randomRange(half, width - 40);
				break;
			case 1:
				y = MathUtil.randomRange(height >> 1, height - 40);
				break;
			case 2:
				x = MathUtil.randomRange(24, half - 16);
				break;
			default:
				y = MathUtil.randomRange(24, (height >> 1) - 16);
				break;
		}
		addMonster(new Monster(this, quest[0] - 1, quest[3], x, y));
	}

	final int[] getQuest() {
		return quest;
	}

	final void dropQuest() {
		quest = null;
	}

	/** The living monsters of kind type (0-11), or of any kind for -1. */
	final int countMonsters(int type) {
		int n = 0;
		for (int i = 0; i < actors.size(); i++) {
			Object actor = actors.elementAt(i);
			if (actor instanceof Monster && ((Monster) actor).getHp() > 0 && (type < 0 || ((Monster) actor).getKind() == type)) {
				n++;
			}
		}
		return n;
	}

	/** The monster that fell last. */
	final Combatant getLastKilled() {
		return lastKilled;
	}

	/**
	 * A new one-off animation of effect id (Effect), to play somewhere on the map.
	 */
	public final Effect getEffect(int id) {
		return new Effect(this, id);
	}

	/**
	 * Someone fell: a monster (after its reward), or the player. A quest map counts it.
	 */
	public void onFallen(Combatant fallen) {
	}

	/**
	 * The player fell; a quest map opens its death screen.
	 */
	public void onHeroDown() {
	}

	/** Leaves item lying at x, y (PickupEffect), to be picked up. */
	final void drop(Item item, int x, int y) {
		pickups.addElement(new PickupEffect(this, item, x, y));
	}

	/**
	 * The fallen: each monster that fell gives its reward and is counted, and goes once its fall is
	 * over; the player's fall is counted once, and opens the menu.
	 */
	private void checkFallen() {
		for (int i = actors.size() - 1; i >= 0; i--) {
			if (actors.elementAt(i) instanceof Monster) {
				Monster monster = (Monster) actors.elementAt(i);
				if (monster.isGone()) {
					actors.removeElementAt(i);
					sprites.remove(monster);
				} else if (monster.getHp() <= 0 && monster.markFallen()) {
					lastKilled = monster;
					monster.reward();
					onFallen(monster);
				}
			}
		}
		if (hero.getHp() > 0) {
			heroDown = false;
		} else if (!heroDown) {
			heroDown = true;
			onFallen(hero);
			onHeroDown();
		}
	}

	/** Takes every monster and every item lying about off the map. */
	private void clearMonsters() {
		for (int i = actors.size() - 1; i >= 0; i--) {
			if (actors.elementAt(i) instanceof Monster) {
				sprites.remove(actors.elementAt(i));
				actors.removeElementAt(i);
			}
		}
		pickups.removeAllElements();
	}

	// ---- the frame ----

	final void update() {
		tickCounter();
		if (handleInputEvent(frameEvent)) {
			updateState();
		}
		effectLayer.update();
		hud.update();
	}

	/**
	 * Runs first in every frame.
	 */
	protected void tickCounter() {
		if (healEffect > 0) {
			healEffect--;
		}
	}

	/**
	 * The world's frame: actors, talking, NPCs beside the player, exits and what the view shows.
	 */
	public void updateState() {
		for (int i = 0; i < actors.size(); i++) {
			((Actor) actors.elementAt(i)).update();
		}
		checkFallen();
		for (int i = pickups.size() - 1; i >= 0; i--) {
			PickupEffect drop = (PickupEffect) pickups.elementAt(i);
			drop.tick();
			if (!drop.isActive()) {
				pickups.removeElementAt(i);
			}
		}
		if (hero.getState() == 2) {
			hero.setState(0);
			if (activeNpc != null) {
				activeNpc.openChoices();
			}
		}
		if (hero.getHp() > 0) {
			Game.getPlayer().setMapPos(hero.getX(), hero.getY());
			findNpc();
			takeExit();
		}
		ClipState view = new ClipState(cameraX, cameraY, viewWidth, viewHeight);
		for (int i = 0; i < entities.size(); i++) {
			((MapEntity) entities.elementAt(i)).checkView(view);
		}
		sprites.sort();
	}

	/**
	 * Back to the state the map opened in: the player at the entry, the effects gone, the
	 * monsters as they first came.
	 */
	public void resetState() {
		placeHero();
		effectLayer.clear();
		clearMonsters();
		spawnMonsters();
	}

	// ---- input ----

	final void onKeyPressed(int type, int key) {
		if (type == 0 && inputEnabled) {
			handleInputEvent(new InputEvent(InputEvent.KEY, key));
		}
	}

	/**
	 * A frame or key event; false stops the frame's world update.
	 */
	public boolean handleInputEvent(InputEvent event) {
		if (event.code == InputEvent.KEY) {
			switch (event.key) {
				case 16:
					if (!hasNpcNearby()) {
						Engine.getInstance().show(new MainMenuScreen(null));
					}
					break;
				case 65536:
					Engine.getInstance().show(new MiniMapPanel(this));
					break;
				case 16384:
					if (!peaceful && !hasNpcNearby() && isAttackable()) {
						hero.strike();
					}
					break;
				case 1024:
					hero.useItem(PlayerData.HP_CHARGE);
					break;
				case 4096:
					hero.useItem(PlayerData.MP_CHARGE);
					break;
				default:
					for (int k = 0; k < SKILL_KEY_BITS.length; k++) {
						if (event.key == SKILL_KEY_BITS[k] && !peaceful && isAttackable()) {
							hero.useItem(k);
						}
					}
					break;
			}
		}
		return true;
	}

	/**
	 * A command sent to the map; the plain map knows none.
	 */
	public void handleCommand(int command) {
	}

	// ---- HUD ----

	public final void refreshUi() {
		hud.refresh();
	}

	/** A short glow under the player. */
	public final void showHealEffect() {
		healEffect = 10;
	}

	// ---- drawing ----

	final void paint(Graphics g) {
		ClipState clip = g.getClip();
		g.setClip(viewX, viewY, viewWidth, viewHeight);
		g.translate(viewX - cameraX, viewY - cameraY);
		paintGround(g);
		for (int i = 0; i < pickups.size(); i++) {
			((PickupEffect) pickups.elementAt(i)).draw(g);
		}
		if (healEffect > 0) {
			ClipState me = hero.getBounds();
			g.setColor(healEffect % 4 < 2 ? 0x60FF60 : 0x20C020);
			g.fillArc(me.x - 10, me.y - 6, me.width + 20, me.height + 12, 0, 360);
		}
		sprites.paint(g);
		effectLayer.paint(g);
		g.translate(cameraX, cameraY);
		paintOverlay(g);
		g.translate(-viewX, -viewY);
		g.setClip(clip);
		hud.paint(g);
	}

	/**
	 * The ground in 32-pixel tiles of the area's colour, and the exits as paths.
	 */
	private void paintGround(Graphics g) {
		int colour = GROUND[area.getId() % GROUND.length];
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.setColor(colour - 0x0A0A0A);
		int right = Math.min(width, cameraX + viewWidth);
		int bottom = Math.min(height, cameraY + viewHeight);
		for (int y = Math.max(0, cameraY) >> 5; y << 5 < bottom; y++) {
			for (int x = Math.max(0, cameraX) >> 5; x << 5 < right; x++) {
				if ((x + y & 1) == 0) {
					g.fillRect(x << 5, y << 5, Math.min(32, width - (x << 5)), Math.min(32, height - (y << 5)));
				}
			}
		}
		g.setColor(0xC8B080);
		for (int i = 0; i + 6 < exits.length; i += 7) {
			g.fillRect(exits[i], exits[i + 1], exits[i + 2], exits[i + 3]);
		}
	}

	/**
	 * Drawn over the view in its own coordinates: the message log.
	 */
	protected void paintOverlay(Graphics g) {
		hud.getMessageLog().paint(g, 4, viewHeight - 4);
		if (quest != null && quest[1] > 0) {
			g.drawString("Thời gian: " + Math.max(0, quest[6] * Engine.frameInterval / 1000), viewWidth - 4, 4, 24, 0xFFFFFF, 0x000000);
		}
	}
}
