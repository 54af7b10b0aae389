package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.List;

/**
 * An activity (event) created by a user, with its group, attendees and promoter.
 */
public class UserActivity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer activityId;
	private int type;
	private String title;
	private String activityContent;
	private String activityDate;
	private String activityTime;
	private int activityTimeStart;
	private String address;
	private String position;
	private String imgUrl;
	private int attendCount;
	private List<AttendActivityInfo> attendList;
	private int groupId;
	private MyGroup group;
	private Integer postId;
	private Post post;
	private int promoterId;
	private Account promoteAccount;

	public UserActivity() {
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public String getActivityDate() {
		return activityDate;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public int getActivityTimeStart() {
		return activityTimeStart;
	}

	public void setActivityTimeStart(int activityTimeStart) {
		this.activityTimeStart = activityTimeStart;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getAttendCount() {
		return attendCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public List<AttendActivityInfo> getAttendList() {
		return attendList;
	}

	public void setAttendList(List<AttendActivityInfo> attendList) {
		this.attendList = attendList;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public MyGroup getGroup() {
		return group;
	}

	public void setGroup(MyGroup group) {
		this.group = group;
	}

	public Integer getPostId() {
		return postId;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public int getPromoterId() {
		return promoterId;
	}

	public void setPromoterId(int promoterId) {
		this.promoterId = promoterId;
	}

	public Account getPromoteAccount() {
		return promoteAccount;
	}

	public void setPromoteAccount(Account promoteAccount) {
		this.promoteAccount = promoteAccount;
	}
}
