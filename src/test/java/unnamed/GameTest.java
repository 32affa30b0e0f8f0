/*
 * Drives the game through the emulator: the full start from the MIDlet with its own loop thread,
 * then menu movement, the message screen, the bitmap font, the scroll bar, the Evaluator and
 * TextUtil. Most tests build a canvas and call press or tick to step frames by hand. menuStack,
 * frame, state and message fields are static and shared, so each test starts from a fresh canvas
 * where that matters.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {
    @Test
    public void startShowsTheMainMenuAndQuitEndsTheLoop() throws Exception {
        Emulator.start();
        GameMIDlet midlet = new GameMIDlet();
        // startApp starts the real loop thread, and each sleep lets a few 80 ms frames pass.
        midlet.startApp();
        Thread.sleep(300);
        MainCanvas canvas = MainCanvas.getInstance();
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        // Every glyph character must have one bitmap.
        assertEquals(BitmapFont.glyphChars.length(), BitmapFont.glyphData.length);
        ListMenu menu = (ListMenu) MainCanvas.menuStack.peek();
        assertEquals(1, MainCanvas.menuStack.size());
        assertEquals(MainCanvas.MAIN_MENU, menu.returnScene);
        assertEquals("退出", menu.labels[4]);
        assertTrue(MainCanvas.frame > 0);
        // up wraps to 退出, fire chooses it
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        Thread.sleep(300);
        assertEquals(4, menu.scroll.getPosition());
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        Thread.sleep(300);
        // Once quit is chosen the frame counter stops moving, which shows that running was cleared
        // and the loop thread ended.
        int frame = MainCanvas.frame;
        Thread.sleep(300);
        assertEquals(frame, MainCanvas.frame);
        // Quitting stops the music as well.
        assertFalse(SoundPlayer.getInstance().isPlaying());
    }

    @Test
    public void bitmapFontDrawsGlyphBitsAndFallsBackForOtherCharacters() throws Exception {
        // Building a canvas loads the bitmap font the drawing below needs.
        Emulator.canvas();
        Image image = Image.createImage(24, 12);
        Graphics g = image.getGraphics();
        int[] pixels = new int[24 * 12];
        // A new mutable MIDP image is white, so only the pixels drawn in colour 0 become black.
        BitmapFont.drawString(g, "为", 0, 0, 0, 0, 0);
        image.getRGB(pixels, 0, 24, 0, 0, 24, 12);
        byte[] glyph = BitmapFont.glyphData[0];
        for (int y = 0; y < 12; y++) {
            // Each glyph row is two bytes; masking with 0xff avoids sign extension, and the 16-bit
            // value's top bit is the leftmost pixel.
            int bits = (glyph[y * 2] & 0xff) << 8 | glyph[y * 2 + 1] & 0xff;
            for (int x = 0; x < 12; x++) {
                // Column x is tested with 0x8000 shifted right by x, so a set bit must match a
                // black pixel and a clear bit a white one.
                assertEquals((bits & 0x8000 >> x) != 0, (pixels[y * 24 + x] & 0xffffff) == 0);
            }
        }
        g.setColor(0xffffff);
        g.fillRect(0, 0, 24, 12);
        // 'X' is not in glyphChars: the device font draws it
        assertEquals(-1, BitmapFont.glyphChars.indexOf('X'));
        BitmapFont.drawString(g, "X", 0, 0, 0, 0, 0);
        image.getRGB(pixels, 0, 24, 0, 0, 24, 12);
        int drawn = 0;
        for (int i = 0; i < pixels.length; i++) {
            drawn += (pixels[i] & 0xffffff) != 0xffffff ? 1 : 0;
        }
        assertTrue(drawn > 0);
    }

    @Test
    public void menuMovesWrapsPopsAndSelects() throws Exception {
        MainCanvas canvas = Emulator.canvas();
        ListMenu menu = (ListMenu) MainCanvas.menuStack.peek();
        Emulator.press(canvas, Canvas.DOWN);
        assertEquals(1, menu.scroll.getPosition());
        // From position 1, two presses of up reach 0 and then wrap to 4, the last entry, which
        // sits on row 3, the bottom of four visible rows.
        Emulator.press(canvas, Canvas.UP);
        Emulator.press(canvas, Canvas.UP);
        assertEquals(4, menu.scroll.getPosition());
        assertEquals(3, menu.scroll.row);
        // Down from the last entry wraps back to 0.
        Emulator.press(canvas, Canvas.DOWN);
        assertEquals(0, menu.scroll.getPosition());
        // the right soft key does nothing on the main menu
        Emulator.press(canvas, -7);
        assertSame(menu, MainCanvas.menuStack.peek());
        // fire opens the shop, the right soft key leaves it
        Emulator.press(canvas, Canvas.FIRE);
        assertEquals(2, MainCanvas.menuStack.size());
        // state is read from the top list only at the start of tick, so one more frame is needed
        // after the shop is pushed.
        canvas.tick();
        assertEquals(MainCanvas.SHOP, MainCanvas.state);
        Emulator.press(canvas, -7);
        assertSame(menu, MainCanvas.menuStack.peek());
        canvas.tick();
        assertEquals(MainCanvas.MAIN_MENU, MainCanvas.state);
    }

    @Test
    public void scrollBarClampsWithoutWrap() {
        ScrollBar scroll = new ScrollBar(10, 4, false);
        // Without wrap the position stays clamped at 0, and the call still returns true.
        assertTrue(scroll.scroll(-1));
        assertEquals(0, scroll.getPosition());
        for (int i = 0; i < 9; i++) {
            scroll.scroll(1);
        }
        // Ten entries stop at 9, and the last entry sits on row 3 of four visible rows.
        assertTrue(scroll.scroll(1));
        assertEquals(9, scroll.getPosition());
        assertEquals(3, scroll.row);
    }

    @Test
    public void messageClosesAfterItsFramesAndSwallowsKeys() throws Exception {
        MainCanvas canvas = Emulator.canvas();
        ListMenu menu = (ListMenu) MainCanvas.menuStack.peek();
        // The message is still on top after three frames and gone after the fourth, and the down
        // press made while it showed never moves the menu.
        MainCanvas.menuStack.push(new MessageScreen("提示", 2));
        assertTrue(MainCanvas.messageShown);
        Emulator.press(canvas, Canvas.DOWN);
        canvas.tick();
        canvas.tick();
        assertTrue(MainCanvas.menuStack.peek() instanceof MessageScreen);
        canvas.tick();
        assertSame(menu, MainCanvas.menuStack.peek());
        assertFalse(MainCanvas.messageShown);
        // a key pressed on the frame the message closed is not carried to the menu
        Emulator.press(canvas, Canvas.DOWN);
        assertEquals(0, menu.scroll.getPosition());
        Emulator.press(canvas, Canvas.DOWN);
        assertEquals(1, menu.scroll.getPosition());
    }

    @Test
    public void evaluatorFollowsPrecedence() {
        Evaluator evaluator = new Evaluator();
        // Multiplication binds tighter than addition: 2 + 12 = 14.
        assertEquals(14.0, evaluator.evaluate("2+3*4"), 0);
        assertEquals(20.0, evaluator.evaluate("(2+3)*4"), 0);
        assertEquals(-1.0, evaluator.evaluate("-3+2"), 0);
        assertEquals(1.0, evaluator.evaluate("8/4/2"), 0);
        assertEquals(1.0, evaluator.evaluate("4-2-1"), 0);
        assertEquals(3.75, evaluator.evaluate("1.5*2.5"), 0);
        // ExprOps.evaluate returns -1 for input the Evaluator rejects: an unclosed parenthesis,
        // two numbers in a row, or letters.
        assertEquals(-1, ExprOps.evaluate("2*(3+"));
        assertEquals(-1, ExprOps.evaluate("2 3"));
        assertEquals(-1, ExprOps.evaluate("Lv*10"));
    }

    @Test
    public void textUtilWrapsAndReplaces() throws Exception {
        Emulator.start();
        javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();
        // The width of "abcd" forces a break after four characters, and ^ forces another and is
        // not kept.
        String[] lines = TextUtil.wrapLines(font, "abcdef^gh", font.stringWidth("abcd"));
        assertArrayEquals(new String[] { "abcd", "ef", "gh" }, lines);
        // Both occurrences of Lv are replaced.
        assertEquals("3*10+3", TextUtil.replace("Lv", "3", "Lv*10+Lv"));
    }
}
