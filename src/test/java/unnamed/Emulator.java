/*
 * Sets up a MicroEmulator device inside the test JVM so that lcdui images, fonts, key codes and
 * record stores work without a window. start installs the device and an in-memory record store
 * manager once. canvas and press let tests build a MainCanvas and step it one frame at a time,
 * without its loop thread. The interface methods only hand back the display, input method and font
 * manager; repaint and listener calls are ignored.
 */
package unnamed;

import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/** A MicroEmulator device in the test's JVM: graphics, fonts, and record stores in memory; no window. */
final class Emulator implements EmulatorContext, DisplayComponent {
    /**
     * Guards against installing the device twice; start is synchronized so concurrent callers see
     * the same result.
     */
    private static boolean started;
    private final DeviceDisplay display = new J2SEDeviceDisplay(this);
    private final InputMethod inputMethod = new J2SEInputMethod();
    private final FontManager fontManager = new J2SEFontManager();

    static synchronized void start() throws Exception {
        if (!started) {
            Emulator context = new Emulator();
            // The device must be installed before any lcdui class is used, which is why every test
            // calls start or canvas first.
            DeviceFactory.setDevice(DeviceImpl.create(context, Emulator.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
            // Record stores live in memory, so saved data outlasts a canvas within one JVM but
            // never outlasts the run. SkillTest relies on this when a new canvas reloads the saved
            // levels.
            new Common(context).setRecordStoreManager(new MemoryRecordStoreManager());
            started = true;
        }
    }

    /** A new canvas, as the MIDlet's start makes it, without its loop thread. */
    static MainCanvas canvas() throws Exception {
        start();
        // The MIDlet is never started here, so no thread runs the loop and tests call tick
        // themselves.
        return new MainCanvas(new GameMIDlet());
    }

    /** Presses a key (a game action, or -6/-7 for the soft keys) and runs one frame. */
    static void press(MainCanvas canvas, int key) {
        // Negative values are passed through as raw soft-key codes. Game actions are turned into
        // key codes so that keyPressed's getGameAction maps them back.
        canvas.keyPressed(key < 0 ? key : canvas.getKeyCode(key));
        canvas.tick();
    }

    public DisplayComponent getDisplayComponent() { return this; }
    public void addDisplayRepaintListener(DisplayRepaintListener listener) { }
    public void removeDisplayRepaintListener(DisplayRepaintListener listener) { }
    public MutableImage getDisplayImage() { return null; }
    public void repaintRequest(int x, int y, int width, int height) { }
    public InputMethod getDeviceInputMethod() { return inputMethod; }
    public DeviceDisplay getDeviceDisplay() { return display; }
    public FontManager getDeviceFontManager() { return fontManager; }
    public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
    public boolean platformRequest(String url) { return false; }
}
