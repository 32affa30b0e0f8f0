package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the carrier's SMS billing SDK, which is not available: it sends nothing and
 * charges nothing. A code counts as paid only once setState has marked it 1, which only a
 * test's own call does; every other purchase answers unpaid.
 */
public final class Payment {
    private static Hashtable states = new Hashtable();

    public static boolean pay(MIDlet midlet, Canvas canvas, String prompt, String a, String b, String code, String c, int price) {
        Integer state = (Integer) states.get(code);
        return state != null && state.intValue() == 1;
    }

    /** Keeps the state of a code: 1 paid, 0 not. */
    public static void setState(String code, int state) {
        states.put(code, new Integer(state));
    }
}
