/*
 * Shows the home screen as a list whose rows are either one module drawn as a wide entry or a grid
 * of modules, but only after fetching the user's task summary from the server. setLoading calls
 * GetTaskInfo, whose callback shows the loading view when the request starts. On a clean success
 * it stores the returned UserTaskInfo and calls initModule. initModule builds the ten modules and
 * their row layout once and puts ModuleAdapter on the current ListView; its wide rows read the
 * stored counts, and its grid row hands its modules to ModuleAdapterGrid. A server message other
 * than AUTHORIZE_ERROR, a failed request or an unreadable reply shows an error dialog instead of
 * the list.
 */
package com.brivalin.cloudhouse.fragment_main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.MainModule.BargainModule;
import com.brivalin.cloudhouse.MainModule.CalculatorModule;
import com.brivalin.cloudhouse.MainModule.CheckingFootprintModule;
import com.brivalin.cloudhouse.MainModule.ImmediatelyOnModule;
import com.brivalin.cloudhouse.MainModule.IntegrityListModule;
import com.brivalin.cloudhouse.MainModule.LinkModule;
import com.brivalin.cloudhouse.MainModule.ModuleBase;
import com.brivalin.cloudhouse.MainModule.NotificationModule;
import com.brivalin.cloudhouse.MainModule.OnlineValuationModule;
import com.brivalin.cloudhouse.MainModule.RentingModule;
import com.brivalin.cloudhouse.MainModule.ViolationModule;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.UserTaskInfo;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.widget.InnerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainFragment extends BaseFragment {
    private String mParam1;
    ListView mModulesView;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Built once by initModule and kept across view recreation, so the row grouping is not redone
     * when the list view is made again.
     */
    private ModuleAdapter adapter;

    /**
     * Serves in initModule as the build-once marker: it is non-null after the first build.
     */
    private List<ModuleBase> modules;

    private CalculatorModule calculatorModule;//计算器
    private ViolationModule violationModule;//违规记录
    private ImmediatelyOnModule immediatelyOnModule;//即刻上架
    private CheckingFootprintModule checkingFootprintModule;//验真足迹、
    private OnlineValuationModule onlineValuationModule;//在线估价
    private RentingModule rentingModule;//有租看房
    private IntegrityListModule integrityListModule;//诚信榜
    private NotificationModule notificationModule;//信息通知
    private BargainModule bargainModule;//当砍好房
    private LinkModule linkModule;//链接

     /**
      * Filled by the success branch of GetTaskInfo just before initModule. The wide rows of
      * ModuleAdapter read both counts from it, and it is null when the reply carried no data.
      */
     private UserTaskInfo userTaskInfo;

    /**
     * Puts param1 in the argument bundle so that onCreate can read it back, also when the system
     * recreates the fragment from its saved arguments.
     */
    public static MainFragment newInstance(String param1) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }
    /**
     * Header inflated in initView, kept in a field so that a later initView can take the old one
     * off before adding a new one.
     */
    View mHeader;

    @Override
    protected void initView() {
        super.initView();
        mModulesView = (ListView)findViewById(R.id.xModulesView);
        // mHeader outlives the view, so when initView runs again the previous header is removed
        // first and the list ends up with a single header.
        if(mHeader != null)
            mModulesView.removeHeaderView(mHeader);
        mHeader = LayoutInflater.from(getMyActivity()).inflate(R.layout.header_main,null);
        mModulesView.addHeaderView(mHeader);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void setLoading() {
        // The task summary request drives the whole screen: the list is built only from its
        // success callback.
        GetTaskInfo(getMyActivity());
    }

    @Override
    protected void onReloading() {

    }

    //初始化模块
    private void initModule(){
        // Runs after each successful GetTaskInfo but builds only once; later calls go straight to
        // setAdapter with the existing adapter. Modules are sorted into rows by getShape, in the
        // order they were added to temp. Each shape 1 module becomes a row of its own, in place.
        // Every shape 0 module joins one grid row appended after all of them. Any other shape is
        // left out. For example, if the first module had shape 1 and the other nine shape 0, the
        // list would have two rows: that module alone, then a grid of nine.
        if(modules == null){
            modules = new ArrayList<ModuleBase>();
            List<ModuleBase> temp = new ArrayList<ModuleBase>();

            bargainModule = new BargainModule();//当砍好房
            checkingFootprintModule = new CheckingFootprintModule();//验真足迹
            rentingModule = new RentingModule();//有租看房
            calculatorModule = new CalculatorModule();//计算器
            immediatelyOnModule = new ImmediatelyOnModule();//即刻上架
            integrityListModule = new IntegrityListModule();//诚信榜
            notificationModule = new NotificationModule();//信息通知
            onlineValuationModule = new OnlineValuationModule();//在线估价
            violationModule = new ViolationModule();//违规记录
            linkModule = new LinkModule();//链接

            // The order of these adds sets the order of the wide rows and of the cells inside the
            // grid.
            temp.add(immediatelyOnModule);
            temp.add(checkingFootprintModule);
            temp.add(rentingModule);
            temp.add(bargainModule);
            temp.add(notificationModule);
            temp.add(calculatorModule);
            temp.add(violationModule);
            temp.add(onlineValuationModule);
            temp.add(integrityListModule);
            temp.add(linkModule);
            List<List<ModuleBase>> myList = new ArrayList<List<ModuleBase>>();


            ModuleBase m;
            List<ModuleBase> gridRow = new ArrayList<ModuleBase>();
            for (Iterator<ModuleBase> it = temp.iterator(); it.hasNext(); ) {
                m = it.next();
                if (m.getShape() == 1) {
                    List<ModuleBase> singleRow = new ArrayList<ModuleBase>();
                    singleRow.add(m);
                    myList.add(singleRow);
                } else {
                    if (m.getShape() == 0) {
                        gridRow.add(m);
                    }
                }
            }
            // The grid row is added even when empty; ModuleAdapter sets neither part of a row of
            // size 0.
            myList.add(gridRow);


            // The adapter gets the hosting activity as context, which the click handlers later
            // cast to Activity.
            adapter = new ModuleAdapter(getMyActivity(), myList);
        }
        // The view is made again when the tab comes back, so the adapter goes on the current one.
        mModulesView.setAdapter(adapter);
    }
    //显示明细条
    public class ModuleAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        /**
         * Each element is one list row: a list with one module for a wide entry, or several
         * modules for a grid.
         */
        private List<List<ModuleBase>> dataSource;
        private Context mContext;

        public ModuleAdapter(Context context, List<List<ModuleBase>> ds){
            this.inflater = LayoutInflater.from(context);
            this.mContext = context;
            this.dataSource = ds;
        }

        @Override
        public int getCount() {
            // Counts one list item per row, not per module; the header added in initView is not
            // part of this count.
            return this.dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return this.dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleViewHolder holder;
            // Reuses the holder stored in the view's tag. Every row inflates both the wide part
            // and the grid and switches between them by visibility, so any recycled view can serve
            // either kind of row.
            if(convertView == null){
                holder = new ModuleViewHolder();
                convertView = inflater.inflate(R.layout.listitem_module, null);
                holder.setTitle((TextView) convertView.findViewById(R.id.xItemName));
                holder.setDesc((TextView) convertView.findViewById(R.id.xItemDesc));
                holder.setIcon((ImageView) convertView.findViewById(R.id.xItemIcon));
                holder.setRed_point((ImageView) convertView.findViewById(R.id.Iv_red_point));
                holder.setGv_Module((InnerGridView) convertView.findViewById(R.id.gv_Module));
                holder.setFl_list((FrameLayout) convertView.findViewById(R.id.fl_list));
                convertView.setTag(holder);
            }else{
                holder = (ModuleViewHolder)convertView.getTag();
            }

            final List<ModuleBase> item = this.dataSource.get(position);


            //主页
            if(item.size() > 1){
                // The row kind is picked by size, not by shape: more than one module shows the
                // inner grid and hides the wide entry. A grid row holding exactly one module is
                // therefore drawn as a wide entry.
                holder.getFl_list().setVisibility(View.GONE);
                holder.getGv_Module().setVisibility(View.VISIBLE);
                // A new grid adapter is made on each bind, so the grid shows the modules of this
                // position even in a recycled row.
                ModuleAdapterGrid gridViewAdapter = new ModuleAdapterGrid(mContext,item);
                holder.getGv_Module().setAdapter(gridViewAdapter);
            }else{
                if(item.size() == 1){
                    holder.getFl_list().setVisibility(View.VISIBLE);
                    holder.getGv_Module().setVisibility(View.GONE);
                    holder.getTitle().setText(item.get(0).getName());
                    // initModule, which installs this adapter, runs only after GetTaskInfo has
                    // stored the result data, so the list never draws before it. A result with no
                    // data shows both counts as 0.
                    int listingCount = userTaskInfo != null ? userTaskInfo.getTotalHousingListingCount() : 0;
                    int entrustCount = userTaskInfo != null ? userTaskInfo.getTotalEntrustAgreementCount() : 0;

                    // The text is a six-character label, the listing count, a space and CR LF, a
                    // second six-character label, then the entrust count. The span offsets below
                    // are counted from this layout, so changing either label or the separator
                    // means changing them too.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("当前挂牌数："+listingCount+" \r\n"+"当前委托数："+entrustCount);
                    ForegroundColorSpan fs2 = new ForegroundColorSpan(Color.RED);
                    ForegroundColorSpan fs = new ForegroundColorSpan(Color.RED);
                    // Colours the listing count, which starts right after the six-character label;
                    // with listingCount 12 the span covers 6 to 8.
                    stringBuilder.setSpan(fs, 6, (listingCount+"").length()+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Colours the entrust count, which starts nine characters after the listing
                    // count (space, CR, LF and the second six-character label); with counts 12 and
                    // 3 the span covers 17 to 18.
                    stringBuilder.setSpan(fs2, (listingCount+"").length()+6+9, (listingCount+"").length()+6+9+(entrustCount+"").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    // Every single-module row shows these same two counts, whichever module it
                    // holds.
                    holder.getDesc().setText(stringBuilder);
                    holder.getIcon().setImageResource(item.get(0).getIcon());
                    // INVISIBLE keeps the space of the red point instead of collapsing it. Setting
                    // the visibility in both cases clears whatever state a recycled view brought
                    // with it.
                    if(item.get(0).isSuperscript()){
                        holder.getRed_point().setVisibility(View.VISIBLE);
                    }else{
                        holder.getRed_point().setVisibility(View.INVISIBLE);
                    }
                    // The wide entry always opens the module's activity; unlike the grid cells, it
                    // does not look at ClickMode.
                    holder.getFl_list().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.get(0).goToActivity((Activity) mContext);
                        }
                    });
                }
            }
            return convertView;
        }

        public class ModuleViewHolder{
            private ImageView icon;
            private TextView title;
            private TextView desc;
            private ImageView red_point;
            private InnerGridView gv_Module;
            private FrameLayout fl_list;

            public ImageView getIcon() {
                return icon;
            }

            public void setIcon(ImageView icon) {
                this.icon = icon;
            }

            public TextView getTitle() {
                return title;
            }

            public void setTitle(TextView title) {
                this.title = title;
            }

            public TextView getDesc() {
                return desc;
            }

            public void setDesc(TextView desc) {
                this.desc = desc;
            }

            public ImageView getRed_point() {
                return red_point;
            }

            public void setRed_point(ImageView red_point) {
                this.red_point = red_point;
            }

            public GridView getGv_Module() {
                return gv_Module;
            }

            public void setGv_Module(InnerGridView gv_Module) {
                this.gv_Module = gv_Module;
            }

            public FrameLayout getFl_list() {
                return fl_list;
            }

            public void setFl_list(FrameLayout fl_list) {
                this.fl_list = fl_list;
            }
        }
    }
    //主页GV设置
    public class ModuleAdapterGrid extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The modules of one grid row, in the order initModule added them.
         */
        private List<ModuleBase> dataSource;
        private Context mContext;

        public ModuleAdapterGrid(Context context, List<ModuleBase> ds){
            this.inflater = LayoutInflater.from(context);
            this.dataSource = ds;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return this.dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return this.dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleViewHolder holder;
            // Uses the same tag-held holder pattern as the outer adapter, for the smaller grid
            // cell layout.
            if(convertView == null){
                holder = new ModuleViewHolder();
                convertView = inflater.inflate(R.layout.listitem_module_gridview, null);
                holder.setxItemRoot((LinearLayout) convertView.findViewById(R.id.xItemRoot));
                holder.setTitle((TextView) convertView.findViewById(R.id.xItemName));
                holder.setIcon((ImageView) convertView.findViewById(R.id.xItemIcon));
                holder.setRed_point((ImageView) convertView.findViewById(R.id.Iv_red_point));
                convertView.setTag(holder);
            }else{
                holder = (ModuleViewHolder)convertView.getTag();
            }
            final ModuleBase item = this.dataSource.get(position);
            holder.getTitle().setText(item.getName());
            holder.getIcon().setImageResource(item.getIcon());
            if(item.isSuperscript()){
                holder.getRed_point().setVisibility(View.VISIBLE);
            }else{
                holder.getRed_point().setVisibility(View.INVISIBLE);
            }


            // ClickMode 0 opens the module's activity and 1 calls the module's own OnMyClick; any
            // other value sets no listener in this call.
            if(item.ClickMode() == 0){
                holder.getxItemRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is the activity handed down by ModuleAdapter, so this cast
                        // holds.
                        item.goToActivity((Activity) mContext);
                    }
                });
            }else if(item.ClickMode()==1){
                holder.getxItemRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.OnMyClick((Activity) mContext);
                    }
                });
            }


            return convertView;
        }
        public class ModuleViewHolder{
            private ImageView icon;
            private TextView title;
            private TextView desc;
            private ImageView red_point;
            private LinearLayout xItemRoot;

            public ImageView getRed_point() {
                return red_point;
            }

            public void setRed_point(ImageView red_point) {
                this.red_point = red_point;
            }

            public ImageView getIcon() {
                return icon;
            }

            public void setIcon(ImageView icon) {
                this.icon = icon;
            }

            public TextView getTitle() {
                return title;
            }

            public void setTitle(TextView title) {
                this.title = title;
            }

            public TextView getDesc() {
                return desc;
            }

            public void setDesc(TextView desc) {
                this.desc = desc;
            }

            public LinearLayout getxItemRoot() {
                return xItemRoot;
            }

            public void setxItemRoot(LinearLayout xItemRoot) {
                this.xItemRoot = xItemRoot;
            }
        }
    }

    /**
     * Fetches the task summary with no query parameters through the activity's HTTP helper. The
     * callback below then builds the list, shows an error dialog or clears the login.
     */
    public void GetTaskInfo(final Activity context) {
        String urlString = "https://api.housing-service.example:1677/api/v1.0/user/task/summary";
        HashMap<String, String> params = new HashMap<String, String>();
        this.getMyActivity().getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<UserTaskInfo> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<UserTaskInfo>>() {
                }.getType());

                // A non-empty message from getAPIResultMessage means the server reported a
                // problem; an AUTHORIZE_ERROR message gets no dialog here.
                String msg = MainFragment.this.getMyActivity().getAPIResultMessage(result);
                if (msg != null && msg.length() > 0) {
                    if (!"AUTHORIZE_ERROR".equals(msg)) {
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        // Confirming this dialog closes the hosting activity.
                                        getMyActivity().finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    // With no message, a null result means the JSON could not be converted;
                    // otherwise the content view comes up and the list is built.
                    if (result != null) {
                        MainFragment.this.showContentView();
                        userTaskInfo = result.getData();
                        initModule();
                    } else {
                        // The button of this dialog only closes it.
                        new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(R.string.Error_Json_Convert_Failed)
                                .positiveText(R.string.Fail_Back)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The error view replaces the loading view before the dialog with the request's
                // error text appears.
                MainFragment.this.showErrorView(errorMsg);
                new MaterialDialog.Builder(context).iconRes(R.mipmap.ic_prompt_error).limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Fail_Back)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            }
                        })
                        .show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // A rejected login clears the stored authorization through the app instance, using
                // the activity passed to GetTaskInfo.
                MainFragment.this.getMyActivity().getAppInstance().clearAuthorization(context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                // The loading view stays until a success with a non-null result or the error
                // view of a failed request replaces it. onFinish does not hide it.
                MainFragment.this.showLoadingView("正在加载中，请稍候…");

            }
        });
    }
}
