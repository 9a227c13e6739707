/*
 * Shows the player's skills as a grid, with one row per skill school of the player's class and
 * five columns. Below the grid are a panel with the selected skill's current stats and next-level
 * stats, and a footer holding its wrapped description. Every change of selection goes through
 * selectRow and selectColumn, which recompute detailStats, nextLevelStats and footerLines, so
 * paint only reads those cached values. Command 38 learns or raises the selected skill after
 * several checks. Command 39 opens an info screen, and the fire keys open an upgrade screen.
 */
package unnamed;

import game.soullight.data.GameTables;

import java.util.Vector;

public final class SkillScreen extends Screen {

	/**
	 * Each layout array is {x, y, width, height}: paint translates by the first two values and
	 * sizes its panel from the last two.
	 */
	private static final short[] SKILL_LAYOUT = { 11, 22, 218, 82 };
	private static final short[] DETAILS_LAYOUT = { 10, 106, 221, 126 };
	private static final short[] FOOTER_LAYOUT = { 11, 234, 217, 66 };

	/**
	 * The selected cell maps to player skill index rowIndex * 5 + colIndex; for example, row 1,
	 * column 2 gives skill 7.
	 */
	private int rowIndex;
	private int colIndex;
	private short[] rowSchools;
	private Skill[][] skillGrid;
	private Vector detailStats;
	private Vector nextLevelStats;
	private String[] footerLines;

	public SkillScreen(Command command) {
		super(command);
		setSoftKeys("X\u00e1c \u0111\u1ecbnh", "Tho\u00e1t");
		// The class's school list sets the number of grid rows and, in paint, the school label
		// shown for each row.
		rowSchools = PlayerData.classSkillTrees[Game.getPlayer().getClassIndex()];
		int index = 0;
		// The grid is filled row by row from consecutive player skill indices, so cell [r][c]
		// holds skill r * 5 + c, the same index that selectColumn and onCommand compute.
		skillGrid = new Skill[rowSchools.length][5];
		for (int row = 0; row < skillGrid.length; row++) {
			for (int col = 0; col < skillGrid[row].length; col++) {
				skillGrid[row][col] = Game.getPlayer().getSkill(index);
				index++;
			}
		}
		// Called once here so the cached details and footerLines exist before the first paint;
		// colIndex is still 0 at this point.
		selectRow(0);
	}

	private void selectRow(int row) {
		rowIndex = row;
		// Changing the row keeps the current column and refreshes the cached details for the new
		// cell.
		selectColumn(colIndex);
	}

	private void selectColumn(int col) {
		colIndex = col;
		int index = rowIndex * 5 + colIndex;
		Skill skill = Game.getPlayer().getSkill(index);
		detailStats = skill.getDetails();
		// The next-level stats are built for the effective level plus one, for the second column
		// in paint.
		nextLevelStats = skill.buildDetails(skill.getEffectiveLevel() + 1);
		// The text is wrapped to the footer width minus 8 (217 - 8 = 209 px), which leaves room
		// for paintFooter's 4 px left inset.
		footerLines = MathUtil.wrapText(skill.getDescription(), Graphics.getFont(), FOOTER_LAYOUT[2] - 8);
	}

