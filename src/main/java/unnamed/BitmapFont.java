/*
 * Renders text from a 12×12 bitmap font held in memory, in one flat colour or with a row-by-row
 * vertical colour gradient. Each glyph is 24 bytes: 12 rows of two bytes, with the leftmost pixel
 * in the top bit. A glyph sits at the index of its character in glyphChars, so the font file must
 * list glyphs in that string's order. drawString and drawStringGradient first add up the advance
 * widths to apply the anchor, then place each character after the previous one, and characters
 * with no glyph fall back to Graphics.drawString. loadFont must run before drawing, otherwise
 * every character takes that fallback.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
    /**
     * Full advance in pixels; characters in asciiChars advance by half of it, 6 at the default.
     * Changing it does not resize glyphs, which loadFont always reads as 24 bytes.
     */
    public static int charWidth = 12;         // 字符宽度
    public static int charHeight = 12;        // 字符高度
    
    /**
     * One row per character of glyphChars, 24 bytes each; null until loadFont runs.
     */
    public static byte[][] glyphData;     // 字库数据
    /**
     * A character's position in this string is its glyph's row in glyphData, so adding a character
     * here means adding its 24 bytes at the same position in the font file.
     */
    public static String glyphChars = "\u4e3a\u5206\u79ef\u524d\u5f53s\u53cc\u65e0\u5c06\u731b\u950b\u5148\u58eb\u52c7\u533a\u793eQ\u5219\u89c4\u8be2\u67e5\u52b1\u5956\u5177\u9632\u6570\u5668\u6b66\u547d\u751f\u9ad8\u6700\u7ea7\u7b49\u8272\u89d2\u738b\u94f6\u4e24\u4e07\u5957\u9009\u62e9\u7ae0\u8282\u864e\u7262\u5173\u5e38\u5c71\u4e0b\u90b3\u57ce\u5916\u9000\u51fa\u8bf7\u53ca\u65f6\u5b58\u6863,\u662f\u5426?\u65b0\u8fdb\u5165\u6e38\u620f\u5220\u9664\u8d60\u9001\u66ff\u8eab\u4ee4\u724cx2\u8d2d\u4e70\u81ea\u52a8\u590d\u6d3b\u8986\u76d6\u5411\u79fb\u7a7a\u4e2d\u9053\u5546\u5e97\u4fdd\u5ea6\u5730\u56fe\u63d0\u793a\u97f3\u4e50\u8054\u7f51\u6311\u6218\u8fd4\u56de\u4e3b\u83dc\u5355\u5305\u80ccSOB\u79c0\u4f18\u54c1\u6781\u597d\u8f83\u826f\u7cbe\u822c\u4e00\u8d28\u7834\u7729\u6655\u8840\u5438\u51fb\u66b4\u6bd2\u9e9f\u9e92\u51cc\u6b3a\u767d\u7384\u9b42\u4e4b\u96c0\u6731\u9f99\u9752L\u8db3\u4e0d\u6599\u6750\u8005\u8017\u6d88\u7eed\u7ee7\u5f3a\u5316\u540e\u7684\u6548\u679c/-+\u7528\u4f7f\u5e01\u6309013456789()!@#$%&*{}[]<>;':. abcdefghijklmnopqrtuvwyz\u7387\u529f\u6210\u5c0f\u5927\u8d85\u77f3\u8ba1\u5408\u91cf\u53d6\u5b9a\u786e\u683c\u4ef7\u5b50\u70e4\u8089\u9152\u6728\u6253\u6298\u5361\u94c1\u621f\u753b\u65b9\u5929\u5203\u9b3c\u6b7b\u795e\u9ec4\u91d1\u708e\u51b0\u7535\u76ae\u7532\u94e0\u9738\u5f71\u95ea\u907f\u575a\u56fa\u7f1d\u70bc\u51c6\u5907\u6ce8\u5c5e\u6027\u6280\u80fd\u6c14\u653b\u5fa1\u7cfb\u7edf\u7279\u9644\u52a0\u8fde\u73af\u7a81\u523a\u90aa\u6076\u9739\u96f3\u6012\u543c\u98ce\u58ee\u4f53\u529b\u8eaf\u952e\uff1f\uff1a\uff0c\u3002\u7f6e\u8bbe\u5347\u7701\u5f81\u88c5\u770b\u9570";   // 字库字符映射
    
    // 半角字符（宽度为一半）
    public static String asciiChars = "0123456789(),!@#$%&*{}[]<>;-+':/?., ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    
    // 绘制字符
    private static void drawGlyph(byte[] data, Graphics g, int height, int x, int y, int color) {
        for(int i = 0; i < height; i++) {
            // 设置颜色
            if(height==12){
                g.setColor(color);
            }
            else if(height==16){
                 g.setColor(color);
            }
            
            // Joins bytes 2i and 2i+1 into a 16-bit row, high byte first; the mask 0x8000 >> j
            // then tests column j from the left, so at height 12 the low four bits are never
            // drawn.
            int line = (data[i << 1] & 0xff) << 8 | data[(i << 1) + 1] & 0xff;
            
            for(int j = 0; j < height; j++) {
                if ((line & (0x8000 >> j)) != 0) {
                    // A zero-length line draws a single pixel.
                    g.drawLine(x + j, y + i, x + j, y + i);
                }
            }
        }
    }
    
    // 绘制字符串
    public static int drawString(Graphics g, String str, int x, int y, int anchor, int spacing, int color) {
        
        int offsetX = x;
        int totalWidth = 0;
        
        // 计算总宽度
        for(int i = 0; i < str.length(); i++) {
            int charWidth = BitmapFont.charWidth;
            
            char c = str.charAt(i);
            // For example 'a' gives 6 and a character found only in glyphChars gives 12; with
            // spacing 2, 'a' followed by one full-width character totals 8 + 14 = 22.
            if (asciiChars.indexOf(c) != -1) charWidth /= 2;
            
            
            // 该字符的宽 + 字符间距
            totalWidth += charWidth + spacing;
        }
        
        // Anchor 1 shifts left by half the total and 2 by all of it; any other value keeps x as
        // the left edge. The total includes the spacing after the last character.
        switch(anchor) {
            case 1: offsetX -= totalWidth / 2;  // 居中
            break;
            case 2: offsetX -= totalWidth;      // 右对齐
            break;
            default: break;
        }
        
        // 绘制
        for(int i = 0; i < str.length(); i++) {
            int width = BitmapFont.charWidth;
            
            // The cursor moves by the previous character's advance before drawing, so the first
            // character starts exactly at the anchored offsetX.
            if (i >= 1) {
                
                String s = str.substring(i - 1, i);               
                
                if (asciiChars.indexOf(s) != -1) width /= 2;
                
                offsetX += width + spacing;
            }
            
            try {                
                int size = 12;
                // A character missing from glyphChars gives index -1, getGlyph turns the resulting
                // exception into null, and drawGlyph then throws on the null array, which lands in
                // the catch below.
                drawGlyph(getGlyph(str.substring(i, i + 1)), g, size, offsetX, y, color);
            } catch(Exception e) {
                // 找不到就用系统字体
                g.setColor(color);
                // Anchor 0 is top-left; the system font's own width is ignored, so the next
                // character still advances by the bitmap width.
                g.drawString(str.substring(i, i + 1), offsetX, y, 0);
            }            
        }
        
        // Includes the trailing spacing, e.g. 22 in the example above.
        return totalWidth;
    }
 
    private static void drawGlyphGradient(byte[] data, Graphics g, int height, int x, int y, int startColor, int endColor) {
        // 渐变
        int nStartR = startColor >> 16;
        int nStartG = startColor >> 8 & 0xFF;
        int nStartB = startColor & 0xFF;
        
        int nEndR = endColor >> 16;
        int nEndG = endColor >> 8 & 0xFF;
        int nEndB = endColor & 0xFF;
        
        // Integer step per row over 12 rows; e.g. red 0 to 240 gives 20, while red 250 to 0 gives
        // -20, with the remainder of 10 lost.
        int nStepR = (nEndR - nStartR) / 12;
        int nStepG = (nEndG - nStartG) / 12;
        int nStepB = (nEndB - nStartB) / 12;

        for(int i = 0; i < height; i++) {
            // 设置颜色
            if (height==12){
                // The step is added before row 0 is painted, so row 0 already carries one step and
                // row 11 reaches start + 12 × step, which equals the end colour only when the
                // difference divides by 12.
                nStartR = nStartR + nStepR;  // 渐变
                nStartG = nStartG + nStepG;
                nStartB = nStartB + nStepB;
                
                if (nStartR < 0) nStartR = 0;
                if (nStartG < 0) nStartG = 0;
                if (nStartB < 0) nStartB = 0;

                if (nStartR > 255) nStartR = 255;
                if (nStartG > 255) nStartG = 255;
                if (nStartG > 255) nStartG = 255;
                
                g.setColor(nStartR << 16 | nStartG << 8 | nStartB);
            }
            else if (height==16){
                // At height 16 the colour stays at startColor; both public callers pass 12.
                g.setColor(startColor);
            }        

            int bits = (data[i << 1] & 0xff) << 8 | data[(i << 1) + 1] & 0xff;
            
            for(int j = 0; j < height; j++) {
                if ((bits & (0x8000 >> j)) != 0) {   // 是否是有效的像素点
                    g.drawLine(x + j, y + i, x + j, y + i);
                }
            }
        }
    }
    
    // 绘制渐变字符串
    public static int drawStringGradient(Graphics g, String str, int x, int y, int anchor, int spacing, int startColor, int endColor) {
        
        int offsetX = x;
        int totalWidth = 0;
        
        // 计算总宽度
        for(int i = 0; i < str.length(); i++) {
            int charWidth = BitmapFont.charWidth;
            
            char c = str.charAt(i);
            if (asciiChars.indexOf(c) != -1) charWidth /= 2;
            
            
            // 该字符的宽 + 字符间距
            totalWidth += charWidth + spacing;
        }
        
        switch(anchor) {
            case 1: offsetX -= totalWidth / 2;  // 居中
            break;
            case 2: offsetX -= totalWidth;      // 右对齐
            break;
            default: break;
        }
        
        // 绘制
        for(int i = 0; i < str.length(); i++) {
            int width = BitmapFont.charWidth;
            
            if (i >= 1) {
                
                String s = str.substring(i - 1, i);               
                
                if (asciiChars.indexOf(s) != -1) width /= 2;
                
                offsetX += width + spacing;
            }
            
            try {                
                int size = 12;
                // Placement matches drawString; only the per-row colour differs, and the fallback
                // below uses startColor.
                drawGlyphGradient(getGlyph(str.substring(i, i + 1)), g, size, offsetX, y, startColor, endColor);
            } catch(Exception e) {
                // 找不到就用系统字体
                g.setColor(startColor);
                g.drawString(str.substring(i, i + 1), offsetX, y, 0);
            }            
        }
        
        return totalWidth;
    }
    
    // 加载字体
    public static void loadFont(String fontName) {
        try {
            // 读取 FNT 档
            DataInputStream is = new DataInputStream("".getClass().getResourceAsStream(fontName));

            // The size follows glyphChars, so the file needs 24 bytes per character of that
            // string; readByte throws EOFException if the file is shorter.
            glyphData = new byte[glyphChars.length()][24];

            // 按 24 个 byte 一组读取
            for(int i = 0; i < glyphData.length; ++i) {
                for(int j = 0; j < glyphData[0].length; ++j) {
                    glyphData[i][j] = is.readByte();
                }
            }
            
            is.close();
            
        } catch(Exception e) {
            // If reading stops early, the error goes to MainCanvas.reportError. glyphData stays allocated and unread
            // glyphs stay all zero, so they draw blank rather than falling back.
            MainCanvas.reportError(e);
        }
    }
    
    // 获得字符的点阵资料
    private static byte[] getGlyph(String str) throws Exception {
        try {
            int index = glyphChars.indexOf(str);
            // Index -1 throws ArrayIndexOutOfBoundsException and a null glyphData throws
            // NullPointerException; both become null here.
            return glyphData[index];
            
        } catch(Exception e) {
            return null;
        }
    }
}
