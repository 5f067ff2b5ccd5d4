/*
 * Connects RegisterActivity's layout to its fields and click handlers. The constructor finds each
 * required view by id, casts it into the matching activity field where there is one, and attaches
 * a DebouncingOnClickListener that calls the activity method of the same name. The one-argument
 * constructor searches the activity's window decor view. unbind undoes all of this once: it clears
 * the activity's fields, detaches all seven click listeners and throws if it is called a second
 * time.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private RegisterActivity target;

  /**
   * The seven clickable views are kept here so unbind can remove their listeners. rl_back,
   * tv_yonghu, tv_yinsi and tv_register have no field in the activity at all.
   */
  private View tvGoLoginView;

  private View tvGetCodeView;

  private View ivImageCodeView;

  private View rlBackView;

  private View tvYonghuView;

  private View tvYinsiView;

  private View tvRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_goLogin, "field 'tv_goLogin' and method 'tv_goLogin'");
    target.tv_goLogin = Utils.castView(view, R.id.tv_goLogin, "field 'tv_goLogin'", TextView.class);
    tvGoLoginView = view;
    // Butterknife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'tv_get_code'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_code();
      }
    });
    // Views without a click handler are found and cast in one step.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_Code = Utils.findRequiredViewAsType(source, R.id.et_Code, "field 'et_Code'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.et_image_code = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'et_image_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_imageCode, "field 'iv_imageCode' and method 'iv_imageCode'");
    target.iv_imageCode = Utils.castView(view, R.id.iv_imageCode, "field 'iv_imageCode'", ImageView.class);
    ivImageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_imageCode();
      }
    });
    target.chckBox = Utils.findRequiredViewAsType(source, R.id.chckBox, "field 'chckBox'", CheckBox.class);
    // rl_back is looked up only for its click handler and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
    tvYonghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yonghu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'tv_yinsi'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yinsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'tv_register'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from reaching views of a layout that has been
    // unbound.
    target.tv_goLogin = null;
    target.tv_get_code = null;
    target.et_phone = null;
    target.et_Code = null;
    target.ed_password = null;
    target.et_image_code = null;
    target.iv_imageCode = null;
    target.chckBox = null;

    // Each listener captured the constructor's target, so detaching them also drops those
    // references to the activity.
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvYonghuView.setOnClickListener(null);
    tvYonghuView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
