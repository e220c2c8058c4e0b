/*
 * Builds the screen where a user fills in an entrustment agreement for one housing verification
 * record, and submits it to the server. Loading is a chain of four GET requests, each started from
 * the previous one's success callback. The chain first gets the business GUID and its merge
 * options, then the verification record and its obligees, then the district's streets, and last
 * the business owner units. Only after the last step does initViewInfo wire up the pickers and
 * show the content. The submit button checks the fields in a fixed order, then posts the agreement
 * and, on success, moves to UploadDocActivity with the returned data.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.mAdapter.CommonAdapter;
import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.BizMerged;
import com.brivalin.cloudhouse.bean.BizWithMerged;
import com.brivalin.cloudhouse.bean.Certificate;
import com.brivalin.cloudhouse.bean.HousingVerification;
import com.brivalin.cloudhouse.bean.ObligeeInfo;
import com.brivalin.cloudhouse.bean.RegionTown;
import com.brivalin.cloudhouse.bean.TargetOwner;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.PersonalIDOptions;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fields below are filled by the asynchronous load callbacks and the picker dialogs, and
 * onViewClicked reads them at submit time. Each one must therefore be set before the step that
 * reads it runs.
 */
public class VerificationHouseInfoActivity extends BaseActivity {

    @BindView(R.id.tv_verification_Request_Way)
    TextView tv_verification_Request_Way;
    @BindView(R.id.ll_verification_Request_Way)
    LinearLayout ll_verification_Request_Way;
    @BindView(R.id.tv_Administrative_Region)
    TextView tv_Administrative_Region;
    @BindView(R.id.ll_Administrative_Region)
    LinearLayout ll_Administrative_Region;
    @BindView(R.id.tv_Verification_HousingVerification_Number)
    TextView tv_Verification_HousingVerification_Number;
    @BindView(R.id.ll_Verification_HousingVerification_Number)
    LinearLayout ll_Verification_HousingVerification_Number;
    @BindView(R.id.tv_Use)
    TextView tv_Use;
    @BindView(R.id.ll_Use)
    LinearLayout ll_Use;
    @BindView(R.id.tv_Address)
    TextView tv_Address;
    @BindView(R.id.ll_Address)
    LinearLayout ll_Address;
    @BindView(R.id.tv_Housing_Area)
    TextView tv_Housing_Area;
    @BindView(R.id.ll_Housing_Area)
    LinearLayout ll_Housing_Area;
    @BindView(R.id.tv_Casing_Area)
    TextView tv_Casing_Area;
    @BindView(R.id.ll_Casing_Area)
    LinearLayout ll_Casing_Area;
    @BindView(R.id.tv_Total_Layers)
    TextView tv_Total_Layers;
    @BindView(R.id.ll_Total_Layers)
    LinearLayout ll_Total_Layers;
    @BindView(R.id.tv_Location_Layer)
    TextView tv_Location_Layer;
    @BindView(R.id.ll_Location_Layer)
    LinearLayout ll_Location_Layer;
    @BindView(R.id.tv_Building_Structure)
    TextView tv_Building_Structure;
    @BindView(R.id.ll_Building_Structure)
    LinearLayout ll_Building_Structure;
    @BindView(R.id.tv_Signing_date)
    TextView tv_Signing_date;
    @BindView(R.id.ll_Signing_date)
    LinearLayout ll_Signing_date;
    @BindView(R.id.tv_Verification_Date_Begin)
    TextView tv_Verification_Date_Begin;
    @BindView(R.id.ll_Verification_Date_Begin)
    LinearLayout ll_Verification_Date_Begin;
    @BindView(R.id.tv_Verification_Date_End)
    TextView tv_Verification_Date_End;
    @BindView(R.id.ll_Verification_Date_End)
    LinearLayout ll_Verification_Date_End;
    @BindView(R.id.ll_Competent_Organization)
    LinearLayout ll_Competent_Organization;
    @BindView(R.id.tv_Competent_Organization)
    TextView tv_Competent_Organization;
    @BindView(R.id.ll_Street)
    LinearLayout ll_Street;
    @BindView(R.id.tv_Street)
    TextView tv_Street;
    @BindView(R.id.ll_Obligee_Name)
    LinearLayout ll_Obligee_Name;
    @BindView(R.id.tv_Obligee_Name)
    TextView tv_Obligee_Name;
    @BindView(R.id.ll_Obligee_ID_Type)
    LinearLayout ll_Obligee_ID_Type;
    @BindView(R.id.tv_Obligee_ID_Type)
    TextView tv_Obligee_ID_Type;
    @BindView(R.id.ll_Obligee_ID)
    LinearLayout ll_Obligee_ID;
    @BindView(R.id.et_Obligee_ID)
    EditText et_Obligee_ID;
    @BindView(R.id.ll_Obligee_Phone)
    LinearLayout ll_Obligee_Phone;
    @BindView(R.id.et_Obligee_Phone)
    EditText et_Obligee_Phone;
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btnSumbit;
    /**
     * Accepts exactly eleven characters: a leading 1 followed by ten digits. For example,
     * 12345678901 matches, while 2345678901 fails on both its first digit and its length.
     */
    private String USER_PHONE_REGEX = "^1\\d{10}$";
    private String HousingVerificationGUID;    //房屋核验记录GUID
    private String UserChooseReginTownGUID;    //用户选择的镇Guid
    private String UserChooseTargetOwnerGUID;  //用户选择的业务归属单位
    private int Obligee_ID_Type;               //委托人证件类型
    private String Obligee_Name;               //委托人姓名
    private String BizGUID;                    //业务委托Guid
    private String districtGUID;               //区级Guid
    /**
     * Stored by GetHousesInfo and handed to initViewInfo by GetBizOwner, so the record's property
     * rows are filled only after all four requests succeed.
     */
    private HousingVerification housingVerification;
    /**
     * Streets of the record's district, set by GetTown. initViewInfo reads its size to decide
     * between a picker and a fixed single street.
     */
    private List<RegionTown> regionTownList;
    /**
     * Business owner units, set by GetBizOwner. As with the streets, a size above one enables a
     * picker, and otherwise the first entry is fixed.
     */
    private List<TargetOwner> targetOwnerList;
    /**
     * Flattened list of every right obligee across all certificates of the record, built in
     * GetHousesInfo. Its indexes match the picker's item indexes.
     */
    private List<ObligeeInfo> obligeeInfos;
    private String verification_Request_WayGuid; //委托证明类型
    /**
     * Holds the merge options from the first request. initViewInfo uses it to preselect a lone
     * enabled option, and showBizWithMerged uses it to fill the picker.
     */
    private BizWithMerged bizWithMerged;
    /**
     * Lower bound for the end-date check. It starts as the moment initViewInfo runs and is
     * replaced whenever a begin date is confirmed.
     */
    private Date Verification_Date_Begin;

