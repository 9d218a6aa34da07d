package com.fenrirel.admin.iptvapp.Util;

import java.text.DecimalFormat;

public class formatMoney {
    public String setFormat(String data)
    {
        // Integer part grouped by 3 digits, no decimal places.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

        // parse the string as an integer and format it
        return decimalFormat.format(Integer.parseInt(data));
    }
}
