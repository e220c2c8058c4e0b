// Stand-in for codbking's DateType (com.codbking.widget.bean): which fields the date picker shows.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
