/*
 * Normalises an account number for the DbAccNo field.
 */
package kd.ebg.note.banks.abc.dc.service;

/**
 * 账号格式转换
 */
public class AcntNumberHelper {

    /**
     * 只保留数字；17位账号去掉前两位省市代码（由DbProv上送），15位和19位不变
     */
    public static String fixAccNoTo15Or19(String accNo) {
        String digits = accNo.replaceAll("\\D", "");
        // "12-345678901234567" has 17 digits, so "345678901234567" is returned.
        return digits.length() == 17 ? digits.substring(2) : digits;
    }
}
