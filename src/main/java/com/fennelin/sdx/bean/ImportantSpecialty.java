/*
 * Carries a key specialty's id and name, filled through setters; getPoint_name returns the name.
 */
package com.fennelin.sdx.bean;

/**
 * 重点专业
 */
public class ImportantSpecialty {
	private String point_id;
	private String point_name;

	public void setPoint_id(String point_id) {
		this.point_id = point_id;
	}

	public String getPoint_name() {
		return point_name;
	}

	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}
}
