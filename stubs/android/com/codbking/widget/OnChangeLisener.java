// Stand-in for codbking's OnChangeLisener: told the date each time the picker's wheels change it.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
