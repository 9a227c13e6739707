/*
 * Keeps the game's fixed tables as parallel static arrays, one section per kind of id: challenge,
 * NPC quest, map, skill id and title, so entry i of every array in a section describes the same
 * thing. Callers index the arrays directly and nothing here checks bounds, so an entry added to a
 * section has to be added to each array of that section. Challenges point at titles through
 * challengeTitles, and titles point at effectNames through titleEffects.
 */
package game.soullight.data;

/**
 * The game's tables: challenges, NPC quests, map levels, gems, NPC lines, skill requirements and
 * titles. Every array is as long as the count in GameConfig that indexes it.
 */
public final class GameTables {

	// ---- challenges (GameConfig.challengeCount) ----

	/** The level tier (0..2) each challenge belongs to. */
	public static final int[] challengeTiers = { 0, 0, 1, 1, 2, 2 };
	/**
	 * Entry i names challenge i, whose tier is challengeTiers[i].
	 */
	public static final String[] challengeNames = {
		"Thử thách tân thủ", "Đấu trường cát", "Hang băng", "Lửa sa mạc", "Di tích cổ", "Thần điện"
	};
	/**
	 * Text only, shown beside the name; the first line asks for speed and few recoveries.
	 */
	public static final String[] challengeDescriptions = {
		"Tiêu diệt 20 con quái trong thời gian ngắn nhất, càng ít lần hồi phục càng tốt.",
		"Tiêu diệt 30 con quái trên đấu trường cát.",
		"Vượt qua hang băng đầy quái vật.",
		"Tiêu diệt các ngọn lửa nguyên tố giữa sa mạc.",
		"Đánh bại các thủ vệ của di tích cổ.",
		"Thử thách cuối cùng trong thần điện trên không."
	};
	/**
	 * The level each challenge asks for rises with its index, so within a tier the second
	 * challenge needs more. Tier 0 covers challenges 0 and 1 at levels 10 and 25.
	 */
	public static final int[] challengeLevels = { 10, 25, 45, 60, 80, 95 };
	/**
	 * Stored as short, which holds up to 32767, well above the top cost of 5000.
	 */
	public static final short[] challengeCosts = { 100, 300, 800, 1500, 3000, 5000 };
	/** The title each challenge earns at its required rank. */
	public static final byte[] challengeTitles = { 1, 2, 3, 4, 5, 6 };
	/** Gold for a run: step * (rank + 1) + base. */
	public static final int[] challengeGoldStep = { 50, 100, 200, 300, 500, 800 };
	/**
	 * Paired with challengeGoldStep. For challenge 2 at rank 3: 200 * (3 + 1) + 500 = 1300 gold.
	 * With ranks 0..5, the largest pay is challenge 5 at rank 5: 800 * 6 + 2500 = 7300.
	 */
	public static final int[] challengeGoldBase = { 100, 200, 500, 800, 1500, 2500 };

	// ---- NPC quests (GameConfig.questCount) ----

