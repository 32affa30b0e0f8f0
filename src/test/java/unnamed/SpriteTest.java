/*
 * Checks Sprite on the player sprite the canvas loads: frame timing for looping and held
 * animations, hit boxes mirrored about the sprite's offset, the overlap rules and that a flipped
 * draw is the pixel mirror of an unflipped one; it also checks the digits XorCodec.xorEncode
 * produces. The current frame is read through hit box A, and drawing is read back from a 100 by 60
 * mutable image. Tests that use player() change that shared sprite's offsets and animation.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteTest {
    /** The player sprite as the canvas loads it. */
    private static Sprite player() throws Exception {
        return Emulator.canvas().player;
    }

    /** Frame 0 has a hit box, frame 1 none. */
    private static boolean onFirstFrame(Sprite sprite) {
        return sprite.getHitBoxA(false)[2] != 0;
    }

    @Test
    public void framesAdvanceAtTheirDurationsLoopingOrHolding() throws Exception {
        Sprite sprite = player();
        sprite.setAnimation(0, true, true);
        // the first tick keeps the first frame, then each frame lasts 4 ticks
        for (int i = 0; i < 4; i++) {
            sprite.advance();
            assertTrue(onFirstFrame(sprite));
        }
        // The fifth advance is the first to reach frame 1; four more bring the loop back to frame
        // 0.
        sprite.advance();
        assertFalse(onFirstFrame(sprite));
        for (int i = 0; i < 4; i++) {
            sprite.advance();
        }
        assertTrue(onFirstFrame(sprite));
        assertTrue(sprite.finished);
        // Not looping: after 13 advances it holds the last frame, still counting as finished.
        sprite.setAnimation(0, true, false);
        for (int i = 0; i < 13; i++) {
            sprite.advance();
        }
        assertFalse(onFirstFrame(sprite));
        assertTrue(sprite.finished);
    }

    @Test
    public void hitBoxesMirrorWithTheFlip() throws Exception {
        Sprite sprite = player();
        sprite.offsetX = 100;
        sprite.offsetY = 50;
        // Flipping mirrors x about offsetX and swaps the edges: unflipped A spans 90..116, so
        // flipped it is 200 - 116 = 84 to 200 - 90 = 110, while y stays 2..50. B goes 88..106 to
        // 94..112 the same way.
        assertArrayEquals(new short[] { 90, 2, 116, 50 }, sprite.getHitBoxA(false).clone());
        assertArrayEquals(new short[] { 84, 2, 110, 50 }, sprite.getHitBoxA(true).clone());
        assertArrayEquals(new short[] { 88, 10, 106, 42 }, sprite.getHitBoxB(false).clone());
        assertArrayEquals(new short[] { 94, 10, 112, 42 }, sprite.getHitBoxB(true).clone());
    }

    @Test
    public void overlapsNeedsSharedAreaAndAVisibleFreeSprite() {
        Sprite sprite = new Sprite();
        assertTrue(sprite.overlaps(0, 0, 10, 10, 9, 9, 20, 20));
        // Rectangles that only touch at an edge, here x 10, do not overlap.
        assertFalse(sprite.overlaps(0, 0, 10, 10, 10, 0, 20, 10));
        assertFalse(sprite.overlaps(0, 0, 10, 10, 0, 10, 10, 20));
        // A zero-size rectangle at 5,5 has no area, so it overlaps nothing.
        assertFalse(sprite.overlaps(5, 5, 5, 5, 0, 0, 10, 10));
        sprite.hidden = true;
        assertFalse(sprite.overlaps(0, 0, 10, 10, 5, 5, 20, 20));
        sprite.hidden = false;
        sprite.locked = true;
        assertFalse(sprite.overlaps(0, 0, 10, 10, 5, 5, 20, 20));
    }

    @Test
    public void aMirroredSpriteDrawsOnTheMirroredSide() throws Exception {
        Sprite sprite = player();
        sprite.setAnimation(0, true, true);
        // A mutable MIDP image starts all white, so unlit pixels read 0xffffffff.
        int[] plain = drawn(sprite, false);
        int[] mirrored = drawn(sprite, true);
        int lit = 0;
        // drawn at x 50: column c unflipped is column 99 - c flipped
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 100; x++) {
                assertEquals(plain[y * 100 + x], mirrored[y * 100 + 99 - x]);
                // Counts non-white pixels right of column 66, so two blank images cannot pass the
                // mirror check.
                lit += plain[y * 100 + x] != 0xffffffff && x >= 66 ? 1 : 0;
            }
        }
        assertTrue(lit > 0);
    }

    private static int[] drawn(Sprite sprite, boolean flip) {
        Image image = Image.createImage(100, 60);
        Graphics g = image.getGraphics();
        // The sprite is anchored at x 50, the image's centre column, so a flipped draw lands
        // mirrored about it.
        sprite.draw(g, 50, 55, flip, false);
        int[] pixels = new int[100 * 60];
        image.getRGB(pixels, 0, 100, 0, 0, 100, 60);
        return pixels;
    }

    @Test
    public void xorEncodePadsEachCodeAndRepeatsTheKey() {
        // Each char code is XORed with the key char at the same position, the key repeating, and
        // padded to four digits: 'A' ^ 'B' is 3, 'B' ^ 'C' is 1, 'C' ^ 'B' is 1, giving 0003 0001
        // 0001.
        assertEquals("000300010001", XorCodec.xorEncode("ABC", "BC"));
        // Codes longer than four digits are not cut: 0x4F60 ^ 0x61 is 0x4F01, which is 20225.
        assertEquals("20225", XorCodec.xorEncode("\u4f60", "a"));
        assertEquals("", XorCodec.xorEncode("", "a"));
    }
}
