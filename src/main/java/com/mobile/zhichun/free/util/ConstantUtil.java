/*
 * Holds the app-wide constants: server addresses, string keys, request codes, scale factors and
 * REST endpoint paths. address() builds the three addresses once at class load, swapping in the
 * free.server host when that property is set. SERVER must stay declared above them: static fields
 * initialize in text order, so address() would otherwise read null. Endpoint paths start with '/'
 * to follow BASE_URL, which has no trailing slash; those ending in '/' expect a segment such as an
 * id, e.g. DELETE_POST_URL plus an id. ADD_FRIEND and ADD_ATTENTION share one path, as do
 * CANCEL_ATTENTION and CHANGE_RELATION_STATUS.
 */
package com.mobile.zhichun.free.util;

import android.os.Environment;

/**
 * Every field except BASE_URL is final, so BASE_URL is the one address that code can repoint at
 * runtime.
 */
public class ConstantUtil {
	/**
	 * Host and port of the server (system property free.server); when set, every address below
	 * goes to it instead of the given one.
	 */
	public static final String SERVER = System.getProperty("free.server");

	/**
	 * The given address, or its scheme with the free.server setting.
	 */
	public static String address(String given) {
		return SERVER == null ? given : given.substring(0, given.indexOf("://") + 3) + SERVER;
	}

	/**
	 * 服务器URL基地址
	 */
	public static String BASE_URL = address("http://203.0.113.10:8080") + "/free-rest/rest";

	/**
	 * Ends with '/', so a segment appended directly forms the socket path; the ws scheme survives
	 * the host swap in address().
	 */
	public static final String SOCKET_URL = address("ws://203.0.113.10:8080") + "/free-websocket/websocket/";//socket连接地址

	/**
	 * StringUtils.urlFormat returns URLs containing this prefix unchanged. With free.server set,
	 * this and BASE_URL share one host, since both become the scheme plus SERVER.
	 */
	public static final String PHOTO_URL = address("http://203.0.113.20") + "/photos/";
	/**
	 * Only the string values matter where these keys are used, so changing a value changes which
	 * entry is read or written even though the constant name stays.
	 */
	public static final String DEST_ACCOUNT_Id="id";
	public static final String REALNAME="realname";
	public static final String NICKNAME="nickname";
	public static final String HEADIMG="headimg";
	public static final String ZHICHUN="zhichun";
	public static final String SHOW_GUIDE="show_guide";
	public static final String ACT_ID_LIST="act_id_list";
	public static final String TEL="tel";
	/**
	 * Read once at class load from the external storage root. It has no trailing slash, so a file
	 * name needs '/' before it, and it sits in the same /free folder as DialogUtil's camera
	 * directory.
	 */
	public static final String IMAGE_SAVE_PATH= Environment.getExternalStorageDirectory()+"/free/savedImg";
	/**
	 * A bare file name with no directory; it must be joined to a folder before use.
	 */
	public static final String MSG_PATH_NAME = "message.dat";

	/*作为get和post的判断的统一key*/
	public static final String GET = "get";
	/**
	 * Both values are lowercase, so a comparison against them must match that case unless it
	 * ignores case.
	 */
	public static final String POST = "post";

	/*result返回码*/
	public static final int CHOOSE_PIC_RESULT = 1;
	/**
	 * CameraCaptureListener passes 0 and GalleryPickListener passes 1 as startActivityForResult
	 * request codes. They must stay distinct and non-negative: a negative code delivers no result,
	 * and equal codes would make the two results indistinguishable in onActivityResult.
	 */
	public static final int TAKE_PIC_RESULT = 0;

	/*缓存相关的key值*/
	public static final String NEW_FRIENDS = "new_friends";
	public static final String IS_FROM_FIND = "is_from_find";
	public static final String GUIDE_FIND_IS_SHOW = "guide_find_is_show";
	public static final String GUIDE_FREE_IS_SHOW = "guide_free_is_show";
	public static final String APPSTART_URL = "appstart_utl";
	/**
	 * Unlike the other entries in this group, which are plain keys, this one is a file name with
	 * an extension.
	 */
	public static final String APPSTART = "appstart.png";