	public static final String[] questNames = {
		"Diệt sói", "Nhện độc", "Người tuyết", "Gấu băng", "Khô lâu", "Dơi máu",
		"Hoa băng", "Lửa nguyên tố", "Bọ cạp cát", "Thủ vệ di tích", "Hắc kỵ sĩ", "Thần vệ"
	};
	/**
	 * Each text wraps the monster's name in the |cff0000...| colour markup that
	 * GameData.GameTables.mainQuestTexts also uses. The name matches
	 * GameData.GameTables.targetNames[questMonsterTypes[i]].
	 */
	public static final String[] questDescriptions = {
		"Bầy |cff0000Sói xám| đang quấy phá đấu trường. Hãy tiêu diệt chúng.",
		"|cff0000Nhện độc| giăng tơ khắp đấu trường phía tây. Hãy diệt trừ chúng.",
		"|cff0000Người tuyết| chặn đường lên núi. Hãy đánh đuổi chúng.",
		"|cff0000Gấu băng| tấn công người qua đèo. Hãy tiêu diệt chúng.",
		"|cff0000Khô lâu chiến sĩ| trỗi dậy trên sườn núi. Hãy tiêu diệt chúng.",
		"|cff0000Dơi máu| bay ra từ đỉnh núi. Hãy tiêu diệt chúng.",
		"|cff0000Băng tuyết hoa| đóng băng cửa động. Hãy phá hủy chúng.",
		"|cff0000Ngọn lửa nguyên tố| thiêu đốt lòng động. Hãy dập tắt chúng.",
		"|cff0000Bọ cạp cát| tràn vào động băng. Hãy tiêu diệt chúng.",
		"|cff0000Đức Bass thủ vệ| canh giữ hầm băng. Hãy đánh bại chúng.",
		"|cff0000Hắc kỵ sĩ| lảng vảng ở rìa sa mạc. Hãy đánh bại chúng.",
		"|cff0000Thần vệ| đã mất lý trí. Hãy đánh bại chúng."
	};
	/** Faces under /res/face/. */
	public static final int[] questFaces = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	/**
	 * The level that unlocks each quest, equal value by value to questMonsterLevels, so the
	 * monsters match the level the quest opens at.
	 */
	public static final int[] questLevels = { 1, 3, 5, 8, 12, 16, 20, 25, 30, 40, 50, 60 };
	/**
	 * Short like challengeCosts; the largest reward, 2500, fits easily.
	 */
	public static final short[] questGoldRewards = { 100, 150, 200, 300, 400, 500, 700, 900, 1200, 1600, 2000, 2500 };
	/**
	 * Experience grows faster than gold along the list: quest 0 gives 60 and quest 11 gives 5000.
	 */
	public static final short[] questExpRewards = { 60, 100, 160, 250, 400, 600, 900, 1300, 1800, 2600, 3600, 5000 };
	/** The map the quest is done on (the same as GameData.GameTables.subQuestMaps). */
	public static final int[] questMapIds = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
	/**
	 * Monster type ids index GameData.GameTables.targetNames, where 0 is none. Quest 0 asks for
	 * type 1, Sói xám, and the ids follow the quest order one to one.
	 */
	public static final int[] questMonsterTypes = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	/**
	 * How many of the quest's monsters must fall, from 5 for quest 0 up to 20 for the last two.
	 */
	public static final int[] questMonsterCounts = { 5, 6, 8, 8, 10, 10, 12, 12, 15, 15, 20, 20 };
	/**
	 * Level of the quest's monsters, the same values as questLevels.
	 */
	public static final int[] questMonsterLevels = { 1, 3, 5, 8, 12, 16, 20, 25, 30, 40, 50, 60 };

	// ---- maps (GameConfig.mapCount) ----

