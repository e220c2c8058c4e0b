/*
 * Runs a housing-verification quiz: it loads the questions for one application GUID from the
 * server, builds a card for each question at runtime, and posts the chosen answer GUIDs back for a
 * pass or fail verdict. onPrepared starts the GET in GetQuestion, and its success callback hands
 * the question list to initView. initView builds radio groups for single-choice questions and
 * check boxes for multi-choice ones, records each selection in a per-question Answer, and wires
 * the submit button. Submit gathers every Answer into one comma-separated GUID string and passes
 * it to VerifyQuestion, which opens the success screen on a pass or shows the failure reason and
 * leads home. The apply GUID read in onCreate is the state both requests share.
 */
package com.brivalin.cloudhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.base.http.ReqCallBack;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.bean.HousingVerificationAnswer;
import com.brivalin.cloudhouse.bean.HousingVerificationQuestion;
import com.brivalin.cloudhouse.bean.QuestionResult;
import com.brivalin.cloudhouse.utils.DensityUtil;
import com.brivalin.cloudhouse.utils.JsonConverter;
import com.brivalin.cloudhouse.widget.ButtonBgUi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Screen host that uses inherited helpers for the loading and content views, the title bar, the
 * HTTP utility, progress dialogs and app-level navigation.
 */
public class QuestionActivity extends BaseActivity {
    /**
     * Outer container that receives one bordered card per displayable question in initView,
     * appended in the order the server returns the questions.
     */
    @BindView(R.id.ll_Main)
    LinearLayout ll_Main;
    /**
     * Submit button; its click listener is attached only after the questions load successfully.
     */
    @BindView(R.id.btn_Sumbit)
    ButtonBgUi btn_Sumbit;

