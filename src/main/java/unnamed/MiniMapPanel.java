/*
 * Area map popup that lays out the current area's maps on a 56-pixel grid, draws road links and
 * map icons, highlights the current map and marks the main and side quest maps. The constructor
 * collects the cells, finds the grid's extent and centres the view on the current map. In state 1,
 * update scrolls 8 pixels per held direction, and clampOffset keeps the offset in range. paint
 * draws the map only in state 1. Four size hooks grow or shrink the panel by 48 pixels between 64
 * and 208.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MiniMapPanel extends Command {
    private GameMap gameMap;
    private Image miniIcon;
    private Image roadIcon;
    /**
     * Right edge in pixels of the furthest cell: the largest grid x times 56, plus 56. It stays 0
     * when no map belongs to the area.
     */
    private int mapWidth;
    private int mapHeight;
    /**
     * Scroll position of the view within the grid in pixels. It is negative when the grid is
     * smaller than the view and gets centred.
     */
    private int offsetX;
    private int offsetY;
    /**
     * MapCell entries for this area's maps only, in map index order.
     */
    private Vector mapCells;
    private Sprite mainQuestMarker;
    private Sprite subQuestMarker;

    public MiniMapPanel(GameMap gameMap) {
        super(null);
        this.setSoftKeys(null, "Hủy");
        this.setSize(64, 64);
        // Subtraction binds before >>, so this is (screen width - width)/2 and (240 - height)/2.
        // The fixed 240 is used here, while expand and collapse centre on the screen height.
        this.setPosition(Engine.getScreenWidth() - this.getWidth() >> 1, 240 - this.getHeight() >> 1);
        this.setContentSize(176, 176);
        this.gameMap = gameMap;
        this.miniIcon = ImageLoader.load("ui/mini_icon.png");
        this.roadIcon = ImageLoader.load("ui/mini_road.png");
        this.mapCells = new Vector();
        int startX = 0;
        int startY = 0;

        // Collect the maps of the current area; each cell is 56 pixels on the grid
        for (byte i = 0; i < game.soullight.GameConfig.mapCount; ++i) {
            if (game.soullight.GameData.GameTables.mapAreas[i] != gameMap.getArea().getId()) continue;
            this.mapCells.addElement(new MapCell(i));
            if (i == this.gameMap.getMapId()) {
                // Centres the view on the current map: cell centre minus half the view. For
                // example, grid x 3 with a 176-wide view gives 168 + 28 - 88 = 108, which is
                // clamped later.
                startX = game.soullight.GameData.GameTables.mapGridX[i] * 56 + 28 - (this.getViewWidth() >> 1);
                startY = game.soullight.GameData.GameTables.mapGridY[i] * 56 + 28 - (this.getViewHeight() >> 1);
            }
            // The extent is the far edge of the furthest cell; grid x 3 gives 224.
            this.mapWidth = Math.max(this.mapWidth, game.soullight.GameData.GameTables.mapGridX[i] * 56 + 56);
            this.mapHeight = Math.max(this.mapHeight, game.soullight.GameData.GameTables.mapGridY[i] * 56 + 56);
        }

        // Both markers use the same animation; the side quest marker plays action 1.
        this.mainQuestMarker = new Sprite(ImageLoader.loadAnimation("wenhao_gantan"));
        this.mainQuestMarker.setActive(true);
        this.mainQuestMarker.reset();
        this.subQuestMarker = new Sprite(ImageLoader.loadAnimation("wenhao_gantan"));
        this.subQuestMarker.setActive(true);
        this.subQuestMarker.setAction(1);
        this.subQuestMarker.reset();
        // Runs after the loop, once mapWidth and mapHeight are final, so the clamp sees the whole
        // grid.
        this.clampOffset(startX, startY);
    }

    protected final boolean isFullyExpanded() {
        // Starting from 64 and growing 48 per expand call, three calls reach 208.
        return this.getWidth() >= 208 && this.getHeight() >= 208;
    }

    protected final void expand() {
        this.setSize(48 + this.getWidth(), 48 + this.getHeight());
        this.setPosition(Engine.getScreenWidth() - this.getWidth() >> 1, Engine.getScreenHeight() - this.getHeight() >> 1);
    }

    protected final boolean isFullyCollapsed() {
        return this.getWidth() <= 64 && this.getHeight() <= 64;
    }

    /**
     * Undoes expand 48 pixels per call, until isFullyCollapsed sees 64 again.
     */
    protected final void collapse() {
        this.setSize(this.getWidth() - 48, this.getHeight() - 48);
        this.setPosition(Engine.getScreenWidth() - this.getWidth() >> 1, Engine.getScreenHeight() - this.getHeight() >> 1);
    }

    public final void update() {
        // Only state 1 scrolls, and it skips the base update; other states are left to the base
        // class.
        switch (this.getState()) {
            case 1: {
                // Each held direction moves 8 pixels through clampOffset, so two held directions
                // move both axes in one update.
                if (Engine.isRightHeld()) {
                    this.clampOffset(this.offsetX + 8, this.offsetY);
                }
                if (Engine.isDownHeld()) {
                    this.clampOffset(this.offsetX, this.offsetY + 8);
                }
                if (Engine.isLeftHeld()) {
                    this.clampOffset(this.offsetX - 8, this.offsetY);
                }
                if (!Engine.isUpHeld()) break;
                this.clampOffset(this.offsetX, this.offsetY - 8);
                break;
            }
            default: {
                super.update();
            }
        }
    }

    protected final boolean handleKey(int type, int keyCode) {
        // Key 65536 in state 1 closes the panel. The key is still passed to the base handler in
        // every case.
        if (this.getState() == 1) {
            switch (type) {
                case 0: {
                    switch (keyCode) {
                        case 65536: {
                            this.close();
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return super.handleKey(type, keyCode);
    }

    // A map smaller than the view is centred; a larger one is scrolled within its bounds
    private void clampOffset(int x, int y) {
        // For a narrow grid, width 112 with a 176 view gives (112 - 176) >> 1 = -32, which shifts
        // the cells 32 pixels right so they sit centred.
        if (this.mapWidth <= this.getViewWidth()) {
            this.offsetX = this.mapWidth - this.getViewWidth() >> 1;
        } else {
            // Otherwise x is held between 0 and mapWidth - viewWidth, e.g. 0 to 160 for width 336
            // and a 176 view.
            if (x < 0) {
                x = 0;
            }
            if (x > this.mapWidth - this.getViewWidth()) {
                x = this.mapWidth - this.getViewWidth();
            }
            this.offsetX = x;
        }
        // The vertical axis follows the same rules as the horizontal one.
        if (this.mapHeight <= this.getViewHeight()) {
            this.offsetY = this.mapHeight - this.getViewHeight() >> 1;
            return;
        }
        if (y < 0) {
            y = 0;
        }
        if (y > this.mapHeight - this.getViewHeight()) {
            y = this.mapHeight - this.getViewHeight();
        }
        this.offsetY = y;
    }

    protected final void paint(Graphics gc) {
        Draw.drawPanel(gc, 0, 0, this.getWidth(), this.getHeight(), 0);
        // Everything after this is drawn at a 16-pixel inset, including the title tab at y -24.
        // The matching translate at the end runs in every state.
        gc.translate(16, 16);
        if (this.getState() == 1) {
            Draw.drawTab(gc, 0, -24, 100, 0);
            gc.setColor(0);
            gc.drawString(game.soullight.GameData.GameTables.mapNames[this.gameMap.getMapId()], 50, -10, 3);
            // Map contents are clipped to the view. The saved clip is restored before the scroll
            // arrows are drawn just outside the view.
            ClipState clipState = gc.getClip();
            gc.setClip(0, 0, this.getViewWidth(), this.getViewHeight());
            // This is the centre of grid cell 0 after scrolling; with offset 0 it lies 28 pixels
            // into the view.
            int startX = -this.offsetX + 28;
            int startY = -this.offsetY + 28;

            // Roads first, so the map icons are drawn over them
            for (int i = 0; i < this.mapCells.size(); ++i) {
                MapCell cell = (MapCell)this.mapCells.elementAt(i);
                int cellX = startX + MapCell.getGridX(cell) * 56;
                int cellY = startY + MapCell.getGridY(cell) * 56;
                int roads = MapCell.getRoads(cell);
                if (roads == 0) continue;
                // Road bits: 1 draws right of the cell centre, 2 below, 4 left and 8 above, each
                // 20 pixels out.
                if ((roads & 1) != 0) {
                    gc.drawImage(this.roadIcon, cellX + 20, cellY, 3);
                }
                if ((roads & 2) != 0) {
                    gc.drawImage(this.roadIcon, cellX, cellY + 20, 3);
                }
                if ((roads & 4) != 0) {
                    gc.drawImage(this.roadIcon, cellX - 20, cellY, 3);
                }
                if ((roads & 8) == 0) continue;
                gc.drawImage(this.roadIcon, cellX, cellY - 20, 3);
            }

            int mainQuestCell = -1;
            int subQuestCell = -1;

            // If several cells match a quest map, the last one wins, because later indices
            // overwrite earlier ones.
            for (int i = 0; i < this.mapCells.size(); ++i) {
                MapCell cell = (MapCell)this.mapCells.elementAt(i);
                int cellX = startX + MapCell.getGridX(cell) * 56;
                int cellY = startY + MapCell.getGridY(cell) * 56;
                cell.draw(gc, this.miniIcon, cellX, cellY);
                if (MapCell.getMapIndex(cell) == this.gameMap.getMapId()) {
                    Draw.drawHighlight(gc, cellX, cellY, 20, 20);
                }
                if (MapCell.getMapIndex(cell) == Game.getQuestLog().getMainQuestMap()) {
                    mainQuestCell = i;
                }
                int subQuest = Game.getQuestLog().getSubQuest();
                // A negative side quest index means there is none, so subQuestMaps is not read.
                if (subQuest < 0 || MapCell.getMapIndex(cell) != game.soullight.GameData.GameTables.subQuestMaps[subQuest]) continue;
                subQuestCell = i;
            }

            if (mainQuestCell >= 0) {
                MapCell cell = (MapCell)this.mapCells.elementAt(mainQuestCell);
                int cellX = startX + MapCell.getGridX(cell) * 56;
                int cellY = startY + MapCell.getGridY(cell) * 56;
                this.mainQuestMarker.setPosition(cellX, cellY + 40);
                // The marker animation advances only while this panel paints in state 1.
                this.mainQuestMarker.tick();
                this.mainQuestMarker.draw(gc);
            }
            if (subQuestCell >= 0) {
                MapCell cell = (MapCell)this.mapCells.elementAt(subQuestCell);
                int cellX = startX + MapCell.getGridX(cell) * 56;
                int cellY = startY + MapCell.getGridY(cell) * 56;
                this.subQuestMarker.setPosition(cellX, cellY + 40);
                this.subQuestMarker.tick();
                this.subQuestMarker.draw(gc);
            }

            gc.setClip(clipState);
            // An arrow appears only on an axis that can scroll, and only toward the side with more
            // map beyond the view.
            if (this.mapWidth > this.getViewWidth()) {
                if (this.offsetX > 0) {
                    Draw.drawArrow(gc, 2, -4, this.getHeight() >> 1, 3, 0);
                }
                if (this.offsetX < this.mapWidth - this.getViewWidth()) {
                    Draw.drawArrow(gc, 0, this.getViewWidth() + 4, this.getHeight() >> 1, 3, 0);
                }
            }
            if (this.mapHeight > this.getViewHeight()) {
                if (this.offsetY > 0) {
                    Draw.drawArrow(gc, 3, this.getWidth() >> 1, -4, 3, 0);
                }
                if (this.offsetY < this.mapHeight - this.getViewHeight()) {
                    Draw.drawArrow(gc, 1, this.getWidth() >> 1, this.getViewHeight() + 4, 3, 0);
                }
            }
        }
        gc.translate(-16, -16);
    }
}
