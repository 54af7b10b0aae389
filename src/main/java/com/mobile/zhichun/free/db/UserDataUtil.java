/*
 * Saves, clears and loads the signed-in user's profile as key-value pairs in the private
 * SharedPreferences file "zhichun". updateUserData writes each field of a UserData under the key
 * constants, readUserData rebuilds a UserData from the same keys and uses defaults for missing
 * ones, and clearUserData empties the file. Every key that is written is read back with the same
 * type.
 */
package com.mobile.zhichun.free.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.zhichun.free.model.UserData;

public class UserDataUtil {

	public final static String USERID = "userid";
	public final static String TOKEN = "token";
	public final static String PHONENUMBER = "phonenumber";
	public final static String NICKNAME = "nickname";
	public final static String PROFILE = "profileimage";
	public final static String FIRSTRUN = "firstrun";
	public final static String STATUS = "status";
	public final static String EFFECT = "effect";
	public final static String TITLE = "title";
	public final static String INVITEID = "inviterId";
	public final static String INVITECODE = "inviteCode";
	public final static String GENDER = "gender";
	public final static String DEVICETOKEN = "devicetoken";
	public final static String TAGS = "tags";
	public final static String LOCATION = "location";

	// true 时间通知
	public final static String ISTIMENOTICE = "isTimeNotice";

	public final static String ISLOCATIONBYUSER = "isLocationByUser";

	/**
	 * These keys are used only inside this class.
	 */
	private final static String followNumKey = "followNum";
	private final static String followerNumKey = "followerNum";

	private final static String erduKey = "erdu";

	public final static String IMTOKEN = "iMtoken";

	public final static String POINTS = "points";
	public final static String LV = "lv";

	private final static String typeKey = "type";

	public static void updateUserData(Context context, UserData user) {
		// The file name and mode have to match those in readUserData and clearUserData, so that
		// all three use the same store.
		SharedPreferences shared = context.getSharedPreferences("zhichun", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(USERID, user.getUserid());
		editor.putString(TOKEN, user.getToken());
		// Passing null to putString removes the key, so a null field reads back as its default,
		// which here is an empty string.
		editor.putString(PHONENUMBER, user.getPhoneNumber());
		editor.putString(NICKNAME, user.getNickname());
		editor.putString(PROFILE, user.getProfileimage());
		editor.putBoolean(FIRSTRUN, user.isFirstrun());
		editor.putInt(STATUS, user.getStatus());
		editor.putInt(EFFECT, user.getEffect());
		editor.putString(TITLE, user.getTitle());
		editor.putString(INVITEID, user.getInviterId());
		editor.putString(GENDER, user.getGender());
		editor.putString(IMTOKEN, user.getImToken());
		editor.putString(DEVICETOKEN, user.getDevicetoken());
		editor.putString(INVITECODE, user.getInviteCode());
		editor.putString(TAGS, user.getTags());
		editor.putString(LOCATION, user.getLocation());
		editor.putBoolean(ISTIMENOTICE, user.isTimeNotice());
		editor.putBoolean(ISLOCATIONBYUSER, user.isLocationByUser());
		// 积分等级
		editor.putInt(POINTS, user.getPoints());
		editor.putString(LV, user.getLv());

		// Stored with putLong and read with getLong. SharedPreferences throws ClassCastException
		// when a key is read as another type, so the write type and the read type must change
		// together.
		editor.putLong(followerNumKey, user.getFollowerNum());
		editor.putLong(followNumKey, user.getFollowNum());

		editor.putInt(erduKey, user.getErdu());

		editor.putInt(typeKey, user.getType());
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		editor.commit();
	}

	public static void clearUserData(Context context) {
		SharedPreferences shared = context.getSharedPreferences("zhichun", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// clear removes every key in the file, including any not listed here, so the next
		// readUserData returns only defaults, for example a userid of -1.
		editor.clear();
		editor.commit();
	}

	public static UserData readUserData(Context context) {
		SharedPreferences shared = context.getSharedPreferences("zhichun", Context.MODE_PRIVATE);
		// The token goes to the constructor, and all other fields are set afterwards.
		UserData user = new UserData(shared.getString(TOKEN, ""));
		// Defaults for missing keys: firstrun true, status 1, userid -1, isTimeNotice true,
		// isLocationByUser false, text fields empty and numbers 0.
		user.setFirstrun(shared.getBoolean(FIRSTRUN, true));
		user.setNickname(shared.getString(NICKNAME, ""));
		user.setStatus(shared.getInt(STATUS, 1));
		user.setPhoneNumber(shared.getString(PHONENUMBER, ""));
		user.setProfileimage(shared.getString(PROFILE, ""));
		user.setUserid(shared.getInt(USERID, -1));
		user.setEffect(shared.getInt(EFFECT, 0));
		user.setTitle(shared.getString(TITLE, ""));
		user.setInviterId(shared.getString(INVITEID, ""));
		user.setGender(shared.getString(GENDER, ""));
		user.setDevicetoken(shared.getString(DEVICETOKEN, ""));
		user.setInviteCode(shared.getString(INVITECODE, ""));
		user.setTags(shared.getString(TAGS, ""));
		user.setLocation(shared.getString(LOCATION, ""));
		user.setTimeNotice(shared.getBoolean(ISTIMENOTICE, true));
		user.setLocationByUser(shared.getBoolean(ISLOCATIONBYUSER, false));
		user.setImToken(shared.getString(IMTOKEN, ""));
		// 积分等级
		user.setPoints(shared.getInt(POINTS, 0));
		user.setLv(shared.getString(LV, ""));

		// 粉丝数
		user.setFollowerNum(shared.getLong(followerNumKey, 0));
		user.setFollowNum(shared.getLong(followNumKey, 0));

		user.setErdu(shared.getInt(erduKey, 0));

		user.setType(shared.getInt(typeKey, 0));
		return user;
	}
}
