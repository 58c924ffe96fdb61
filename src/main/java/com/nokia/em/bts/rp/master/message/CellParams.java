/*
 * A mutable holder of four strings with a getter and a setter each. None is checked, so any may be
 * set to null, and all start out null.
 */
package com.nokia.em.bts.rp.master.message;

/**
 * The cell parameters that ConfigResponse reads
 */
public class CellParams {

	private String paramA;
	private String paramB;
	private String paramC;
	private String paramD;

	public String getParamA() {
		return paramA;
	}

	public void setParamA(final String paramA) {
		this.paramA = paramA;
	}

	public String getParamB() {
		return paramB;
	}

	public void setParamB(final String paramB) {
		this.paramB = paramB;
	}

	public String getParamC() {
		return paramC;
	}

	public void setParamC(final String paramC) {
		this.paramC = paramC;
	}

	public String getParamD() {
		return paramD;
	}

	public void setParamD(final String paramD) {
		this.paramD = paramD;
	}
}
