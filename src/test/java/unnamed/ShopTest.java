/*
 * Checks the goods data shipped with the game and the shop built on it. Item descriptions and
 * values are asserted for hand-made GoodsData. The shop is driven from the main menu to confirm
 * that moving the list redraws the description panel and that an unpaid purchase leaves its slot
 * unset. A second SaveManager on the same "purchases" store is used to read slot state directly,
 * and Payment.setState stands in for a completed payment.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ShopTest {
    @Test
    public void goodsLoadFromTheShippedFile() throws Exception {
        Emulator.start();
        GoodsData.load();
        // Six goods are expected, with goods 2's fields read from the file.
        assertEquals(6, GoodsData.all.length);
        GoodsData goods = GoodsData.all[2];
        assertEquals(2, goods.index);
        assertEquals("替身令牌", goods.name);
        assertEquals(200, goods.price);
        assertEquals(0, goods.category);
        assertEquals(2, goods.maxHp);
        assertEquals(3, goods.effect);
    }

    @Test
    public void descriptionShowsThePriceOfShopGoodsHalvedOnSale() {
        GoodsData goods = new GoodsData();
        goods.name = "酒";
        goods.description = "烈酒";
        goods.maxHp = 5;
        Item item = new Item(goods);
        // The asserted price text shows 5, the value set in maxHp, and on sale it shows 2.
        assertEquals("酒：^烈酒^ 价格:5", item.getDescription());
        MainCanvas.onSale = true;
        try {
            assertEquals("酒：^烈酒^ 价格:2", item.getDescription());
        } finally {
            // onSale is static, so it is reset even on failure to keep other tests at full price.
            MainCanvas.onSale = false;
        }
        goods.category = 1;
        // With category 1 no price line is added.
        assertEquals("酒：^烈酒", item.getDescription());
    }

    @Test
    public void valueGrowsATenthOfThePricePerLevel() {
        GoodsData goods = new GoodsData();
        goods.price = 15;
        assertEquals(15, new Item(goods).getValueAtLevel(0));
        // From a price of 15, level 3 is asserted to give 19.
        assertEquals(19, new Item(goods).getValueAtLevel(3));
    }

    @Test
    public void shopShowsTheHighlightedDescriptionAndBuyingFailsUnpaid() throws Exception {
        MainCanvas canvas = Emulator.canvas();
        // Fire on the first main-menu entry opens the shop, and the extra tick loads the
        // description of entry 0.
        Emulator.press(canvas, Canvas.FIRE);
        canvas.tick();
        ListMenu shop = (ListMenu) MainCanvas.menuStack.peek();
        assertEquals("酒", shop.labels[1]);
        int[] before = panel(canvas, shop);
        Emulator.press(canvas, Canvas.DOWN);
        // The panel pixels change once the highlighted goods change, showing that the description
        // was rebuilt.
        assertFalse(java.util.Arrays.equals(before, panel(canvas, shop)));
        SaveManager manager = new SaveManager(null, canvas, "purchases", 0, 0);
        assertFalse(manager.isSlotSet(2));
        // Entry 1 buys slot 2. With nothing paid, a failure message is shown and the slot stays
        // unset.
        Emulator.press(canvas, Canvas.FIRE);
        assertTrue(MainCanvas.menuStack.peek() instanceof MessageScreen);
        assertFalse(manager.isSlotSet(2));
    }

    @Test
    public void aPaidCodeMarksTheSlotAndResetClearsIt() throws Exception {
        MainCanvas canvas = Emulator.canvas();
        SaveManager manager = new SaveManager(null, canvas, "purchases", 0, 0);
        assertFalse(manager.isSlotSet(3));
        // Code "03" is marked paid, so the purchase for slot 3 succeeds with result 1.
        Payment.setState("03", 1);
        assertTrue(manager.purchase(3, "替身令牌", 2, canvas));
        assertEquals(1, manager.result);
        assertTrue(manager.isSlotSet(3));
        manager.resetSlot();
        assertFalse(manager.isSlotSet(3));
        // After resetSlot the same purchase fails with result 0.
        assertFalse(manager.purchase(3, "替身令牌", 2, canvas));
        assertEquals(0, manager.result);
    }

    /** The pixels of the description panel under the list. */
    private static int[] panel(MainCanvas canvas, ListMenu list) {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(image.getGraphics());
        // The sampled area starts 20 pixels in and 4 pixels below the list. The panel spans x from
        // 10 to width - 10 and begins one pixel above the list's bottom with a height of 110, so
        // the 60-row sample lies inside it.
        int width = canvas.getWidth() - 40;
        int[] pixels = new int[width * 60];
        image.getRGB(pixels, 0, width, 20, list.y + list.height + 4, width, 60);
        return pixels;
    }
}
