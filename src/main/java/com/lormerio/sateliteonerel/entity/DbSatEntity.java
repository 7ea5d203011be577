/*
 * Plain holder for one satellite row: id, name, the low and high LOF values and many LNB, switch,
 * DiSEqC and motor settings, plus a public transponder list. Only the id, name and the two LOFs
 * have getters. Utils.getLnbTypeString compares those two LOFs to label the LNB.
 */
package com.lormerio.sateliteonerel.entity;

import java.util.List;

/**
 * One row of sat_para_table, as MyDatabasesHelper.getSateListFromDB reads it.
 */
public class DbSatEntity {

	/**
	 * The satellite's transponders, cached by getTsListBySateNode and addTpData.
	 */
	public List<DbTransponderEntity> transponder;

	private int mDbId;
	private int mFlags;
	private int mPositionNumber;
	private String mName;
	/**
	 * This is the only boolean among the row's settings; switches such as m22KOnOff and
	 * mLNBPwrOnOff are stored as ints.
	 */
	private boolean mSelectedFlag;
	private int mLnbNo;
	/**
	 * A single-LOF LNB is stored with both values equal. After the "9750" entry is picked, the
	 * find test expects 9750 in both lof_lo and lof_hi.
	 */
	private int mLoLOF;
	private int mHiLOF;
	private int mLNBType;
	private int mLofThreshold;
	private int mLNBPwrOnOff;
	private int m22KOnOff;
	private int mToneburstType;
	private int mSwtPort;
	private int mLnbConfig10;
	private int mLnbConfig11;
	private int mMotMode;
	private int mMotoNo;
	private int mFastDiseqc;
	private int mDiseqcRepeat;
	private int mDiseqcSequence;
	private double mLongitude;
	private double mLatitude;
	private int mSatLongitude;
	private int mPosition;

	public int getDbId() {
		return mDbId;
	}

	/**
	 * Plain assignment with no range check. The same holds for every setter below, so any value
	 * the database gives is kept as it is.
	 */
	public void setDbId(int dbId) {
		mDbId = dbId;
	}

	public void setFlags(int flags) {
		mFlags = flags;
	}

	public void setPositionNumber(int positionNumber) {
		mPositionNumber = positionNumber;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setSelectedFlag(boolean selectedFlag) {
		mSelectedFlag = selectedFlag;
	}

	public void setLnbNo(int lnbNo) {
		mLnbNo = lnbNo;
	}

	public int getLoLOF() {
		return mLoLOF;
	}

	public void setLoLOF(int loLOF) {
		mLoLOF = loLOF;
	}

	public int getHiLOF() {
		return mHiLOF;
	}

	public void setHiLOF(int hiLOF) {
		mHiLOF = hiLOF;
	}

	public void setLNBType(int lnbType) {
		mLNBType = lnbType;
	}

	public void setLofThreshold(int lofThreshold) {
		mLofThreshold = lofThreshold;
	}

	public void setLNBPwrOnOff(int lnbPwrOnOff) {
		mLNBPwrOnOff = lnbPwrOnOff;
	}

	public void set22KOnOff(int onOff22K) {
		m22KOnOff = onOff22K;
	}

	public void setToneburstType(int toneburstType) {
		mToneburstType = toneburstType;
	}

	public void setSwtPort(int swtPort) {
		mSwtPort = swtPort;
	}

	public void setLnbConfig10(int lnbConfig10) {
		mLnbConfig10 = lnbConfig10;
	}

	public void setLnbConfig11(int lnbConfig11) {
		mLnbConfig11 = lnbConfig11;
	}

	public void setMotMode(int motMode) {
		mMotMode = motMode;
	}

	public void setMotoNo(int motoNo) {
		mMotoNo = motoNo;
	}

	public void setFastDiseqc(int fastDiseqc) {
		mFastDiseqc = fastDiseqc;
	}

	public void setDiseqcRepeat(int diseqcRepeat) {
		mDiseqcRepeat = diseqcRepeat;
	}

	public void setDiseqcSequence(int diseqcSequence) {
		mDiseqcSequence = diseqcSequence;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public void setSatLongitude(int satLongitude) {
		mSatLongitude = satLongitude;
	}

	public void setPosition(int position) {
		mPosition = position;
	}
}
