/*
 * Connects a QuestionActivity's views to its fields and routes clicks on eight question text views
 * to the activity's onClick. The constructor looks up each required view in the source view and
 * assigns it to the matching target field. For each question view it also keeps a private
 * reference and attaches a debouncing click listener. unbind reverses this: it nulls every target
 * field, detaches the eight listeners through the kept references, and finally drops the target,
 * so a second unbind fails.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

/**
 * The type parameter lets a subclass of QuestionActivity be bound without casting; unbind is
 * marked CallSuper so any extending binding must still run this cleanup.
 */
public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null here is how unbind detects that it
   * already ran.
   */
  protected T target;

  /**
   * Private copies of each clickable question view, kept only so unbind can remove the listener
   * after the target's own fields have been nulled.
   */
  private View questionTv1View;

  private View questionTv2View;

  private View questionTv3View;

  private View questionTv4View;

  private View questionTv5View;

  private View questionTv6View;

  private View questionTv7View;

  private View questionTv8View;

  /**
   * Every lookup throws IllegalStateException, with the quoted field description in its message,
   * if the id is absent from source or the view has another type. A layout missing any of these
   * ids therefore fails here rather than with a later null pointer.
   */
  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first so the same instance can be both cast
    // into the field and given a listener.
    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    // The description names both the field and the onClick method because this one view serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.question_tv_1, "field 'questionTv1' and method 'onClick'");
    target.questionTv1 = Utils.castView(view, R.id.question_tv_1, "field 'questionTv1'", TextView.class);
    questionTv1View = view;
    // A DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap reaches target.onClick only once.
    // target is declared final so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so a single onClick can tell the eight questions
        // apart, for example by id.
        target.onClick(p0);
      }
    });
    // Answer views only get a field; they have no listener and no private copy.
    target.answerTv1 = Utils.findRequiredViewAsType(source, R.id.answer_tv_1, "field 'answerTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_2, "field 'questionTv2' and method 'onClick'");
    target.questionTv2 = Utils.castView(view, R.id.question_tv_2, "field 'questionTv2'", TextView.class);
    questionTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv2 = Utils.findRequiredViewAsType(source, R.id.answer_tv_2, "field 'answerTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_3, "field 'questionTv3' and method 'onClick'");
    target.questionTv3 = Utils.castView(view, R.id.question_tv_3, "field 'questionTv3'", TextView.class);
    questionTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv3 = Utils.findRequiredViewAsType(source, R.id.answer_tv_3, "field 'answerTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_4, "field 'questionTv4' and method 'onClick'");
    target.questionTv4 = Utils.castView(view, R.id.question_tv_4, "field 'questionTv4'", TextView.class);
    questionTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv4 = Utils.findRequiredViewAsType(source, R.id.answer_tv_4, "field 'answerTv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_5, "field 'questionTv5' and method 'onClick'");
    target.questionTv5 = Utils.castView(view, R.id.question_tv_5, "field 'questionTv5'", TextView.class);
    questionTv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv5 = Utils.findRequiredViewAsType(source, R.id.answer_tv_5, "field 'answerTv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_6, "field 'questionTv6' and method 'onClick'");
    target.questionTv6 = Utils.castView(view, R.id.question_tv_6, "field 'questionTv6'", TextView.class);
    questionTv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv6 = Utils.findRequiredViewAsType(source, R.id.answer_tv_6, "field 'answerTv6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_7, "field 'questionTv7' and method 'onClick'");
    target.questionTv7 = Utils.castView(view, R.id.question_tv_7, "field 'questionTv7'", TextView.class);
    questionTv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv7 = Utils.findRequiredViewAsType(source, R.id.answer_tv_7, "field 'answerTv7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_tv_8, "field 'questionTv8' and method 'onClick'");
    target.questionTv8 = Utils.castView(view, R.id.question_tv_8, "field 'questionTv8'", TextView.class);
    questionTv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTv8 = Utils.findRequiredViewAsType(source, R.id.answer_tv_8, "field 'answerTv8'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read once into a local so the null check and all the clears below use the same reference.
    T target = this.target;
    // Fails fast on a repeated call, since the last step of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields stops it from referencing the bound view tree after
    // unbinding.
    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.questionTv1 = null;
    target.answerTv1 = null;
    target.questionTv2 = null;
    target.answerTv2 = null;
    target.questionTv3 = null;
    target.answerTv3 = null;
    target.questionTv4 = null;
    target.answerTv4 = null;
    target.questionTv5 = null;
    target.answerTv5 = null;
    target.questionTv6 = null;
    target.answerTv6 = null;
    target.questionTv7 = null;
    target.answerTv7 = null;
    target.questionTv8 = null;
    target.answerTv8 = null;

    // Listeners are removed through the private copies because the target's questionTv fields were
    // nulled above. Each listener captured target, so leaving it attached would keep the activity
    // reachable from the view.
    questionTv1View.setOnClickListener(null);
    questionTv1View = null;
    questionTv2View.setOnClickListener(null);
    questionTv2View = null;
    questionTv3View.setOnClickListener(null);
    questionTv3View = null;
    questionTv4View.setOnClickListener(null);
    questionTv4View = null;
    questionTv5View.setOnClickListener(null);
    questionTv5View = null;
    questionTv6View.setOnClickListener(null);
    questionTv6View = null;
    questionTv7View.setOnClickListener(null);
    questionTv7View = null;
    questionTv8View.setOnClickListener(null);
    questionTv8View = null;

    // Cleared last so the state check at the top only trips after a complete unbind.
    this.target = null;
  }
}
