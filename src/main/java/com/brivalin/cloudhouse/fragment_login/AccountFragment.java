/*
 * A login screen that takes an account and password, hosted by LoginActivity. onCreateView
 * inflates the layout, lets ButterKnife fill the view fields, casts the host activity and shows
 * its version name. Pressing the login button first makes sure, on Android 6.0 and later, that
 * phone-state permission is granted. It then re-initialises the application's request manager and
 * passes the account and password to its authorize call. Empty input only brings up prompts.
 */
package com.brivalin.cloudhouse.fragment_login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.utils.TShow;

/**
 * 使用帐号密码登陆的AccountFragment
 */
public class AccountFragment extends Fragment {
    @BindView(R.id.et_Account_Name)
    EditText etAccountName;
    @BindView(R.id.et_Password)
    EditText etPassWord;
    @BindView(R.id.txt_VersionCode)
    TextView txt_VersionCode;
    LoginActivity parentActivity;
    private OnFragmentInteractionListener mListener;

    public AccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException under any other host activity, and every later call
        // goes through this reference.
        parentActivity = (LoginActivity) getActivity();
        txt_VersionCode.setText("v" + LoginActivity.getVersionName(parentActivity));
        return view;
    }

    /**
     * Reached through the generated view binding, which ignores rapid repeat clicks.
     */
    @OnClick(R.id.btn_Login)
    public void OnLoginIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (parentActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // True when the user has already refused once; the request below is still made
                // after the toast.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    TShow.showLong(parentActivity, "请允许授权");
                }
                // While permission is missing, this tap ends without logging in, and the user has
                // to tap again once it is granted.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
            } else {

                String uname = etAccountName.getText().toString();
                String pwd = etPassWord.getText().toString();

                // This test uses the raw length, so a field holding only spaces counts as filled
                // and is sent as it is.
                if (uname.length() > 0 && pwd.length() > 0) {
                    parentActivity.getmApplication().getRequestManager().ReInit(parentActivity);
                    parentActivity.getmApplication().authoirze(parentActivity,
                            uname, pwd);
                } else {
                    // The prompts test the text with spaces removed, so each empty field gets its
                    // own message, and both appear when both are empty.
                    if (uname.replace(" ", "").length() == 0) {
                        TShow.showLong(parentActivity, "请输入账号");
                    }
                    if (pwd.replace(" ", "").length() == 0) {
                        TShow.showLong(parentActivity, "请输入密码");
                    }
                }
            }
        } else {
            // Below Android 6.0 the permission is granted at install, so the same login steps run
            // directly.
            String uname = etAccountName.getText().toString();
            String pwd = etPassWord.getText().toString();

            if (uname.length() > 0 && pwd.length() > 0) {
                parentActivity.getmApplication().getRequestManager().ReInit(parentActivity);
                parentActivity.getmApplication().authoirze(parentActivity,
                        uname, pwd);
            } else {
                if (uname.replace(" ", "").length() == 0) {
                    TShow.showLong(parentActivity, "请输入账号");
                }
                if (pwd.replace(" ", "").length() == 0) {
                    TShow.showLong(parentActivity, "请输入密码");
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
