/*
 * Exercises UI pieces from the library that the app's screens do not use. Page records the order
 * of the BaseFragmentActivity callbacks and of handled messages. FloatLayout's wrapping, gravity,
 * GONE children and single-line clipping are checked with fixed pixel sizes. The test also covers
 * UploadAudioView click callbacks by progress, the three-wheel SelectorCityPicker and the
 * analytics log that UMCountUtil writes.
 */
package com.galvovo.mcc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvovo.mcc.R;
import com.galvovo.mcc.lend.bean.city.Province;
import com.galvovo.mcc.ui.popwindow.SelectorCityPicker;
import com.galvovo.mcc.util.um.UMCountConfig;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.sdk.component.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.AbstractWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Examples of use of the pieces that no screen uses yet
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Appends one entry per callback, so the order in which the base activity calls them can be
     * asserted.
     */
    public static class Page extends BaseFragmentActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        public void initView(Bundle savedInstanceState) {
            steps.add("view");
        }

        @Override
        public void loadData() {
            steps.add("data");
        }

        @Override
        public void initLisenter() {
            steps.add("listener");
        }

        @Override
        public void handleMEssage(Message msg) {
            steps.add("message " + msg.what);
        }
    }

    private static void lay(FloatLayout layout, int width) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());
    }

    @Test
    public void examples() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // The message is queued on the page's handler and only delivered after the main looper is
        // idled.
        page.getHandler().sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Setup calls initView, then initLisenter, then loadData; the message comes last.
        assertEquals("[view, listener, data, message 7]", page.steps.toString());

        // rows of 100 px with 10 px gaps in 250 px: two fit on the first row
        FloatLayout tags = new FloatLayout(page);
        tags.setHorizontalSpacing(10);
        for (int i = 0; i < 3; i++) tags.addView(new View(page), new ViewGroup.LayoutParams(100, 40));
        tags.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 250, tags.getMeasuredHeight());
        // Two rows of 40 px each give 80.
        assertEquals(80, tags.getMeasuredHeight());
        // The second child starts after the first child's 100 px plus the 10 px gap.
        assertEquals(110, tags.getChildAt(1).getLeft());
        // The third child needs 320 px in a row of 250, so it wraps to the second row at top 40.
        assertEquals(40, tags.getChildAt(2).getTop());
        // left gravity keeps a row at the left edge, and a GONE child takes no room in it
        tags.setGravity(Gravity.LEFT);
        lay(tags, 250);
        assertEquals(0, tags.getChildAt(0).getLeft());
        tags.getChildAt(1).setVisibility(View.GONE);
        lay(tags, 250);
        // With child 1 GONE, the two visible children fit in 210 px, so there is one row.
        assertEquals(40, tags.getMeasuredHeight());
        assertEquals(110, tags.getChildAt(2).getLeft());
        assertEquals(0, tags.getChildAt(2).getTop());
        // one line at most: what is cut comes back when the layout grows wide enough, and a full-width child stays
        FloatLayout line = new FloatLayout(page, Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "1").build());
        for (int i = 0; i < 3; i++) line.addView(new View(page), new ViewGroup.LayoutParams(100, 40));
        lay(line, 250);
        // At 250 px only two 100 px children fit, and the third is laid out with width 0.
        assertEquals(0, line.getChildAt(2).getWidth());
        lay(line, 350);
        // At 350 px all three fit with no gaps, so the third starts at 200 px.
        assertEquals(200, line.getChildAt(2).getLeft());
        assertEquals(100, line.getChildAt(2).getWidth());
        line.getChildAt(0).setLayoutParams(new ViewGroup.LayoutParams(400, 40));
        lay(line, 350);
        // A child asking for 400 px is kept, clamped to the layout's 350 px.
        assertEquals(350, line.getChildAt(0).getWidth());

        // an empty slot asks to add, a finished upload to remove; a running upload ignores clicks
        final List<String> asked = new ArrayList<>();
        UploadAudioView audio = new UploadAudioView(page);
        audio.setUploadCallBack(new UploadAudioView.UploadCallBack() {
            @Override
            public void add() {
                asked.add("add");
            }

            @Override
            public void remove() {
                asked.add("remove");
            }
        });
        // Progress is still unset, so the click asks to add.
        audio.performClick();
        audio.setCurrent(40);
        // At 40 the upload is running, and the click calls neither callback.
        audio.performClick();
        audio.setCurrent(100);
        // At 100 the upload is done, and the click asks to remove.
        audio.performClick();
        assertEquals("[add, remove]", asked.toString());

        List<Province> provinces = JSON.parseArray("[{\"name\":\"广东\",\"city\":[{\"name\":\"广州\",\"area\":[\"天河\"]}]},"
                + "{\"name\":\"浙江\",\"city\":[{\"name\":\"杭州\",\"area\":[\"西湖\",\"滨江\"]}]}]", Province.class);
        SelectorCityPicker picker = new SelectorCityPicker(page, provinces, "选择地区");
        final String[] chosen = new String[1];
        picker.setSelectCityEvent(new SelectorCityPicker.SelectCityEvent() {
            @Override
            public void onSelectCity(String city) {
                chosen[0] = city;
            }
        });
        ((AbstractWheel) picker.getContentView().findViewById(R.id.province_picker)).setCurrentItem(1);
        ((AbstractWheel) picker.getContentView().findViewById(R.id.area_picker)).setCurrentItem(1);
        // Lets two seconds of delayed main-looper work run, so the wheel changes are applied
        // before confirm reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Confirm joins province, city and area with two spaces each.
        assertEquals("浙江  杭州  滨江", chosen[0]);

        UMCountUtil.instance().onClick(UMCountConfig.EVENT_Setting, "设置");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        // The newest MobclickAgent log entry ends with the event id "setting" and the label.
        assertTrue(events.get(events.size() - 1).msg.endsWith(" setting 设置"));
    }
}
