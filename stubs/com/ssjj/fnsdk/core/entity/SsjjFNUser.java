// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt): a signed-in account.
package com.ssjj.fnsdk.core.entity;

public class SsjjFNUser {
    public String name;
    public String uid;
    public String ext;
}
