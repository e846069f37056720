// Stand-in for the gesture-lock library: colours of selected (matched) and wrong (unmatched) dots, shared by every lock view.
package com.licai.lock;

public final class ColorSetting {
    public static int outerMatchedColor = 0xff6fa8ff;
    public static int innerMatchedColor = 0xff2f7cf6;
    public static int outerUnMatchedColor = 0xffffa0a0;
    public static int innerUnMatchedColor = 0xffff4040;

    private ColorSetting() {
    }
}
