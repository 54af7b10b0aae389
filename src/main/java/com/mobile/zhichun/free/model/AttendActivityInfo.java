/*
 * Serializable record of one attendance at an activity: who attended (id, name, image), the
 * attendance and activity ids, when it happened, a status and effect code, and where it came from.
 * The class only holds these values through getters and setters and checks none of them.
 */
package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.Date;

public class AttendActivityInfo implements Serializable 
{
	/**
	 * Values for fromInfo: attendance through the app itself, FROM_WX or FROM_QQ; setFromInfo does
	 * not restrict the value to these three.
	 */
	public static final int FROM_APP=0,FROM_WX=1,FROM_QQ=2;
	
	
	
	
	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5398654935323203203L;
	/**
	 * 参与人编号
	 */
	private String attendUserId;
	private String attendUserName;
	private String attendUserImg;
	private int effect;
	public String getAttendUserId() {
		return attendUserId;
	}
	public void setAttendUserId(String attendUserId) {
		this.attendUserId = attendUserId;
	}
	/**
	 * Static accessor that always returns FROM_APP, 0, and reads nothing from an instance.
	 */
	public static int getFromApp() {
		return FROM_APP;
	}
	public String getAttendUserName() {
		return attendUserName;
	}
	public void setAttendUserName(String attendUserName) {
		this.attendUserName = attendUserName;
	}
	public String getAttendUserImg() {
		return attendUserImg;
	}
	public void setAttendUserImg(String attendUserImg) {
		this.attendUserImg = attendUserImg;
	}
	public int getEffect() {
		return effect;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	/**
	 * Origin of the attendance, meant to hold FROM_APP, FROM_WX or FROM_QQ; an unset field is 0,
	 * which equals FROM_APP.
	 */
	private int fromInfo;
	/**
	 * 参与编号
	 */
	private int attendId;
	/**
	 * 参与活动编号
	 */
	private int attendActivityId;
	/**
	 * 参与时间
	 */
	private Date attendDate;
	public int getAttendId() {
		return attendId;
	}
	public void setAttendId(int attendId) {
		this.attendId = attendId;
	}
	public int getAttendActivityId() {
		return attendActivityId;
	}
	public void setAttendActivityId(int attendActivityId) {
		this.attendActivityId = attendActivityId;
	}
	public Date getAttendDate() {
		return attendDate;
	}
	public void setAttendDate(Date attendDate) {
		this.attendDate = attendDate;
	}
	public int getFromInfo() {
		return fromInfo;
	}
	public void setFromInfo(int fromInfo) {
		this.fromInfo = fromInfo;
	}
	private int status;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
