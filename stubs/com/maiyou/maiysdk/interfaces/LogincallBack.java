// Stand-in for the channel SDK, served by no registry.
package com.maiyou.maiysdk.interfaces;

public class LogincallBack {
    public String altUsername;
    public long logintime;
    public String sign;
}
