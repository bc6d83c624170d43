/*
 * Contract for one PieChart slice. getColor must return a string Color.parseColor accepts, or
 * drawing throws.
 */
package com.pellavia.sbaby.piechart;

/**
 * 饼图的一块：数值与颜色（如 "#17B4EB"）
 */
public interface IPieElement {

	float getValue();

	String getColor();
}