	public final void onCommand(Command command, short code) {
		switch (code) {
			case 2:
				command.close();
				return;
			case 38:
			{
				// The checks run in order: learnable, then at least one skill point, then required
				// level no higher than the player's level; each failure shows its own dialog and
				// returns.
				if (!skillGrid[rowIndex][colIndex].canLearn()) {
					Engine.getInstance().show(new MessageDialog("Kh\u00f4ng th\u1ec3 h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y", 30, true));
					return;
				}
				if (Game.getPlayer().getSkillPoints() > 0) {
					if (GameTables.skillRequiredLevels[skillGrid[rowIndex][colIndex].getId()] <= Game.getPlayer().getLevel()) {
						// This must be read before upgradeSkill, because the upgrade raises the
						// effective level.
						boolean firstLearn = Game.getPlayer().getSkill(rowIndex * 5 + colIndex).getEffectiveLevel() <= 0;
						// A false result shows the other dialog in place of spending a point.
						if (Game.getPlayer().upgradeSkill(rowIndex * 5 + colIndex)) {
							Game.getPlayer().setSkillPoints(Game.getPlayer().getSkillPoints() - 1);
							// Refreshes the cached stats so they show the raised level.
							selectColumn(colIndex);
							command.close();
							Engine.getInstance().show(new MessageDialog(new StringBuffer().append("|cff0000K\u1ef9 n\u0103ng").append(Game.getPlayer().getSkill(rowIndex * 5 + colIndex).getName()).append("T\u0103ng l\u00ean 1 c\u1ea5p").toString(), 30, true));
							if (firstLearn) {
								// Only on the first learn, the skill is registered under its grid
								// index offset by class index times PlayerData.SKILLS.
								Game.getPlayer().registerLearnedSkill(rowIndex * 5 + colIndex + Game.getPlayer().getClassIndex() * PlayerData.SKILLS);
							}
						} else {
							Engine.getInstance().show(new MessageDialog("\u0110\u1ea1t \u0111\u1eb3ng c\u1ea5p cao nh\u1ea5t", 30, true));
						}
						return;
					}
					Engine.getInstance().show(new MessageDialog("Kh\u00f4ng \u0111\u1ee7 |cff0000c\u1ea5p", 30, true));
					return;
				}
				Engine.getInstance().show(new MessageDialog("Kh\u00f4ng \u0111\u1ee7 |cff0000\u0111i\u1ec3m k\u1ef9 n\u0103ng", 30, true));
				return;
			}
			case 39:
			{
				command.close();
				Engine.getInstance().show(new SkillInfoScreen(this, skillGrid[rowIndex][colIndex]));
				break;
			}
		}
	}

