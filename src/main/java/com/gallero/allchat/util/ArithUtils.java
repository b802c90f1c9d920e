/*
 * Arithmetic on doubles done through BigDecimal built from each value's decimal string, so sums of
 * amounts avoid binary rounding, plus two-decimal formatting with half-up rounding.
 */
package com.gallero.allchat.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money amounts.
 */
public class ArithUtils {

    public static double add(double a, double b) {
        // Example: add(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004.
        return dec(a).add(dec(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return dec(a).subtract(dec(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return dec(a).multiply(dec(b)).doubleValue();
    }

    public static double div(double a, double b) {
        // The quotient keeps 10 decimals, rounded half up; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return dec(a).divide(dec(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two decimals, e.g. 3 → "3.00". */
    public static String formatDoubleTostr(double d) {
        return saveTwoDecimals(Double.toString(d));
    }

    public static String saveTwoDecimals(double d) {
        return saveTwoDecimals(Double.toString(d));
    }

    public static String saveTwoDecimals(String s) {
        // Half-up rounding, e.g. "2.345" → "2.35". toPlainString avoids exponent form, e.g.
        // "1.0E7" → "10000000.00". A string that is not a number, such as the text for NaN, throws
        // NumberFormatException.
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal dec(double d) {
        // Double.toString gives the shortest decimal for the value, so 0.1 becomes exactly 0.1
        // rather than its long binary expansion.
        return new BigDecimal(Double.toString(d));
    }
}
