package game.soullight;

/**
 * World tables: the maps and their grid on the minimap, the side quests' maps and targets, the
 * main quest chapters and the potion prices.
 */
public final class GameData {

	private GameData() {
	}

	public static final class GameTables {

		/** By map index (GameConfig.mapCount); two maps to each of the ten areas. */
		public static final String[] mapNames = {
			"Quảng trường", "Chợ thành chính", "Đấu trường Đông", "Đấu trường Tây",
			"Chân núi Bối Lỗ", "Đèo Bối Lỗ", "Sườn Tuyết Sơn", "Đỉnh Tuyết Sơn",
			"Cửa Huyệt Động", "Lòng Huyệt Động", "Băng Tinh động", "Hầm Băng Tinh",
			"Rìa sa mạc", "Giữa sa mạc", "Cổng di tích", "Điện di tích",
			"Lối vào Đế vương cốc", "Đáy Đế vương cốc", "Bậc thang trời", "Thần điện"
		};
		/** The area (UiStrings.areaNames) of each map. */
		public static final int[] mapAreas = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9 };
		/** Grid cells of 56 pixels on the minimap. */
		public static final int[] mapGridX = { 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 };
		public static final int[] mapGridY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

		/** By side quest: its map and its target (the same as the quest tables' map and monster). */
		public static final byte[] subQuestMaps = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
		public static final byte[] subQuestTargets = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		/** By monster type; 0 is none. */
		public static final String[] targetNames = {
			"", "Sói xám", "Nhện độc", "Người tuyết", "Gấu băng", "Khô lâu chiến sĩ", "Dơi máu",
			"Băng tuyết hoa", "Ngọn lửa nguyên tố", "Bọ cạp cát", "Đức Bass thủ vệ", "Hắc kỵ sĩ", "Thần vệ"
		};

		/** By main quest chapter: 0-9 the knight's, 10-19 the mage's. */
		public static final String[] mainQuestTitles = {
			"Khởi đầu", "Tin đồn", "Người tuyết", "Huyệt động", "Băng tinh", "Sa mạc", "Di tích", "Đế vương",
			"Thần điện", "Ánh sáng cuối cùng",
			"Khởi đầu", "Tin đồn", "Người tuyết", "Huyệt động", "Băng tinh", "Sa mạc", "Di tích", "Đế vương",
			"Thần điện", "Ánh sáng cuối cùng"
		};
		public static final String[] mainQuestTexts = {
			"Hãy nói chuyện với |cff0000Walz| ở quảng trường.", "Đến |cff0000Đấu trường|, tìm hiểu tin đồn.",
			"Lên |cff0000Bối Lỗ Tuyết Sơn| tìm người tuyết.", "Vào |cff0000Huyệt Động Vong Linh|.",
			"Tìm viên băng tinh trong |cff0000Băng Tinh động|.", "Vượt qua |cff0000Phi lỗ sa mạc|.",
			"Khám phá |cff0000Thần Phỉ di tích|.", "Xuống |cff0000Đế vương cốc|.",
			"Lên |cff0000Không trung thần điện|.", "Đánh bại bóng tối, mang ánh sáng trở lại.",
			"Hãy nói chuyện với |cff0000Xi Liya| ở quảng trường.", "Đến |cff0000Đấu trường|, tìm hiểu tin đồn.",
			"Lên |cff0000Bối Lỗ Tuyết Sơn| tìm người tuyết.", "Vào |cff0000Huyệt Động Vong Linh|.",
			"Tìm viên băng tinh trong |cff0000Băng Tinh động|.", "Vượt qua |cff0000Phi lỗ sa mạc|.",
			"Khám phá |cff0000Thần Phỉ di tích|.", "Xuống |cff0000Đế vương cốc|.",
			"Lên |cff0000Không trung thần điện|.", "Đánh bại bóng tối, mang ánh sáng trở lại."
		};
		/** By main quest chapter: the map the chapter leads to. */
		public static final byte[] mainQuestMaps = {
			0, 2, 4, 8, 10, 12, 14, 16, 18, 19, 0, 2, 4, 8, 10, 12, 14, 16, 18, 19
		};

		/** [0] an HP charge, [1] an MP charge. */
		public static final int[] potionPrices = { 50, 40 };

		private GameTables() {
		}
	}
}