	/*广告banner图缩放比例*/
	public static final float BANNER_SCALE = 0.5f;
	/**
	 * These ratios are floats, so derived sizes are fractional: 1080 * 0.66f gives 712.8, which
	 * needs rounding or truncation to become an int pixel size.
	 */
	public static final float EXCHANGE_SCALE = 0.66f;
	/*人工客服*/
	public static final String SERVICE_ID = "YOUR_SERVICE_ID";
	/**
	 * 获取验证码
	 */
	public static final String REGIST_ASK_FOR_INDENTIFYING_CODE = "/access/open/getValidateCode";
	/**
	 * 注册发送信息
	 */
	public static final String REGIST_SEND_INFOMATION = "/access/open/register";
	/**
	 * 忘记密码获取验证码
	 */
	public static final String FORGET_PWD_GET_VERCODE = "/access/open/getPasswordVerCode";
	/**
	 * 忘记密码找回
	 */
	public static final String FORGET_PWD_FIND_PWD = "/access/open/findMyPassword";

	
	/**
	 * 查询用户信息
	 */
	public static final String QUERY_ACCOUNTINFO = "/access/userInfo";
	/**
	 * 修改昵称
	 */
	public static final String EDIT_NICKNAME_URL = "/access/nickname/edit";
	/**
	 * 修改头像
	 */
	public static final String EDIT_HEADIMG_URL = "/access/headImg/edit";
	/**
	 * 修改所在城市
	 */
	public static final String EDIT_LOCTION_URL = "/access/city/edit";
	/**
	 * 修改二度人脉开关
	 */
	public static final String EDIT_ERDU_URL = "/access/erdu/edit";

	/**
	 * 其他人个人信息查询
	 */
	public static final String OTHER_USERINFO_QUERY_URL = "/access/otherUserInfo/";
	
	/**
	 * 添加标签
	 */

	public static final String UPLOAD_TAG="/tag/setTags";
	/**
	 * 获取系统标签
	 */
	public static final String QUERY_TAG="/tag/querySystemTag";
	
	/**
	 * 登陆
	 */
	public static final String LOGIN_URL = "/access/open/login";
	/**
	 * 发布内容
	 */
	public static final String ADD_CONTENT_URL = "/post/add";
	/**
	 * 删除发布
	 */
	public static final String DELETE_POST_URL = "/post/delete/";
	/**
	 * 查询内容
	 */
	public static final String QUERY_CONTENT_URL = "/post/query/";
	/**
	 * 帖子详情
	 */
	public static final String DETAIL_CONTENT_URL = "/post/detail/";
	
	/**
	 * 我的帖子
	 */
	public static final String QUERY_MY_POST_URL = "/post/queryMyPost/";
	/**
	 * 我的心愿
	 */
	public static final String QUERY_MY_WANT_URL = "/post/queryMyLikePost/";
	/**
	 * 查询他人帖子
	 */
	public static final String QUERY_OTHER_POST_URL = "/post/queryOtherPost/";
	/**
	 * 查询他人心愿
	 */
	public static final String QUERY_OTHER_WANT_URL = "/post/queryOtherLikePost/";

	/**
	 * 查询顶部Banner
	 */
	public static final String QUERY_BANNER_URL = "/post/banner/query";

	/**
	 * 上传联系人
	 */
	public static final String UPLOAD_CONTACT = "/relation/add";
	/**
	 * 查询我的联系人
	 */
	public static final String QUERY_CONTACT = "/relation/query";

	/**
	 * 发送评论
	 */
	public static final String POST_COMMENT_URL = "/repost/add";

	/**
	 * 帖子分享增加积分以及次数
	 */
	public static final String POST_SHARE_ADD_POINT_URL = "/post/share";

	/**
	 * 查询评论
	 */
	public static final String QUERY_COMMENT_URL = "/repost/query/";

	/**
	 * 删除评论
	 */
	public static final String DELETE_REPOST_URL = "/repost/delete/";

	/**
	 * 查询兑换列表
	 */
	public static final String QUERY_EXCHANGE_URL = "/exchangeItem/query/";
	/**
	 * 查询兑换记录列表
	 */
	public static final String QUERY_EXCHANGE_RECORD_URL = "/exchangeItem/query/record/";
	/**
	 * 兑换
	 */
	public static final String USE_EXCHANGE_URL = "/exchangeItem/exchange/";

	/**
	 * 填写邀请码
	 */
	public static final String EXCHANGE_INVITE_CODE_URL = "/access/inviteCode/add";

	/**
	 * 查询我的邀请码
	 */
	public static final String QUERY_INVITE_CODE_URL = "/access/inviteCode/query";
				
	/**
	 * 查询全部免费
	 */
	public static final String FREE_QUERY_URL = "/free/query";

	/**
	 * 查询全部免费ById
	 */
	public static final String FREE_DETAIL_URL = "/free/detail/";
	
	/**
	 * 保存短信群发
	 */
	public static final String FREE_SAVE_URL = "/free/save";
	
	/**
	 * 开始匹配并发送短信
	 */
	public static final String FREE_UPDATE_URL = "/free/update";
	
	
	/**
	 * 保存短信群发
	 */
	public static final String FREE_ADD_URL = "/free/add";
	
