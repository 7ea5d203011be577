/*
 * Plain holder for one transponder row. Only the id, frequency, polarization and symbol rate can
 * be read back, and Utils.getTpString formats the last three as display text.
 */
package com.lormerio.sateliteonerel.entity;

/**
 * One row of ts_table: frequency in kHz, symbol rate in symbols/s, polarization 0 = H, 1 = V.
 */
public class DbTransponderEntity {

	private int mScanId;
	private int mDbId;
	private int mTsId;
	private int mNetworkId;
	/**
	 * Stored in kHz. Display code divides by 1000, so 11054000 shows as 11054 MHz.
	 */
	private int mFrequency;
	private int mPolarization;
	private int mSymbol;
	private int mSatId;

	public void setScanId(int scanId) {
		mScanId = scanId;
	}

	public int getDbId() {
		return mDbId;
	}

	public void setDbId(int dbId) {
		mDbId = dbId;
	}

	public void setTsId(int tsId) {
		mTsId = tsId;
	}

	public void setNetworkId(int networkId) {
		mNetworkId = networkId;
	}

	public int getFrequency() {
		return mFrequency;
	}

	public void setFrequency(int frequency) {
		mFrequency = frequency;
	}

	public int getPolarization() {
		return mPolarization;
	}

	public void setPolarization(int polarization) {
		mPolarization = polarization;
	}

	public int getSymbol() {
		return mSymbol;
	}

	public void setSymbol(int symbol) {
		mSymbol = symbol;
	}

	public void setSatId(int satId) {
		mSatId = satId;
	}
}