	public static final int[] mapMinLevels = { 1, 1, 1, 3, 8, 10, 15, 18, 24, 28, 34, 38, 44, 48, 54, 60, 66, 72, 80, 88 };
	/**
	 * Paired with mapMinLevels. Each map's minimum is at most its maximum, and both town maps, 0
	 * and 1, are fixed at level 1. Neighbouring ranges can share a level: map 3 ends at 8 and map
	 * 4 starts at 8.
	 */
	public static final int[] mapMaxLevels = { 1, 1, 5, 8, 12, 16, 20, 24, 30, 34, 40, 44, 50, 56, 62, 68, 76, 84, 92, 99 };
	/** Above 0: monsters fight there; the two maps of the main town are peaceful. */
	public static final int[] mapBattleFlags = { 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	// ---- gems (Item.getGemSlots values) ----

	public static final String[] gemNames = {
		"Hồng ngọc", "Lam ngọc", "Hoàng ngọc", "Lục ngọc", "Huyết thạch", "Nguyệt thạch"
	};

	// ---- NPC lines (NpcDialog.NAMES) ----

	public static final String[][] npcLines = {
		{ "Chào mừng đến thành chính, lữ khách.", "Nhiệm vụ đang chờ ngươi đấy." },
		{ "Ta là Robert, ngươi cần gì?", "Đường lên núi rất nguy hiểm." },
		{ "Yiyin Si xin chào.", "Hãy cẩn thận với bóng tối." },
		{ "Kho của ta luôn an toàn.", "Gửi đồ ở đây, không lo mất." },
		{ "Vũ khí tốt nhất thành đây!", "Muốn cường hóa trang bị không?" },
		{ "Đạo cụ, thuốc men đủ cả.", "Mua thêm thuốc trước khi ra trận." },
		{ "Ta có thể hồi phục sức lực cho ngươi.", "Nghỉ ngơi một chút đi." },
		{ "Muller đây, ta đang bận.", "Trời hôm nay thật đẹp." },
		{ "Dmedia biết nhiều chuyện lạ.", "Nghe nói di tích cổ vừa mở cửa." },
		{ "Sha Lulu chào ngươi.", "Tuyết Sơn lạnh lắm đấy." },
		{ "Đấu trường luôn chào đón kẻ mạnh.", "Ngươi dám thách đấu không?" },
		{ "Ta đã đi khắp sa mạc.", "Bọ cạp cát rất độc." },
		{ "Huyệt động kia đầy vong linh.", "Đừng đi một mình." },
		{ "Băng tinh có sức mạnh kỳ lạ.", "Ta muốn một viên băng tinh." },
		{ "Ta là Vest, kỵ sĩ của thành.", "Thanh kiếm này chưa từng gãy." },
		{ "Ta là Yi Diya, pháp sư.", "Phép thuật cần sự kiên nhẫn." },
		{ "Ngươi lạc đường sao?", "Bản đồ mở bằng phím 7." },
		{ "Chiến binh, hãy nghỉ ngơi.", "Con đường phía trước còn dài." },
		{ "Ta canh giữ cổng này.", "Không phận sự miễn vào." },
		{ "Thần điện ở trên trời cao.", "Chỉ người xứng đáng mới lên được." },
		{ "Đế vương cốc chôn giấu kho báu.", "Nhiều người đã không trở về." },
		{ "Tuyết lại rơi rồi.", "Lửa ấm quá." },
		{ "Ngươi có thấy con mèo của ta?", "Nó chạy về phía chợ." },
		{ "Ta bán tin tức, không bán đồ.", "Tin tức hôm nay: quái vật tăng lên." },
		{ "Thần Long Điện đang yếu dần.", "Chỉ ngươi mới cứu được nó." },
		{ "Ta là hiền giả của thành.", "Hãy tin vào ánh sáng." }
	};

	// ---- skills (Skill.getId: class * 15 + row * 5 + column) ----

	public static final int[] skillRequiredLevels = {
		1, 3, 6, 10, 15, 12, 16, 20, 25, 30, 12, 16, 20, 25, 30,
		1, 3, 6, 10, 15, 12, 16, 20, 25, 30, 12, 16, 20, 25, 30
	};
	/** The column of PlayerData.requirementLabels: 0 any, 1 and 2 the two jobs of the class. */
	public static final byte[] skillRequirementTypes = {
		0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2,
		0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2
	};

	// ---- titles (GameConfig.titleCount) ----

	public static final String[] titleNames = {
		"Tân thủ", "Dũng sĩ", "Chiến binh cát", "Kẻ phá băng", "Người giữ lửa", "Nhà thám hiểm",
		"Thần binh", "Thợ săn", "Hiệp sĩ", "Lãng khách", "Anh hùng", "Huyền thoại",
		"Thánh chiến", "Bá vương", "Chân nhân", "Linh quang"
	};
	/**
	 * Title 0 is the starting title. Titles 1 to 6 each describe finishing challenge 0 to 5 in
	 * turn, which matches challengeTitles giving challenge c the title c + 1.
	 */
	public static final String[] titleDescriptions = {
		"Danh hiệu của người mới bắt đầu.", "Hoàn thành thử thách tân thủ.", "Hoàn thành thử thách đấu trường cát.",
		"Hoàn thành thử thách hang băng.", "Hoàn thành thử thách lửa sa mạc.", "Hoàn thành thử thách di tích cổ.",
		"Hoàn thành thử thách thần điện.", "Kẻ săn quái vật lão luyện.", "Người bảo vệ thành chính.",
		"Kẻ lang thang khắp nơi.", "Người được cả thành kính trọng.", "Tên tuổi lưu truyền muôn đời.",
		"Chiến đấu vì ánh sáng.", "Sức mạnh vô song.", "Người thấu hiểu phép thuật.", "Rồng Thiên đã chọn ngươi."
	};
	/** The effect (effectNames) of each title; -1 none. */
	public static final short[] titleEffects = { -1, 0, 1, 2, 3, 8, 9, 4, 6, 5, 8, 9, 4, 4, 7, 8 };
	/** 0-3: +5 to one attribute, 4-7: +10 to one attribute, 8: +3 to all four, 9: skills +1 level. */
	public static final String[] effectNames = {
		"Sức mạnh +5", "Nhanh nhẹn +5", "Thể lực +5", "Trí lực +5",
		"Sức mạnh +10", "Nhanh nhẹn +10", "Thể lực +10", "Trí lực +10",
		"Mọi thuộc tính +3", "Cấp kỹ năng +1"
	};

	/**
	 * The class only holds static tables, so the private constructor keeps it from being created.
	 */
	private GameTables() {
	}
}
