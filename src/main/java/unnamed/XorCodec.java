/*
 * XORs each character of src with key, repeating key as needed, and writes each result in decimal
 * padded to four digits; e.g. 'A' (65) with 'B' (66) gives 3, written as 0003.
 */
package unnamed;

public final class XorCodec {
    // xor加密
    public static String xorEncode(String src, String key) {
        int[] xorcode = new int[src.length()];
        String temp = "";
        String str = "";

        // 做 xor
        for(int i = 0, j = 0; i < src.length(); ++i, ++j) {
            if(j == key.length()) j = 0;
            xorcode[i] = src.charAt(i) ^ key.charAt(j);
        }

        // 返回 xor
        for(int i = 0; i < src.length(); ++i) {
            if(xorcode[i] < 10) { temp = "000" + xorcode[i]; }
                else if(xorcode[i] < 100) { temp = "00" + xorcode[i]; }
                else if(xorcode[i] < 1000) { temp = "0" + xorcode[i]; }
                else { temp = "" + xorcode[i]; }
            str += temp;
        }

        return str;
    }
}
