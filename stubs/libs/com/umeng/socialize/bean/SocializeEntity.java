// Stand-in for the Umeng share SDK's share entity: names the service (descriptor) a share went through.
package com.umeng.socialize.bean;

public class SocializeEntity {

    /** The descriptor the share service was made with. */
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
