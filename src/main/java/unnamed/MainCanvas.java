/*
 * Runs the game's menus. The constructor loads the font, goods, skills and saved skill levels,
 * builds the title image and the player sprite, starts music, and leaves the main menu alone on
 * menuStack. run calls tick and a repaint about every 80 ms. tick turns the keys latched by
 * keyPressed into this frame's keys, updates the top widget, and reloads the description panel
 * when the shop or skills list moves. onMenuSelected acts on a chosen entry by its list's scene,
 * pushing lists, messages and confirmations onto the static stack that paint draws bottom to top.
 * Key, scene and message state is static, so every canvas made in one JVM shares it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's canvas: loads the data, runs the frame loop and keeps the widgets on screen.
 */
public final class MainCanvas extends Canvas implements Runnable {
    /** Scenes; each ListMenu carries its own as returnScene. */
    public static final int MAIN_MENU = 13;
    public static final int SHOP = 14;
    public static final int SKILLS = 15;
    public static final int DELETE_SAVE = 16;
    /**
     * Pixel height of the description panel, used both by tick when the text is laid out and by
     * paint when the panel is filled and outlined.
     */
    private static final int DESCRIPTION_HEIGHT = 110;

    /** The scene on screen: that of the top ListMenu. */
    public static int state = MAIN_MENU;
    /** Widgets on screen, painted bottom to top; only the top one is updated. */
    public static Stack menuStack = new Stack();
    /**
     * Flipped by the third main-menu entry, which also starts or stops the music.
     */
    public static boolean musicEnabled = true;
    /** While set, goods sell at half price. */
    public static boolean onSale;
    /** Frame counter, and the frame until which keys are ignored. */
    public static int frame;
    /**
     * tick discards the keys of every frame up to and including this one. With keysLockedUntil 10,
     * frame 10 gets no keys and frame 11 gets those pressed since frame 10. Presses made during
     * the lock are cleared, not deferred.
     */
    public static int keysLockedUntil;
    /** Frames the message has shown, and whether one is showing. */
    public static int messageFrames;
    /**
     * drawMessage draws nothing while this is false.
     */
    public static boolean messageShown;

    /**
     * Set by each constructor, so the most recently made canvas is the one getInstance and
     * drawMessage use.
     */
    private static MainCanvas instance;
    /** Keys pressed since the last frame, and those of this frame (1 left, 2 right, 4 up, 8 down, 16 fire, 32/64 soft keys). */
    private static int pressedKeys;
    /**
     * Snapshot taken at the start of each tick; isKeyPressed reads only this, never pressedKeys.
     */
    private static int keys;

    /**
     * Wrapped lines and layout of the message box, filled by setMessage and read by drawMessage.
     */
    private static String[] messageLines;
    private static int messageWidth;
    private static int messageSpacing;
    private static int messageColor;

    private MIDlet midlet;
    private boolean running = true;
    private SaveManager saveManager;
    /**
     * One int per skill, in Skill.all order, written by saveLevels and read back in the
     * constructor.
     */
    private RecordStorage skillLevels = new RecordStorage("skills");
    /**
     * Parallel to GoodsData.all, so a shop list position is also an index here.
     */
    private Item[] items;
    private Image title;
    Sprite player;
    /**
     * The scroll bar of the open shop or skills list. It stays null until openList runs, and tick
     * reads it only in those two scenes, which openList sets up.
     */
    private ScrollBar listScroll;
    private ScrollText description = new ScrollText();
    /**
     * List position whose description is loaded; -1 makes the next tick reload it.
     */
    private int describedIndex;
    /**
     * Top edge of the description panel, set by openList from the list's bottom.
     */
    private int descriptionY;

