/*
 * Screen for editing the sale-listing details of one entrust agreement, whose GUID and district
 * GUID arrive in the launching Intent's extras. Loading is a chain: GetTown fetches the district's
 * towns, then initView wires every picker and text watcher, then getHousingListing fills the form
 * from the stored listing or from fixed defaults. Each picker writes both a label and a numeric
 * code field, and onViewClicked checks the labels and sends the code fields through Register to
 * UpdateHousinglisting. After a save, a first-time listing offers the photo upload screen, while
 * an existing one is reloaded by running the chain again.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.DecorationDegreeEnum;
import com.brivalin.cloudhouse.bean.HouseOrientationEnum;
import com.brivalin.cloudhouse.bean.HouseStructureEnum;
import com.brivalin.cloudhouse.bean.HousingPropertyEnum;
import com.brivalin.cloudhouse.bean.HousingSaleListing;
import com.brivalin.cloudhouse.bean.RegionTown;
import com.brivalin.cloudhouse.bean.RentalFlagEnum;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.utils.TShow;
import com.brivalin.cloudhouse.widget.ButtonBgUi;
import com.brivalin.grid_num.GridNumView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the user's choices in fields rather than in the views alone, because the server wants
 * numeric codes while the labels show descriptions. The label text is still used to check whether
 * a selector has been set.
 */
