// Stand-in for the Umeng social SDK entity (com.umeng.socialize.bean.SocializeEntity): plain replacement, not the real SDK.
package com.umeng.socialize.bean;

/** Handed to the share listener; nothing is shared anywhere, so it records nothing. */
public class SocializeEntity {
}