    public MainCanvas(MIDlet midlet) {
        instance = this;
        this.midlet = midlet;
        setFullScreenMode(true);
        // Fonts, goods and skills are loaded before anything builds labels or descriptions from
        // them.
        BitmapFont.loadFont("/font.bin");
        GoodsData.load();
        items = new Item[GoodsData.all.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Item(GoodsData.all[i]);
        }
        Skill.loadAll("/skills.bin");
        SkillData.load("/skilldata.bin");
        // Saved levels are applied only after Skill.loadAll, because setLevels writes into
        // Skill.all.
        if (skillLevels.exists()) {
            skillLevels.load();
            setLevels(skillLevels.getInts());
        }
        // Purchases go through this manager; onPurchase receives its result.
        saveManager = new SaveManager(midlet, this, "purchases", 0, 0);
        try {
            title = Image.createImage(ImageResources.imagePaths[65]);
            Sprite sprite = new Sprite();
            sprite.frames = new Image[] { Image.createImage("/" + ResourceTable.IMAGE_NAMES[113]) };
            sprite.renderer = new SpriteAnimation();
            DataInputStream in = openResource("/player.anim");
            sprite.renderer.load(in);
            in.close();
            sprite.setAnimation(0, true, true);
            // player is assigned only after every loading step succeeds, so a failure leaves it
            // null and tick and paint skip it.
            player = sprite;
        } catch (Exception e) {
            // A failed image or animation load is only printed, and the canvas still starts with
            // title or player left null.
            reportError(e);
        }
        // Track 0 is the first path in SoundFiles.paths.
        SoundPlayer.playTrack(0, -1);
        // menuStack is static and may still hold widgets from an earlier canvas, so it is cleared
        // before the main menu is pushed.
        menuStack.removeAllElements();
        // true lets the position wrap: on this five-entry menu, up from the first entry reaches
        // the fifth.
        menuStack.push(new ListMenu(new ScrollBar(5, 4, true), new String[] { "道具商店", "技能", "音乐", "删除存档", "退出" },
                "主菜单", getWidth() / 2, getHeight() / 2, 140, 8, 4, MAIN_MENU, 8 | 1));
    }

    public static MainCanvas getInstance() {
        return instance;
    }

