/*
 * Lets the user pick phone contacts to receive invitation SMS messages, within a daily limit
 * fetched from the server. On create, a background task reads the device contacts and keeps each
 * entry whose normalized number looks like a mobile number. The entries are then sorted by
 * spelling and get letter header rows, while a parallel request fetches the remaining invite
 * count. Taps toggle selections stored as indexes into the full sorted list, so choices hold
 * across search filtering, and the tip line is redrawn after each change. "Next" sends the chosen
 * numbers as one comma-joined string, or opens login or registration first, and on success returns
 * RESULT_OK.
 */
package com.galvovo.mcc.ucenter.invite;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.info.GetInviteLastBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.info.SendInviteSMSRequestBean;
import com.galvovo.mcc.ucenter.bean.GroupMemberBean;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.mcc.util.Tool;
import com.galvovo.sdk.component.BaseActivity;
import com.galvovo.sdk.component.ui.ClearEditText;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.SystemBarTintAdjustManager;
import com.galvovo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 选择联系人
 */
public class InviteChooseFriendsActivity extends BaseActivity {
	private CharacterParser characterParser;
	/**
	 * Sorted contacts with header rows inserted; each bean's position equals its index here, which
	 * the selection set and the filtered list rely on.
	 */
	@SuppressWarnings("rawtypes")
	private List<GroupMemberBean> sourceDateList;
	/**
	 * Reused for every search: cleared and refilled by filterData.
	 */
	List<GroupMemberBean> filterDateList = new ArrayList<GroupMemberBean>();
	/**
	 * Filled on the background thread by GetLocalContact and only read in onPostExecute, after
	 * that work has finished.
	 */
	private HashSet<GroupMemberBean> sourceSet = new HashSet<GroupMemberBean>();
	private PinyinComparator pinyinComparator;

	@SuppressWarnings("rawtypes")
	private SortGroupMemberAdapter adapter;
	private FrameLayout flContact;
	private TextView  tvNofriends, tvHasSelectedTip;
	private ClearEditText mClearEditText;
	/**
	 * True while the search box holds text; decides whether a clicked row index refers to
	 * filterDateList or sourceDateList.
	 */
	private boolean isTextEdit;

	private LinearLayout llProgress;
	private ListView sortListView;

