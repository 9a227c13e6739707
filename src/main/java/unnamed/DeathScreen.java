package unnamed;

/**
 * What the player sees on falling: the premium shop's option 5, revival on the spot. Bought, the
 * player rises with full HP and MP, two levels higher; declined (or the purchase failed), the game
 * is over (StoryScreen(-1), then the title).
 */
final class DeathScreen extends ShopItemScreen {

	private final GameMap map;

	DeathScreen(GameMap map) {
		super(null, 5);
		this.map = map;
	}

	/** The purchase went through. */
	protected final void onAction() {
		PlayerData player = Game.getPlayer();
		player.setLevel(player.getLevel() + 2);
		player.updateStats(true);
		map.getHero().setState(0);
		map.refreshUi();
	}

	/**
	 * Closing with the player still fallen ends the game.
	 */
	public final void close() {
		if (map.getHero().getHp() <= 0) {
			Engine.setCurrent(new StoryScreen(-1));
		} else {
			super.close();
		}
	}
}
