/*
 * Loads skill records from the resource at the caller's path into the static array `all`, and lets
 * byId look a record up through a fixed table of ids to slots. The file holds a skipped header, an
 * unsigned 16-bit count and one fixed-layout record per skill. A read failure prints its trace and
 * leaves the remaining slots null, and the stream is closed in every case.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class SkillData {
   public String name;
   public String description;
   public String icon;
   public String sound;
   public short cost;
   public short power;
   public String target;
   public short range;
   public short value1;
   public short value2;
   public short value3;
   public short value4;
   public short value5;
   public short value6;
   public short value7;
   public short value8;
   public short value9;
   public short value10;
   public short value11;
   public short value12;
   public short value13;
   public short value14;
   public static SkillData[] all;

   public static void load(String path) {
      DataInputStream in = MainCanvas.openResource(path);

      try {
         // A length byte, followed by that many header bytes that are thrown away.
         int headerLength = in.readUnsignedByte();

         // skip the header bytes
         for(int i = 0; i < headerLength; ++i) {
            in.readByte();
         }

         int count = in.readUnsignedShort();
         all = new SkillData[count];

         for(int i = 0; i < count; ++i) {
            SkillData skill = new SkillData();
            skill.name = in.readUTF();
            skill.description = in.readUTF();
            skill.icon = in.readUTF();
            skill.sound = in.readUTF();
            skill.cost = in.readShort();
            skill.power = in.readShort();
            // File order differs from field declaration order here: range is read before target.
            skill.range = in.readShort();
            skill.target = in.readUTF();
            skill.value1 = in.readShort();
            skill.value2 = in.readShort();
            skill.value3 = in.readShort();
            skill.value4 = in.readShort();
            skill.value5 = in.readShort();
            // unused fields
            in.readShort();
            in.readShort();
            // These four reads skip 7 bytes (2 + 2 + 1 + 2) and keep the later fields in step with
            // the file.
            in.readByte();
            in.readShort();
            skill.value6 = in.readShort();
            skill.value7 = in.readShort();
            skill.value8 = in.readShort();
            skill.value9 = in.readShort();
            skill.value10 = in.readShort();
            skill.value11 = in.readShort();
            skill.value12 = in.readShort();
            skill.value13 = in.readShort();
            skill.value14 = in.readShort();
            all[i] = skill;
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

   /**
    * Only the twelve listed ids map to a record, and not in order: for example, 8 maps to slot 3
    * and 9 to slot 2. Any other id returns null. load must have run first, and id 14 needs at
    * least 17 loaded records.
    */
   public static SkillData byId(int id) {
      switch(id) {
      case 4:
         return all[0];
      case 7:
         return all[1];
      case 8:
         return all[3];
      case 9:
         return all[2];
      case 10:
         return all[6];
      case 11:
         return all[7];
      case 12:
         return all[8];
      case 13:
         return all[9];
      case 14:
         return all[16];
      case 15:
         return all[10];
      case 16:
         return all[4];
      case 17:
         return all[5];
      default:
         return null;
      }
   }
}
