/*
 * Immutable IPieElement whose value and colour are fixed in the constructor. The colour string is
 * not checked here, only when PieChart parses it.
 */
package com.pellavia.sbaby.piechart;

/**
 * 饼图的一块，数值与颜色在构造时给定
 */
public class TestEntity implements IPieElement {

	private final float value;
	private final String color;

	public TestEntity(float value, String color) {
		this.value = value;
		this.color = color;
	}

	@Override
	public float getValue() {
		return value;
	}

	@Override
	public String getColor() {
		return color;
	}
}
