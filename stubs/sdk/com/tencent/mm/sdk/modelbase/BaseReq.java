package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK request base class.
 */
public abstract class BaseReq {
}