    public void run() {
        // The loop ends only when running is set to false by the quit entry in onMenuSelected.
        while (running) {
            long start = System.currentTimeMillis();
            tick();
            repaint();
            serviceRepaints();
            // Each frame is padded to 80 ms. If tick and painting take 30 ms, the thread sleeps
            // 50. If they take 95, rest is -15 and it sleeps 1 ms.
            long rest = 80 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One frame: take this frame's keys, update the top widget, advance the sprite and the description. */
    void tick() {
        // The counter is advanced first, so the lock test below compares against the new frame.
        frame++;
        keys = frame > keysLockedUntil ? pressedKeys : 0;
        // pressedKeys is cleared every frame, locked or not, so no press is carried into a later
        // frame.
        pressedKeys = 0;
        // peek throws EmptyStackException on an empty stack, so the stack must always hold at
        // least one widget.
        Widget top = (Widget) menuStack.peek();
        if (top instanceof ListMenu) {
            // state follows only a ListMenu. While a message is on top, the scene of the list
            // beneath it is kept. After a push, state changes on the next tick, not at once.
            state = ((ListMenu) top).returnScene;
        }
        top.update();
        if (player != null) {
            player.advance();
        }
        // The description is rebuilt only when the list position differs from describedIndex,
        // which is set to -1 to force a rebuild.
        if ((state == SHOP || state == SKILLS) && listScroll.getPosition() != describedIndex) {
            describedIndex = listScroll.getPosition();
            // describedIndex indexes items in the shop and Skill.all in the skills list, matching
            // the order in which openList's names were built.
            String text = state == SHOP ? items[describedIndex].getDescription() : Skill.all[describedIndex].getDescription();
            description.setText(text, 10, descriptionY, getWidth() - 20, DESCRIPTION_HEIGHT,
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        }
        // The panel text scrolls every frame, whether or not it was just replaced.
        description.scroll();
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (title != null) {
            g.drawImage(title, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (player != null) {
            player.draw(g, getWidth() / 2, getHeight() - 50, false, false);
        }
        // Widgets are painted from the stack's bottom up, so the top widget ends up over all the
        // others.
        for (int i = 0; i < menuStack.size(); i++) {
            Widget widget = (Widget) menuStack.elementAt(i);
            widget.paint(g);
            // the description panel sits right above its list
            if (widget instanceof ListMenu && ((ListMenu) widget).scroll == listScroll) {
                g.setColor(16768908);
                g.fillRect(10, descriptionY, getWidth() - 20, DESCRIPTION_HEIGHT);
                drawBox(g, 10, descriptionY, getWidth() - 20, DESCRIPTION_HEIGHT);
                description.paint(g, 5061168);
            }
        }
    }

    protected void keyPressed(int keyCode) {
        // The soft keys are matched by raw code before getGameAction, giving bits 32 and 64.
        if (keyCode == -6) {
            pressedKeys |= 32;
        } else if (keyCode == -7) {
            pressedKeys |= 64;
        } else {
            // Bits are ORed in, so several keys pressed within one frame all count, and the same
            // key pressed twice counts once. A code that maps to no handled game action sets no
            // bit.
            switch (getGameAction(keyCode)) {
            case LEFT: pressedKeys |= 1; break;
            case RIGHT: pressedKeys |= 2; break;
            case UP: pressedKeys |= 4; break;
            case DOWN: pressedKeys |= 8; break;
            case FIRE: pressedKeys |= 16; break;
            }
        }
    }

    /** Whether any key of mask was pressed this frame. */
    public static boolean isKeyPressed(int mask) {
        // A mask of several bits, such as 16 | 32, is true if any of them is set.
        return (keys & mask) != 0;
    }

    public static void resetKeys() {
        // Only this frame's snapshot is cleared; presses since the last tick still arrive on the
        // next frame.
        keys = 0;
    }

    /** Acts on the entry chosen in the menu built with returnScene. */
    public void onMenuSelected(int returnScene, ScrollBar scroll) {
        int index = scroll.getPosition();
        switch (returnScene) {
        case MAIN_MENU:
            // Names are copied in items order, so a shop list position is also an index into
            // items.
            if (index == 0) {
                String[] names = new String[items.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = items[i].template.name;
                }
                openList(names, SHOP);
            } else if (index == 1) {
                String[] names = new String[Skill.all.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = Skill.all[i].name;
                }
                openList(names, SKILLS);
            } else if (index == 2) {
                musicEnabled = !musicEnabled;
                if (musicEnabled) {
                    SoundPlayer.playTrack(0, -1);
                } else {
                    SoundPlayer.stopInBackground();
                }
                menuStack.push(new MessageScreen(musicEnabled ? "音乐:开" : "音乐:关"));
            } else if (index == 3) {
                // The confirmation list's first entry, position 0, means yes in the DELETE_SAVE
                // case below.
                menuStack.push(new ListMenu(new ScrollBar(2, 2, true), new String[] { "是", "否" }, "是否删除存档?",
                        getWidth() / 2, getHeight() / 2, 160, 16, 4, DELETE_SAVE));
            } else {
                // Clearing running lets run finish its current iteration and then stop.
                running = false;
                SoundPlayer.stopNow();
                midlet.notifyDestroyed();
            }
            break;
        case SHOP:
            Item item = items[index];
            // The slot number is the list position plus one, so the second goods item uses slot 2.
            saveManager.purchase(index + 1, item.template.name, item.getPrice(), this);
            break;
        case SKILLS:
            Skill skill = Skill.all[index];
            // The level is raised, derived values are refreshed and the levels are saved, in that
            // order, so the saved level matches what is shown.
            skill.levelUp();
            skill.refresh();
            saveLevels();
            // Forces the next tick to rebuild the description for the new level.
            describedIndex = -1;
            // levelUp does not go beyond 5, so this message appears on reaching the top level and
            // on every later selection of that skill.
            if (skill.level == 5) {
                menuStack.push(new MessageScreen("已达最高等级"));
            }
            break;
        case DELETE_SAVE:
            // The confirmation is popped first, so the deletion message lands on top of the main
            // menu, and choosing no simply returns there.
            menuStack.pop();
            if (index == 0) {
                skillLevels.delete();
                // A fresh array is all zeros, so every skill goes back to level 0.
                setLevels(new int[Skill.all.length]);
                menuStack.push(new MessageScreen("存档已删除"));
            }
            break;
        }
    }

    /** Pushes a list of names with the description panel under it. */
    private void openList(String[] names, int scene) {
        listScroll = new ScrollBar(names.length, 4, true);
        // The list is placed 10 pixels from the top; its size determines where the panel goes.
        ListMenu list = new ListMenu(listScroll, names, getWidth() / 2, 10, 160, 8, 4, scene, 8);
        // The panel starts on the list's last pixel row, so the two outlines share a line.
        descriptionY = list.y + list.height - 1;
        // -1 differs from every position, so the first tick loads the description for entry 0.
        describedIndex = -1;
        menuStack.push(list);
    }

    /** Gives the skills these levels, as many as both hold, and refreshes them. */
    private static void setLevels(int[] levels) {
        // Only as many skills as both arrays hold are set: extra stored values are ignored, and
        // skills without a stored value keep their level.
        for (int i = 0; i < levels.length && i < Skill.all.length; i++) {
            Skill.all[i].level = levels[i];
            Skill.all[i].refresh();
        }
    }

    private void saveLevels() {
        // Levels are written in Skill.all order, the order setLevels reads them back.
        int[] levels = new int[Skill.all.length];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = Skill.all[i].level;
        }
        skillLevels.setInts(levels);
        skillLevels.save();
    }

    /** Shows the outcome of a purchase. */
    public void onPurchase(SaveManager manager) {
        // A result of 1 counts as success; any other value shows the failure message.
        menuStack.push(new MessageScreen(manager.result == 1 ? "购买成功" : "购买失败"));
    }

    public static void drawBox(Graphics g, int x, int y, int w, int h) {
        g.setColor(5061168);
        // MIDP's drawRect covers w + 1 by h + 1 pixels, so the size is reduced by one to keep the
        // outline inside the w by h area.
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** A stream on a resource, or null when it is absent. */
    public static DataInputStream openResource(String name) {
        // "".getClass() is String.class, and a name that starts with / is looked up from the root
        // of the class path.
        InputStream in = "".getClass().getResourceAsStream(name);
        return in == null ? null : new DataInputStream(in);
    }

    /** transform is one of MIDP's Sprite.TRANS_* values. */
    public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public static void reportError(Exception e) {
        e.printStackTrace();
    }

    /** Sets up the message box: text wrapped at the box width and at '^', in the bitmap font. */
    public static void setMessage(String text, int boxWidth, int spacing, int color, boolean show) {
        // 16 pixels are taken from the width for an 8-pixel margin on each side. The null font
        // makes wrapLines measure with BitmapFont plus spacing.
        messageLines = TextUtil.wrapLines(null, text, boxWidth - 16, spacing);
        messageWidth = boxWidth;
        messageSpacing = spacing;
        messageColor = color;
        // The frame count restarts with each new message.
        messageFrames = 0;
        messageShown = show;
    }

    /** Draws the message box in the middle of the screen. */
    public static void drawMessage(Graphics g) {
        if (!messageShown) {
            return;
        }
        int lineHeight = BitmapFont.charHeight + messageSpacing;
        // The height adds the same 8-pixel margin above and below. With a charHeight of 12 and
        // spacing 2, three lines give 3 * 14 + 16 = 58 pixels.
        int height = messageLines.length * lineHeight + 16;
        // The box is centred on the screen of the canvas made most recently.
        int x = (instance.getWidth() - messageWidth) / 2;
        int y = (instance.getHeight() - height) / 2;
        g.setColor(16768908);
        g.fillRect(x, y, messageWidth, height);
        drawBox(g, x, y, messageWidth, height);
        for (int i = 0; i < messageLines.length; i++) {
            // The first line is drawn 8 pixels below the box top, and each later line one
            // lineHeight lower.
            BitmapFont.drawString(g, messageLines[i], x + messageWidth / 2, y + 8 + i * lineHeight, 1, messageSpacing, messageColor);
        }
    }
}
