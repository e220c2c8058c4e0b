/*
 * Maps house structure codes to constants with per-constant Chinese labels, in the same way as the
 * orientation enum. Codes run 1 to 4 plus 99 for other, and valueOf(int) and value() round-trip
 * for every constant.
 */
package com.brivalin.cloudhouse.bean;

public enum HouseStructureEnum {
    flat_bed(1) {
        @Override
        public String getDescription() {
            return "平层";
        }
    },
    staggered_floor(2) {
        @Override
        public String getDescription() {
            return "错层";
        }
    },
    duplex(3) {
        @Override
        public String getDescription() {
            return "复式楼";
        }
    },
    spring_layer(4) {
        @Override
        public String getDescription() {
            return "跃层";
        }
    },
    other(99) {
        @Override
        public String getDescription() {
            return "其它";
        }
    };

    private int value = 0;

    private HouseStructureEnum(int value) {
        this.value = value;

    }

    /**
     * Any code not listed, such as 0 or 5, falls to other, so a lookup never returns null; other
     * itself then reports 99, not the input code.
     */
    public static HouseStructureEnum valueOf(int value) {

        switch (value) {
            case 1:
                return HouseStructureEnum.flat_bed;
            case 2:
                return staggered_floor;
            case 3:
                return duplex;
            case 4:
                return spring_layer;
            case 99:
                return other;
            default:
                return other;
        }

    }

    public int value() {

        return this.value;

    }

    public abstract String getDescription();
}
