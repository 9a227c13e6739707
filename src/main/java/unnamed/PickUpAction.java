/*
 * A menu entry that moves one copy of an item into the player's inventory. On success it takes one
 * from the source item's count, saves the game and names the item in a message; a negative result
 * from Game.addItem shows the inventory-full message instead.
 */
package unnamed;

final class PickUpAction extends MenuItem {
    private final Item sourceItem;
    private final Item item;

    PickUpAction(InventoryScreen inventoryScreen, String label, int inventoryIndex, Item item, Item sourceItem) {
        super(label, 5);
        this.item = item;
        this.sourceItem = sourceItem;
    }

    protected final void execute() {
        if (Game.addItem(this.item) >= 0) {
            this.sourceItem.addCount(-1);
            Game.save();
            StringBuffer messageBuffer = new StringBuffer();
            messageBuffer.append("Lấy được |cff0000");
            messageBuffer.append(this.item.getName());
            messageBuffer.append("|");
            Engine.getInstance().show(new MessageDialog(messageBuffer.toString(), 30, true));
            return;
        }
        Engine.getInstance().show(new MessageDialog("Thất bại ! Hành trang đầy.", 30, true));
    }
}
