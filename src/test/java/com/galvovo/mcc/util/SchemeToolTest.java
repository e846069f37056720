package com.galvovo.mcc.util;

import android.content.Intent;
import android.net.Uri;

import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeToolTest {
    private ActivityController<PickerActivity> picker() {
        Intent intent = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("3个月", "6个月")));
        return Robolectric.buildActivity(PickerActivity.class, intent).setup();
    }

    @Test
    public void linksAreDispatchedByKind() {
        PickerActivity activity = picker().get();
        SchemeTool.jump(Uri.parse("http://127.0.0.1/page?a=1"), activity);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page?a=1", web.getStringExtra("url"));

        SchemeTool.jump(Uri.parse(SchemeTool.MyScheme + "://?skip_code=" + SchemeTool.SKIP_CERTIFICATION), activity);
        assertEquals(RegisterPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SharePreferenceUtil.getInstance(activity).setData("Uname", "13812345678");
        SchemeTool.jump(Uri.parse(ServiceConfig.SCHEME_URL_LOGIN), activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkFromOutsideIsFollowedOnceWhenAPageResumes() {
        SchemeTool.scheme(Uri.parse("https://127.0.0.1/ad"));
        ActivityController<PickerActivity> controller = picker();
        Intent web = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("https://127.0.0.1/ad", web.getStringExtra("url"));
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void openPagesFormTheStackReadByRelogin() {
        ViewUtil.activities.clear();
        ActivityController<PickerActivity> first = picker();
        ActivityController<PickerActivity> second = picker();
        assertEquals(Arrays.asList(first.get(), second.get()), ViewUtil.activities);
        second.pause().stop().destroy();
        assertEquals(Arrays.asList(first.get()), ViewUtil.activities);
    }
}
