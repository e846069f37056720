/*
 * Emergency-contact form. loadData fetches the allowed relations and any saved contact, the
 * relation row opens PickerActivity over those relation names, and save validates the input and
 * posts it. relationNames and relationTypes are parallel lists filled in the same loop, so index i
 * in one matches index i in the other. relationType holds the chosen code. It feeds both the save
 * request and the picker's start position. The picker stays inert until loadData has filled the
 * lists.
 */
package com.galvovo.mcc.certification_center.emergency_contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.param.card.GetRelationRequestBean;
import com.galvovo.mcc.repository.http.param.card.SaveEmergencyContactRequestBean;
import com.galvovo.mcc.ui.title.TitleView;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人认证：选择与本人关系，填写姓名和手机号后保存
 */
public class AuthEmergencyContactActivity extends MyBaseActivity {
    private TitleView title;
    private TextView tv_relation;
    private EditText et_name;
    private EditText et_mobile;
    /**
     * Display names for the picker, typed as an ArrayList of CharSequence because
     * Intent.putCharSequenceArrayListExtra takes that type.
     */
    private final ArrayList<CharSequence> relationNames = new ArrayList<>();
    /**
     * Type codes in the same order as relationNames; an index returned by the picker is mapped
     * through this list.
     */
    private final List<String> relationTypes = new ArrayList<>();
    /**
     * Code of the chosen relation. It is null until the user picks one or the server's saved type
     * matches a fetched code, and save refuses to send while it is empty.
     */
    private String relationType;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_emergency_contact);
        title = (TitleView) findViewById(R.id.layout_title);
        title.setTitle("紧急联系人");
        title.setLeftImageButton(R.drawable.system_back);
        tv_relation = (TextView) findViewById(R.id.tv_relation);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
    }

    @Override
    public void initListener() {
        title.showLeftButton(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        tv_relation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Before the relation list has arrived, or if it came back empty, a tap does
                // nothing, so the picker never opens without choices.
                if (relationNames.isEmpty()) {
                    return;
                }
                // The callback is registered statically on PickerActivity just before launch, and
                // the selected index is looked up in relationTypes, so the picker must list the
                // names in the order they are sent.
                PickerActivity.setOnValueSelectEvent(new PickerActivity.OnValueSelectEvent() {
                    @Override
                    public void select(String value, int index) {
                        relationType = relationTypes.get(index);
                        tv_relation.setText(value);
                    }
                });
                Intent intent = new Intent(AuthEmergencyContactActivity.this, PickerActivity.class);
                intent.putCharSequenceArrayListExtra("data", relationNames);
                // indexOf gives -1 while relationType is null or unknown, and max(0, …) turns that
                // into 0 so the picker starts at the first entry. If the chosen code sits at index
                // 2, the picker opens on index 2.
                intent.putExtra("pos", Math.max(0, relationTypes.indexOf(relationType)));
                intent.putExtra("title", "与本人关系");
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                save();
            }
        });
    }

    @Override
    public void loadData() {
        HttpApi.card().getContacts(this, new GetRelationRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The response must hold an "item" object; if it is missing, getJSONObject
                    // throws, the catch logs it, and the form stays empty.
                    JSONObject item = new JSONObject(result).getJSONObject("item");
                    JSONArray list = item.optJSONArray("relation_list");
                    // The null check sits in the loop condition, so a missing relation_list skips
                    // the loop. optString gives "" for a missing key, so both lists still grow
                    // together and stay aligned.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        relationTypes.add(list.getJSONObject(i).optString("type"));
                        relationNames.add(list.getJSONObject(i).optString("name"));
                    }
                    // If the saved type is not among the fetched codes, pos is -1, nothing is
                    // preselected, and the user must pick a relation before saving.
                    int pos = relationTypes.indexOf(item.optString("type"));
                    if (pos >= 0) {
                        relationType = relationTypes.get(pos);
                        tv_relation.setText(relationNames.get(pos));
                    }
                    // optString gives "" for a missing name or mobile, so a user with no saved
                    // contact sees empty fields rather than the text "null".
                    et_name.setText(item.optString("name"));
                    et_mobile.setText(item.optString("mobile"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * Checks run in order: relation, then name, then mobile through StringUtil.isMobileNO. Only
     * the first failing message is shown. Name and mobile are trimmed first, so input made only of
     * spaces counts as empty.
     */
    private void save() {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(relationType)) {
            showToast("请选择与本人关系");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请填写联系人姓名");
        } else if (!StringUtil.isMobileNO(mobile)) {
            showToast("请填写正确的手机号");
        } else {
            SaveEmergencyContactRequestBean bean = new SaveEmergencyContactRequestBean();
            bean.setType(relationType);
            bean.setName(name);
            bean.setMobile(mobile);
            // Both callbacks hide the loading indicator. On success the screen closes after the
            // toast. On failure it stays open with the input kept and shows the server's message.
            MyApplication.loadingDefault(this);
            HttpApi.card().saveContacts(this, bean, new HttpResultInterface() {
                @Override
                public void onSuccess(String result) {
                    ViewUtil.hideLoading();
                    showToast("保存成功");
                    finish();
                }

                @Override
                public void onFailed(HttpError error) {
                    ViewUtil.hideLoading();
                    showToast(error.getErrMessage());
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
