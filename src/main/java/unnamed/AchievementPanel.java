/*
 * Lists the challenges whose tier equals the player's current level tier and lets the player step
 * through them one at a time. challengeIds maps each list position to a table index, and index is
 * the current position. showChallenge keeps the wrapped description in lines in step with index.
 * paint draws the name, description, level requirement and cost in the top panel, and the player's
 * stored results for that challenge in the bottom panel. The confirm keys open a GoldPurchase
 * dialog for the selected challenge's cost.
 */
package unnamed;

import game.soullight.GameConfig;
import game.soullight.data.GameTables;
import java.util.Vector;

public final class AchievementPanel extends Screen
{
  /**
   * Stored as x, y, width, height. paint translates to x and y. The description wraps to the width
   * minus 16, which is 208 pixels.
   */
  private static final short[] headerRect = { 8, 38, 224, 136 };

  private static final short[] detailRect = { 8, 176, 224, 112 };
  /**
   * This is a position in challengeIds, not a table index. It stays within 0 to size-1 because the
   * keys only move it when a neighbour exists.
   */
  private int index;
  private String[] lines;
  /**
   * Holds boxed table indices in ascending order, because the constructor scans the tables from 0
   * upward.
   */
  private Vector challengeIds;

  public AchievementPanel(Command parent)
  {
    super(parent);
    setSoftKeys("Xác định", "Thoát");

    // At least one challenge must match the current tier. With none, challengeAt(0) throws when
    // the constructor wraps the first description.
    this.challengeIds = new Vector();
    for (int i = 0; i < GameConfig.challengeCount; i++)
      if (GameTables.challengeTiers[i] == Game.getPlayer().getLevelTier()) {
        this.challengeIds.addElement(new Integer(i));
      }
    this.lines = MathUtil.wrapText(GameTables.challengeDescriptions[challengeAt(this.index)], Graphics.getFont(), headerRect[2] - 16);
  }

  /**
   * Throws if position falls outside the list, so callers rely on index staying in bounds.
   */
  private int challengeAt(int position)
  {
    return ((Integer)this.challengeIds.elementAt(position)).intValue();
  }

  /**
   * Every change of index goes through here, so lines never describes a different challenge than
   * the one paint shows.
   */
  private void showChallenge(int position) {
    this.index = position;
    this.lines = MathUtil.wrapText(GameTables.challengeDescriptions[challengeAt(this.index)], Graphics.getFont(), headerRect[2] - 16);
  }

  /**
   * Only event type 0 is examined. 4 or 8192 steps back one challenge, and 8 or 32768 steps
   * forward, each stopping at the list ends. 16, 32 or 16384 opens the purchase dialog. Every
   * branch still forwards the key to super and returns its result.
   */
  protected final boolean handleKey(int eventType, int keyCode) {
    boolean result = true;
    switch (eventType) {
    case 0:
      switch (keyCode) {
      case 4:
      case 8192:
        if (this.index > 0) showChallenge(this.index - 1);
        result = super.handleKey(eventType, keyCode);
        break;
      case 8:
      case 32768:
        if (this.index < this.challengeIds.size() - 1) showChallenge(this.index + 1);
        result = super.handleKey(eventType, keyCode);
        break;
      case 16:
      case 32:
      case 16384:
        int id = challengeAt(this.index);
        short cost = GameTables.challengeCosts[id];
        // The prompt embeds the cost. The dialog receives this panel, the cost and the challenge's
        // table index, not its list position.
        Engine.getInstance().show(new GoldPurchase(this, new StringBuffer().append("Chi phí khiêu chiến").append(cost).append(" vàng.Bạn chắc chứ ?").toString(), cost, id));

        result = super.handleKey(eventType, keyCode);
        break;
      default:
        result = super.handleKey(eventType, keyCode);
      }

      break;
    default:
      result = super.handleKey(eventType, keyCode);
    }

    return result;
  }

  protected final void paint(Graphics graphics)
  {
    int id = challengeAt(this.index);
    graphics.translate(headerRect[0], headerRect[1]);
    Draw.drawPanel(graphics, 0, 0, headerRect[2], headerRect[3], 0);

    // Centred at half the panel width, which is 112.
    Draw.drawText(graphics, GameTables.challengeNames[id], headerRect[2] >> 1, 8, 17);

    graphics.setColor(4194304);

    for (int j = 0; j < this.lines.length; j++) {
      graphics.drawString(this.lines[j], 8, 30 + j * Graphics.getFont().getHeight(), 20);
    }

    // With a panel height of 136, the requirement sits at y 106 and the cost line below it at y
    // 126.
    Draw.drawText(graphics, new StringBuffer().append("Yêu cầu Level:").append(GameTables.challengeLevels[id]).append("Cấp").toString(), 8, headerRect[3] - 30, 36);

    Draw.drawText(graphics, new StringBuffer().append("Chi phí:").append(GameTables.challengeCosts[id]).append("Vàng").toString(), 8, headerRect[3] - 10, 36);

    // The arrows appear under the same conditions the keys use to allow a move, so they show
    // exactly where stepping is possible.
    if (this.index > 0) Draw.drawArrow(graphics, 2, 0, headerRect[3] >> 1, 3, 2);
    if (this.index < this.challengeIds.size() - 1) Draw.drawArrow(graphics, 0, headerRect[2], headerRect[3] >> 1, 3, 2);

    // Translations accumulate, so this one must be undone before moving to the second panel's
    // origin.
    graphics.translate(-headerRect[0], -headerRect[1]);

    id = challengeAt(this.index);
    graphics.translate(detailRect[0], detailRect[1]);
    Draw.drawPanel(graphics, 0, 0, detailRect[2], detailRect[3], 0);

    // This uses the header width, but both panels are 224 wide, so the title still centres in the
    // detail panel.
    Draw.drawText(graphics, "Thành tích khiêu chiến:", headerRect[2] >> 1, 8, 17);

    graphics.setColor(4194304);

    // Results are shown only for a challenge played at least once. Otherwise placeholder lines
    // fill the same three rows.
    if (Game.getChallengeRecords().getPlays(id) > 0) {
      graphics.drawString(new StringBuffer().append("Mức độ khôi phục:").append(Game.getChallengeRecords().getBestRecoveries(id)).append("Thời gian").toString(), 12, 28, 20);

      graphics.drawString(new StringBuffer().append("Thời gian sử dụng:").append(String.valueOf(Game.getChallengeRecords().getBestTime(id))).append("Giây").toString(), 12, 48, 20);

      graphics.drawString(new StringBuffer().append("Đánh giá chung: ").append(MasteryData.RANK_NAMES[Game.getChallengeRecords().getRank(id)]).toString(), 12, 68, 20);
    }
    else
    {
      graphics.drawString("Mức độ khôi phục : Không có", 12, 28, 20);
      graphics.drawString("Thời gian sử dụng : Không có", 12, 48, 20);
      graphics.drawString("Đánh giá chung: Không có", 12, 68, 20);
    }

    graphics.translate(-detailRect[0], -detailRect[1]);
  }
}
