/*
 * Checks skill loading, level-dependent values and descriptions, RecordStorage's int round trip,
 * and the path from the skills menu to the saved level and back through save deletion. Skill 1's
 * expression "Lv*8+10" gives the numbers asserted at each level. The skills store is deleted first
 * because in-memory record stores persist across tests in one JVM.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SkillTest {
    @Test
    public void skillsLoadAndRefreshForTheirLevel() throws Exception {
        Emulator.start();
        Skill.loadAll("/skills.bin");
        assertEquals(8, Skill.all.length);
        Skill skill = Skill.all[1];
        assertEquals("邪恶霹雳", skill.name);
        assertEquals(1, skill.type);
        assertEquals("Lv*8+10", skill.levelExpression);
        // At level 0, "Lv*8+10" gives 10 for the current level and 18 for the next.
        assertEquals(10, skill.currentValue);
        assertEquals(18, skill.nextValue);
        assertEquals(3, skill.value);
        skill.level = 3;
        skill.refresh();
        // At level 3 it gives 3 * 8 + 10 = 34, and 42 for level 4.
        assertEquals(34, skill.currentValue);
        assertEquals(42, skill.nextValue);
        assertEquals(12, skill.value);
    }

    @Test
    public void levelStopsAtFiveAndTheDescriptionFollows() throws Exception {
        Emulator.start();
        Skill.loadAll("/skills.bin");
        Skill skill = Skill.all[4];
        // An unlearned skill's description shows only the next level's effect.
        assertEquals("强体^被动技能^未习得^下一等级:1^永久增加生命上限20%^", skill.getDescription());
        skill.levelUp();
        skill.levelUp();
        skill.refresh();
        assertEquals("强体^被动技能^当前等级:2^永久增加生命上限40%^下一等级:3^永久增加生命上限60%^", skill.getDescription());
        for (int i = 0; i < 3; i++) {
            // From level 2, three raises reach 5, and a fourth is refused.
            assertTrue(skill.levelUp());
        }
        assertFalse(skill.levelUp());
        skill.refresh();
        assertEquals(5, skill.level);
        assertEquals("强体^被动技能^当前等级:5^永久增加生命上限100%^已达最高等级", skill.getDescription());
    }

    @Test
    public void recordStorageKeepsIntsAcrossInstances() throws Exception {
        Emulator.start();
        RecordStorage storage = new RecordStorage("test-ints");
        storage.delete();
        assertFalse(storage.exists());
        // Negative and large values are stored as well as small ones.
        storage.setInts(new int[] { 3, -2, 0x12345678 });
        storage.save();
        storage.setInts(new int[] { 4, -1 });
        // A second save replaces the first, so the new instance loads only { 4, -1 }.
        storage.save();
        RecordStorage loaded = new RecordStorage("test-ints");
        assertTrue(loaded.exists());
        loaded.load();
        assertArrayEquals(new int[] { 4, -1 }, loaded.getInts());
        loaded.delete();
        assertFalse(new RecordStorage("test-ints").exists());
    }

    @Test
    public void selectingASkillSavesItsLevelAndDeletingResetsIt() throws Exception {
        // Level data left over from another test would change the levels expected below.
        new RecordStorage("skills").delete();
        MainCanvas canvas = Emulator.canvas();
        // Down then fire opens the skills list, the second main-menu entry.
        Emulator.press(canvas, Canvas.DOWN);
        Emulator.press(canvas, Canvas.FIRE);
        canvas.tick();
        assertEquals(MainCanvas.SKILLS, MainCanvas.state);
        Emulator.press(canvas, Canvas.DOWN);
        // Selecting skill 1 raises it to level 1: 1 * 8 + 10 = 18.
        Emulator.press(canvas, Canvas.FIRE);
        assertEquals(1, Skill.all[1].level);
        assertEquals(18, Skill.all[1].currentValue);
        // a new start restores the saved level
        canvas = Emulator.canvas();
        assertEquals(1, Skill.all[1].level);
        assertEquals(18, Skill.all[1].currentValue);
        // 删除存档, 是
        Emulator.press(canvas, Canvas.UP);
        Emulator.press(canvas, Canvas.UP);
        Emulator.press(canvas, Canvas.FIRE);
        canvas.tick();
        assertEquals(MainCanvas.DELETE_SAVE, MainCanvas.state);
        // Fire on position 0 confirms, so the store is deleted and every level is set to 0, giving
        // 10 for skill 1.
        Emulator.press(canvas, Canvas.FIRE);
        assertEquals(0, Skill.all[1].level);
        assertEquals(10, Skill.all[1].currentValue);
        assertFalse(new RecordStorage("skills").exists());
    }
}
