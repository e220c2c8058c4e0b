/*
 * Wires AccountFragment's views for ButterKnife. The constructor looks up the account, password
 * and version views and sends login-button clicks to OnLoginIn. unbind clears those references and
 * the listener. unbind may run only once: a second call finds target null and throws.
 */
package com.brivalin.cloudhouse.fragment_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivalin.cloudhouse.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View loginView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, and names the
    // field in the message.
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_Account_Name, "field 'etAccountName'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_Password, "field 'etPassWord'", EditText.class);
    target.txt_VersionCode = Utils.findRequiredViewAsType(source, R.id.txt_VersionCode, "field 'txt_VersionCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_Login, "method 'OnLoginIn'");
    loginView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLoginIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountName = null;
    target.etPassWord = null;
    target.txt_VersionCode = null;

    // The button is kept in its own field so its listener can be removed here; otherwise the
    // listener would keep holding the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
