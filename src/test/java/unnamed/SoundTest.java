/*
 * Drives the game canvas through the emulator to check that the music menu entry turns playback
 * off and on, that no track starts while music is off, that stopNow halts playback at once and
 * that two quick track changes leave one open player; it also loads skill data from a resource and
 * checks its fields and id lookup. Playback changes are not immediate, so the checks poll
 * SoundPlayer through waitForPlaying, and open players are counted by reflection on the host's
 * player list.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoundTest {
    @Test
    public void musicMenuStopsAndRestartsTheTrack() throws Exception {
        // Set before the canvas is created so that it starts track 0 on its own.
        MainCanvas.musicEnabled = true;
        MainCanvas canvas = Emulator.canvas();
        waitForPlaying(true);
        assertEquals(0, SoundPlayer.trackIndex);
        // Two DOWN presses then FIRE select the third menu entry, which turns music off and shows
        // a MessageScreen.
        Emulator.press(canvas, Canvas.DOWN);
        Emulator.press(canvas, Canvas.DOWN);
        Emulator.press(canvas, Canvas.FIRE);
        assertFalse(MainCanvas.musicEnabled);
        assertTrue(MainCanvas.menuStack.peek() instanceof MessageScreen);
        waitForPlaying(false);
        // with music off nothing plays
        SoundPlayer.playTrack(1, -1);
        // Gives a late start time to show up before checking that nothing plays.
        Thread.sleep(300);
        assertFalse(SoundPlayer.getInstance().isPlaying());
        // Ticks until the message screen leaves the menu stack, so key presses reach the menu
        // again.
        while (MainCanvas.menuStack.peek() instanceof MessageScreen) {
            canvas.tick();
        }
        // the first press falls on the frame after the message, which ignores keys
        Emulator.press(canvas, Canvas.FIRE);
        Emulator.press(canvas, Canvas.FIRE);
        assertTrue(MainCanvas.musicEnabled);
        waitForPlaying(true);
        // Checked with no wait, so stopNow must stop playback before it returns.
        SoundPlayer.stopNow();
        assertFalse(SoundPlayer.getInstance().isPlaying());
        // two quick track changes leave one player open
        int open = openPlayers();
        SoundPlayer.playTrack(0, -1);
        SoundPlayer.playTrack(1, -1);
        waitForPlaying(true);
        // Lets any player opened by the first call appear before counting, so a leftover would
        // show as open + 2.
        Thread.sleep(500);
        assertEquals(open + 1, openPlayers());
        SoundPlayer.stopNow();
        assertEquals(open, openPlayers());
    }

    @Test
    public void skillDataLoadsAndMapsIds() throws Exception {
        // Starts the emulator host before the resource is read.
        Emulator.start();
        SkillData.load("/skilldata.bin");
        assertEquals(18, SkillData.all.length);
        SkillData data = SkillData.all[3];
        assertEquals("技能03", data.name);
        assertEquals("攻击3", data.description);
        assertEquals("/icon_skill.png", data.icon);
        assertEquals(8, data.cost);
        assertEquals(30, data.power);
        assertEquals(33, data.range);
        assertEquals("敌", data.target);
        assertEquals(31, data.value1);
        assertEquals(35, data.value5);
        assertEquals(36, data.value6);
        assertEquals(44, data.value14);
        // Ids are not array positions: id 4 is in slot 0, id 9 in slot 2, id 14 in slot 16.
        int[] ids = { 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
        int[] slots = { 0, 1, 3, 2, 6, 7, 8, 9, 16, 10, 4, 5 };
        for (int i = 0; i < ids.length; i++) {
            assertSame(SkillData.all[slots[i]], SkillData.byId(ids[i]));
        }
        // Id 5 is absent from the data and 18 lies past the highest id, so both find nothing.
        assertNull(SkillData.byId(5));
        assertNull(SkillData.byId(18));
    }

    /** The players the host counts as open: createPlayer adds one, close removes it. */
    private static int openPlayers() throws Exception {
        // The list is a private static field, hence setAccessible and get(null).
        java.lang.reflect.Field players = org.microemu.MIDletBridge.class.getDeclaredField("players");
        players.setAccessible(true);
        return ((java.util.List) players.get(null)).size();
    }

    private static void waitForPlaying(boolean playing) throws InterruptedException {
        // Polls at most 50 times, 100 ms apart, about five seconds in all.
        for (int i = 0; i < 50 && SoundPlayer.getInstance().isPlaying() != playing; i++) {
            Thread.sleep(100);
        }
        // Asserts after the loop so a timeout fails with the actual state.
        assertEquals(playing, SoundPlayer.getInstance().isPlaying());
    }
}
