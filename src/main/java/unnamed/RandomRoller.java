package unnamed;

/**
 * Builds the premium shop's purchase messages: the number a message goes to and its text, with
 * random tokens so that no two messages are alike.
 */
final class RandomRoller {

	/** The shop's service numbers, one per price step 1..5. */
	private static final String[] NUMBERS = { "6010", "6020", "6030", "6040", "6050" };

	private static final String KEYWORD = "SL";

	private final PlayerData player;

	RandomRoller(PlayerData player) {
		this.player = player;
	}

	/**
	 * 0: the text names the option's codes; 1: it is built from the player and the price step.
	 */
	static int nextMode() {
		return MathUtil.random(2);
	}

	/**
	 * {keyword, number}: the keyword is one of n numbered ones; the number is the first step's.
	 */
	static String[] pickStrings(int n) {
		return new String[] { KEYWORD + MathUtil.random(n), NUMBERS[0] };
	}

	static String nextFirst() {
		return token(1);
	}

	static String nextSecond() {
		return token(2);
	}

	static String nextThird() {
		return token(3);
	}

	static String nextFourth() {
		return token(4);
	}

	static String nextFifth() {
		return token(5);
	}

	private static String token(int digits) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digits; i++) {
			sb.append(MathUtil.random(10));
		}
		return sb.toString();
	}

	/**
	 * {text, number}: the number of price step count (1..5), the text with the code and the
	 * player's level.
	 */
	final String[] buildStrings(int count, int code) {
		StringBuffer sb = new StringBuffer(KEYWORD);
		sb.append(' ').append(code);
		sb.append(' ').append(player.getLevel());
		sb.append(' ').append(count);
		sb.append(' ').append(token(4));
		return new String[] { sb.toString(), NUMBERS[count - 1] };
	}
}
