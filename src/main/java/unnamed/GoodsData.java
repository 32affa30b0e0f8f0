/*
 * Reads the item table from the goods.bin resource into the static array `all`, one object per
 * record, and numbers each record by its position. If a read fails, the trace is printed and the
 * remaining slots stay null. If the count was never read, `all` is left untouched. The stream is
 * closed either way.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class GoodsData {
    public int index;
    public String name;
    public String description;
    public byte tier;
    public short price;
    public byte level;
    public short attack;
    public byte rarity;
    public short defense;
    public byte category;
    public short speed;
    public short maxHp;
    public short maxMp;
    public short effect;
    public static GoodsData[] all;

    public static void load() {
        DataInputStream in = MainCanvas.openResource("/goods.bin");

        try {
            // One unsigned byte gives the header length, from 0 to 255, and that many bytes after
            // it are discarded.
            int headerLength = in.readUnsignedByte();

            // skip the header bytes
            for (int i = 0; i < headerLength; ++i) {
                in.readByte();
            }

            // The record count is an unsigned 16-bit value, and zero gives an empty array.
            int count = in.readUnsignedShort();
            all = new GoodsData[count];

            for (int i = 0; i < count; ++i) {
                GoodsData goods = new GoodsData();
                goods.index = i;
                goods.name = in.readUTF();
                goods.description = in.readUTF();
                // Fields are read in file order: byte fields as one signed byte and short fields
                // as two big-endian bytes. Any change here must match the file byte for byte.
                goods.tier = in.readByte();
                goods.price = in.readShort();
                goods.level = in.readByte();
                goods.attack = in.readShort();
                goods.rarity = in.readByte();
                goods.defense = in.readShort();
                goods.category = in.readByte();
                goods.speed = in.readShort();
                goods.maxHp = in.readShort();
                goods.maxMp = in.readShort();
                goods.effect = in.readShort();
                all[i] = goods;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

        }

    }
}
