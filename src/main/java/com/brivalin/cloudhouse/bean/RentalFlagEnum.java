/*
 * Maps a rented or not-rented state to the integer codes 0 and 1 and to a fixed display label for
 * each constant.
 */
package com.brivalin.cloudhouse.bean;

public enum RentalFlagEnum {
    no(0) {
        @Override
        public String getDescription() {
            return "未出租";
        }
    }, yes(1) {
        @Override
        public String getDescription() {
            return "已出租";
        }
    };

    private int value = 0;

    private RentalFlagEnum(int value) {

        this.value = value;
    }

    /**
     * Any code other than 1 falls back to no, so valueOf(7) and valueOf(-1) both return no.
     */
    public static RentalFlagEnum valueOf(int value) {
        switch (value) {
            case 0:
                return no;
            case 1:
                return yes;
            default:
                return no;
        }
    }

    public int value() {
        return this.value;
    }

    public abstract String getDescription();
}
