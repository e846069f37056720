package com.galvovo.mcc.repository.http.entity.app;

import java.util.HashMap;

/**
 * 配置中的 dataUrl：请求 key 到地址
 */
public class ConfigDetailBean extends HashMap<String, String> {
}
