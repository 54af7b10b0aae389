/*
 * Turns Chinese text into Latin letters with the pinyin4j library. One method keeps only the first
 * letter of each character's pinyin, and the other spells out each character's full pinyin without
 * tones. Both build a fresh lowercase, toneless format on each call, and both take only the first
 * reading when a character has several.
 */
package com.mobile.zhichun.free.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

    /**
     * Needs a non-null string. Example: for "张三 ab!", 张 and 三 give z and s, and the ASCII
     * characters pass through unchanged. The final regex then strips every non-word character, so
     * the result is "zsab".
     */
    public static String getPinyinInitials(String chinese) {
        String pinyinName = "";
        char[] nameChar = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] strings=PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    // A character above 128 with no pinyin reading, such as full-width
                    // punctuation, returns null and is dropped.
                    if(strings!=null){
                        pinyinName += strings[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }else{
                pinyinName+=nameChar[i];
            }
        }
        return pinyinName.replaceAll("\\W","").trim();
    }

    public static String toPinyin(String s){
        char[]array=s.toCharArray();
        String[] charPingyin=new String[array.length];
        HanyuPinyinOutputFormat format=new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String result="";
        try{
            for(char word:array){
                // Only CJK ideographs from U+4E00 to U+9FA5 are converted. With WITH_V a ü is
                // written as v, so 女 becomes "nv". Spaces, digits and every other character are
                // copied as they are.
                if(Character.toString(word).matches("[\\u4E00-\\u9FA5]+")){
                    charPingyin=PinyinHelper.toHanyuPinyinStringArray(word,format);
                    if(charPingyin!=null && charPingyin.length>0){
                        result+=charPingyin[0];
                    }
                }else{
                    result+= Character.toString(word);
                }
            }
        }catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return result;
    }
}
