package unnamed;

import game.soullight.UiStrings;

/**
 * The world map's answer to a stage the game has not unlocked: the trial's limit, and the premium
 * option (8, "Full Game") that lifts it.
 */
final class StageNotice extends MessageDialog {

	StageNotice(WorldMapScreen owner, Command parent, int option, int stage) {
		super(new StringBuffer().append("|cff0000").append(UiStrings.areaNames[stage].trim()).append("||r")
				.append("Hệ thống đã giới hạn cấp của trò chơi. Vui lòng kích hoạt chức năng Full Game để có thể mở đầy đủ level").toString(), 90, true);
	}
}
