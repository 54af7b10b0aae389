// Stand-in for the Umeng social SDK media type (com.umeng.socialize.media.UMediaObject), not the real SDK.
package com.umeng.socialize.media;

public interface UMediaObject {
}
