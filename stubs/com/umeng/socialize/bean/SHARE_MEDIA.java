// Stand-in for the Umeng share SDK: the share platforms the app offers.
package com.umeng.socialize.bean;

/**
 * The real SDK's enum lists many more platforms than these six.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
