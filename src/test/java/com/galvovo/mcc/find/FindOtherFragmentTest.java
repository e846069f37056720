/*
 * Drives the Find tab of MainActivity under Robolectric and checks its product list, the page's
 * JavaScript bridge and what each bridge call causes. One test logs a fixed phone in, opens the
 * tab and then calls the bridge object registered as "nativeMethod" directly, as the page's script
 * would. It then checks the activities started, the dialogs, the web view's loaded URLs, the
 * toasts and the requests BackendState recorded under that phone. The steps share one activity,
 * one web view and one growing call list, so the call indices asserted later depend on the earlier
 * steps having run in this order.
 */
package com.galvovo.mcc.find;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import backend.BackendState;

import static com.galvovo.mcc.more.MineTestSupport.idle;
import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.tap;
import static com.galvovo.mcc.more.MineTestSupport.texts;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindOtherFragmentTest {
    /**
     * Keys both the login and every BackendState.calls lookup, so the waits only see this test's
     * requests while the two stay the same.
     */
    private static final String PHONE = "13811110001";

    /**
     * Waits until exactly calls requests for key have been recorded under PHONE; the check is an
     * equality, so waiting for 2 is only met once a second request has arrived after the first.
     */
    private static void until(final String key, final int calls) {
        waitFor(new com.galvovo.mcc.more.MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return BackendState.calls(key, PHONE).size() == calls;
            }
        });
    }

    /**
     * Calls the page's bridge as the web view does, off the main thread
     */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        // join makes the bridge call return before idle() runs, so anything the call handed to the
        // main thread is already queued when the looper is drained.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        idle();
    }

    @Test
    public void findTabShowsProductsSharesAndUploadsThePickedImage() throws Exception {
        login(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // Waits for the find tab's button to be shown before clicking it.
        waitFor(new com.galvovo.mcc.more.MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return main.findViewById(R.id.rb_find).getVisibility() == View.VISIBLE;
            }
        });
        main.findViewById(R.id.rb_find).performClick();
        idle();
        // The fragment the click just showed is taken from FragmentFactory's last fragment and its
        // views are searched from here on.
        final View view = FragmentFactory.getLastFragment().getView();
        final ListView products = (ListView) view.findViewById(R.id.other_products);
        waitFor(new com.galvovo.mcc.more.MineTestSupport.Condition() {
            @Override
            public boolean met() {
                // More than two rows means at least one product has arrived after the pull header
                // and the list's header row.
                return products.getAdapter().getCount() > 2;
            }
        });
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.contains("热门产品") && shown.contains("信用贷") && shown.contains("1000 ~ 50000"));

        // the pull header, the list's own header row, then the products
        products.getChildAt(products.getHeaderViewsCount() + 1).performClick();
        // Clicking the first product starts LoanWebViewActivity through the application, and its
        // "url" extra ends with the product's index, here 0.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoanWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("product=0"));

        // the page asks for a share; the chosen platform's share is reported to the server
        WebView web = (WebView) view.findViewById(R.id.web_view);
        // The bridge object is read from the web view's shadow and called directly on the test
        // thread here; later calls that need another thread go through onBridgeThread.
        final FindOtherFragment.JavaMethod js = (FindOtherFragment.JavaMethod) shadowOf(web).getJavascriptInterface("nativeMethod");
        // Traced: picking 微信 records a visit_stat_url call with action WEIXIN and source_tag
        // find7, taken from the share_url's query; the page's callback then receives the platform
        // as javascript:shared('WEIXIN','Android').
        js.shareMethod("{\"type\":0,\"share_title\":\"好产品\",\"share_url\":\"http://h5/p?source_tag=find7\",\"callback\":\"shared\"}");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        until("visit_stat_url", 1);
        Map<String, String> report = BackendState.calls("visit_stat_url", PHONE).get(0);
        assertEquals("WEIXIN", report.get("action"));
        assertEquals("find7", report.get("source_tag"));
        assertEquals("javascript:shared('WEIXIN','Android')", shadowOf(web).getLastLoadedUrl());
        // an image-only share has no link of its own to report
        js.shareMethod("{\"type\":0,\"share_data_type\":1,\"share_image\":\"http://h5/i.png\"}");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        until("visit_stat_url", 2);
        // The second report, at index 1, has an empty source_tag because this request has no
        // share_url to read one from.
        assertEquals("", BackendState.calls("visit_stat_url", PHONE).get(1).get("source_tag"));

        // the page asks for a repayment proof: the image picked from the album is uploaded
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Registers an activity that answers ACTION_OPEN_DOCUMENT for openable images, so the
        // album choice resolves to an activity to start for a result.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        // A type "9" request carries object_id 77, which must come back in the upload below.
        onBridgeThread(new Runnable() {
            @Override
            public void run() {
                js.returnNativeMethod("{\"type\":\"9\",\"object_id\":\"77\"}");
            }
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FindOtherFragment.CODE_CHOOSE_ALBUM, pick.requestCode);
        // A real 40 x 30 PNG is written to bytes and served from the picked content URI, so the
        // fragment reads an actual image through the content resolver.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the picked URI leads to a creditPictureUploadImg request with
        // object_id 77, type 13 and an attachment described as a numbered .jpg with a non-zero
        // byte count.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        until("creditPictureUploadImg", 1);
        Map<String, String> upload = BackendState.calls("creditPictureUploadImg", PHONE).get(0);
        assertEquals("77", upload.get("object_id"));
        assertEquals("13", upload.get("type"));
        assertTrue(upload.get("attach"), upload.get("attach").matches("\\d+\\.jpg \\([1-9]\\d* bytes\\)"));
        waitFor(new com.galvovo.mcc.more.MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return "上传图片成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // the page's call button asks before dialling
        onBridgeThread(new Runnable() {
            @Override
            public void run() {
                js.callPhoneMethod("400-800-1234");
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("呼叫400-800-1234"));

        // the app's own pages open in this page with its bridge; other sites and plain-http
        // parts of a secure page do not
        String help = SharePreferenceUtil.getInstance(main).getData("help_url");
        // The help link ends up loaded in this same web view, while the outside link leaves the
        // last loaded URL unchanged, still the help link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, help);
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page");
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        // Mixed content is set to never be allowed, so plain-http parts of a secure page are not
        // loaded.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // the page's help call opens the QQ chat
        js.returnNativeMethod("{\"type\":\"5\",\"is_help\":\"1\"}");
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
        // Destroying the controller ends the activity, so it is not left running into later tests.
        controller.destroy();
    }
}
