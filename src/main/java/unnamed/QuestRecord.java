package unnamed;

import game.soullight.UiStrings;

/**
 * A challenge run, played on the challenge's own map. It opens with the start banner, then counts
 * the time while the map plays and the monsters defeated, the map's own coming again whenever none
 * stands; once the challenge's count is reached it
 * shows the completed banner and then ChallengeResultScreen, and if the player falls, the failed
 * banner and then the way back (ItemMenu). The recoveries the run spent are the HP and MP charges
 * used on it. The run is its own scene: the way back leads to the map and the place it was entered
 * from.
 */
public final class QuestRecord extends GameMap {

	/** By challenge: the map it runs on and how many monsters it asks to defeat. */
	private static final byte[] MAPS = { 2, 3, 10, 12, 14, 18 };
	private static final byte[] KILLS = { 20, 30, 25, 25, 30, 40 };
	/** Frames the banners stand still. */
	private static final int BANNER_DELAY = 10;

	private final int challengeId;
	private final int right;
	private final int bottom;
	private final int returnMap;
	private final int returnX;
	private final int returnY;
	private final int startCharges;
	/** 0 about to start, 1 running, 2 completed, 3 failed, 4 over. */
	private int phase;
	private int timeMs;
	private int kills;

	/**
	 * The run of challenge challengeId, for a view of width x height over the HUD, entered from the
	 * map engine plays now.
	 */
	public QuestRecord(GameEngine engine, int width, int height, int challengeId) {
		super(engine, MAPS[challengeId], 0, -1);
		this.challengeId = challengeId;
		this.right = width - 4;
		this.bottom = height - 4;
		GameMap from = engine.getScene();
		returnMap = from.getMapId();
		returnX = from.getHero().getX();
		returnY = from.getHero().getY();
		startCharges = Game.getPlayer().getHpCharges() + Game.getPlayer().getMpCharges();
		Engine.playMusic(UiStrings.areaMusic[getArea().getId()]);
		// The menus that led here are put away as the run begins.
		Engine.setCurrent(engine);
	}

	public final int getId() {
		return challengeId;
	}

	/** The run's time in milliseconds: the frames the map played. */
	public final int getTimeMs() {
		return timeMs;
	}

	/** The recoveries the run spent: the HP and MP charges used since it began. */
	public final int getRecoveries() {
		return Math.max(0, startCharges - Game.getPlayer().getHpCharges() - Game.getPlayer().getMpCharges());
	}

	/** The scene the run plays on: the run's own map. */
	public final QuestRecord getScene() {
		return this;
	}

	/** The way back to the map the run was entered from. */
	public final ItemMenu createMenu() {
		return new ItemMenu(getEngine(), returnMap, returnX, returnY);
	}

	public final void openMenu(ItemMenu menu) {
		setPopup(menu);
	}

	/**
	 * A monster that falls on the run's map counts as a kill.
	 */
	public final void onFallen(Combatant fallen) {
		if (fallen instanceof Monster) {
			registerKill();
		}
	}

	/**
	 * A monster of the run was defeated.
	 */
	public final void registerKill() {
		if (phase == 1) {
			kills++;
		}
	}

	protected final void tickCounter() {
		super.tickCounter();
		switch (phase) {
			case 0:
				setPopup(new ChallengeBanner(0, BANNER_DELAY));
				phase = 1;
				break;
			case 1:
				if (getHero().getHp() <= 0) {
					phase = 3;
					setPopup(new ChallengeBanner(2, BANNER_DELAY));
				} else if (kills >= KILLS[challengeId]) {
					phase = 2;
					setInputEnabled(false);
					setPopup(new ChallengeBanner(1, BANNER_DELAY));
				} else if (!isPaused()) {
					timeMs += Engine.frameInterval;
					// The map fills again once every monster on it has fallen.
					if (countMonsters(-1) == 0) {
						spawnMonsters();
					}
				}
				break;
			case 2:
				if (getActivePopup() == null) {
					phase = 4;
					Engine.getInstance().show(new ChallengeResultScreen(null, this));
				}
				break;
			case 3:
				if (getActivePopup() == null) {
					phase = 4;
					// The fallen player goes back with 1 HP.
					getHero().setHp(1);
					ItemMenu menu = createMenu();
					menu.configure(1, 255, 314);
					openMenu(menu);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Over the view: the monsters defeated of the challenge's count, and the time.
	 */
	protected final void paintOverlay(Graphics g) {
		super.paintOverlay(g);
		Draw.drawText(g, new StringBuffer().append("Tiêu diệt: ").append(kills).append('/').append(KILLS[challengeId]).toString(), right, 4, 24);
		Draw.drawText(g, new StringBuffer().append(timeMs / 1000).append(" Giây").toString(), right, bottom, 40);
	}
}
