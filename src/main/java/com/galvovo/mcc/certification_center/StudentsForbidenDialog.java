/*
 * Tip dialog whose title, message and single button text are filled in only when setClickCallBack
 * is called with the callback for that button.
 */
package com.galvovo.mcc.certification_center;

import com.galvovo.mcc.component.dialog.TipsDialog;

/**
 * 查看额度前的提示：不向在校学生提供借款，确认后才继续请求
 */
public class StudentsForbidenDialog extends TipsDialog {

    public void setClickCallBack(ClickCallBack clickCallBack) {
        setContent("温馨提示", "本平台不向在校学生提供借款服务，在校学生请勿申请", "我不是学生，继续", clickCallBack, 0, false);
    }
}
