package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil {
    /** Replaces every occurrence of from in src with to. */
    public static String replace(String from, String to, String src) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        while ((found = src.indexOf(from, start)) != -1) {
            result.append(src.substring(start, found)).append(to);
            start = found + from.length();
        }
        return result.append(src.substring(start)).toString();
    }

    /** Breaks text into lines no wider than width in font, and at each '^', which is not drawn. */
    public static String[] wrapLines(Font font, String text, int width) {
        return wrapLines(font, text, width, 0);
    }

    /** The same; a null font measures in BitmapFont, with spacing after each character. */
    static String[] wrapLines(Font font, String text, int width, int spacing) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int charWidth;
            if (font != null) {
                charWidth = font.charWidth(c);
            } else {
                charWidth = (BitmapFont.asciiChars.indexOf(c) != -1 ? BitmapFont.charWidth / 2 : BitmapFont.charWidth) + spacing;
            }
            if (c == '^' || (lineWidth + charWidth > width && line.length() > 0)) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            if (c != '^') {
                line.append(c);
                lineWidth += charWidth;
            }
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
