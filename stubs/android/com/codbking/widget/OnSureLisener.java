// Stand-in for codbking's OnSureLisener: told the date chosen when 确定 is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
