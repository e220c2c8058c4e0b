/*
 * Maps housing property codes to constants hp0 through hp12 and hp99, each returning its own
 * Chinese label from getDescription. The numeric suffix of each constant equals its code, and
 * valueOf(int) with value() round-trip for all fourteen constants. These codes match the list in
 * the comment on HousingSaleListing.housingProperty, which stores the raw int.
 */
package com.brivalin.cloudhouse.bean;

public enum HousingPropertyEnum {
    hp0(0) {
        @Override
        public String getDescription() {
            return "市场化商品房";
        }
    },
    hp1(1) {
        @Override
        public String getDescription() {
            return "动迁房";
        }
    },
    hp2(2) {
        @Override
        public String getDescription() {
            return "配套商品房";
        }
    },
    hp3(3) {
        @Override
        public String getDescription() {
            return "公共租赁住房";
        }
    },
    hp4(4) {
        @Override
        public String getDescription() {
            return "廉租住房";
        }
    },
    hp5(5) {
        @Override
        public String getDescription() {
            return "限价普通商品住房";
        }
    },
    hp6(6) {
        @Override
        public String getDescription() {
            return "经济适用住房";
        }
    },
    hp7(7) {
        @Override
        public String getDescription() {
            return "定销商品房";
        }
    },
    hp8(8) {
        @Override
        public String getDescription() {
            return "集资建房";
        }
    },
    hp9(9) {
        @Override
        public String getDescription() {
            return "福利房";
        }
    },
    hp10(10) {
        @Override
        public String getDescription() {
            return "房改房";
        }
    },
    hp11(11) {
        @Override
        public String getDescription() {
            return "共有产权住房";
        }
    },
    hp12(12) {
        @Override
        public String getDescription() {
            return "自建房";
        }
    },
    hp99(99) {
        @Override
        public String getDescription() {
            return "其它";
        }
    };

    /**
     * Assigned only by the constructor; the 0 here is always overwritten, and hp0 legitimately
     * carries 0, so 0 is a real code rather than a marker for unset.
     */
    private int value = 0;

    private HousingPropertyEnum(int value) {
        this.value = value;

    }

    /**
     * Codes 0 to 12 map one-to-one; 99 and every other value, for example 13 or -1, return hp99,
     * so an unrecognised stored code reads as 其它 rather than failing.
     */
    public static HousingPropertyEnum valueOf(int value) {

        switch (value) {
            case 0:
                return HousingPropertyEnum.hp0;
            case 1:
                return hp1;
            case 2:
                return hp2;
            case 3:
                return hp3;
            case 4:
                return hp4;
            case 5:
                return hp5;
            case 6:
                return hp6;
            case 7:
                return hp7;
            case 8:
                return hp8;
            case 9:
                return hp9;
            case 10:
                return hp10;
            case 11:
                return hp11;
            case 12:
                return hp12;
            case 99:
                return hp99;
            default:
                return hp99;
        }

    }

    public int value() {

        return this.value;

    }

    /**
     * Declared abstract so every constant must supply a label; a new constant without a body
     * overriding this will not compile.
     */
    public abstract String getDescription();
}
