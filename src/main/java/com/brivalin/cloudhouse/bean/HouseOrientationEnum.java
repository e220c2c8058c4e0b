/*
 * Maps house orientation codes 1 to 9 to constants, each of which supplies its own Chinese label
 * through an overridden getDescription. valueOf(int) turns a stored code into a constant and
 * value() turns it back, so the two round-trip for every constant; codes outside the table
 * collapse to unknown.
 */
package com.brivalin.cloudhouse.bean;

public enum HouseOrientationEnum {
	/*
1-南
2-东南
3-西南
4-北
5-东北
6-西北
7-东
8-西
9-不明
 */
	south(1) {
		@Override
		public String getDescription() {
			return "南";
		}
	},
	southeast(2) {
		@Override
		public String getDescription() {
			return "东南";
		}
	},
	southwest(3) {
		@Override
		public String getDescription() {
			return "西南";
		}
	},
	north(4) {
		@Override
		public String getDescription() {
			return "北";
		}
	},
	northeast(5) {
		@Override
		public String getDescription() {
			return "东北";
		}
	},
	northwest(6) {
		@Override
		public String getDescription() {
			return "西北";
		}
	},
	east(7) {
		@Override
		public String getDescription() {
			return "东";
		}
	},
	west(8) {
		@Override
		public String getDescription() {
			return "西";
		}
	},
	unknown(9) {
		@Override
		public String getDescription() {
			return "不明";
		}
	};

	/**
	 * Set only by the constructor from the code written beside each constant, so the 0 initializer
	 * is always overwritten.
	 */
	private int value = 0;

	private HouseOrientationEnum(int value) {

		this.value = value;

	}

	/**
	 * Overloads the enum's implicit valueOf(String) with a lookup by code; e.g. 6 gives northwest,
	 * while 0, -1 or 42 all give unknown, so callers never get null or an exception.
	 */
	public static HouseOrientationEnum valueOf(int value) {

		switch (value) {
			case 1:
				return south;
			case 2:
				return southeast;
			case 3:
				return southwest;
			case 4:
				return north;
			case 5:
				return northeast;
			case 6:
				return northwest;
			case 7:
				return east;
			case 8:
				return west;
			case 9:
				return unknown;
			default:
				return unknown;
		}

	}

	public int value() {

		return this.value;

	}

	public abstract String getDescription();

}
