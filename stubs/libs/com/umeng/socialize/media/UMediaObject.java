// Stand-in for the Umeng share SDK's media object: something attached to a share (here only images).
package com.umeng.socialize.media;

public abstract class UMediaObject {
}
