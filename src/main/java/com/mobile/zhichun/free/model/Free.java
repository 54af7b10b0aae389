package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A free-time slot of the user, with what was found for it. Put into Intents as an
 * extra, so it is Serializable.
 */
public class Free implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String freeDate;
	private Integer freeTimeStart;
	private Date time;
	private String remark;
	private int status;
	private int result;
	private String city;
	private String position;
	private List<FreeMatch> freeMatchList;
	private List<UserActivity> userActivityList;
	private List<Post> postList;
	private List<Post> nearByPostList;

	public Free() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFreeDate() {
		return freeDate;
	}

	public void setFreeDate(String freeDate) {
		this.freeDate = freeDate;
	}

	public Integer getFreeTimeStart() {
		return freeTimeStart;
	}

	public void setFreeTimeStart(Integer freeTimeStart) {
		this.freeTimeStart = freeTimeStart;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public List<FreeMatch> getFreeMatchList() {
		return freeMatchList;
	}

	public void setFreeMatchList(List<FreeMatch> freeMatchList) {
		this.freeMatchList = freeMatchList;
	}

	public List<UserActivity> getUserActivityList() {
		return userActivityList;
	}

	public void setUserActivityList(List<UserActivity> userActivityList) {
		this.userActivityList = userActivityList;
	}

	public List<Post> getPostList() {
		return postList;
	}

	public void setPostList(List<Post> postList) {
		this.postList = postList;
	}

	public List<Post> getNearByPostList() {
		return nearByPostList;
	}

	public void setNearByPostList(List<Post> nearByPostList) {
		this.nearByPostList = nearByPostList;
	}
}
