/*
 * Builds a romanized string by mapping each char through pinyin4j with one fixed format and
 * joining the results without separators.
 */
package com.brarano.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Hanyu pinyin of Chinese text (upper case, no tones); other characters are kept as they are.
 */
public class PinyinUtils {

    public static String toPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        if (text == null) {
            // Null in gives null out; empty text gives an empty string.
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Works per UTF-16 char; surrogate halves get no reading and are copied back in order, so
        // such characters stay intact.
        for (char c : text.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings keeps only the first one listed; syllables run
                // together, so 中国 gives ZHONGGUO.
                sb.append(pinyins[0]);
            } else {
                // A null or empty array means no Chinese reading, as for Latin letters, digits and
                // punctuation.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
