/*
 * A mutable holder of two strings, each null until its setter is called.
 */
package com.nokia.em.bts.rp.master.message;

/**
 * The site information that ConfigResponse reads
 */
public class SiteInfo {

	private String siteA;
	private String siteB;

	public String getSiteA() {
		return siteA;
	}

	public void setSiteA(final String siteA) {
		this.siteA = siteA;
	}

	public String getSiteB() {
		return siteB;
	}

	public void setSiteB(final String siteB) {
		this.siteB = siteB;
	}
}
