/*
 * Maps decoration levels to the integer codes 1 to 3, with each constant supplying a fixed display
 * label through its own getDescription override.
 */
package com.brivalin.cloudhouse.bean;

public enum DecorationDegreeEnum {
    roughcast_house(1) {
        @Override
        public String getDescription() {
            return "毛坯房";
        }
    },
    semifinished_room(2) {
        @Override
        public String getDescription() {
            return "粗装修";
        }
    },
    refined_decoration(3) {
        @Override
        public String getDescription() {
            return "精装修";
        }
    };

    private int value = 0;

    private DecorationDegreeEnum(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to roughcast_house: valueOf(0) and valueOf(9) both return it, so the
     * result is never null.
     */
    public static DecorationDegreeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return roughcast_house;
            case 2:
                return semifinished_room;
            case 3:
                return refined_decoration;
            default:
                return roughcast_house;
        }
    }

    public int value() {
        return this.value;
    }

    /**
     * Abstract, so any new constant must supply its own label.
     */
    public abstract String getDescription();
}