    private String card1 = "";
    private String card2 = "/^[a-zA-Z0-9]{5,21}$/";
    private String card3 = "/^[a-zA-Z0-9]{5,17}$/";
    private String card4 = "/^[a-zA-Z0-9]{3,21}$/";
    private String card5 = " /^[a-zA-Z0-9]{7,21}$/";
    private String card6 = "[a-zA-Z0-9]{8}-[a-zA-Z0-9]";
    private String card7 = "";
    private String card8 = "[a-zA-Z0-9]{8}-[a-zA-Z0-9]";
    private String card9 = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_house_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching intent must carry extras containing this key. getExtras() returns null
        // when there are none, which would throw here.
        HousingVerificationGUID = intent.getExtras().getString("HousingVerificationGUID");
        getTitleBar().setTitleText("填写委托信息");


    }

    @Override
    protected void onPrepared() {
        //初始化菜单项
        initMenu();
        // Starts the load chain. Later requests need values saved by earlier callbacks, so the
        // order cannot change: business GUID, then record and district, then streets, then owners.
        GetBizGuid(this);

    }

    @Override
    protected void onReloading() {

    }

    /**
     * Puts the refresh menu view into the title bar's right slot after clearing what was there.
     * The view is made invisible and its click handler does nothing, so only the back logo is
     * usable.
     */
    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        mActionBarMenu.setVisibility(View.INVISIBLE);//设置为不可见
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Runs once after the last request succeeds and reads every list and object saved by the
     * chain. It preselects any choice that has only one candidate, attaches the picker dialogs,
     * prefills the signing and begin dates, and shows or hides each read-only property row.
     */
    private void initViewInfo(final HousingVerification h, final Activity activity) {

        BizMerged bizMerged = null;
        int i = 0;
        // Counts the enabled merge options and remembers the first enabled one. For example, with
        // disabled, enabled and enabled options, i ends at 2 and nothing is preselected. With only
        // one enabled option, that option is chosen automatically.
        for (BizMerged b : bizWithMerged.getBizMergeds()) {
            if (!b.isDisabled()) {
                if (bizMerged == null) {
                    bizMerged = b;
                }
                i++;
            }
        }
        // When no option or several options are enabled, verification_Request_WayGuid stays null
        // until the user picks one, and submit refuses until then.
        if (i == 1) {
            tv_verification_Request_Way.setText(bizMerged.getBizMergedName());
            tv_verification_Request_Way.setTextColor(ContextCompat.getColor(this, R.color.red));
            verification_Request_WayGuid = bizMerged.getBizMergedGUID();
        }
        ll_verification_Request_Way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBizWithMerged();
            }
        });

        // With more than one obligee, tapping the row opens a picker. With one or fewer, the else
        // branch fixes the first obligee and answers taps with a toast.
        if (obligeeInfos.size() > 1) {
            ll_Obligee_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (ObligeeInfo obligeeInfo : obligeeInfos) {
                        arrayList.add(obligeeInfo.getObligeeName());
                    }
                    // Lists with more than eight names get a cancel button, and shorter lists have
                    // none. Otherwise the two branches do the same thing: for example, nine names
                    // show with cancel, eight without.
                    if (arrayList.size() > 8) {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择委托人")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        // The name list was built by iterating obligeeInfos in
                                        // order, so the tapped index addresses the same obligee.
                                        // Picking an obligee overwrites the name, ID type and ID
                                        // number fields together.
                                        ObligeeInfo o = obligeeInfos.get(which);
                                        Obligee_Name = o.getObligeeName();
                                        Obligee_ID_Type = o.getIdType();
                                        tv_Obligee_Name.setText(o.getObligeeName());
                                        tv_Obligee_Name.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        tv_Obligee_ID_Type.setText(PersonalIDOptions.GetPersonalIDOption(o.getIdType()));
                                        tv_Obligee_ID_Type.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        et_Obligee_ID.setText(o.getIdNo());
                                    }
                                })
                                .positiveText(android.R.string.cancel)
                                .show();
                    } else {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择委托人")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        ObligeeInfo o = obligeeInfos.get(which);
                                        Obligee_Name = o.getObligeeName();
                                        Obligee_ID_Type = o.getIdType();
                                        tv_Obligee_Name.setText(o.getObligeeName());
                                        tv_Obligee_Name.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        tv_Obligee_ID_Type.setText(PersonalIDOptions.GetPersonalIDOption(o.getIdType()));
                                        tv_Obligee_ID_Type.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        et_Obligee_ID.setText(o.getIdNo());
                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            // Requires at least one obligee. If the certificates yield none, get(0) throws
            // IndexOutOfBoundsException.
            final ObligeeInfo o = obligeeInfos.get(0);
            Obligee_Name = o.getObligeeName();
            Obligee_ID_Type = o.getIdType();
            tv_Obligee_Name.setText(o.getObligeeName());
            tv_Obligee_Name.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
            ll_Obligee_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TShow.showLong(activity, "该记录不可选择其他委托人");
                }
            });
            tv_Obligee_ID_Type.setText(PersonalIDOptions.GetPersonalIDOption(o.getIdType()));
            tv_Obligee_ID_Type.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
            et_Obligee_ID.setText(o.getIdNo());
        }


        // The ID type picker is always enabled, even when the obligee is fixed, so the user can
        // override the type that came with the obligee.
        ll_Obligee_ID_Type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("居民身份证");
                arrayList.add("港澳台身份证");
                arrayList.add("护照");
                arrayList.add("户口簿");
                arrayList.add("军官证");
                arrayList.add("组织机构代码");
                arrayList.add("营业执照");
                arrayList.add("临时身份证");
                arrayList.add("其它");
                new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                        .title("选择证件类型")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The nine entries are listed in code order, so the zero-based
                                // index plus one gives the type code: the first entry becomes 1
                                // and the ninth becomes 9.
                                tv_Obligee_ID_Type.setText(PersonalIDOptions.GetPersonalIDOption(which + 1));
                                tv_Obligee_ID_Type.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                // The ID number is cleared because a number entered for the
                                // previous type would not fit the new one. The user must retype it
                                // before submit passes.
                                et_Obligee_ID.setText("");
                                Obligee_ID_Type = which + 1;
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });

        // Same picker-or-fixed rule as the obligees, here for the owner unit whose GUID is
        // submitted as targetOwnerGUID. An empty owner list makes get(0) in the else branch throw.
        if (targetOwnerList.size() > 1) {
            ll_Competent_Organization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (TargetOwner targetOwner : targetOwnerList) {
                        arrayList.add(targetOwner.getTargetOwnerName());
                    }
                    if (arrayList.size() > 8) {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择主管单位")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        TargetOwner t = targetOwnerList.get(which);
                                        tv_Competent_Organization.setText(t.getTargetOwnerName() + "");
                                        tv_Competent_Organization.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        // Saving the GUID here is what lets the owner check in
                                        // onViewClicked pass.
                                        UserChooseTargetOwnerGUID = t.getTargetOwnerGUID();
                                    }
                                })
                                .positiveText(android.R.string.cancel)
                                .show();
                    } else {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择主管单位")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        TargetOwner t = targetOwnerList.get(which);
                                        tv_Competent_Organization.setText(t.getTargetOwnerName() + "");
                                        tv_Competent_Organization.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        UserChooseTargetOwnerGUID = t.getTargetOwnerGUID();
                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            // A single owner is fixed right away, so UserChooseTargetOwnerGUID is set without user
            // action and taps only show a toast.
            final TargetOwner t = targetOwnerList.get(0);
            ll_Competent_Organization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TShow.showLong(activity, "该记录不可选择其他主管单位");
                }
            });
            tv_Competent_Organization.setText(t.getTargetOwnerName() + "");
            tv_Competent_Organization.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
            UserChooseTargetOwnerGUID = t.getTargetOwnerGUID();
        }


        // Same picker-or-fixed rule again, for the street whose GUID is submitted as townGUID.
        if (regionTownList.size() > 1) {
            ll_Street.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (RegionTown regionTown : regionTownList) {
                        arrayList.add(regionTown.getTownName());
                    }
                    if (arrayList.size() > 8) {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择街道")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        RegionTown r = regionTownList.get(which);
                                        tv_Street.setText(r.getTownName());
                                        tv_Street.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        UserChooseReginTownGUID = r.getTownGUID();
                                    }
                                })
                                .positiveText(android.R.string.cancel)
                                .show();
                    } else {
                        new MaterialDialog.Builder(VerificationHouseInfoActivity.this)
                                .title("选择街道")
                                .items(arrayList)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        RegionTown r = regionTownList.get(which);
                                        tv_Street.setText(r.getTownName());
                                        tv_Street.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                                        UserChooseReginTownGUID = r.getTownGUID();
                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            // Requires a non-empty street list, for the same reason as the owner and obligee
            // lists.
            final RegionTown r = regionTownList.get(0);
            ll_Street.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TShow.showLong(activity, "该记录不可选择其他街道");
                }
            });
            tv_Street.setText(r.getTownName());
            tv_Street.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
            UserChooseReginTownGUID = r.getTownGUID();
        }

        // Both the signing date and the begin date start as today, so their placeholder checks in
        // onViewClicked pass unless the text is changed some other way. Verification_Date_Begin
        // also gets a value before any begin date is picked.
        Date dt = new Date();
        // This one formatter is shared by every date dialog below. Its zero-padded year/month/day
        // pattern makes string order match date order, as in 09 sorting before 10 for the month.
        // The end-date check depends on that.
        final DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String nowTime = df.format(dt);
        tv_Signing_date.setText(nowTime);
        tv_Verification_Date_Begin.setText(nowTime);
        Verification_Date_Begin = dt;
        tv_Signing_date.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
        tv_Verification_Date_Begin.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
        ll_Signing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(VerificationHouseInfoActivity.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy/MM/dd");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Only the text changes here. The signing time sent to the server is read
                        // back from this text at submit.
                        String ctime = df.format(date);
                        tv_Signing_date.setText(ctime);
                    }
                });
                dialog.show();
            }
        });

        ll_Verification_Date_Begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(VerificationHouseInfoActivity.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                // The dialog's message pattern uses dashes, but the field text comes from df, so
                // it is always written with slashes.
                dialog.setMessageFormat("yyyy-MM-dd");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        String ctime = df.format(date);
                        tv_Verification_Date_Begin.setText(ctime);
                        // Keeps the confirmed begin date so later end-date choices are compared
                        // against it rather than against the initial value.
                        Verification_Date_Begin = date;
                    }
                });
                dialog.show();
            }
        });

        // Unlike the other two dates, the end date is not prefilled. It keeps the placeholder text
        // until a date passes the check, and submit refuses while it does.
        ll_Verification_Date_End.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(VerificationHouseInfoActivity.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM-dd");
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The end date is accepted when its day is the begin date's or later, so
                        // the same day passes whatever the time of day. An earlier date is
                        // rejected, and the previous end text stays.
                        if (df.format(date).compareTo(df.format(Verification_Date_Begin)) >= 0) {
                            String ctime = df.format(date);
                            tv_Verification_Date_End.setText(ctime);
                            tv_Verification_Date_End.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.black));
                        } else {
                            TShow.showLong(VerificationHouseInfoActivity.this, "开始日期不可晚于结束日期");
                        }
                    }
                });
                dialog.show();
            }
        });


        // District name and verification code are always shown. The rows below are shown only when
        // their value is present.
        tv_Administrative_Region.setText(h.getDistrictName());
        tv_Verification_HousingVerification_Number.setText(h.getVerificationCode());
        // Each property row is hidden when its value is null or empty, so missing data leaves no
        // blank labelled rows.
        if (h.getDealHousingUseName() != null && h.getDealHousingUseName().length() > 0) {
            tv_Use.setText(h.getDealHousingUseName());
            ll_Use.setVisibility(View.VISIBLE);
        } else {
            ll_Use.setVisibility(View.GONE);
        }
        if (h.getDealLocated() != null && h.getDealLocated().length() > 0) {
            tv_Address.setText(h.getDealLocated());
            ll_Address.setVisibility(View.VISIBLE);
        } else {
            ll_Address.setVisibility(View.GONE);
        }
        if (h.getDealBuildingArea() != null && h.getDealBuildingArea().length() > 0) {
            tv_Housing_Area.setText(h.getDealBuildingArea());
            ll_Housing_Area.setVisibility(View.VISIBLE);
        } else {
            ll_Housing_Area.setVisibility(View.GONE);
        }
        if (h.getDealCasingArea() != null && h.getDealCasingArea().length() > 0) {
            tv_Casing_Area.setText(h.getDealCasingArea());
            ll_Casing_Area.setVisibility(View.VISIBLE);
        } else {
            ll_Casing_Area.setVisibility(View.GONE);
        }
        if (h.getDealTotalLayers() != null && h.getDealTotalLayers().length() > 0) {
            tv_Total_Layers.setText(h.getDealTotalLayers());
            ll_Total_Layers.setVisibility(View.VISIBLE);
        } else {
            ll_Total_Layers.setVisibility(View.GONE);
        }
        if (h.getDealLocationLayer() != null && h.getDealLocationLayer().length() > 0) {
            tv_Location_Layer.setText(h.getDealLocationLayer());
            ll_Location_Layer.setVisibility(View.VISIBLE);
        } else {
            ll_Location_Layer.setVisibility(View.GONE);
        }
        if (h.getDealBuildingStructureName() != null && h.getDealBuildingStructureName().length() > 0) {
            tv_Building_Structure.setText(h.getDealBuildingStructureName());
            ll_Building_Structure.setVisibility(View.VISIBLE);
        } else {
            ll_Building_Structure.setVisibility(View.GONE);
        }
    }


    /**
     * Checks run in a fixed order, and only the first failure shows a toast. The request is sent
     * only when every check passes.
     */
    @OnClick(R.id.btn_Sumbit)
    public void onViewClicked() {
        // Compares each date's text with the placeholder resource string, which means the field
        // was never filled.
        if (tv_Signing_date.getText().equals(getString(R.string.Choose_Please))) {
            TShow.showLong(this, "请选择签订日期");
        } else if (tv_Verification_Date_Begin.getText().equals(getString(R.string.Choose_Please))) {
            TShow.showLong(this, "请选择委托开始期限");
        } else if (tv_Verification_Date_End.getText().equals(getString(R.string.Choose_Please))) {
            TShow.showLong(this, "请选择委托结束期限");
        } else if (verification_Request_WayGuid == null) {
            TShow.showLong(this, "请选择委托方式");
        } else if (UserChooseTargetOwnerGUID == null) {
            TShow.showLong(this, "请选择主管单位");
        } else if (UserChooseReginTownGUID == null) {
            TShow.showLong(this, "请选择街道");
        } else if (Obligee_Name == null) {
            TShow.showLong(this, "请选择委托人");
        } else if (et_Obligee_ID.getText().toString().replace(" ", "").equals("")) {
            TShow.showLong(this, "请输入证件ID");
        } else if (et_Obligee_Phone.getText().toString().replace(" ", "").equals("")) {
            TShow.showLong(this, "请输入委托人的手机号码");
        } else if (et_Obligee_Phone.getText().toString().replace(" ", "").length() != 11 || !et_Obligee_Phone.getText().toString().replace(" ", "").matches(USER_PHONE_REGEX)) {
            TShow.showLong(this, "请输入正确的手机号码");
        }
        else {
            // Dates go out as the slash-formatted text shown on screen. ID and phone go out with
            // their spaces removed.
            AddEntrustAgreement(this, verification_Request_WayGuid, districtGUID, tv_Signing_date.getText().toString(), tv_Verification_Date_Begin.getText().toString(), tv_Verification_Date_End.getText()
                    .toString(), UserChooseReginTownGUID, UserChooseTargetOwnerGUID, Obligee_Name, Obligee_ID_Type, et_Obligee_ID.getText().toString().replace(" ", ""), et_Obligee_Phone.getText().toString().replace(" ", ""));
        }
    }

    //根据房屋核验记录Guid获取业务委托Guid
    private void GetBizGuid(final Activity context) {
        String urlString = "https://api.housing-platform.example:1677/api/v1.0/"
                + "housing/entrust_agreement/biz/list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("housingVerificationGUID", HousingVerificationGUID);
        // Step one of the load chain. On success it stores the business GUID and merge options and
        // calls GetHousesInfo, and on any failure the chain stops with the error view shown.
        getHttpUtil().get(urlString, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String content) {
                        // An anonymous TypeToken subclass keeps the full generic type
                        // APIResult<BizWithMerged>, which erasure would otherwise lose, so the
                        // JSON parses into the right data class.
                        Type resultType = new TypeToken<APIResult<BizWithMerged>>() {
                        }
                                .getType();
                        APIResult<BizWithMerged> result = JsonConverter
                                .convertAPIResult(content, resultType);
                        String msg = getAPIResultMessage(result);
                        // A non-empty message from the result means the server reported an error.
                        // AUTHORIZE_ERROR is not shown here, so that case leaves the loading view
                        // as it is.
                        if (msg != null && msg.length() > 0) {
                            if (!"AUTHORIZE_ERROR"
                                    .equals(msg))
                                showErrorView(msg);
                        } else if (result != null) {
                            // Reaching this branch means the result parsed and carried no message.
                            // getData() is then used without a null check, so the server must
                            // return a data object.
                            BizGUID = result.getData().getBizGUID();
                            bizWithMerged = result.getData();
                            GetHousesInfo(context, HousingVerificationGUID);
                        } else {
                            showErrorView(getString(R.string.Error_Json_Convert_Failed));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        showErrorView(errorMsg);
                    }

                    @Override
                    public void onAuthorizationFailed(String errorMsg) {
                        // On an authorization failure the app's stored authorization is cleared
                        // through the application instance, and the chain does not continue.
                        getAppInstance().clearAuthorization(context);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                        // This is the only loading prompt in the chain. The later requests have
                        // empty onStart methods and rely on it still showing until showContentView
                        // or showErrorView replaces it.
                        showLoadingView("正在获取中，请稍候...");// 提示信息
                    }
                });
    }

    //获取房屋核验信息
    private void GetHousesInfo(final Activity context, String HousingVerificationGUID) {
        String urlString = "https://api.housing-platform.example:1677/api/v1.0/" + "housing/verify/id";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("housingVerificationGUID", HousingVerificationGUID);//房屋核验id
        getHttpUtil().get(urlString, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String content) {
                        Type resultType = new TypeToken<APIResult<HousingVerification>>() {
                        }
                                .getType();
                        APIResult<HousingVerification> result = JsonConverter
                                .convertAPIResult(content, resultType);
                        String msg = getAPIResultMessage(result);
                        if (msg != null && msg.length() > 0) {
                            if (!"AUTHORIZE_ERROR"
                                    .equals(msg))
                                showErrorView(msg);
                        } else if (result != null) {
                            // Builds the obligee list by walking every certificate and appending
                            // each of its right obligees in order. Two certificates with two
                            // obligees each give four entries, and a duplicate name appears twice.
                            obligeeInfos = new ArrayList<ObligeeInfo>();
                            for (Certificate certificate : result.getData().getCertificates()) {
                                for (ObligeeInfo info : certificate.getRightObligees()) {
                                    obligeeInfos.add(info);
                                }
                            }
                            housingVerification = result.getData();

                            // The district GUID is needed by both GetTown and GetBizOwner, so it
                            // must be saved before the next request starts.
                            districtGUID = result.getData().getDistrictGUID();
                            GetTown(context);

                        } else {
                            showErrorView(getString(R.string.Error_Json_Convert_Failed));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        showErrorView(errorMsg);
                    }

                    @Override
                    public void onAuthorizationFailed(String errorMsg) {
                        getAppInstance().clearAuthorization(context);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    //根据区级Guid获取街道列表
    private void GetTown(final Activity context) {
        String urlString = "https://api.housing-platform.example:1677/api/v1.0/"
                + "region/town/list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("districtGUID", districtGUID);
        getHttpUtil().get(urlString, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String content) {
                        Type resultType = new TypeToken<APIResult<List<RegionTown>>>() {
                        }
                                .getType();
                        APIResult<List<RegionTown>> result = JsonConverter
                                .convertAPIResult(content, resultType);
                        String msg = getAPIResultMessage(result);
                        if (msg != null && msg.length() > 0) {
                            if (!"AUTHORIZE_ERROR"
                                    .equals(msg))
                                showErrorView(msg);
                        } else if (result != null) {
                            // The street list is stored as returned. initViewInfo later needs at
                            // least one entry.
                            regionTownList = result.getData();


                            GetBizOwner(context);

                        } else {
                            showErrorView(getString(R.string.Error_Json_Convert_Failed));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        showErrorView(errorMsg);
                    }

                    @Override
                    public void onAuthorizationFailed(String errorMsg) {
                        getAppInstance().clearAuthorization(context);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    //获取业务归属单位列表
    private void GetBizOwner(final Activity context) {
        String urlString = "https://api.housing-platform.example:1677/api/v1.0/"
                + "task/biz_owners/list";
        HashMap<String, String> params = new HashMap<String, String>();
        // Uses BizGUID from step one and districtGUID from step two, which is why this request
        // must come last in the chain.
        params.put("bizGUID", BizGUID);
        params.put("districtGUID", districtGUID);
        getHttpUtil().get(urlString, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String content) {
                        Type resultType = new TypeToken<APIResult<List<TargetOwner>>>() {
                        }
                                .getType();
                        APIResult<List<TargetOwner>> result = JsonConverter
                                .convertAPIResult(content, resultType);
                        String msg = getAPIResultMessage(result);
                        if (msg != null && msg.length() > 0) {
                            if (!"AUTHORIZE_ERROR"
                                    .equals(msg))
                                showErrorView(msg);
                        } else if (result != null) {
                            targetOwnerList = result.getData();
                            // Every list and the record are set by this point, which is what
                            // initViewInfo requires. The content view is shown only after the
                            // pickers are wired.
                            initViewInfo(housingVerification, context);
                            showContentView();

                        } else {
                            showErrorView(getString(R.string.Error_Json_Convert_Failed));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        showErrorView(errorMsg);
                    }

                    @Override
                    public void onAuthorizationFailed(String errorMsg) {
                        getAppInstance().clearAuthorization(context);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {
                    }
                });

    }

    /**
     * Sends the agreement as form parameters. The obligee's four values are packed into one JSON
     * object string under obligeeInfo, while the other values go as flat parameters. A progress
     * dialog is shown from onStart until onFinish.
     */
    private void AddEntrustAgreement(final Activity context, String verification_Request_WayGuid, String TargetDistrictGUID, String EntrustSigningTime, String EntrustTermBegin
            , String EntrustTermEnd, String TownGUID, String TargetOwnerGUID, String ObligeeName, int IDType, String IDNum, String ObligeeMobile) {
        String urlString = "https://api.housing-platform.example:1677/api/v1.0/"
                + "housing/entrust_agreement/add";
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("bizGUID", BizGUID);//业务委托Guid
        params.put("bizMergedGUID",verification_Request_WayGuid);//委托证明类型Guid
        params.put("targetDistrictGUID", TargetDistrictGUID);//区级Guid
        params.put("housingVerificationGUID", HousingVerificationGUID);//房屋核验Guid
        params.put("targetOwnerGUID", TargetOwnerGUID);//业务归属单位Guid
        params.put("entrustSigningTime", EntrustSigningTime);//委托签订时间
        params.put("entrustStartDate", EntrustTermBegin);//委托开始时间
        params.put("entrustEndDate", EntrustTermEnd);//委托结束时间
        params.put("townGUID", TownGUID);//街道Guid
        // This local map shadows the ObligeeInfo class name inside this method, so ObligeeInfo
        // here refers to the map.
        HashMap<String, String> ObligeeInfo = new HashMap<String, String>();
        ObligeeInfo.put("obligeeName", ObligeeName);          //委托人姓名
        ObligeeInfo.put("idType", IDType + "");//证件类型
        ObligeeInfo.put("idNo", IDNum);                 //证件号
        ObligeeInfo.put("mobile", ObligeeMobile);              //委托人的手机号码
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        // Joins the map's entries with commas, placing a comma before every entry except the
        // first. HashMap gives no fixed key order, but the order of keys in a JSON object does not
        // change its meaning.
        for (String key : ObligeeInfo.keySet()) {
            if (pos > 0) {
                tempParams.append(",");
            }
            // Each value is escaped before being placed between quotes, so a quote or backslash in
            // a name or ID cannot end the string early. For example, a"b becomes a\"b inside the
            // quotes.
            tempParams.append(String.format("\"%s\":\"%s\"", key, escapeJson(ObligeeInfo.get(key)), "utf-8"));
            pos++;
        }
        // Wraps the joined pairs in braces to form a single JSON object, for example
        // {"idType":"1",...}.
        String ObligeeInfoparams = "{" + tempParams.toString() + "}";
        params.put("obligeeInfo", ObligeeInfoparams);
        getHttpUtil().post(urlString, params,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String content) {
                        Type resultType = new TypeToken<APIResult<String>>() {
                        }
                                .getType();
                        APIResult<String> result = JsonConverter
                                .convertAPIResult(content, resultType);
                        String msg = getAPIResultMessage(result);
                        if (msg != null && msg.length() > 0) {
                            // When the server returns an error message, it is shown in a dialog
                            // and the screen stays open, so the user can correct the input and
                            // submit again. The dialog's button does nothing more than close it.
                            if (!"AUTHORIZE_ERROR"
                                    .equals(msg))
                                new MaterialDialog.Builder(context)
                                        .iconRes(R.mipmap.ic_prompt_error)
                                        .limitIconToDefaultSize()
                                        .title(R.string.Error_Title)
                                        .content(msg)
                                        .positiveText(R.string.Error_Agree)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {


                                            }
                                        }).show();
                        } else if (result != null) {
                            // On success, the returned data and the district GUID go to the upload
                            // screen. This screen is then finished, so going back does not return
                            // to the filled-in form.
                            Intent intent = new Intent(context, UploadDocActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("Data", result.getData());
                            bundle.putString("districtGUID", districtGUID);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();

                        } else {
                            // A result that could not be parsed gets the same kind of dialog as a
                            // server error, and the screen stays open.
                            new MaterialDialog.Builder(context)
                                    .iconRes(R.mipmap.ic_prompt_error)
                                    .limitIconToDefaultSize()
                                    .title(R.string.Error_Title)
                                    .content(R.string.Error_Json_Convert_Failed)
                                    .positiveText(R.string.Error_Agree)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request shows the error, and confirming the dialog finishes
                        // this screen. The entered values are then lost.
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(errorMsg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        finish();

                                    }
                                }).show();
                    }

                    @Override
                    public void onAuthorizationFailed(String errorMsg) {
                        getAppInstance().clearAuthorization(context);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure alike and hides the progress dialog shown
                        // in onStart.
                        hideDialog(context);
                    }

                    @Override
                    public void onStart() {
                        showDialog(context, "正在保存中，请稍候…");
                    }
                });
    }

    // 转义JSON字符串值中的反斜杠和双引号
    private static String escapeJson(String value) {
        // A null value stays null. String.format would then write the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. Otherwise the backslash added for a
        // quote would itself be doubled: a"b would become a\\"b instead of a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }


    /**
     * Lists every merge option. Disabled ones are shown grayed out and refused on tap. The dialog
     * is dismissed after any tap.
     */
    public void showBizWithMerged() {
        // The dialog is built but not shown yet, so its list view can be found, filled and sized
        // before it appears.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("选择委托方式")
                .customView(R.layout.dialog_listview_choose, true)
                .build();
        ListView listView = (ListView) dialog.findViewById(R.id.list_view);
        // The row colour shows whether an option is enabled: enabled options use one gray shade
        // and disabled ones a different gray shade.
        CommonAdapter<BizMerged> commonAdapter = new CommonAdapter<BizMerged>(this, R.layout.listitem_dialog_string, bizWithMerged.getBizMergeds()) {
            @Override
            protected void convert(mViewHolder viewHolder, BizMerged item, int position) {
                if (!item.isDisabled()) {
                    viewHolder.setText(R.id.tv_text, item.getBizMergedName());
                    viewHolder.setTextColor(R.id.tv_text, ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.gray0));
                } else {
                    viewHolder.setText(R.id.tv_text, item.getBizMergedName());
                    viewHolder.setTextColor(R.id.tv_text, ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.gray2));
                }

            }
        };

        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter shows getBizMergeds() in order, so the clicked position selects the
                // same option.
                BizMerged bizMerged = bizWithMerged.getBizMergeds().get(position);
                if (!bizMerged.isDisabled()) {
                    tv_verification_Request_Way.setText(bizMerged.getBizMergedName());
                    verification_Request_WayGuid = bizMerged.getBizMergedGUID();
                    tv_verification_Request_Way.setTextColor(ContextCompat.getColor(VerificationHouseInfoActivity.this, R.color.red));
                } else {
                    TShow.showLong(VerificationHouseInfoActivity.this, "该记录不可选择该委托方式");

                }
                dialog.dismiss();
            }
        });
        // The list height is set from the measured rows before the dialog is shown, so every
        // option fits without the list scrolling.
        SetListViewHeight(commonAdapter,listView);
        dialog.show();
    }

    /**
     * 动态设置listview的高度
     */
    private void SetListViewHeight(CommonAdapter listAdapter, ListView listView) {
        // Measures each row the adapter creates, adds the heights, and adds one dip converted to
        // pixels. That total becomes the list's fixed height.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes a zero-size, unspecified spec for both dimensions, so each row
            // reports the height it would like to have.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        totalHeight += DensityUtil.dip2px(this, 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider height per item. For example, three rows of 40 px with 2 px dividers
        // and 3 px for the one dip give 120 + 3 + 6 = 129 px.
        params.height = (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount())));//listView.getDividerHeight()获取子项间分隔符占用的高度，listAdapter.getCount()返回数据项的数目
        listView.setLayoutParams(params);
        // Setting the adapter again after the new layout params makes the list rebuild its rows
        // with the new height.
        listView.setAdapter(listAdapter);
    }
}