	private SideBar sideBar;
	private TextView sideBarDialog;
	private Handler mHandler = new Handler();
	private TitleView contactTitle;
	/**
	 * Indexes into sourceDateList. Null until contacts finish loading, which the invite-count
	 * callback uses as its loaded check.
	 */
	private HashSet<Integer> selectedPositionSet;
	/**
	 * Starts at 15 and is replaced by the server value when getInviteLast succeeds.
	 */
	private int remainInviteConut = 15;
	/**
	 * Decided once in onPostExecute, using whatever remaining count is known at that moment.
	 */
	private boolean showRemain = true;
	private GetInviteLastBean getInviteLastBean;
	/**
	 * Number of header rows added by handleContactList, subtracted to count real contacts.
	 */
	private int sectionCount=0;
	private String theUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_add_friends);
		initViews();
		initTitle();
        SystemBarTintAdjustManager.getInstance().setActivity(this).setStatusBar(R.color.theme_color, true);
		// Runs alongside the contact task started in initViews, and either may finish first.
		initUserRemainInviteNum();
	}

	private void initUserRemainInviteNum() {
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		HttpApi.info().getInviteLast(this, baseRequestBean, new HttpResultInterface() {
			@Override
			public void onSuccess(String result) {
				getInviteLastBean = ConvertUtil.toObject(result,GetInviteLastBean.class);
				remainInviteConut = getInviteLastBean.getItem();
				// 联系人尚未加载完成时，加载完成后会刷新提示
				if (selectedPositionSet != null)
					setSelectView();
			}
			// On failure the default count of 15 stays in force.
			@Override
			public void onFailed(HttpError error) {

			}
		});
	}
	@Override
	public void initView(Bundle savedInstanceState) {
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void addView() {
	}
	@Override
	public void handleMessage(Message msg) {
		
	}
	private void initTitle() {
		contactTitle.setTitle("选择联系人");
		contactTitle.showLeftButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contactTitle.setLeftImageButton(R.drawable.system_back);
	}

	private void initViews() {
		contactTitle = (TitleView) findViewById(R.id.contactTitle);
		flContact = (FrameLayout) findViewById(R.id.flContact);
		llProgress = (LinearLayout) findViewById(R.id.llProgress);
		tvNofriends = (TextView) findViewById(R.id.tvNoMatchContact);
		tvHasSelectedTip = (TextView) findViewById(R.id.tvHasSelectedTip);
		mClearEditText = (ClearEditText) findViewById(R.id.cetSearch);
		sortListView = (ListView) findViewById(R.id.lvContact);
		sideBar = (SideBar) findViewById(R.id.sbFastSelect);
		sideBarDialog = (TextView) findViewById(R.id.tvSidebarTip);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(sideBarDialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no row starts with the touched letter, so
				// the list only jumps when a section exists.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int currentPosition;
				// Here the row index refers to the filtered list, so the bean's stored position
				// maps it back to sourceDateList.
				if (isTextEdit) {
					if(filterDateList.size()>position && 1!=filterDateList.get(position).getStatus())
						return;
					else
						currentPosition=filterDateList.get(position).getPosition();
				} else {
					// Rows with no mobile number or a status other than 1 cannot be chosen.
					if(Tool.isBlank(sourceDateList.get(position).getMobileNo()) || sourceDateList.get(position).getStatus()!=1)
						return;
					currentPosition=sourceDateList.get(position).getPosition();
				}
				// Positions are indexes into sourceDateList, even when the filtered list is shown,
				// so the selection survives changes to the search text.
				// The limit is checked only when a row is added, so a chosen row can always be
				// unchosen.
				if(selectedPositionSet.contains(currentPosition))
					selectedPositionSet.remove(currentPosition);
				else if(selectedPositionSet.size()>=remainInviteConut){
					Toast.makeText(InviteChooseFriendsActivity.this, "您今天剩余最多邀请不能超过" + remainInviteConut + "人", Toast.LENGTH_LONG).show();
					return;
				} else
					selectedPositionSet.add(currentPosition);

				// notifyDataSetChanged makes the adapter re-ask mJudger, so check marks follow the
				// set.
				setSelectView();
				adapter.notifyDataSetChanged();
			}
		});

		// The adapter and selectedPositionSet are created in this task's onPostExecute.
		new GetContactTask().execute("");

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				filterData(s.toString());
			}
		});
	}

	/**
	 * Queries all contacts, then each contact's phone rows by contact_id. Every number that still
	 * looks like a mobile number after getNumber becomes one bean, so a contact with two mobiles
	 * yields two rows.
	 */
	@SuppressWarnings("rawtypes")
	private void GetLocalContact() {
		ContentResolver cr = getContentResolver();
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// 联系人名字
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				// 首字母简拼
				String sortKey = getSortKey(characterParser.getSpelling(cursor.getString(cursor.getColumnIndex("sort_key"))));
				// 联系人ID
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				// 获取这个人的电话号码
				Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[] { Integer.toString(id) }, null);
				if (phone != null) {
					while (phone.moveToNext()) {
						// 取得手机号码
						String strPhoneNumber = phone.getString(phone.getColumnIndex("data1"));
						// Strips separators and the country prefix before the mobile check, so
						// formatted and bare numbers compare alike.
						strPhoneNumber = getNumber(strPhoneNumber);
						// 如果是手机号码则设置为一条联系人
						if (isUserNumber(strPhoneNumber)) {
							GroupMemberBean contact = new GroupMemberBean();
							// The number is added to the display name so that several rows for the
							// same person can be told apart.
							contact.setName(name + "(" + strPhoneNumber + ")");
							contact.setSortLetters(sortKey);
							contact.setMobileNo(strPhoneNumber);
							sourceSet.add(contact);
						}
					}
					phone.close();
				}
			}
			cursor.close();
		}
	}

	/**
	 * An empty query restores the full list. Otherwise it keeps rows that have a mobile number and
	 * whose name contains the text or whose spelling starts with it. The empty-result hint is
	 * shown when the chosen list is empty.
	 */
	@SuppressWarnings("unchecked")
	private void filterData(String filterStr) {
		if (TextUtils.isEmpty(filterStr)) {
			isTextEdit = false;
			adapter.updateListView(sourceDateList);
			if (sourceDateList.size() == 0) {
				tvNofriends.setVisibility(View.VISIBLE);
			} else {
				tvNofriends.setVisibility(View.GONE);
			}
		} else {
			isTextEdit = true;
			filterDateList.clear();
			for (GroupMemberBean sortModel : sourceDateList) {
				String name = sortModel.getName();
				if(Tool.isBlank(sortModel.getMobileNo()))
					continue;
				if ((name.indexOf(filterStr) != -1) || characterParser.getSpelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
			// Re-sorting keeps the filtered rows in the same order as the full list.
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
			if (filterDateList.size() == 0) {
				tvNofriends.setVisibility(View.VISIBLE);
			} else {
				tvNofriends.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A saved user name that is a valid mobile number goes to password login; a blank or other
	 * name goes to phone registration.
	 */
	private void toLogin() {
		SharePreferenceUtil.getInstance(this).getData("Rname");
		String Uname = SharePreferenceUtil.getInstance(this).getData("Uname");
		if (StringUtil.isBlank(Uname) || !StringUtil.isMobileNO(Uname)) {
			Intent intent = new Intent(this, RegisterPhoneActivity.class);
			startActivity(intent);
		} else {
			startActivity(LoginActivity.makeIntent(this, LoginActivity.TYPE_PWD));
		}
	}

	/**
	 * Shows the progress view, reads contacts off the UI thread, then builds the list, selection
	 * set and adapter on the UI thread.
	 */
	private class GetContactTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			GetLocalContact();
			return "";
		}

		@Override
		protected void onPreExecute() {
			showProgressView(true);
		}

		@Override
		protected void onPostExecute(String result) {
			// No contacts or no permission leaves an empty list, so the adapter and tip still get
			// set up.
			if (sourceSet.size() == 0) {
				tvNofriends.setVisibility(View.VISIBLE);
				sourceDateList = new ArrayList<GroupMemberBean>();
				ToastUtil.showToast(InviteChooseFriendsActivity.this, "获取不到联系人权限或没有联系人");
			}else{
				sourceDateList = new ArrayList<GroupMemberBean>(sourceSet);
				// handleContactList needs this sorted order, because it starts a new section
				// whenever the letter changes.
				Collections.sort(sourceDateList, pinyinComparator);
				handleContactList();
			}
			selectedPositionSet = new HashSet<Integer>();
			// Hides the "remaining" half of the tip when more invites remain than there are real
			// contact rows. For example, 15 remaining with 8 contacts hides it.
			if(remainInviteConut>sourceDateList.size()-sectionCount)
				showRemain=false;
			setSelectView();
			adapter = new SortGroupMemberAdapter(InviteChooseFriendsActivity.this, 
					sourceDateList,mJudger);
			sortListView.setAdapter(adapter);
			showProgressView(false);
		}

	}

	/**
	 * Lets the adapter ask whether a row is selected without holding the set itself.
	 */
	private SortGroupMemberAdapter.PositionSelectedJudger mJudger = new SortGroupMemberAdapter.PositionSelectedJudger() {
		@Override
		public boolean isPositionSelected(int currentPosition) {
			return selectedPositionSet.contains(currentPosition);
		}
	};
	/**
	 * 切换加载中视图与联系人列表，加载完成后显示“下一步”按钮
	 * @param isLoading
	 */
	private void showProgressView(boolean isLoading) {
		if (isLoading) {
			flContact.setVisibility(View.GONE);
			llProgress.setVisibility(View.VISIBLE);
		} else {
			flContact.setVisibility(View.VISIBLE);
			llProgress.setVisibility(View.GONE);
			contactTitle.setRightTextButton("下一步");
			contactTitle.showRightButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sending requires a login, so a logged-out user is sent to login or
					// registration and nothing is sent.
					if(!MyApplication.configUtil.getLoginStatus()){
						toLogin();
					}else{
						// Each chosen number is followed by a comma, so two picks give "a,b,".
						// Order follows HashSet iteration, not list order.
						String returnPhoneList="";
						Iterator<Integer> iter=selectedPositionSet.iterator();
						while(iter.hasNext()){
							returnPhoneList+=sourceDateList.get(iter.next()).getMobileNo()+",";
						}
						// An empty string here means nothing was selected.
						if(returnPhoneList == null || returnPhoneList.length() == 0 || returnPhoneList == "")
							ToastUtil.showToast(getBaseContext(), "请选择联系人");
						else {
							Log.v(getPackageName(),returnPhoneList);


							SendInviteSMSRequestBean sendInviteSMSRequestBean = new SendInviteSMSRequestBean();
							sendInviteSMSRequestBean.setPhone(returnPhoneList);
							HttpApi.info().sendInviteSms(InviteChooseFriendsActivity.this, sendInviteSMSRequestBean, new HttpResultInterface() {
								@Override
								public void onSuccess(String result) {
									// Passes the incoming "bean" extra back unchanged with
									// RESULT_OK; it is null if the caller sent none.
									Intent received = getIntent();
									String bean = null;
									if(received != null) {
										bean = received.getStringExtra("bean");    //取出intent 中的值.
									}
									Intent intent = new Intent();
									intent.putExtra("bean", bean);
									setResult(RESULT_OK, intent);
									finish();
								}

								@Override
								public void onFailed(HttpError error) {
									showToast(error.getErrMessage());
								}
							});
						}



					}
				}
			});
			
			

			
		}
	}
	/**
	 * Shows invites used today as 15 minus remaining plus selected, and optionally the remaining
	 * count minus selected. With 10 remaining and 3 selected it shows 8 used and 7 left.
	 */
	private void setSelectView() {
		tvHasSelectedTip.setText(Html.fromHtml("您今天已邀请<font color=\"#52A558\">"
				+ (15-remainInviteConut+selectedPositionSet.size())
				+ "</font>位"
				+ (( showRemain)?("，剩余可邀请<font color=\"#007AFF\">"
						+ (remainInviteConut-selectedPositionSet.size())+ "</font>位"):"")));
	}
	/**
	 * Upper-cases the first character and keeps it only if it is A–Z. "zhang" gives "Z", while
	 * "3x" or a blank string gives "#".
	 */
	private String getSortKey(String sortKeyString) {
		String key = "#";
		if (!Tool.isBlank(sortKeyString)) {
			String s = sortKeyString.substring(0, 1).toUpperCase();
			if (s.matches("[A-Z]"))
				key = s;
		}
		return key;
	}

	/**
	 * Walks the sorted list and inserts a header bean before the first row of each new letter.
	 * Letters [A, A, B] become [hA, A, A, hB, B] with positions 0–4 and sectionCount 2. Position
	 * advances by 2 after an insert to skip both the header and the contact it precedes.
	 */
	@SuppressWarnings("unchecked")
	private void handleContactList() {
		String tempSortChar = "";
		GroupMemberBean bean;
		int position=0;
		sectionCount=0;
		while(position<sourceDateList.size()){
			if(tempSortChar.equals(sourceDateList.get(position).getSortLetters()))
				sourceDateList.get(position).setPosition(position++);
			else{
				// 在每组首个联系人前插入分组标题
				tempSortChar = sourceDateList.get(position).getSortLetters();
				bean=new GroupMemberBean(1,tempSortChar);
				bean.setPosition(position);
				sourceDateList.add(position,bean);
				sourceDateList.get(position+1).setPosition(position+1);
				sectionCount++;
				position+=2;
			}
		}
	}
	//判断是否是手机号码
	public static boolean isUserNumber(String number) {
		// Treats a number as a mobile number when it has at least 11 digits and starts with 1;
		// callers pass it through getNumber first.
		return number.length() >= 11 && number.startsWith("1");
	}

	/**
	 * Removes "-" and spaces, then a leading "+86" or "86". For example, "+86 12-34" becomes
	 * "1234", and null becomes "".
	 */
	public static String getNumber(String number) {
		String num = "";
		if (number != null) {
			num = number.replace("-", "").replace(" ", "");
			if (num.startsWith("+86")) {
				num = num.substring(3);
			} else if (num.startsWith("86")) {
				num = num.substring(2);
			}
		}
		return num;
	}
	
	/**
	 * While searching, Back clears the query instead of leaving. The text watcher then restores
	 * the full list.
	 */
	@Override
	public void onBackPressed() {
		if(isTextEdit){
			mClearEditText.setText("");
			mClearEditText.clearFocus();
		}
		else
			super.onBackPressed();
	}

}