	/**
	 * 取消短信群发
	 */
	public static final String FREE_CANCEL_URL = "/free/cancel";
	
	/**
	 * 根据时间去查询匹配短信
	 */
	public static final String QUERY_FREE_MATCH_URL = "/free/queryByTime/";
	
	
	/**
	 * 根据时间去查询匹配短信
	 */
	public static final String FREEMATCH_QUERY_URL = "/free/queryFreeMatch";
	
	/**
	 * 查询所有活动
	 */
	public static final String QUERY_ACT_URL = "/userActivity/query";
	/**
	 * 查询特定活动
	 */
	public static final String QUERY_ACT_DETAIL_URL = "/userActivity/detail";
	/**
	 * 报名参加活动
	 */
	public static final String JOIN_ACT_URL = "/attendActivity/add/";
	/**
	 * 退出参加的活动
	 */
	public static final String EXIT_ACT_URL = "/attendActivity/cancel/";
	
	/**
	 * 删除自己发布的活动
	 */
	public static final String CANCEL_ACT_URL = "/userActivity/cancel/";
	/**
	 * 编辑活动
	 */
	public static final String EDIT_ACT_URL = "/userActivity/edit";
	/**
	 * 根据月份查询活动
	 */
	public static final String QUERY_ACT_BY_DATE_URL = "/userActivity/queryByDate/";
	
	/**
	 * 创建一个活动
	 */
	public static final String ADD_ACT_URL = "/userActivity/add";
	/**
	 * 邀请好友参加活动
	 */
	public static final String INVITE_ACT_URL = "/userActivity/invite";
	/**
	 * 根据经纬度查询
	 */
	public static final String QUERY_SAME_LOCATION_POST_URL = "/free/bothNearby/";
	/**
	 * 反馈功能
	 */
	public static final String FEED_BACK_URL = "/feedback/add";
	/**
	 * 查询活动群
	 */
	public static final String QUERY_ACT_GROUP_URL = "/group/query";
	/**
	 * 创建活动群
	 */
	public static final String CREATE_ACT_GROUP_URL = "/group/add";
	/**
	 * 加入活动群
	 */
	public static final String JOIN_ACT_GROUP_URL = "/group/join/";
	/**
	 * 退出活动群
	 */
	public static final String EXIT_ACT_GROUP_URL = "/group/quit/";
	/**
	 * 解散活动群
	 */
	public static final String DISSOLVE_ACT_GROUP_URL = "/group/dismiss";
	/**
	 * 同步活动组信息
	 */
	public static final String SYNC_ACT_GROUP_URL = "/group/sync";
	/**
	 * 查询活动组详情
	 */
	public static final String QUERY_ACT_GROUP_DETAIL_URL = "/group/detail/";
	/**
	 * 快捷方式添加运动记录
	 */
	public static final String ADD_STATISTIC_URL = "/statistic/add";
	/**
	 * 删除运动快捷方式
	 */
	public static final String DELETE_STATISTIC_URL = "/statistic/delete/";


	/**
	 * 通讯录查找好方
	 */
	public static final String SEARCH_FRIEND = "/access/search/";
	/**
	 * 加好友
	 */
	public static final String ADD_FRIEND = "/relation/addFriend";
	/**
	 * 删除好友
	 */
	public static final String DELETE_FRIEND = "/relation/delete/";
	/**
	 * 修改备注名
	 */
	public static final String EDIT_FRIEND_MARK = "/relation/mark";

	/**
	 * 绑定微信或者qq
	 */
	public static final String BIND_ACCOUNT = "/access/bind";
	/**
	 * 查询所有关注联系人
	 */
	public static final String QUERY_ALL_ATTENTION_URL = "/relation/queryOnline";
	/**
	 * 新添加加好友
	 */
	public static final String ADD_ATTENTION = "/relation/addFriend";
	/**
	 * 查询关注自己的人
	 */
	public static final String QUERY_ATTENTION_ME_URL = "/relation/queryMyFollower";
	/**
	 * 查询自己关注的人
	 */
	public static final String QUERY_MY_ATTENTION_URL = "/relation/queryIFollowed";
	/**
	 * 屏蔽好友
	 */
	public static final String BLOCK_ATTENTION = "/relation/changeBlockedStatus";
	/**
	 * 取消关注
	 */
	public static final String CANCEL_ATTENTION = "/relation/updateStatus";

	/**
	 * 改变好友状态
	 */
	public static final String CHANGE_RELATION_STATUS= "/relation/updateStatus";

	/**
	 * 推荐新的好友
	 */
	public static final String QUERY_NEW_FRIENDS = "/relation/queryNewFriends";

	/**
	 * 启动页广告
	 */
	public static final String QUERY_APPSTART = "/access/open/appStart";


}
