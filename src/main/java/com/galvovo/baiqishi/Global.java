package com.galvovo.baiqishi;

import java.util.ArrayList;
import java.util.List;

/**
 * 白骑士设备指纹的全局状态
 */
public class Global {
    /**
     * 运行时权限已申请完毕
     */
    public static boolean authRuntimePermissions = false;
    /**
     * 已上传过的设备指纹tokenkey
     */
    public static List<String> uploadedTokenkeyList = new ArrayList<>();
}
