package com.mobile.zhichun.free.model;

/**
 * The signed-in user's profile, held in SysEnv.USER_DATA and stored field by field in the
 * "zhichun" preferences by db.UserDataUtil. tags is the JSON text of the user's tag list.
 */
public class UserData {

	private int userid;
	private String token;
	private String imToken;
	private String phoneNumber;
	private String nickname;
	private String profileimage;
	private boolean firstrun;
	private int status;
	private int type;
	private int effect;
	private String title;
	private String inviterId;
	private String inviteCode;
	private String gender;
	private String devicetoken;
	private String tags;
	private String location;
	private boolean timeNotice;
	private boolean locationByUser;
	private int points;
	private String lv;
	private long followNum;
	private long followerNum;
	private int erdu;

	/**
	 * Starts a profile from the stored access token (UserDataUtil.readUserData passes the
	 * saved token, "" when there is none). The other fields start at the values
	 * readUserData falls back to: first run, status 1, no user id (-1) and time notices on.
	 */
	public UserData(String token) {
		this.token = token;
		this.firstrun = true;
		this.status = 1;
		this.userid = -1;
		this.timeNotice = true;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfileimage() {
		return profileimage;
	}

	public void setProfileimage(String profileimage) {
		this.profileimage = profileimage;
	}

	public boolean isFirstrun() {
		return firstrun;
	}

	public void setFirstrun(boolean firstrun) {
		this.firstrun = firstrun;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEffect() {
		return effect;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInviterId() {
		return inviterId;
	}

	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDevicetoken() {
		return devicetoken;
	}

	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isTimeNotice() {
		return timeNotice;
	}

	public void setTimeNotice(boolean timeNotice) {
		this.timeNotice = timeNotice;
	}

	public boolean isLocationByUser() {
		return locationByUser;
	}

	public void setLocationByUser(boolean locationByUser) {
		this.locationByUser = locationByUser;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getLv() {
		return lv;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public long getFollowNum() {
		return followNum;
	}

	public void setFollowNum(long followNum) {
		this.followNum = followNum;
	}

	public long getFollowerNum() {
		return followerNum;
	}

	public void setFollowerNum(long followerNum) {
		this.followerNum = followerNum;
	}

	public int getErdu() {
		return erdu;
	}

	public void setErdu(int erdu) {
		this.erdu = erdu;
	}
}
