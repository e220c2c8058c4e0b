package com.brivalin.grid_num;

public final class R {
    public static final class attr {
        /**  grid color 
         */
        public static final int gnvGridColor = 0x7f0101d0;
        /**  line color 
         */
        public static final int gnvLineColor = 0x7f0101cf;
        /**  line width 
         */
        public static final int gnvLineWidth = 0x7f0101d1;
        /**  text color 
         */
        public static final int gnvTextColor = 0x7f0101cd;
        /**  text size 
         */
        public static final int gnvTextSize = 0x7f0101ce;
        /**  transformation method 
         */
        public static final int gnvTransformation = 0x7f0101d2;
    }
    public static final class id {
        public static final int inputView = 0x7f0e0193;
    }
    public static final class layout {
        public static final int divider = 0x7f030056;
        public static final int gridnumberview = 0x7f030062;
        public static final int textview = 0x7f0300b6;
    }
    public static final class string {
        public static final int app_name = 0x7f08006a;
    }
    public static final class style {
        public static final int GridNumberView = 0x7f0a00dc;
        public static final int GridNumberView_Divider = 0x7f0a00dd;
        public static final int GridNumberView_EditText = 0x7f0a00de;
        public static final int GridNumberView_TextView = 0x7f0a00df;
    }
    public static final class styleable {
        public static final int[] gridnumberView = { 0x7f0101cd, 0x7f0101ce, 0x7f0101cf, 0x7f0101d0, 0x7f0101d1, 0x7f0101d2 };
        public static final int gridnumberView_gnvGridColor = 3;
        public static final int gridnumberView_gnvLineColor = 2;
        public static final int gridnumberView_gnvLineWidth = 4;
        public static final int gridnumberView_gnvTextColor = 0;
        public static final int gridnumberView_gnvTextSize = 1;
        public static final int gridnumberView_gnvTransformation = 5;
    }
}
