/*
 * Provides string checks and rewrites: CJK detection by Unicode block, single-character letter
 * tests, phone number validation and cleanup, and a size suffix added to image URLs that are not
 * under PHOTO_URL.
 */
package com.mobile.zhichun.free.util;

import android.text.TextUtils;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Pattern;

public class StringUtils extends BaseStringUtils {
    public static final String Data_Exist = "exist";
    public static final String Data_UNExist = "unexist";

    private static final boolean isCjkChar(char c) {
        UnicodeBlock unicodeBlock = UnicodeBlock.of(c);
        // Besides CJK ideographs, this accepts general punctuation, CJK punctuation and fullwidth
        // forms, so isChinese returns true for a string holding only a fullwidth comma.
        return unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A|| unicodeBlock == UnicodeBlock.GENERAL_PUNCTUATION || unicodeBlock == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || unicodeBlock == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static final boolean isChinese(String s) {
        char charArray[] = s.toCharArray();
        for (char c : charArray) {
            boolean isCjkChar = isCjkChar(c);
            if (isCjkChar) return true;
        }
        return false;
    }

    //判断是否是英文
    public static final boolean isEnglishStr(String str){
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        // matches() must cover the whole input, so this returns true only for a single ASCII
        // letter: "a" passes, "ab" fails.
        return pattern.matcher(str).matches();
    }
    //判断是否是中文
    public static final boolean isChineseStr(String str){
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        // The same whole-input rule applies here: the string must be exactly one character in the
        // range.
        return pattern.matcher(str).matches();
    }

    //判断是否为电话号码
    public static boolean isPhone(String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        // Accepts eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
        return phone.matches("[1][34578]\\d{9}");
    }

    //过滤电话号码
    public static String fillterPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        // For "+86 138-0000-0000", the dashes and spaces go first, giving "+8613800000000", and
        // stripping "+86" then leaves "13800000000".
        String realPhoneNumber = phoneNumber.replace("-", "").replace(" ", "");
        if (realPhoneNumber.startsWith("+86")) {
            realPhoneNumber = realPhoneNumber.replace("+86", "").trim();
        }
        return realPhoneNumber.trim();
    }

    public static String urlFormat(String url, String limit) {
        boolean needFormat = true;
        String result;
        if (url.contains(ConstantUtil.PHOTO_URL)) {
            needFormat = false;
        }
        if (needFormat) {
            // Inserts "_" plus limit before the extension: "a/b.jpg" with limit "200" becomes
            // "a/b_200.jpg".
            result = url.replaceAll(".png", "_"+limit+".png").replaceAll(".gif", "_"+limit+".gif").replaceAll(".jpg", "_"+limit+".jpg");
        } else {
            result = url;
        }
        return result;
    }
}
