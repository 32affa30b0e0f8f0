/*
 * Parses a binary sprite animation and draws its frames. load() first reads a header of counts and
 * width codes, which fix how later values are read. Next come the part table (image index, source
 * x, y, width and height per part) and the frames, each with two optional four-value hit boxes and
 * a list of tiles that point at parts. Last are the actions, each a list of frame and duration
 * pairs plus a small extra block. The caller holds a four-int state array that advance() steps
 * once per tick, and the frame in state[0] goes to draw() and the hit box getters.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/// 精灵动画
public final class SpriteAnimation {

	/**
	 * [0] 资源图片ID
	 * [1] x坐标
	 * [2] y坐标
	 * [3] 宽度
	 * [4] 高度
	 */
	private short[] partData;
	/// 帧定义
	private short[][] frameTiles;
	/// 动作定义
	private short[][] frameSequence;
	/**
	 * Four values per frame, left at zero when the frame's flag byte omits the block.
	 */
	private short[][] hitBoxA;
	private short[][] hitBoxB;
	/**
	 * Number of frames in each action; frameSequence[i] holds twice this many values.
	 */
	private byte[] actionFrameCount;
	/// 协调动作映射表
	public byte[] actionActions;
	/// 动画版本号
	public int version;
	/**
	 * One unsigned short per entry, as many entries as the header count gives.
	 */
	public int[] fileSize;

	/// 加载动画数据
	public final void load(DataInputStream dataInputStream) throws Exception {
		this.version = dataInputStream.readInt();
		// Width codes 0, 1 and any other value mean byte, short and int in readValue, so these
		// header fields fix how wide part, box, tile, frame-index and action values are in the
		// rest of the stream.
		int partValueType = readValue(dataInputStream, 0, true);
		int partCount = readValue(dataInputStream, 1, true);
		int boxValueType = readValue(dataInputStream, 0, true);
		int frameCount = readValue(dataInputStream, 1, true);
		int tileValueType = readValue(dataInputStream, 0, true);
		int frameIndexType = readValue(dataInputStream, 0, true);
		int actionCount = readValue(dataInputStream, 1, true);
		int actionValueType = readValue(dataInputStream, 0, true);
		int fileCount = readValue(dataInputStream, 0, true);
		this.fileSize = new int[fileCount];
		for (int i = 0; i < fileCount; ++i) {
			this.fileSize[i] = dataInputStream.readUnsignedShort();
		}
		// Flat table in which part k occupies indexes k*5 to k*5+4.
		this.partData = new short[partCount * 5];
		for (int i = 0; i < partCount * 5; ++i) {
			this.partData[i] = (short) readValue(dataInputStream, partValueType, true);
		}
		this.frameTiles = new short[frameCount][];
		this.hitBoxA = new short[frameCount][];
		this.hitBoxB = new short[frameCount][];
		for (int i = 0; i < frameCount; ++i) {
			// The high nibble of this flag decides whether the four hitBoxA values are
			// present, and the low nibble does the same for hitBoxB. An absent block leaves that
			// frame's four entries at zero.
			int flags = readValue(dataInputStream, 0, false);
			this.hitBoxA[i] = new short[4];
			this.hitBoxB[i] = new short[4];
			if ((flags >> 4 & 255) > 0) {
				for (int j = 0; j < 4; ++j) {
					this.hitBoxA[i][j] = (short) readValue(dataInputStream, boxValueType, false);
				}
			}
			if ((flags & 15) > 0) {
				for (int j = 0; j < 4; ++j) {
					this.hitBoxB[i][j] = (short) readValue(dataInputStream, boxValueType, false);
				}
			}
			// Each tile has four values: an unsigned byte of flip bits, then part index, x offset
			// and y offset in the tile width.
			int tileCount = readValue(dataInputStream, 1, true);
			this.frameTiles[i] = new short[tileCount * 4];
			for (int j = 0; j < tileCount * 4; ++j) {
				if (j % 4 == 0) {
					this.frameTiles[i][j] = (short) readValue(dataInputStream, 0, true);
				} else {
					this.frameTiles[i][j] = (short) readValue(dataInputStream, tileValueType, false);
				}
			}
		}
		this.frameSequence = new short[actionCount][];
		this.actionFrameCount = new byte[actionCount];
		this.actionActions = new byte[actionCount * 5];
		for (int i = 0; i < actionCount; ++i) {
			// frameSequence stores pairs: the even index holds the frame index and the odd index
			// holds how many ticks that frame stays.
			int actionFrames = readValue(dataInputStream, 1, false);
			this.actionFrameCount[i] = (byte) actionFrames;
			this.frameSequence[i] = new short[actionFrames << 1];
			for (int j = 0; j < actionFrames; ++j) {
				this.frameSequence[i][j << 1] = (short) readValue(dataInputStream, frameIndexType, false);
				this.frameSequence[i][(j << 1) + 1] = (short) readValue(dataInputStream, 0, false);
			}
			// The high nibble goes into slot 0; a non-zero low nibble means four more values
			// follow for slots 1 to 4, otherwise those slots stay zero.
			int actionFlags = readValue(dataInputStream, 0, false);
			this.actionActions[i * 5 + 0] = (byte) ((actionFlags & 240) >> 4);
			if ((actionFlags & 15) != 0) {
				for (int j = 1; j < 5; ++j) {
					this.actionActions[i * 5 + j] = (byte) readValue(dataInputStream, actionValueType, false);
				}
			}
		}

	}

	/// 按类型读取数值：0 为字节，1 为短整型，其它为整型
	private static int readValue(DataInputStream dataInputStream, int type, boolean unsigned) throws IOException {
		if (type == 0) {
			if (unsigned) {
				return dataInputStream.readUnsignedByte();
			}
			return dataInputStream.readByte();
		}
		if (type == 1) {
			if (unsigned) {
				return dataInputStream.readUnsignedShort();
			}
			return dataInputStream.readShort();
		}
		// Any other code reads an int, and the unsigned flag is ignored.
		return dataInputStream.readInt();
	}

	public final int getFrameIndex(int action, int frame) {
		// Masking reads the stored value as 0 to 255, so a stored -1 gives 255.
		return this.frameSequence[action][frame << 1] & 255;
	}

	/// state: [0] 当前帧索引, [1] 动作, [2] 动作内帧, [3] 帧计时
	public final boolean advance(int[] state, boolean loop) {
		++state[3];
		// Waits until the tick count reaches the current frame's duration; with a duration of 3
		// the frame changes on the third call.
		if (state[3] < this.frameSequence[state[1]][(state[2] << 1) + 1]) {
			return false;
		}
		++state[2];
		boolean finished = false;
		// Past the last frame, a looping action wraps to frame 0 and a non-looping one stays on
		// its last frame. Both cases return true, and a non-looping action returns true again each
		// time the last frame's duration runs out.
		if (state[2] > this.actionFrameCount[state[1]] - 1) {
			if (loop) {
				state[2] = 0;
			} else {
				--state[2];
			}

			finished = true;
		}

		// state[0] changes only on a frame step, not on the waiting calls that return early above.
		state[0] = this.getFrameIndex(state[1], state[2]);
		state[3] = 0;
		return finished;
	}

	public final void draw(Graphics graphics, Image[] images, int x, int y, int frame, boolean flipX, boolean flipY) {
		/// 获得对应帧的部件数据
		short[] spriteData = this.frameTiles[frame];

		for (int i = 0; i < spriteData.length; i += 4) {
			/// get tile part (翻转标志、部件索引、x偏移、y偏移)
			int subspriteIndex = spriteData[i + 1] * 5;

			int flags = spriteData[i] & 255;
			/// subsprite image source
			short imageIndex = partData[subspriteIndex++];

			/// subsprite source region
			short tx = partData[subspriteIndex++];
			short ty = partData[subspriteIndex++];
			short dw = partData[subspriteIndex++];
			short dh = partData[subspriteIndex];


			// The sprite-wide flip toggles each tile's own mirror bit, so a tile mirrored in the
			// data appears unmirrored when the sprite is flipped.
			boolean mirrorX = flipX ^ (flags & 1) != 0;
			boolean mirrorY = flipY ^ (flags & 2) != 0;
			// Bit 2 marks a tile whose drawn width and height are swapped.
			boolean swapped = (flags & 4) != 0;

			// The tile's x offset is mirrored around x when the whole sprite is flipped.
			int drawX = flipX ? x - spriteData[i + 2] : x + spriteData[i + 2];

			/// 翻转转换y坐标
			int drawY = flipY ? y - spriteData[i + 3] : y + spriteData[i + 3];

			/// 调整dx,dy根据subsprite坐标与翻转
			short swapW = swapped ? dh : dw;
			short swapH = swapped ? dw : dh;
			// The anchor moves left by the drawn width when exactly one of mirrorX and swapped
			// holds; a swapped 10x6 part that is not mirrored moves left by 6.
			drawX -= mirrorX ^ swapped ? swapW : 0;
			drawY -= mirrorY ? swapH : 0;

			/// 绘制部分
			int trans = 0;
			// The code passed to drawRegion is 0, 2, 1 or 3 for unswapped tiles (none, mirror X,
			// mirror Y, both) and 5, 4, 7 or 6 for swapped tiles in the same order.
			int rotate;
			if (swapped) {
				rotate = 4;
				trans = mirrorX ? 0 : 1;
				trans += mirrorY ? 2 : 0;
			} else {
				trans = mirrorX ? 2 : 0;
				rotate = mirrorY ? 1 : 0;
			}
			MainCanvas.drawRegion(graphics, images[imageIndex], tx, ty, dw, dh, trans + rotate, drawX, drawY, 0);

		}
	}

	public final short getHitBoxA(int frame, int index, boolean flipped) {
		if (flipped) {
			// When flipped, entries 0 and 2 trade places and change sign, mirroring the span
			// around the origin: 0 = -5 and 2 = 12 come back as -12 and 5, while entries 1 and 3
			// are returned unchanged.
			if (index == 0) {
				return (short) (-this.hitBoxA[frame][2]);
			}

			if (index == 2) {
				return (short) (-this.hitBoxA[frame][0]);
			}

			return this.hitBoxA[frame][index];
		}

		return this.hitBoxA[frame][index];
	}

	/**
	 * Uses the same flip rule as getHitBoxA, applied to the hitBoxB table.
	 */
	public final short getHitBoxB(int frame, int index, boolean flipped) {
		if (flipped) {
			if (index == 0) {
				return (short) (-this.hitBoxB[frame][2]);
			}

			if (index == 2) {
				return (short) (-this.hitBoxB[frame][0]);
			}

			return this.hitBoxB[frame][index];
		}

		return this.hitBoxB[frame][index];
	}
}
