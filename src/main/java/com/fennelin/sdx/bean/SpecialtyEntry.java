/*
 * Immutable pair whose id and name are fixed by the constructor and read through the two getters.
 */
package com.fennelin.sdx.bean;

/**
 * 专业列表中的一项：id和名字
 */
public class SpecialtyEntry {
	private String id;
	private String name;

	public SpecialtyEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
