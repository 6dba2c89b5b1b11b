/*
 * Describes one selectable option by name and id, plus a checked flag that starts false; the class
 * and its accessors are final, so they cannot be overridden.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public final class AttrItem implements Serializable {
	private String name;
	private String id;
	private boolean checked;
	public final String getId() {
		return id;
	}
	public final String getName() {
		return name;
	}
	 
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
	 
	public final void setId(String id) {
		this.id = id;
	}
	 
	public final void setName(String name) {
		this.name = name;
	}
}
