package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 滚动文本
 */
public final class ScrollText {
	// 文本滚动区域
	private int textX, textY, width, height;
	
	// 用于滚动的缓存区
	private int totalHeight, scrollY;
	private int idleFrames;
	
	// 每个折行
	private String[] lines;
	
	private int lineSpacing = 1;
	
	// 字体
	private Font font;
	
	/**
	 * 设置滚动文本
	 * @param text 要显示的文本
	 * @param x 滚动显示区域
	 * @param y 滚动显示区域
	 * @param w 滚动显示区域
	 * @param h 滚动显示区域
	 * @param font 字体
	 */
	public final void setText(String text, int x, int y, int w, int h, Font font) {
		// 重置停留计数
		idleFrames = 0;
		
		// 最小的边距区域
		this.textX = x + 3;
		this.textY = y + 3;
		
		// A 3-pixel margin on each side shrinks the area by 6 in each direction.
		this.width = w - 6;
		this.height = h - 6;
		
		// 滚动区域中的流动位置偏移数据的初始值
		scrollY = 0;
		
		// 根据指定的字体和宽度折行
		lines = TextUtil.wrapLines(font, text, width);
		// Spacing is counted only between lines. For example, 3 lines with a font height of 12
		// give 3 * 13 - 1 = 38.
		totalHeight = lines.length * (font.getHeight() + lineSpacing) - lineSpacing;
		
		this.font = font;
	}

	/**
	 * 绘制流动文本
	 * @param g
	 * @param color 文本颜色
	 */
	public final void paint(Graphics g, int color) {
		if (lines == null) {
			return ;
		}
		
		// 存储原cilp区域的值
		int cX = g.getClipX(), cY = g.getClipY(), cW = g.getClipWidth(), cH = g.getClipHeight();
		
		// 设置文本cilp区域
		g.setClip(textX, textY, width, height);
		
		// 绘制文本
		g.setColor(color);
		g.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], textX, textY + i * (font.getHeight() + lineSpacing) + scrollY, Graphics.LEFT | Graphics.TOP);
		}

		// 还原原clip区域
		g.setClip(cX, cY, cW, cH);
	}

	/**
	 * 滚动
	 */
	public final void scroll() {
		// 当行数超过文本显示的框格
		if (height <= totalHeight) {
			// Text scrolls only when it is at least as tall as the area. After 18 idle calls it
			// moves up 1 pixel per call.
			idleFrames++;
			// 停留18帧后滚动文本
			if (idleFrames > 18){
				scrollY--;
			}
			
			// Once the last line is fully above the area, scrolling restarts from the top with a
			// new pause.
			if (scrollY + totalHeight < 0) {
				idleFrames = 0;
				scrollY = 0;
			}
		}
	}

	public final void clear() {
		lines = null;
	}
}
