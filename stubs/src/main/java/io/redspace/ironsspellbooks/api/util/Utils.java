// Stand-in for Iron's Spells' Utils: number formatting for tooltips.
package io.redspace.ironsspellbooks.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
    public static String stringTruncation(double value, int decimalPlaces) {
        return BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.DOWN).toPlainString();
    }
}
