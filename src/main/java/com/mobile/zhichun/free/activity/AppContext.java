/*
 * Holds one application-wide ContextWrapper, built by init from a package context of the running
 * app and returned by getInstance, which returns null until init has run. The same instance
 * carries in-memory caches: a list of users searched by id and a map of groups keyed by group id,
 * each created on first add. The inner location provider stores the chat library's location
 * callback on this instance and opens the map-location screen. The callback stays on the instance,
 * where getLocationCallback can read it back later.
 */
package com.mobile.zhichun.free.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Looper;

import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主要是负责应用程序的上下文信息。内部类实现LocationProvider，使用SOSO地图定位。
 */
public class AppContext extends ContextWrapper{

    // 应用程序上下文
    private static AppContext instance;
    // 地图定位组件的回调接口
    private LocationCallback locationCallback;
    // 用户缓存
    private ArrayList<UserInfo> users;
    // 群信息缓存
    private HashMap<String, Group> groups;

    public LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    /**
     * 缓存群信息
     */
    public void putGroup(Group group) {
        if (groups == null) {
            // Created on first put; removeGroup and getGroup treat a null map as an empty cache.
            groups = new HashMap<String, Group>();
        }
        // A group whose id is already cached replaces the earlier entry.
        groups.put(group.getId(), group);
    }

    /**
     * 	移除群信息缓存
     * @param groupId 群Id
     */
    public void removeGroup(String groupId) {
        if (groups != null) {
            groups.remove(groupId);
        }
    }

    public void setGroups(HashMap<String, Group> groups) {
        // Stores the caller's map reference itself; passing null makes getGroup return null and
        // getGroups return null.
        this.groups = groups;
    }

    /**
     * 获取缓存的群信息
     */
    public Group getGroup(String id) {
        if (groups == null) {
            return null;
        }
        return groups.get(id);
    }

    /**
     * 获取群组列表
     */
    public ArrayList<Group> getGroups() {
        ArrayList<Group> list = new ArrayList<Group>();

        // Returns null, not an empty list, when no map exists; after clearGroups the map exists
        // but is empty, so an empty list comes back.
        if (groups == null) {
            list = null;
        } else {
            for (Map.Entry<String, Group> entry :groups.entrySet()) {
                list.add(entry.getValue());
            }
        }

        return list;
    }

    /**
     * 获取用户列表
     */
    public ArrayList<UserInfo> getUsers() {
        return users;
    }

    /**
     * 获取缓存的用户信息
     * @param userId 用户Id
     * @return 用户信息
     */
    public UserInfo getUser(String userId) {
        // Linear scan comparing ids with equals; the first match in insertion order is returned.
        if (users == null || users.size() <= 0) {
            return null;
        }
        for (UserInfo user : users) {
            if (user.getUserId().equals(userId)) {
                return user;
            }
        }
        return null;
    }


    /**
     * 清除用户缓存
     */
    public void clearUsers() {
        if (users != null) {
            users.clear();
        }
    }

    /**
     * 清除群信息缓存
     */
    public void clearGroups() {
        if (groups != null) {
            groups.clear();
        }
    }

    public void addUser(UserInfo otherUser) {
        if (users != null) {
            // No duplicate check, so adding a user whose id is already cached appends a second
            // entry that getUser never reaches.
            users.add(otherUser);
        } else {
            users = new ArrayList<UserInfo>();
            users.add(otherUser);
        }
    }

    /**
     * 初始化上下文
     */
    public static void init(Context base) {
        // Only the first call builds the instance; later calls, even with another context, leave
        // it unchanged.
        if (instance == null) {
            try {
                // CONTEXT_INCLUDE_CODE gives a package context that can load the app's classes; a
                // NameNotFoundException is rethrown as an unchecked RuntimeException.
                instance = new AppContext(base.createPackageContext(base.getPackageName(), Context.CONTEXT_INCLUDE_CODE));
            } catch (NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 获得上下文
     */
    public static AppContext getInstance() {
        return instance;
    }

    private AppContext(Context base) {
        super(base);
    }

    /**
     * 确保在UI线程中执行
     */
    public static void ensureMainThread() {
        // Compares the calling thread with the main looper's thread and throws IllegalAccessError,
        // an Error rather than an Exception, when they differ.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalAccessError("this method should be called in main thread");
        }
    }

    /**
     * 地图定位，请使用SOSO地图
     */
    class LocationProviderImpl implements LocationProvider {

        @Override
        public void onStartLocation(Context context, LocationCallback callback) {
            setLocationCallback(callback);
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