	protected final void paint(Graphics graphics) {
		Draw.drawText(graphics, "Giao di\u1ec7n k\u1ef9 n\u0103ng", 24, 12, 6);
		graphics.translate(SKILL_LAYOUT[0], SKILL_LAYOUT[1]);
		Draw.drawPanel(graphics, 0, 0, SKILL_LAYOUT[2], SKILL_LAYOUT[3], 0);
		// With five columns, (218 - 64) / 6 = 25, so slots sit at x = 89, 114, ... and the left 64
		// px stay free for the school names drawn at x = 40.
		int cellWidth = (SKILL_LAYOUT[2] - 64) / (skillGrid[rowIndex].length + 1);
		int x = cellWidth + 64;
		// 82 / 4 = 20, so the three rows sit at y = 20, 40 and 60.
		int rowHeight = SKILL_LAYOUT[3] / (3 + 1);
		int y = rowHeight;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 5; col++) {
				Skill skill = skillGrid[row][col];
				Skill.drawSlot(graphics, skill.getId(), x, y, 3, skill.getEffectiveLevel() > 0);
				if (skill.getEffectiveLevel() > 0) {
					Draw.drawStyledText(graphics, String.valueOf(skill.getEffectiveLevel()), 0, x + 9, y + 9, 40);
				}
				x += cellWidth;
			}
			y += rowHeight;
			x = cellWidth + 64;
		}
		// The cursor uses the same formula as the slots: column 2, row 1 gives x = 25 + 50 + 64 =
		// 139 and y = 40.
		Draw.drawCursor(graphics, cellWidth + colIndex * cellWidth + 64, rowHeight + rowIndex * rowHeight, 12, 12);
		// The skill-point tab sits at the panel's right end, raised 14 px above it.
		Draw.drawTab(graphics, SKILL_LAYOUT[2] - 80, -14, 80, 0);
		graphics.setColor(16777215);
		graphics.drawString("\u0110i\u1ec3m", SKILL_LAYOUT[2] - 76, -3, 6);
		Draw.drawStyledText(graphics, String.valueOf(Game.getPlayer().getSkillPoints()), 3, SKILL_LAYOUT[2] - 5, 0, 10);
		y = rowHeight;
		for (int i = 0; i < 3; i++) {
			Draw.drawText(graphics, Skill.SCHOOL_NAMES[rowSchools[i]], 40, y, 3);
			y += rowHeight;
		}
		// Translations accumulate, so the grid offset is undone before the details offset is
		// applied.
		graphics.translate(-SKILL_LAYOUT[0], -SKILL_LAYOUT[1]);
		graphics.translate(DETAILS_LAYOUT[0], DETAILS_LAYOUT[1]);
		Draw.drawPanel(graphics, 0, 0, DETAILS_LAYOUT[2], DETAILS_LAYOUT[3], 0);
		if (detailStats != null) {
			Skill skill = skillGrid[rowIndex][colIndex];
			Draw.drawText(graphics, skill.getName(), 8, 8, 20);
			byte requirementType = GameTables.skillRequirementTypes[skill.getId()];
			Draw.drawText(graphics, new StringBuffer().append("Y\u00eau c\u1ea7u").append(PlayerData.requirementLabels[Game.getPlayer().getClassIndex()][requirementType]).append(" ").append(GameTables.skillRequiredLevels[skill.getId()]).append("C\u1ea5p").toString(), 80, 16, 6);
			Draw.drawNumber(graphics, skill.getEffectiveLevel(), 80, 36, 6);
			// The next-level column depends on the stored level being below MAX_LEVEL, not on the
			// effective level.
			if (skill.getLevel() < Skill.MAX_LEVEL) {
				Draw.drawNumber(graphics, skill.getEffectiveLevel() + 1, 160, 36, 6);
			}
			y = 50;
			for (int i = 0; i < detailStats.size(); i++) {
				ItemStat stat = (ItemStat)detailStats.elementAt(i);
				Draw.drawText(graphics, stat.label, 8, y, 6);
				Draw.drawStyledText(graphics, stat.value, 1, 80, y, 6);
				y += 16;
			}
			// values for the next level are shown in a second column
			if (skill.getLevel() < Skill.MAX_LEVEL) {
				y = 50;
				for (int j = 0; j < nextLevelStats.size(); j++) {
					Draw.drawStyledText(graphics, ((ItemStat)nextLevelStats.elementAt(j)).value, 1, 160, y, 6);
					y += 16;
				}
			}
			// The arrow sits between the two value columns at y = 24 + ((126 - 32) >> 1) = 71; the
			// subtraction happens before the shift.
			Draw.drawArrow(graphics, 0, 140, 24 + (DETAILS_LAYOUT[3] - 32 >> 1), 3, 0);
		}
		graphics.translate(-DETAILS_LAYOUT[0], -DETAILS_LAYOUT[1]);
		paintFooter(graphics);
	}

	protected final boolean handleKey(int type, int key) {
		switch (type) {
			case 0:
			{
				switch (key) {
					case 2:
					case 131072:
						// Vertical moves wrap: down from the last row goes to row 0, and up from
						// row 0 goes to the last row.
						if (rowIndex < skillGrid.length - 1) {
							selectRow(rowIndex + 1);
						} else {
							selectRow(0);
						}
						break;
					case 1:
					case 2048:
						if (rowIndex > 0) {
							selectRow(rowIndex - 1);
						} else {
							selectRow(skillGrid.length - 1);
						}
						break;
					case 4:
					case 8192:
						// Horizontal moves wrap the same way within the current row's length.
						if (colIndex > 0) {
							selectColumn(colIndex - 1);
						} else {
							selectColumn(skillGrid[rowIndex].length - 1);
						}
						break;
					case 8:
					case 32768:
						if (colIndex < skillGrid[rowIndex].length - 1) {
							selectColumn(colIndex + 1);
						} else {
							selectColumn(0);
						}
						break;
					case 32:
					case 16:
					case 16384:
					{
						// The fire keys open the upgrade screen directly, separate from command
						// 38.
						Engine.getInstance().show(new SkillUpgradeScreen(this, skillGrid[rowIndex][colIndex]));
						break;
					}
				}
				break;
			}
		}
		// Every key is also passed to the base class after this screen's own handling.
		return super.handleKey(type, key);
	}

	/**
	 * Draws the cached description lines from y = 4, each one font height below the last.
	 */
	private void paintFooter(Graphics graphics) {
		graphics.translate(FOOTER_LAYOUT[0], FOOTER_LAYOUT[1]);
		Draw.drawDarkPanel(graphics, 0, 0, FOOTER_LAYOUT[2], FOOTER_LAYOUT[3], 0);
		graphics.setColor(16777215);
		int y = 4;
		for (int i = 0; i < footerLines.length; i++) {
			graphics.drawString(footerLines[i], 4, y, 20);
			y += Graphics.getFont().getHeight();
		}
		graphics.translate(-FOOTER_LAYOUT[0], -FOOTER_LAYOUT[1]);
	}
}
