/*
 * Checks the invite-friends screen against a fake phone contacts provider and a backend already
 * holding 13 of the day's invitations. The test reads the grouped list, jumps with the side letter
 * bar, and chooses and unchooses contacts around the daily limit. It then sends the invitations
 * and checks the result intent and the backend's invited-by records. The last step checks that
 * DBApi skips a duplicate insert when its where clause already matches a row.
 */
package com.galvovo.mcc.ucenter.invite;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.db.DBApi;
import com.galvovo.mcc.repository.db.bean.ContactBean;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.info.SendInviteSMSRequestBean;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.bean.GroupMemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendState;

import static com.galvovo.mcc.ucenter.UcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Three contacts, whose phones are written with spaces, with +86, and as a landline; the
     * landline contact does not appear in the list the test expects.
     */
    private static final String[][] CONTACTS = {{"张三", "138 0000 1001"}, {"Amy", "+8613800001002"}, {"物业", "010-12345678"}};

    /** The phone's contacts as the contacts provider serves them */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone lookups pass the contact _id as args[0], and that _id is the row's index in
            // CONTACTS.
            if (uri.getPath().contains("phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{"data1"});
                c.addRow(new Object[]{CONTACTS[Integer.parseInt(args[0])][1]});
                return c;
            }
            // Every other query returns all contacts, with _id set to the index and the name used
            // as both display name and sort key.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "sort_key"});
            for (int i = 0; i < CONTACTS.length; i++) c.addRow(new Object[]{i, CONTACTS[i][0], CONTACTS[i][0]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mobileContactsSortedUnderLetters_twoChosenAreInvited() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13600000021", null);
        // 13 of the day's 15 invitations are used already
        SendInviteSMSRequestBean earlier = new SendInviteSMSRequestBean();
        // Builds a comma-separated list of 13 numbers, 13900000100 through 13900000112, and sends
        // it as one earlier request.
        earlier.setPhone("13900000100");
        for (int i = 101; i < 113; i++) earlier.setPhone(earlier.getPhone() + ",13900000" + i);
        final boolean[] sent = new boolean[1];
        // Sent through HttpApi directly so the backend counts the invitations before the screen
        // asks for today's total.
        HttpApi.info().sendInviteSms(null, earlier, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                sent[0] = true;
            }

            @Override
            public void onFailed(HttpError error) {
                throw new AssertionError(error.getErrMessage());
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent[0];
            }
        });
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // The bean extra is a JSON string that the screen must hand back unchanged in its result.
        Intent fromPage = new Intent(MyApplication.app, InviteChooseFriendsActivity.class).putExtra("bean", "{\"callback\":\"invited\"}");
        final Activity activity = Robolectric.buildActivity(InviteChooseFriendsActivity.class, fromPage).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lvContact);
        final TextView tip = (TextView) activity.findViewById(R.id.tvHasSelectedTip);
        // Waits for both the adapter and the tip showing 13 sent today.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && tip.getText().toString().startsWith("您今天已邀请13位");
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            GroupMemberBean bean = (GroupMemberBean) list.getAdapter().getItem(i);
            // Header rows have no mobile, so their sort letter is recorded; contact rows record
            // their name.
            rows.add(bean.getMobileNo() == null || bean.getMobileNo().isEmpty() ? bean.getSortLetters() : bean.getName());
        }
        // Amy is filed under A and 张三 under Z, and both numbers lose their spaces and +86 prefix.
        assertEquals("[A, Amy(13800001002), Z, 张三(13800001001)]", rows.toString());
        SideBar bar = (SideBar) activity.findViewById(R.id.sbFastSelect);
        // Touches 25.5/27 of the bar's height, the middle of the 26th of 27 equal bands; the list
        // then selects position 2, the Z header.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        assertEquals(2, list.getSelectedItemPosition());

        // Positions 1 and 3 are Amy and 张三; choosing both reaches 15 with the 13 sent earlier.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        // at the day's limit a chosen contact can still be unchosen, and chosen again
        list.performItemClick(null, 1, 1);
        // Unchoosing Amy drops the count to 14.
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("您今天已邀请14位"));
        list.performItemClick(null, 1, 1);
        UcTestSupport.click(activity.findViewById(R.id.title_right));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"callback\":\"invited\"}", shadowOf(activity).getResultIntent().getStringExtra("bean"));
        // invitedBy maps each invited number, in its normalised form, to the inviting account.
        assertEquals("13600000021", BackendState.invitedBy().get("13800001002"));
        assertEquals("13600000021", BackendState.invitedBy().get("13800001001"));

        // the contacts table kept through DBApi: a duplicate under the exit condition is not saved
        DBApi db = DBApi.getContactDb(activity);
        ContactBean amy = new ContactBean();
        amy.setName("Amy");
        amy.setMobile("13800001002");
        // Both inserts pass the same where clause, so the second finds Amy's row and is skipped.
        db.insert(amy, "mobile = '13800001002'");
        db.insert(amy, "mobile = '13800001002'");
        assertEquals(1, db.findAllByWhere(ContactBean.class, "mobile = '13800001002'").size());
    }
}
