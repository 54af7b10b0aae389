package com.mobile.zhichun.free.model;

import java.io.Serializable;
import java.util.List;

/**
 * A match between the user's free slot and another user's.
 */
public class FreeMatch implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String freeDate;
	private int freeTimeStart;
	private String remark;
	private boolean newMatch;
	private Account account;
	private Free free;
	private List<Tag> sameTags;

	public FreeMatch() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFreeDate() {
		return freeDate;
	}

	public void setFreeDate(String freeDate) {
		this.freeDate = freeDate;
	}

	public int getFreeTimeStart() {
		return freeTimeStart;
	}

	public void setFreeTimeStart(int freeTimeStart) {
		this.freeTimeStart = freeTimeStart;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isNewMatch() {
		return newMatch;
	}

	public void setNewMatch(boolean newMatch) {
		this.newMatch = newMatch;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Free getFree() {
		return free;
	}

	public void setFree(Free free) {
		this.free = free;
	}

	public List<Tag> getSameTags() {
		return sameTags;
	}

	public void setSameTags(List<Tag> sameTags) {
		this.sameTags = sameTags;
	}
}
