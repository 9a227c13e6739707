package game.soullight;

/**
 * The gem slot texts of the item view and the rank each challenge needs for its title.
 */
public final class GameTables {

	public static final Data data = new Data();

	public static final class Data {
		/** By gem id: the stat a gem in a slot raises. */
		public final String[] slotTypeNames = { "Vật công", "Công phép", "Vật phòng", "Thủ phép", "Máu", "Mana" };
		/** By gem id: how much it raises it. */
		public final String[] slotValueTexts = { "+8", "+8", "+6", "+6", "+40", "+30" };
		/** By challenge: the rank (0..5) that earns the challenge's title. */
		public final byte[] requiredRanks = { 1, 2, 1, 2, 2, 3 };

		private Data() {
		}
	}

	private GameTables() {
	}
}
