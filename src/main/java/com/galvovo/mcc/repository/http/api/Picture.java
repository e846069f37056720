package com.galvovo.mcc.repository.http.api;

import com.galvovo.mcc.repository.http.HttpApiBase;

/**
 * Describe: 图片
 */
public class Picture extends HttpApiBase {

    /**
     * The private constructor leaves instance() as the only way to get one.
     */
    private Picture() {
    }

    public static Picture instance() {
        // The holder creates it on the first call; class initialisation keeps that thread-safe.
        return Helper.instance;
    }

    private static final class Helper {
        static final Picture instance = new Picture();
    }
}
