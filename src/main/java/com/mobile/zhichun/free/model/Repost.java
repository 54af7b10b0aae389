package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a post, possibly a reply to another user.
 */
public class Repost implements Serializable {

	private static final long serialVersionUID = 1L;

	private int repostId;
	private Integer postId;
	private int accountId;
	private String nickName;
	private String headImg;
	private String content;
	private int replyAccountId;
	private String originalRepostName;
	private Date repostTime;

	public Repost() {
	}

	public int getRepostId() {
		return repostId;
	}

	public void setRepostId(int repostId) {
		this.repostId = repostId;
	}

	public Integer getPostId() {
		return postId;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getReplyAccountId() {
		return replyAccountId;
	}

	public void setReplyAccountId(int replyAccountId) {
		this.replyAccountId = replyAccountId;
	}

	public String getOriginalRepostName() {
		return originalRepostName;
	}

	public void setOriginalRepostName(String originalRepostName) {
		this.originalRepostName = originalRepostName;
	}

	public Date getRepostTime() {
		return repostTime;
	}

	public void setRepostTime(Date repostTime) {
		this.repostTime = repostTime;
	}
}