    /**
     * Apply GUID from the launching intent; it is the parameter of both the question-list GET and
     * the answer POST, and it is forwarded to the success screen.
     */
    private String housingVerificationApplyGUID;
    /**
     * Latest question list from the server, assigned when loading succeeds.
     */
    private List<HousingVerificationQuestion> housingVerificationQuestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Binding must follow setContentView, because ButterKnife resolves the annotated fields
        // from the inflated layout; ll_Main and btn_Sumbit stay null until then.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Precondition: the launching intent carries an extras bundle holding this key, since
        // getExtras() is dereferenced directly.
        housingVerificationApplyGUID=intent.getExtras().getString("housingVerificationApplyGUID");
    }

    /**
     * Shows the loading view first, then starts the asynchronous question request; only
     * GetQuestion's success path swaps the loading view for content by calling showContentView.
     */
    @Override
    protected void onPrepared() {
        showLoadingView("正在获取中，请稍候...");

        GetQuestion(this,housingVerificationApplyGUID);

        initMenu();
    }

    @Override
    protected void onReloading() {

    }

    private void initMenu() {
        getTitleBar().setLogo(R.mipmap.ic_action_back);
        View mActionBarMenu = LayoutInflater.from(this).inflate(R.layout.menu_refresh, null);
        ImageView mBtnList = (ImageView) mActionBarMenu.findViewById(R.id.menu_btn_refresh);

        mBtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // INVISIBLE rather than GONE hides the menu but keeps its space in the title bar.
        mActionBarMenu.setVisibility(View.INVISIBLE);
        // Clearing first leaves a single right-side view, even if initMenu runs more than once.
        getTitleBar().clearRightView();
        getTitleBar().addRightView(mActionBarMenu);
    }

    /**
     * Builds the question cards and the submit handler. Each question of option type 1 or 2 adds
     * one Answer to answerList, in input order; other types get no card and no Answer, so submit
     * never asks for them. Selection listeners write straight into their question's Answer, and
     * submit reads all of them back.
     */
    private void initView(List<HousingVerificationQuestion> housingVerificationQuestion, Context context) {
        // Final so the selection and submit listeners can capture it; it lives on through those
        // closures after this call returns.
        final List<Answer> answerList=new ArrayList<>();

        // Converts 4 and 8 dp to pixels so paddings and margins scale with screen density.
        int dp4 = DensityUtil.dip2px(context, 4);
        int dp8 = DensityUtil.dip2px(context, 8);

        // Each layout params object is created once and shared by every view of its role; none is
        // changed after views are added, so sharing is enough.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp8, dp8, dp8, dp8);
        LinearLayout.LayoutParams layoutParam_Lable_Text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParam_Lable_Tip_Text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParam_RadioGroup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParam_RadioButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParam_CheckBox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (final HousingVerificationQuestion item : housingVerificationQuestion) {
            // Option type 1 is single choice: a RadioGroup keeps at most one button checked, and
            // each click overwrites the Answer's GUID with that option's single GUID.
            if (item.getOptionType() == 1) {
                final Answer answer = new Answer();
                answer.setOrder(item.getOrderNo());
                // This label, with its prefix, is what submit shows when the question is left
                // unanswered; the on-screen title below omits the prefix.
                answer.setQuestionName("题目:"+item.getOrderNo()+"、"+item.getQuestionName());

                LinearLayout Layout = new LinearLayout(context);// 线性布局
                Layout.setOrientation(LinearLayout.VERTICAL);// 设置排列方式
                Layout.setBackgroundResource(R.drawable.bg_four_line);
                Layout.setPadding(dp4, dp8, dp4, dp8);

                TextView tv_Title = new TextView(context);
                tv_Title.setText(item.getOrderNo() + "、" + item.getQuestionName());
                tv_Title.setTextColor(getResources().getColor(R.color.black));
                tv_Title.setPadding(dp8, dp8, dp8, dp8);

                // The tip line starts hidden, holding the question text. The first click replaces
                // that text and shows it, and no path here hides it again.
                final TextView tv_Tip_Title = new TextView(context);
                tv_Tip_Title.setText(item.getOrderNo() + "、" + item.getQuestionName());
                tv_Tip_Title.setTextColor(getResources().getColor(R.color.red));
                tv_Tip_Title.setTextSize(12f);
                tv_Tip_Title.setVisibility(View.GONE);
                tv_Tip_Title.setPadding(dp8, dp4, dp8, dp4);

                // A new group per question keeps the selections of different questions
                // independent.
                RadioGroup group = new RadioGroup(context);
                for (final HousingVerificationAnswer option : item.getHousingVerificationAnswers()) {
                    RadioButton radioButton = new RadioButton(context);
                    // A click listener fires on every tap, even on a button that is already
                    // checked, and rewrites the GUID and the tip each time.
                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            answer.setAnswerGUIDs(option.getAnswerGUID());
                            tv_Tip_Title.setText(option.getPrefix()+option.getSelectedTip());
                            tv_Tip_Title.setVisibility(View.VISIBLE);
                        }
                    });
                    // Prefix plus answer name forms the visible label; the same prefix heads the
                    // tip shown on selection.
                    radioButton.setText(option.getPrefix()+option.getAnswerName());
                    radioButton.setTextColor(getResources().getColor(R.color.gray0));

                    group.addView(radioButton, layoutParam_RadioButton);
                }

                // Card order is title, then options, then tip.
                Layout.addView(tv_Title, layoutParam_Lable_Text);
                Layout.addView(group, layoutParam_RadioGroup);
                Layout.addView(tv_Tip_Title, layoutParam_Lable_Tip_Text);

                ll_Main.addView(Layout,layoutParams);

                // Added even while unanswered; its null GUID string is what submit checks.
                answerList.add(answer);
            } else if (item.getOptionType() == 2) {
                final Answer answer = new Answer();
                answer.setOrder(item.getOrderNo());
                answer.setQuestionName("题目:"+item.getOrderNo()+"、"+item.getQuestionName());

                // Shared by all check box listeners of this question, which rescan it on every
                // change, so it must hold every box of the question before the user taps any.
                final List<QuestionCheckBox> questionCheckBoxList = new ArrayList<>();

                LinearLayout Layout = new LinearLayout(context);// 线性布局
                Layout.setOrientation(LinearLayout.VERTICAL);// 设置排列方式
                Layout.setBackgroundResource(R.drawable.bg_four_line);
                Layout.setPadding(dp4, dp8, dp4, dp8);

                TextView tv_Title = new TextView(context);
                tv_Title.setText(item.getOrderNo() + "、" + item.getQuestionName());
                tv_Title.setTextColor(getResources().getColor(R.color.black));
                tv_Title.setPadding(dp8, dp8, dp8, dp8);

                // The title goes in first; the boxes follow inside the option loop, and the tip is
                // added after the sort.
                Layout.addView(tv_Title, layoutParam_Lable_Text);

                final TextView tv_Tip_Title = new TextView(context);
                tv_Tip_Title.setText(item.getOrderNo() + "、" + item.getQuestionName());
                tv_Tip_Title.setTextColor(getResources().getColor(R.color.red));
                tv_Tip_Title.setTextSize(12f);
                tv_Tip_Title.setVisibility(View.GONE);
                tv_Tip_Title.setPadding(dp8, dp4, dp8, dp4);

                for (final HousingVerificationAnswer option : item.getHousingVerificationAnswers()) {
                    final CheckBox checkBox = new CheckBox(context);
                    // The exclusion value becomes a string through concatenation, and the prefix
                    // tests below compare these strings.
                    QuestionCheckBox questionCheckBox = new QuestionCheckBox(""+option.getExclusionValue(), checkBox, option.getAnswerGUID(),option);

                    // Fires on user taps and on any programmatic check change. Each call rebuilds
                    // the tip, the enabled states and the Answer's GUID string from the whole
                    // list, not just from the box that changed.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // The tip joins prefix and selected tip of every checked box, one
                                // per line, in list order; an empty result hides the tip line.
                                String tip="";
                                for (QuestionCheckBox q : questionCheckBoxList) {
                                    if (q.getCheckBox().isChecked()) {
                                        if(tip.length()>0) {
                                            tip=tip+"\r\n" + q.getAnswer().getPrefix() + q.getAnswer().getSelectedTip();
                                        }else{
                                            tip=tip+q.getAnswer().getPrefix() + q.getAnswer().getSelectedTip();
                                        }
                                    }
                                }
                                tv_Tip_Title.setText(tip);
                                if(tip.length()>0) {
                                    tv_Tip_Title.setVisibility(View.VISIBLE);
                                } else{
                                    tv_Tip_Title.setVisibility(View.GONE);
                                }
                                tv_Tip_Title.setTextColor(getResources().getColor(R.color.red));

                                // Checked case: for each checked box, every other box is enabled
                                // when one exclusion string is a prefix of the other, and disabled
                                // otherwise. A box judged by several checked boxes keeps the state
                                // from the last of them in list order. Nothing is reset first,
                                // because the box just checked is in the scan and is compared with
                                // every other box.
                                for (QuestionCheckBox q : questionCheckBoxList) {
                                    if (q.getCheckBox().isChecked()) {
                                        q.getCheckBox().setEnabled(true);

                                        for (QuestionCheckBox q1 : questionCheckBoxList) {
                                            if (q1 != q) {
                                                // Worked example: with exclusion values "1", "12"
                                                // and "2", checking "1" keeps "12" enabled, since
                                                // "12" starts with "1", and disables "2", since
                                                // neither string starts with the other.
                                                if (q.getExclusionValue().startsWith(q1.getExclusionValue()) || q1.getExclusionValue().startsWith(q.getExclusionValue())) {
                                                    q1.getCheckBox().setEnabled(true);
                                                } else {
                                                    q1.getCheckBox().setEnabled(false);
                                                }

                                            }
                                        }
                                    }
                                }
                            } else {
                                // The unchecked case rebuilds the tip the same way; with no box
                                // left checked the tip becomes empty and the line hides.
                                String tip="";
                                for (QuestionCheckBox q : questionCheckBoxList) {
                                    if (q.getCheckBox().isChecked()) {
                                        if(tip.length()>0) {
                                            tip=tip+"\r\n" + q.getAnswer().getPrefix() + q.getAnswer().getSelectedTip();
                                        }else{
                                            tip=tip+q.getAnswer().getPrefix() + q.getAnswer().getSelectedTip();
                                        }
                                    }
                                }
                                tv_Tip_Title.setText(tip);
                                if(tip.length()>0) {
                                    tv_Tip_Title.setVisibility(View.VISIBLE);
                                } else{
                                    tv_Tip_Title.setVisibility(View.GONE);
                                }

                                // All boxes are re-enabled first so the locks of the removed box
                                // are lifted, then the remaining checked boxes reapply theirs by
                                // the same prefix rule. With the values above, unchecking "1" when
                                // nothing else is checked makes "2" usable again.
                                for (QuestionCheckBox q : questionCheckBoxList) {
                                    q.getCheckBox().setEnabled(true);
                                }
                                for (QuestionCheckBox q : questionCheckBoxList) {
                                    if (q.getCheckBox().isChecked()) {
                                        for (QuestionCheckBox q1 : questionCheckBoxList) {
                                            if (q1 != q) {
                                                if (q.getExclusionValue().startsWith(q1.getExclusionValue()) || q1.getExclusionValue().startsWith(q.getExclusionValue())) {
                                                    q1.getCheckBox().setEnabled(true);
                                                } else {
                                                    q1.getCheckBox().setEnabled(false);
                                                }

                                            }
                                        }

                                    }
                                }
                            }

                            // GUIDs of the checked boxes joined by commas in list order, such as
                            // "g1,g3"; with nothing checked this is an empty string, which submit
                            // treats as unanswered.
                            String string="";
                            for (QuestionCheckBox q : questionCheckBoxList) {
                                if (q.getCheckBox().isChecked()) {
                                    if(string.length()>0) {
                                        string=string+","+q.getAnswerGUID();
                                    }else{
                                        string=q.getAnswerGUID();
                                    }
                                }
                            }

                            answer.setAnswerGUIDs(string);
                        }
                    });
                    // Added before the sort runs; the listener reads the list only on later taps,
                    // so it always sees the sorted order.
                    questionCheckBoxList.add(questionCheckBox);

                    checkBox.setText(option.getPrefix()+option.getAnswerName());
                    checkBox.setTextColor(getResources().getColor(R.color.gray0));
                    Layout.addView(checkBox, layoutParam_CheckBox);
                }

                // Sorts boxes by exclusion string length, then by option order number. For
                // example, lengths 2 and 1 give a diff of 1, so the one-character value comes
                // first. This order fixes how tips and GUIDs are joined and which checked box sets
                // a box's enabled state last. The on-screen order is unchanged, since the views
                // were already added.
                Collections.sort(questionCheckBoxList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        int one = ((QuestionCheckBox) o1).getExclusionValue().length();
                        int two = ((QuestionCheckBox) o2).getExclusionValue().length();
                        int diff = 0;

                        if (one != two) {
                            diff = one - two;
                        } else {
                            int x1 = ((QuestionCheckBox) o1).getAnswer().getOrderNo();
                            int x2 = ((QuestionCheckBox) o2).getAnswer().getOrderNo();
                            diff = x1 - x2;
                        }

                        return diff;
                    }
                });

                // Added after all boxes so the tip sits at the bottom of the card.
                Layout.addView(tv_Tip_Title, layoutParam_Lable_Tip_Text);

                ll_Main.addView(Layout,layoutParams);

                answerList.add(answer);
            }
        }

        // Set on each initView call; a later call replaces the listener, and the new one reads
        // that call's answerList.
        btn_Sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answerGuid="";
                for(Answer answer:answerList){
                    // Checks answers in question order and stops at the first null or empty one,
                    // showing its labelled question name in an error dialog.
                    if(answer.getAnswerGUIDs()==null||answer.getAnswerGUIDs().length()<=0){
                        String msg=answer.getQuestionName()+"\r\n" + "\r\n" +"未选择答案";
                        new MaterialDialog.Builder(QuestionActivity.this)
                                .iconRes(R.mipmap.ic_prompt_error)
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

                        // Returning here means no request is sent until every listed question has
                        // a selection.
                        return;
                    }else{
                        // Each question's GUID string, already comma-joined for multi-choice, is
                        // appended with a comma, so the server gets one flat list: answers "a" and
                        // "b,c" become "a,b,c".
                        if(answerGuid.length()>0) {
                            answerGuid = answerGuid + "," + answer.getAnswerGUIDs();
                        }else{
                            answerGuid=answer.getAnswerGUIDs();
                        }
                    }
                }

                Log.e("AnswerGUIDs",answerGuid);
                // Sends the flattened list with the apply GUID; the verdict decides the next
                // screen.
                VerifyQuestion(QuestionActivity.this,housingVerificationApplyGUID,answerGuid);
            }
        });
    }

    /**
     * Pairs one check box with its option: the exclusion string feeds the enable rules, the GUID
     * feeds the answer string, and the source answer supplies the prefix, the tip text and the
     * order number used in sorting.
     */
    public class QuestionCheckBox {
        private String exclusionValue;
        private CheckBox checkBox;
        private String answerGUID;
        private HousingVerificationAnswer answer;

        public QuestionCheckBox(String exclusionValue, CheckBox checkBox, String answerGUID,HousingVerificationAnswer answer) {
            this.exclusionValue = exclusionValue;
            this.checkBox = checkBox;
            this.answerGUID = answerGUID;
            this.answer=answer;
        }

        public String getExclusionValue() {
            return exclusionValue;
        }

        public void setExclusionValue(String exclusionValue) {
            this.exclusionValue = exclusionValue;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public String getAnswerGUID() {
            return answerGUID;
        }

        public void setAnswerGUID(String answerGUID) {
            this.answerGUID = answerGUID;
        }

        public HousingVerificationAnswer getAnswer() {
            return answer;
        }

        public void setAnswer(HousingVerificationAnswer answer) {
            this.answer = answer;
        }
    }

    /**
     * Per-question record filled by the selection listeners; submit reads its GUID string and,
     * when that is null or empty, shows QuestionName.
     */
    public class Answer{
        private String QuestionName;
        /**
         * Null until the first selection; an empty string once every box of a multi-choice
         * question is unchecked again.
         */
        private String AnswerGUIDs;
        private int Order;

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public String getAnswerGUIDs() {
            return AnswerGUIDs;
        }

        public void setAnswerGUIDs(String answerGUIDs) {
            AnswerGUIDs = answerGUIDs;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int order) {
            Order = order;
        }
    }

    /**
     * GETs the question list for the apply GUID. Success with data builds the cards and shows the
     * content; a server message shows an error dialog whose button finishes the screen; a failed
     * conversion shows a dialog with no action; a request failure sends the user home.
     */
    private void GetQuestion(Activity context,String housingVerificationApplyGUID) {
        String urlString = "https://api.example:1677/api/v1.0/housing/verify/apply/questions/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("housingVerificationApplyGUID", housingVerificationApplyGUID);

        getHttpUtil().get(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                // Gson's TypeToken keeps the generic list type, so the data is parsed into
                // HousingVerificationQuestion objects.
                APIResult<List<HousingVerificationQuestion>> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<List<HousingVerificationQuestion>>>() {
                }.getType());
                String msg = getAPIResultMessage(result);
                // A non-empty message is handled as an error and takes priority over any data in
                // the result.
                if ((msg != null) && (msg.length() > 0)) {
                    // For the AUTHORIZE_ERROR message no dialog is shown, and the screen is left
                    // as it is.
                    if(!"AUTHORIZE_ERROR".equals(msg)){
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        // Closes the screen when the questions could not be
                                        // loaded.
                                        finish();
                                    }
                                })
                                .show();
                    }
                } else if (result != null) {
                    // The cards are built only on this branch; the error branches leave the
                    // loading view in place.
                    housingVerificationQuestionList =result.getData();
                    initView(result.getData(),context);

                    showContentView();
                } else {
                    // A null result means the response could not be converted; the dialog closes
                    // without further action.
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
                            })
                            .show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
                        .limitIconToDefaultSize()
                        .title(R.string.Error_Title)
                        .content(errorMsg)
                        .positiveText(R.string.Error_Agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // On network failure the dialog's button leaves the quiz for the
                                // home screen.
                                getAppInstance().gotoHome(context);
                            }
                        })
                        .show();
            }

            @Override
            public void onAuthorizationFailed(String errorMsg) {
                // Clears authorization through the app instance; nothing is shown here.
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
     * POSTs the joined answer GUIDs. A pass opens QuestionSuccessActivity with both GUIDs and
     * closes this screen; a fail shows the server's reason in a dialog whose button leads home.
     */
    private void VerifyQuestion(Activity context, String housingVerificationApplyGUID, String answerGUIDs) {
        String urlString = "https://api.example:1677/api/v1.0/housing/verify/apply/questions/answer";
        HashMap<String, String> params = new HashMap<>();
        params.put("housingVerificationApplyGUID", housingVerificationApplyGUID);
        params.put("answerGUIDs", answerGUIDs);

        getHttpUtil().post(urlString, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String content) {
                APIResult<QuestionResult> result = JsonConverter.convertAPIResult(content, new TypeToken<APIResult<QuestionResult>>() {
                }.getType());
                // Same message rule as the question request, but here confirming the error dialog
                // goes home instead of finishing.
                String msg = getAPIResultMessage(result);
                if ((msg != null) && (msg.length() > 0)) {
                    if(!"AUTHORIZE_ERROR".equals(msg)){
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Error_Title)
                                .content(msg)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        getAppInstance().gotoHome(QuestionActivity.this);
                                    }
                                })
                                .show();
                    }
                } else if (result != null) {
                    if(!result.getData().isPassed()){
                        msg="失败："+result.getData().getNotPassReason();
                    }

                    // isPassed alone picks the path; the failure dialog shows getNotPassReason
                    // directly.
                    if (result.getData().isPassed()) {
                        Intent intent = new Intent(context, QuestionSuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("housingVerificationApplyGUID", housingVerificationApplyGUID);
                        // The verification GUID comes from the result and the apply GUID from the
                        // intent; the success screen receives both under these keys.
                        bundle.putString("housingVerificationGUID", result.getData().getHousingVerificationGUID());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes the quiz from the back stack, so Back on the success
                        // screen does not return to the answered questions.
                        finish();
                    } else {
                        // cancelable(false) blocks dismissal by Back or by an outside tap, leaving
                        // only the button that goes home.
                        new MaterialDialog.Builder(context)
                                .iconRes(R.mipmap.ic_prompt_error)
                                .limitIconToDefaultSize()
                                .title(R.string.Fail_Title)
                                .content(result.getData().getNotPassReason())
                                .cancelable(false)
                                .positiveText(R.string.Error_Agree)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        getAppInstance().gotoHome(QuestionActivity.this);
                                    }
                                })
                                .show();
                    }
                } else {
                    // Unconvertible response: the dialog's button goes home, as with a server
                    // error.
                    new MaterialDialog.Builder(context)
                            .iconRes(R.mipmap.ic_prompt_error)
                            .limitIconToDefaultSize()
                            .title(R.string.Error_Title)
                            .content(R.string.Error_Json_Convert_Failed)
                            .positiveText(R.string.Error_Agree)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    getAppInstance().gotoHome(QuestionActivity.this);
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On network failure the dialog only closes, so the user stays on the filled-in
                // quiz and can tap submit again.
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.ic_prompt_error)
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
            public void onFinish() {
                // Hides the progress dialog opened in onStart.
                hideDialog(context);
            }

            @Override
            public void onStart() {
                // Shows a progress dialog with an upload message when the request starts.
                showDialog(context,"正在上传中，请稍候...",false);
            }
        });
    }
}
