package com.torlavan.punch.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Formats amounts for display.
 */
public class NumberFormatter {

    /**
     * Groups thousands, for example "1234567" gives "1,234,567" and "1234.5" gives "1,234.5".
     * Text that is not a number comes back unchanged.
     */
    public static String formatNumber(String number) {
        if (StringUtils.isBlank(number)) {
            return number;
        }
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
