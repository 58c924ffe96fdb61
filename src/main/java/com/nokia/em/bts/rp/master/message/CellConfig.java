/*
 * A mutable holder of one boolean flag and four strings, each with a getter and a setter and no
 * checks. Until a setter is called, the flag is false and the strings are null.
 */
package com.nokia.em.bts.rp.master.message;

/**
 * The cell configuration that ConfigResponse reads
 */
public class CellConfig {

	private boolean flag;
	private String fieldA;
	private String fieldB;
	private String fieldC;
	private String fieldD;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(final boolean flag) {
		this.flag = flag;
	}

	public String getFieldA() {
		return fieldA;
	}

	public void setFieldA(final String fieldA) {
		this.fieldA = fieldA;
	}

	public String getFieldB() {
		return fieldB;
	}

	public void setFieldB(final String fieldB) {
		this.fieldB = fieldB;
	}

	public String getFieldC() {
		return fieldC;
	}

	public void setFieldC(final String fieldC) {
		this.fieldC = fieldC;
	}

	public String getFieldD() {
		return fieldD;
	}

	public void setFieldD(final String fieldD) {
		this.fieldD = fieldD;
	}
}
