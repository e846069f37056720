/*
 * Maps text to lowercase pinyin initials for sorting contacts. initial handles one character:
 * ASCII letters are lowercased and other ASCII gives 0. Any other character is encoded as GB2312,
 * and its two-byte code is located among BOUNDS. getSpelling applies initial to every character
 * and keeps the original character wherever initial returns 0.
 */
package com.galvovo.mcc.ucenter.invite;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母(小写)，其它字符原样保留(字母转小写)。
 * 用 GB2312 区位法，不需要拼音词典：一级汉字(0xB0A1-0xD7F9，3755 个常用字，常见姓氏都在其中)
 * 按拼音排列，查它落在哪个声母区间即得首字母；二级汉字按部首排列，得不到拼音，原样保留。
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /**
     * Stateless singleton, so one shared instance serves every caller.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 单个字符的拼音首字母，无法得到时返回 0
     */
    public char initial(char c) {
        if (c < 0x80) {
            return Character.isLetter(c) ? Character.toLowerCase(c) : 0;
        }
        // A character GB2312 cannot map comes out as a single replacement byte, and the length
        // check turns that into 0.
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        // Joins the two bytes big-endian as unsigned values; masking with 0xff stops negative
        // bytes from sign-extending.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        // BOUNDS[i] is the lower edge for LETTERS[i], and the extra last entry is the shared upper
        // edge. Scanning from the top down, the first lower edge not above the code picks the
        // letter, so one upper check is enough.
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (code >= BOUNDS[i] && code < BOUNDS[LETTERS.length()]) {
                return LETTERS.charAt(i);
            }
        }
        return 0;
    }

    /**
     * 例："张三(138...)" -> "zs(138...)"
     */
    public String getSpelling(String text) {
        if (text == null) {
            // Null gives an empty string, so the comparator can handle contacts with null names.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char letter = initial(c);
            // Example: 'A' becomes 'a', while '5' gets initial 0 and is kept as '5'.
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }
}