public class HousingListingInfoEditActivity extends BaseActivity {
    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so none of them can be
     * touched before that call.
     */
    @BindView(R.id.et_Compound_Name)
    EditText etCompoundName;
    @BindView(R.id.ll_Compound_Name)
    LinearLayout llCompoundName;
    @BindView(R.id.et_CompoundAddress)
    EditText etCompoundAddress;
    @BindView(R.id.ll_CompoundAddress)
    LinearLayout llCompoundAddress;
    @BindView(R.id.et_TotalPrice)
    EditText etTotalPrice;
    @BindView(R.id.ll_TotalPrice)
    LinearLayout llTotalPrice;
    @BindView(R.id.tv_HouseType)
    TextView tvHouseType;
    @BindView(R.id.ll_HouseType)
    LinearLayout llHouseType;
    @BindView(R.id.tv_HouseStructure)
    TextView tvHouseStructure;
    @BindView(R.id.ll_HouseStructure)
    LinearLayout llHouseStructure;
    @BindView(R.id.tv_DecorationDegree)
    TextView tvDecorationDegree;
    @BindView(R.id.ll_DecorationDegree)
    LinearLayout llDecorationDegree;
    @BindView(R.id.tv_HouseOrientation)
    TextView tvHouseOrientation;
    @BindView(R.id.ll_HouseOrientation)
    LinearLayout llHouseOrientation;
    @BindView(R.id.tv_Town)
    TextView tvTown;
    @BindView(R.id.ll_Town)
    LinearLayout llTown;
    @BindView(R.id.tv_Location_Layer)
    TextView tvLocationLayer;
    @BindView(R.id.ll_Location_Layer)
    LinearLayout llLocationLayer;
    @BindView(R.id.et_BuildingYear)
    EditText etBuildingYear;
    @BindView(R.id.tv_HousingProperty)
    TextView tvHousingProperty;
    @BindView(R.id.ll_HousingProperty)
    LinearLayout llHousingProperty;
    @BindView(R.id.tv_RentalFlag)
    TextView tvRentalFlag;
    @BindView(R.id.ll_RentalFlag)
    LinearLayout llRentalFlag;
    @BindView(R.id.et_PropertyManagementCompany)
    EditText etPropertyManagementCompany;
    @BindView(R.id.ll_PropertyManagementCompany)
    LinearLayout llPropertyManagementCompany;
    @BindView(R.id.et_PropertyManagementFee)
    EditText etPropertyManagementFee;
    @BindView(R.id.ll_PropertyManagementFee)
    LinearLayout llPropertyManagementFee;
    /**
     * Shows the description, or a placeholder when it is empty. The full text itself is kept in
     * housingSaleListingDescriptionText.
     */
    @BindView(R.id.tv_housingSaleListingDescription)
    TextView tv_housingSaleListingDescription;
    @BindView(R.id.ll_HousingSaleListingDescription)
    LinearLayout llHousingSaleListingDescription;
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btnSumbit;
    /**
     * The two unit labels follow their EditText: the watchers in initView show a label only while
     * its field holds at least one character.
     */
    @BindView(R.id.tv_TotalPrice_Unit)
    TextView tv_TotalPrice_Unit;
    @BindView(R.id.tv_PropertyManagementFee_Unit)
    TextView tv_PropertyManagementFee_Unit;
    private String housingSaleEntrustAgreementGUID;//房源GUID
    /**
     * Sent as the only query parameter of the town-list request, so it decides which towns the
     * picker can offer.
     */
    private String districtGUID;
    private String UserChooseReginTownGUID;//街道GUID
    /**
     * These four counts are parsed from the digits of HouseType, or copied from the loaded
     * listing, and are sent as separate parameters on save.
     */
    private int HouseType_Room;
    private int HouseType_Hall;
    private int HouseType_Kitchen;
    private int HouseType_Toilet;
    /**
     * These five hold the codes returned by value() on the chosen enum constant, not the list
     * positions, so they can differ from the dialog index by the shifts used in each picker.
     */
    private int UserChooseHouseStructure;
    private int UserChooseDecorationDegree;
    private int UserChooseHouseOrientation;
    private int UserChooseHousingProperty;
    private int UserChooseRentalFlag;
    /**
     * A digit string with one character per count (room, hall, kitchen, toilet). It is complete
     * only at length 4, and submit refuses anything else.
     */
    private String HouseType;
    /**
     * Set only when a listing comes back with data. Otherwise it stays 0, which makes the unit
     * price 0 on submit.
     */
    private double BuildingArea;//建筑面积
    /**
     * Recomputed on each submit from the entered total price and BuildingArea, then passed
     * straight to the request.
     */
    private int UnitPrice;//挂牌单价
    /**
     * Stays true until getHousingListing receives listing data. After a successful save it chooses
     * between the add-photos prompt (true) and a full reload (false).
     */
    private boolean isFirst = true;
    /**
     * Starts as an empty string, so the description dialog can call setText and
     * setSelection(length()) on it before any listing is loaded.
     */
    private String housingSaleListingDescriptionText = "";
    /**
     * Filled from the town-list response in GetTown before initView runs, because initView reads
     * its size to decide how the town row behaves.
     */
    private List<RegionTown> regionTownList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the annotated IDs up
        // in the inflated view tree.
        setContentView(R.layout.activity_housing_listing_info_edit);
        getTitleBar().setTitleText("编辑挂牌信息");
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The photo button's listener reads housingSaleEntrustAgreementGUID when it is clicked, so
        // building the menu before that field is read from the extras is harmless.
        initMenu();
        // Read from the launching Intent's extras. The same key is used when this screen opens the
        // photo upload screen.
        this.housingSaleEntrustAgreementGUID = bundle.getString("housingSaleEntrustAgreementGUID");
        this.districtGUID = bundle.getString("districtGUID");
    }

    @Override
    protected void onPrepared() {
        // Starts the load chain. Nothing else on the form is filled until the town list arrives.
        GetTown(HousingListingInfoEditActivity.this);
    }

    @Override
    protected void onReloading() {
        // Reloading repeats the whole chain, from the town list onward, so a retry after an error
        // view rebuilds the form the same way as the first load.
        GetTown(HousingListingInfoEditActivity.this);
    }

    /**
     * Puts a photo button on the right of the title bar, after clearing any right-side views
     * already there, and gives it a listener that opens the upload screen for this agreement.
     */
    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mActionBarMenu = inflater.inflate(R.layout.menu_photo, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_photo);
        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousingListingInfoEditActivity.this, UploadPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
                intent.putExtras(bundle);
                HousingListingInfoEditActivity.this.startActivity(intent);
            }
        });
        mActionBarMenu.setVisibility(View.VISIBLE);
        // Clearing first keeps a single photo button on the title bar even if the menu is set up
        // more than once.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Attaches listeners to every editable row. It depends on regionTownList being set, because
     * the town row's behaviour is chosen from its size when this method runs, not when it is
     * tapped.
     */
    public void initView() {
        // Only the visibility of the unit label is handled here, in onTextChanged; the other two
        // watcher callbacks are left empty.
        etTotalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tv_TotalPrice_Unit.setVisibility(View.VISIBLE);
                } else {
                    tv_TotalPrice_Unit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPropertyManagementFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tv_PropertyManagementFee_Unit.setVisibility(View.VISIBLE);
                } else {
                    tv_PropertyManagementFee_Unit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds a new dialog on each tap, with a digit grid for the four house-type counts, and
        // prefills it with the last entered digits.
        llHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog dialog = new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("点击输入完整的室厅厨卫")
                        .customView(R.layout.dialog_pick_housetype, true)
                        .build();
                GridNumView gn_housetype = (GridNumView) dialog.findViewById(R.id.gn_housetype);
                gn_housetype.getNumber();// 获取输入的内容
                // Prefills the grid only when some digits have been entered or loaded before, so a
                // fresh form opens with an empty grid.
                if (HouseType != null && HouseType.length() > 0) {
                    gn_housetype.setNumber(HouseType);
                }
                gn_housetype.setOnNumberChangedListener(new GridNumView.OnNumberChangedListener() {
                    @Override
                    public void onTextChanged(String s) {
                        // The dialog closes on its own once four digits are present. Example:
                        // "3211" is split into single characters, giving room 3, hall 2, kitchen 1
                        // and toilet 1, and the label shows 3\2\1\1 joined by single backslashes.
                        if (s.length() == 4) {
                            String[] arr = new String[s.length()];
                            for (int i = 0; i < s.length(); i++) {
                                arr[i] = s.substring(i, i + 1);
                            }
                            HouseType = s;
                            tvHouseType.setText(arr[0] + "\\" + arr[1] + "\\" + arr[2] + "\\" + arr[3]);
                            HouseType_Room = Integer.parseInt(arr[0]);
                            HouseType_Hall = Integer.parseInt(arr[1]);
                            HouseType_Kitchen = Integer.parseInt(arr[2]);
                            HouseType_Toilet = Integer.parseInt(arr[3]);
                            tvHouseType.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                            dialog.dismiss();
                        } else {
                            // A partial entry is still stored in HouseType, and the shorter length
                            // is what makes onViewClicked reject it. The four count fields keep
                            // their earlier values.
                            HouseType = s;
                            tvHouseType.setText("请输入完整的信息");
                            tvHouseType.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.gray2));
                        }
                    }

                    @Override
                    public void onInputFinish(String s) {

                    }
                });
                dialog.show();
            }
        });
        // Lists every structure description in enum order, and turns the chosen list position into
        // a code before looking the constant up.
        llHouseStructure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                for (HouseStructureEnum d : HouseStructureEnum.values()) {
                    arrayList.add(d.getDescription());
                }
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择房屋结构")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // List positions start at 0 and codes at 1, so the position is
                                // shifted up by one. If the list had six entries, position 2 would
                                // give code 3 and position 5 would give 99.
                                int i = which + 1;
                                // the last entry maps to the value 99
                                if (which == arrayList.size() - 1) {
                                    i = 99;
                                }
                                HouseStructureEnum r = HouseStructureEnum.valueOf(i);
                                tvHouseStructure.setText(r.getDescription());
                                tvHouseStructure.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseHouseStructure = r.value();
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // Unlike the structure and orientation pickers, this one has no special last entry: the
        // position plus one is always the code passed to valueOf.
        llDecorationDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                for (DecorationDegreeEnum d : DecorationDegreeEnum.values()) {
                    arrayList.add(d.getDescription());
                }
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择装修程度")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                DecorationDegreeEnum r = DecorationDegreeEnum.valueOf(which + 1);
                                tvDecorationDegree.setText(r.getDescription());
                                tvDecorationDegree.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseDecorationDegree = r.value();
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // Uses the same mapping as the structure picker: position plus one, with the last position
        // sent as 99.
        llHouseOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                for (HouseOrientationEnum d : HouseOrientationEnum.values()) {
                    arrayList.add(d.getDescription());
                }
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择朝向")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Example: with four entries, position 0 gives code 1 and position
                                // 3 gives 99 rather than 4.
                                int i = which + 1;
                                if (which == arrayList.size() - 1) {
                                    i = 99;
                                }
                                HouseOrientationEnum r = HouseOrientationEnum.valueOf(i);
                                tvHouseOrientation.setText(r.getDescription());
                                tvHouseOrientation.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseHouseOrientation = r.value();
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // Property codes start at 0, so the position is used as is, except for the last one, which
        // becomes 99.
        llHousingProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                for (HousingPropertyEnum d : HousingPropertyEnum.values()) {
                    arrayList.add(d.getDescription());
                }
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择房屋性质")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Example: with three entries, position 1 gives code 1 and
                                // position 2 gives 99.
                                int i = which;
                                if (which == arrayList.size() - 1) {
                                    i = 99;
                                }
                                HousingPropertyEnum r = HousingPropertyEnum.valueOf(i);
                                tvHousingProperty.setText(r.getDescription());
                                tvHousingProperty.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseHousingProperty = r.value();
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // Rental codes also start at 0 and have no special last value, so the dialog position goes
        // straight to valueOf.
        llRentalFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                for (RentalFlagEnum d : RentalFlagEnum.values()) {
                    arrayList.add(d.getDescription());
                }
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择出租状态")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                RentalFlagEnum r = RentalFlagEnum.valueOf(which);
                                tvRentalFlag.setText(r.getDescription());
                                tvRentalFlag.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseRentalFlag = r.value();
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // With more than one town the user may pick from a list. With exactly one, that town is
        // filled in at once and tapping only shows a notice. An empty list leaves the town unchosen.
        if (regionTownList.size() > 1) {
            // The names are read from regionTownList on each tap, and the chosen index goes back
            // into the same list, so dialog position and town always match.
            llTown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<String> arrayList = new ArrayList<>();
                    for (RegionTown regionTown : regionTownList) {
                        arrayList.add(regionTown.getTownName());
                    }
                    // Both branches pick a town the same way. The only difference is that lists
                    // longer than eight names also get a cancel button.
                    if (arrayList.size() > 8) {
                        new MaterialDialog.Builder(HousingListingInfoEditActivity.this).title("选择街道").items(arrayList).itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Only the town's GUID is kept for the save request; the name is
                                // used for the label alone.
                                RegionTown r = regionTownList.get(which);
                                tvTown.setText(r.getTownName());
                                tvTown.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseReginTownGUID = r.getTownGUID();
                            }
                        }).positiveText(android.R.string.cancel).show();
                    } else {
                        new MaterialDialog.Builder(HousingListingInfoEditActivity.this).title("选择街道").items(arrayList).itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                RegionTown r = regionTownList.get(which);
                                tvTown.setText(r.getTownName());
                                tvTown.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                UserChooseReginTownGUID = r.getTownGUID();
                            }
                        }).show();
                    }
                }
            });
        } else if (regionTownList.size() == 1) {
            // With a single town, the label and GUID are set while initView runs. A loaded listing
            // can later overwrite them with its own stored town.
            RegionTown r = regionTownList.get(0);
            llTown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TShow.showLong(HousingListingInfoEditActivity.this, "该记录不可选择其他街道");
                }
            });
            tvTown.setText(r.getTownName());
            tvTown.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
            UserChooseReginTownGUID = r.getTownGUID();
        }
        // Floor level has no code field. The chosen text goes only into the label, and
        // onViewClicked reads it back from there.
        llLocationLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> arrayList = new ArrayList<>();
                // The order of these options fixes the dialog positions. The first option is
                // treated as "no value": onViewClicked sends it as an empty string, and an empty
                // value from the server is shown as it.
                arrayList.add("未知");
                arrayList.add("高");
                arrayList.add("中");
                arrayList.add("低");
                new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("选择所在层")
                        .items(arrayList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                tvLocationLayer.setText(arrayList.get(which));
                                tvLocationLayer.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                            }
                        })
                        .positiveText(android.R.string.cancel)
                        .show();
            }
        });
        // Opens a text dialog seeded with the current description. Its own submit button is the
        // only way to copy the edited text back into the form.
        llHousingSaleListingDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog dialog = new MaterialDialog.Builder(HousingListingInfoEditActivity.this)
                        .title("请输入房源描述")
                        .customView(R.layout.dialog_edittext, true)
                        .build();

                // These views come from the custom layout given to the dialog, so they can only be
                // looked up after build().
                final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
                final TextView tv_size = (TextView) dialog.findViewById(R.id.tv_size);
                final TextView tv_Sumbit = (TextView) dialog.findViewById(R.id.tv_Sumbit);
                et_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Past 300 characters the submit view loses its listener and is greyed,
                        // and the counter turns orange. Dropping back to 300 or fewer installs a
                        // fresh listener.
                        if (s.length() > 300) {
                            tv_Sumbit.setOnClickListener(null);
                            tv_Sumbit.setTextColor(getResources().getColor(R.color.gray0));
                            tv_size.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            tv_Sumbit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the text at the moment of the edit into the field. An
                                    // empty text puts the placeholder back in the form label.
                                    housingSaleListingDescriptionText = "" + s;
                                    if (s.length() > 0) {
                                        tv_housingSaleListingDescription.setText(housingSaleListingDescriptionText);
                                        tv_housingSaleListingDescription.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                                    } else {
                                        tv_housingSaleListingDescription.setText(R.string.Input_Please);
                                        tv_housingSaleListingDescription.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.gray2));
                                    }
                                    dialog.dismiss();
                                }
                            });
                            tv_Sumbit.setTextColor(getResources().getColor(R.color.orange));
                            tv_size.setTextColor(getResources().getColor(R.color.gray0));
                        }
                        // The counter is updated on every change, in both branches. Example: 42
                        // characters shows 42/300.
                        tv_size.setText(s.length() + "/300");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Setting the text after the watcher is attached runs onTextChanged, which fills
                // in the counter and gives the submit view its listener before the user types
                // anything.
                et_content.setText(housingSaleListingDescriptionText);
                // Puts the cursor after the last character of the seeded text.
                et_content.setSelection(housingSaleListingDescriptionText.length());
                dialog.show();
            }
        });
    }

    /**
     * Fetches the stored listing for the agreement and fills every field and code from it. If the
     * response has no data, it fills fixed defaults instead. Either way it ends the loading state
     * with showContentView, unless an error message came back.
     */
    public void getHousingListing(final Activity context, String housingSaleEntrustAgreementGUID) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/housing/housinglisting/id";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<HousingSaleListing> result = JsonConverter.convertAPIResult(
                        content, new TypeToken<APIResult<HousingSaleListing>>() {
                        }.getType()
                );
                // A non-empty message means the request failed on the server side. Every message
                // except the authorization one is shown in the error view, and the content view is
                // then not shown.
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);
                    }
                } else {
                    if (result.getData() != null) {
                        // Data came back, so this agreement already has a listing. From now on a
                        // save reloads the form instead of offering photos.
                        isFirst = false;
                        HousingSaleListing h = result.getData();
                        if (h.getCompoundName() != null && h.getCompoundName().length() > 0) {
                            etCompoundName.setText(h.getCompoundName());
                        }
                        // The area is not shown in any field. It is kept only so submit can work
                        // out the unit price.
                        BuildingArea = h.getBuildingArea();
                        if (h.getCompoundAddress() != null && h.getCompoundAddress().length() > 0) {
                            etCompoundAddress.setText(h.getCompoundAddress());
                        }
                        if (h.getTotalPrice() != 0) {
                            // The stored total is divided by 10,000 to match how the field is
                            // typed. Example: 1,500,000 shows as 150. A total of 0 leaves the
                            // field empty.
                            etTotalPrice.setText("" + h.getTotalPrice() / 10000);
                        }
                        if (h.getHousingSaleListingDescription() != null && h.getHousingSaleListingDescription().length() > 0) {
                            housingSaleListingDescriptionText = h.getHousingSaleListingDescription();
                            tv_housingSaleListingDescription.setText(h.getHousingSaleListingDescription());
                            tv_housingSaleListingDescription.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        }
                        HouseType_Room = h.getHouseType_Room();
                        HouseType_Hall = h.getHouseType_Hall();
                        HouseType_Kitchen = h.getHouseType_Kitchen();
                        HouseType_Toilet = h.getHouseType_Toilet();
                        // Rebuilds the digit string from the four counts, so the house-type dialog
                        // can prefill it and the submit check sees length 4 when each count is a
                        // single digit. Example: 3, 2, 1, 1 gives "3211".
                        HouseType = "" + HouseType_Room + HouseType_Hall + HouseType_Kitchen + HouseType_Toilet;
                        tvHouseType.setText(HouseType_Room + "\\" + HouseType_Hall + "\\" + HouseType_Kitchen + "\\" + HouseType_Toilet);
                        tvHouseType.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        // The stored codes are turned back into constants so the label shows the
                        // description, and the code field gets the constant's value().
                        HouseStructureEnum r = HouseStructureEnum.valueOf(h.getHouseStructure());
                        tvHouseStructure.setText(r.getDescription());
                        tvHouseStructure.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHouseStructure = r.value();

                        DecorationDegreeEnum r1 = DecorationDegreeEnum.valueOf(h.getDecorationDegree());
                        tvDecorationDegree.setText(r1.getDescription());
                        tvDecorationDegree.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseDecorationDegree = r1.value();
                        HouseOrientationEnum r2 = HouseOrientationEnum.valueOf(h.getHouseOrientation());
                        tvHouseOrientation.setText(r2.getDescription());
                        tvHouseOrientation.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHouseOrientation = r2.value();
                        HousingPropertyEnum r3 = HousingPropertyEnum.valueOf(h.getHousingProperty());
                        tvHousingProperty.setText(r3.getDescription());
                        tvHousingProperty.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHousingProperty = r3.value();
                        etBuildingYear.setText(h.getBuildingYear());
                        RentalFlagEnum r4 = RentalFlagEnum.valueOf(h.getRentalFlag());
                        tvRentalFlag.setText(r4.getDescription());
                        tvRentalFlag.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseRentalFlag = r4.value();
                        // This overrides any town set by initView for a single-town district, so
                        // the stored town wins.
                        tvTown.setText(h.getTown().getTownName());
                        tvTown.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseReginTownGUID = h.getTown().getTownGUID();
                        // An empty stored floor level is shown as the first layer option. Any
                        // other value is shown as received.
                        if (h.getLocationLayer().equals("")) {
                            tvLocationLayer.setText("未知");
                            tvLocationLayer.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        } else {
                            tvLocationLayer.setText(h.getLocationLayer());
                            tvLocationLayer.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        }
                        etPropertyManagementCompany.setText(h.getPropertyManagementCompany());
                        // The fee is turned into text with string concatenation. The company is
                        // set directly.
                        etPropertyManagementFee.setText("" + h.getPropertyManagementFee());
                    } else {
                        // No listing yet, so the form gets defaults: code 1 for structure,
                        // orientation and decoration, and code 0 for property and rental flag.
                        // Compound name, address, price, house type and town are left for the user
                        // to fill.
                        HouseStructureEnum r = HouseStructureEnum.valueOf(1);
                        tvHouseStructure.setText(r.getDescription());
                        tvHouseStructure.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHouseStructure = r.value();
                        HouseOrientationEnum r2 = HouseOrientationEnum.valueOf(1);
                        tvHouseOrientation.setText(r2.getDescription());
                        tvHouseOrientation.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHouseOrientation = r2.value();
                        DecorationDegreeEnum r1 = DecorationDegreeEnum.valueOf(1);
                        tvDecorationDegree.setText(r1.getDescription());
                        tvDecorationDegree.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseDecorationDegree = r1.value();
                        tvLocationLayer.setText("未知");
                        tvLocationLayer.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        HousingPropertyEnum r3 = HousingPropertyEnum.valueOf(0);
                        tvHousingProperty.setText(r3.getDescription());
                        tvHousingProperty.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseHousingProperty = r3.value();
                        RentalFlagEnum r4 = RentalFlagEnum.valueOf(0);
                        tvRentalFlag.setText(r4.getDescription());
                        tvRentalFlag.setTextColor(ContextCompat.getColor(HousingListingInfoEditActivity.this, R.color.black));
                        UserChooseRentalFlag = r4.value();
                        // The building year field gets a fixed default text. BuildingArea stays 0
                        // here.
                        etBuildingYear.setText("1970年");
                    }
                    // Reached on both the data and no-data paths, so the form becomes visible once
                    // a listing response without an error message has been handled.
                    showContentView();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                showErrorView(errorMsg);
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // An authorization failure hands off to the app instance to clear the stored
                // authorization for this activity.
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * First step of the load chain, and also what runs after an existing listing is saved. On
     * success it stores the towns, runs initView and then requests the listing, so the listing
     * values are applied last.
     */
    private void GetTown(final Activity context) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/region/town/list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("districtGUID", districtGUID);
        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<List<RegionTown>> result = JsonConverter.convertAPIResult(
                        content, new TypeToken<APIResult<List<RegionTown>>>() {
                        }.getType()
                );
                // Same error handling as the listing request: a non-empty message other than the
                // authorization one goes to the error view and stops the chain.
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        showErrorView(msg);
                    }
                } else if (result != null) {
                    // Must be set before initView, which reads the list's size to decide how the
                    // town row works.
                    regionTownList = result.getData();
                    initView();
                    // Requested only after initView, so the loaded values overwrite any defaults
                    // initView set, such as the single-town fill.
                    getHousingListing(context, housingSaleEntrustAgreementGUID);
                } else {
                    // A null result with no message is shown as a JSON conversion error.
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
            public void onStart() {
                // The loading view shown here stays up until getHousingListing calls
                // showContentView or some step shows the error view, because onFinish does
                // nothing.
                showLoadingView("正在加载，请稍候…");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first problem it finds: name,
     * total price, the int range, house type, then each selector. Only when all pass does it
     * compute the unit price and send the update.
     */
    @OnClick(R.id.btn_Sumbit)
    public void onViewClicked() {
        String CompoundName = etCompoundName.getText().toString();
        if (CompoundName.length() == 0) {
            TShow.showLong(HousingListingInfoEditActivity.this, "请输入小区名称");
        } else {
            // The address, company and fee may be empty; only the name and total price are
            // required text fields.
            String CompoundAddress = etCompoundAddress.getText().toString();
            String TotalPrice = etTotalPrice.getText().toString();
            if (TotalPrice.length() == 0) {
                TShow.showLong(HousingListingInfoEditActivity.this, "请输入挂牌总价");
            } else {
                // The total price field holds whole units of 10,000, and it is checked for
                // emptiness before parsing. It must stay within an int once multiplied by 10,000.
                double totalPriceValue = Double.parseDouble(TotalPrice);
                if (totalPriceValue * 10000 >= Integer.MAX_VALUE) {
                    TShow.showLong(HousingListingInfoEditActivity.this, "请输入正确的挂牌总价");
                } else {
                    // Rejects a missing or partial house type. HouseType has length 4 only after
                    // all four digits were entered or a listing was loaded.
                    if (HouseType == null || HouseType.length() != 4) {
                        TShow.showLong(HousingListingInfoEditActivity.this, "请输入完整的室厅厨卫信息");
                    } else {
                        // A selector counts as unset while its label still shows the Choose_Please
                        // placeholder. Pickers and loaded data replace that text with a
                        // description.
                        if (tvHouseStructure.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择房屋结构");
                        } else if (tvDecorationDegree.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择装修程度");
                        } else if (tvHouseOrientation.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择朝向");
                        } else if (tvHousingProperty.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择房屋性质");
                        } else if (etBuildingYear.getText().toString().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择建成年份");
                        } else if (tvRentalFlag.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择出租状态");
                        } else if (tvTown.getText().equals(getString(R.string.Choose_Please))) {
                            TShow.showLong(HousingListingInfoEditActivity.this, "请选择街道");
                        } else {
                            // The first layer option is sent as an empty string, which is the same
                            // value the load path shows as that option.
                            String LocationLayer = tvLocationLayer.getText().toString();
                            if (LocationLayer.equals("未知")) {
                                LocationLayer = "";
                            }
                            String PropertyManagementCompany = etPropertyManagementCompany.getText().toString();
                            String PropertyManagementFee = etPropertyManagementFee.getText().toString();
                            // Total price is typed in units of 10,000, so it is scaled up before
                            // dividing by the building area, and the result is rounded up.
                            // Example: 150 entered with an area of 89.5 gives 1,500,000 / 89.5 =
                            // 16759.78, which becomes 16760. With no area known (no listing came)
                            // the unit price is 0.
                            UnitPrice = BuildingArea > 0 ? (int) Math.ceil((totalPriceValue * 10000) / BuildingArea) : 0;
                            // The agreement GUID is not passed along here. UpdateHousinglisting
                            // reads it from the field.
                            Register(HousingListingInfoEditActivity.this, CompoundName, CompoundAddress, Integer.parseInt(TotalPrice) * 10000, UnitPrice, HouseType_Room, HouseType_Hall, HouseType_Kitchen, HouseType_Toilet, UserChooseHouseStructure, UserChooseHouseOrientation, UserChooseDecorationDegree, UserChooseHousingProperty, PropertyManagementCompany, PropertyManagementFee, housingSaleListingDescriptionText, etBuildingYear.getText().toString(), UserChooseRentalFlag, UserChooseReginTownGUID, LocationLayer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes everything to UpdateHousinglisting unchanged.
     */
    private void Register(final Activity context, String compoundName, String compoundAddress, int totalPrice, int unitPrice, int houseType_Room, int houseType_Hall, int houseType_Kitchen, int houseType_Toilet, int houseStructure, int houseOrientation, int decorationDegree, int housingProperty, String propertyManagementCompany, String propertyManagementFee, String housingSaleListingDescription, String buildingYear, int rentalFlag, String townGUID, String locationLayer) {
        UpdateHousinglisting(context, compoundName, compoundAddress, totalPrice, unitPrice, houseType_Room, houseType_Hall, houseType_Kitchen, houseType_Toilet, houseStructure, houseOrientation, decorationDegree, housingProperty, propertyManagementCompany, propertyManagementFee, housingSaleListingDescription, buildingYear, rentalFlag, townGUID, locationLayer);
    }

    /**
     * Builds the form parameters for the update request and posts them. A message in the response
     * is shown in an error dialog. A clean result either offers photo upload (first listing) or
     * reloads the screen.
     */
    private void UpdateHousinglisting(final Activity context, String compoundName, String compoundAddress, int totalPrice, int unitPrice, int houseType_Room, int houseType_Hall, int houseType_Kitchen, int houseType_Toilet, int houseStructure, int houseOrientation, int decorationDegree, int housingProperty, String propertyManagementCompany, String propertyManagementFee, String housingSaleListingDescription, String buildingYear, int rentalFlag, String townGUID, String locationLayer) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/housing/housinglisting/update";
        HashMap<String, String> params = new HashMap<String, String>();
        // The agreement GUID comes from the field set in onCreate, and is the only value not taken
        // from the method's parameters.
        params.put("HousingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
        params.put("compoundName", compoundName);
        params.put("compoundAddress", compoundAddress);
        // Numeric values are sent as decimal strings. Example: a total price of 1,500,000 is sent
        // as "1500000".
        params.put("totalPrice", "" + totalPrice);
        params.put("unitPrice", "" + unitPrice);
        params.put("houseType_Room", "" + houseType_Room);
        params.put("houseType_Hall", "" + houseType_Hall);
        params.put("houseType_Kitchen", "" + houseType_Kitchen);
        params.put("houseType_Toilet", "" + houseType_Toilet);
        params.put("houseStructure", "" + houseStructure);
        params.put("houseOrientation", "" + houseOrientation);
        params.put("decorationDegree", "" + decorationDegree);
        params.put("housingProperty", "" + housingProperty);
        params.put("propertyManagementCompany", propertyManagementCompany);
        // An empty fee is left out of the request entirely rather than sent as an empty string.
        if (propertyManagementFee.length() > 0) {
            params.put("propertyManagementFee", "" + propertyManagementFee);
        }
        params.put("housingSaleListingDescription", housingSaleListingDescription);
        params.put("buildingYear", buildingYear);
        params.put("rentalFlag", "" + rentalFlag);
        params.put("townGUID", townGUID);
        params.put("locationLayer", locationLayer);
        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<String> result = JsonConverter.convertAPIResult(
                        content, new TypeToken<APIResult<String>>() {
                        }.getType()
                );
                // Server errors here open a dialog instead of replacing the form, so the user
                // keeps what they typed. The authorization message is not shown.
                String msg = getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                })
                                .show();
                    }
                } else if (result != null) {
                    // A non-null result with no message counts as a successful save, and the toast
                    // is shown before either follow-up.
                    TShow.showLong(context, "保存成功");
                    // isFirst is still true only when no stored listing was loaded, so this prompt
                    // appears after the first save of a new listing.
                    if (isFirst) {
                        new MaterialDialog.Builder(context)
                                .limitIconToDefaultSize()
                                .title("提示")
                                .content("您是否立即添加照片？")
                                .positiveText("添加照片")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        // Opens the photo screen for the same agreement and closes
                                        // this one. Cancelling only dismisses the prompt and
                                        // leaves the form open.
                                        Intent intent = new Intent(context, UploadPhotoActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("housingSaleEntrustAgreementGUID", housingSaleEntrustAgreementGUID);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        HousingListingInfoEditActivity.this.finish();

                                    }
                                }).negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .cancelable(true)
                                .show();
                    } else {
                        // For an existing listing the form is rebuilt from the server by running
                        // the load chain again, which also calls initView a second time.
                        GetTown(context);
                    }
                } else {
                    // A null result with no message is treated as a JSON conversion failure and
                    // shown in an error dialog, leaving the form as it is.
                    new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize()
                            .title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed)
                            .positiveText(R.string.Error_Agree)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                }
                            })
                            .show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A network failure is also shown as a dialog, unlike the load requests, which
                // switch to the error view.
                new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            }
                        })
                        .show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Runs when the post ends, whether it succeeded or failed, and asks the base
                // activity to hide its dialog for this context.
                hideDialog(context);
            }
        });
    }
}
