/*
 * Fragment that inflates its layout and binds its views with Butter Knife. It hides the back area
 * and the right area of the shared title bar, sets the title to the app name and shows the
 * installed version name. The bindings last from onCreateView until onDestroyView, where the
 * unbinder clears them. onClick opens QuestionActivity from the host activity.
 */
package com.galvovo.shell.seventh;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovo.shell.R;

/**
 * Self tab: the installed version name and the row that opens the common questions.
 */
public class SelfSeventhFragment extends Fragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.common_title_layout_id)
    RelativeLayout commonTitleLayoutId;
    @BindView(R.id.shell_self_pager_common_question_rl_seventh)
    RelativeLayout shellSelfPagerCommonQuestionRlSeventh;
    @BindView(R.id.shell_self_pager_version_name_tv_seventh)
    TextView shellSelfPagerVersionNameTvSeventh;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_seventh, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The back area is removed from layout (GONE), while the right area below is only hidden
        // (INVISIBLE) and still takes up its space.
        layoutBack.setVisibility(View.GONE);
        titleTv.setText(R.string.app_name);
        layoutRight.setVisibility(View.INVISIBLE);
        // Reads this app's own package info; if the lookup fails, the label is set empty rather
        // than left with its layout text.
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            shellSelfPagerVersionNameTvSeventh.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            shellSelfPagerVersionNameTvSeventh.setText("");
        }
        return view;
    }

    public void onClick() {
        startActivity(new Intent(getActivity(), QuestionActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView must have run, otherwise unbinder is null; unbinding clears the view fields
        // that still point into the destroyed view.
        unbinder.unbind();
    }
}
