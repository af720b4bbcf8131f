/*
 * Collects a case request from a form and posts it through EasyHttp as a CreateCaseApi. Taps on
 * the selector rows open either a bottom option list or an address picker, and the chosen text is
 * written straight into the matching text view, which later doubles as the submitted value.
 * Tapping submit runs checkEdit, which stops at the first failing field with a toast and calls
 * goCreate only when every check passes. A server reply with code 200 closes the screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CreateCaseApi;
import com.tormetec.lawyerdove.ui.dialog.AddressDialog;
import com.tormetec.lawyerdove.ui.dialog.BottomDialog;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.widget.view.ClearEditText;

import java.util.ArrayList;

public final class CreateCaseActivity extends MyActivity{

    @BindView(R.id.tv_name)
    public ClearEditText etName;
    @BindView(R.id.tv_desc)
    public ClearEditText etDesc;
    @BindView(R.id.tv_type)
    public MaterialTextView tvType;
    @BindView(R.id.tv_money)
    public MaterialTextView tvMoney;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_time)
    public MaterialTextView tvTime;
    @BindView(R.id.tv_pay_intent)
    public MaterialTextView tvPayIntent;
    @BindView(R.id.tv_u_name)
    public ClearEditText tvUName;
    @BindView(R.id.tv_u_email)
    public ClearEditText tvUEmail;
    @BindView(R.id.tv_u_phone)
    public ClearEditText tvUPhone;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.ll_money)
    public LinearLayout llMoney;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.ll_pay_intent)
    public LinearLayout llPayIntent;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    /**
     * One list is shared by the type, amount, payment and time selectors. Each click clears it and
     * refills it before handing it to showBottomDialog, so it only ever holds the latest option
     * set.
     */
    public ArrayList<String> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.create_case_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    /**
     * Checks the fields in screen order and returns at the first failure, so the user sees one
     * toast at a time.
     */
    private void checkEdit(){
        if(TextUtils.isEmpty(etName.getText().toString())){
            toast("委托事项不能为空");
            return;
        }
        if(TextUtils.isEmpty(etDesc.getText().toString())){
            toast("委托内容不能为空");
            return;
        }
        // A selector still showing this literal placeholder counts as unchosen. Because this is an
        // exact string match, any other text in the view passes the check.
        if(tvType.getText().toString().equals("请选择")){
            toast("请选择委托类型");
            return;
        }
        if(tvMoney.getText().toString().equals("请选择")){
            toast("请选择标的金额");
            return;
        }
        if(tvAddress.getText().toString().equals("请选择")){
            toast("请选择案件地点");
            return;
        }
        if(tvTime.getText().toString().equals("请选择")){
            toast("请选择案件时效");
            return;
        }
        if(tvPayIntent.getText().toString().equals("请选择")){
            toast("请选择付费意向");
            return;
        }

        // The contact name is optional. When one is given, its length must be 2 to 5 characters,
        // so a two-character name passes and a six-character one fails.
        if(!TextUtils.isEmpty(tvUName.getText().toString())) {
            if (tvUName.getText().toString().length() < 2 || tvUName.getText().toString().length() > 5) {
                toast("请输入正确的名字");
                return;
            }
        }

        String email = tvUEmail.getText().toString().trim();
        String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        if(!email.matches(regex)){
            toast("请输入正确的邮箱号码");
            return;
        }
        String phone = tvUPhone.getText().toString().trim();
        // String.matches needs the whole input to match, so the phone must be 11 digits starting
        // with 13, 14, 15, 17, 18 or 19, with one optional leading 0. For example, "13812345678"
        // passes and "12812345678" fails.
        String regexPhone = "0?(13|14|15|17|18|19)[0-9]{9}";
        if(!phone.matches(regexPhone)){
            toast("请输入正确的手机号码");
            return;
        }
        goCreate();
    }


    /**
     * Sends the text of every field as shown. The type label is mapped to a code: the first option
     * gives "1", the second "2", and any other text, such as the third option, gives "3".
     */
    private void goCreate() {
        EasyHttp.post(this)
                .api(new CreateCaseApi(etName.getText().toString(),etDesc.getText().toString(),
                        tvType.getText().toString().equals("一般委托")?"1":tvType.getText().toString().equals("加急委托")?"2":"3",
                        tvMoney.getText().toString(),tvAddress.getText().toString(),tvTime.getText().toString(),
                        tvPayIntent.getText().toString(),tvUName.getText().toString(),tvUEmail.getText().toString(),
                        tvUPhone.getText().toString()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData>(this){
                    @Override
                    public void onSucceed(HttpData result) {
                        // Only code 200 counts as success: it toasts and finishes the activity.
                        // Any other code shows the text of the response data instead.
                        if(result.getCode()==200){
                            toast("提交成功!!稍后会有客服或者律师联系您!!");
                            finish();
                        }else{
                            toast(result.getData().toString());
                        }

                    }
                });

    }
    /**
     * Opens the address picker preset to a province and city, with area selection turned off.
     */
    private void setAddress() {
        new AddressDialog.Builder(this)
                .setTitle(getString(R.string.address_title))
                .setProvince("陕西省")
                .setCity("西安")
                .setIgnoreArea()
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        // Province and city are joined with no separator, and the area argument is
                        // not used.
                        tvAddress.setText(province + city);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        AddressDialog.OnListener.super.onCancel(dialog);
                    }

                })
                .show();
    }


    /**
     * Shows the options as a bottom list and writes the picked string into the given view. This
     * text is what checkEdit later tests and goCreate sends.
     */
    private void showBottomDialog(ArrayList<String> options, TextView view) {

        new BottomDialog.Builder(this).setData(options).setListener(new BottomDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, String string) {
                dialog.dismiss();
                view.setText(string);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                BottomDialog.OnListener.super.onCancel(dialog);
            }
        }).show();

    }


    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);


    }

    /**
     * A single handler for all selector rows and the submit button, dispatched on the clicked
     * view's id.
     */
    @OnClick({R.id.ll_type, R.id.ll_money, R.id.ll_pay_intent, R.id.ll_time, R.id.ll_address, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_type:

                typeList.clear();
                typeList.add("一般委托");
                typeList.add("加急委托");
                typeList.add("推荐委托");
                showBottomDialog(typeList,tvType);

                break;
            case R.id.ll_money:

                typeList.clear();
                typeList.add("面议");
                typeList.add("5万以下");
                typeList.add("5-10万");
                typeList.add("10-30万");
                typeList.add("30-50万");
                typeList.add("50-100万");
                typeList.add("100万以上");
                showBottomDialog(typeList,tvMoney);

                break;

            // Payment intent offers the same seven choices as the amount selector.
            case R.id.ll_pay_intent:

                typeList.clear();
                typeList.add("面议");
                typeList.add("5万以下");
                typeList.add("5-10万");
                typeList.add("10-30万");
                typeList.add("30-50万");
                typeList.add("50-100万");
                typeList.add("100万以上");
                showBottomDialog(typeList,tvPayIntent);

                break;
            case R.id.ll_time:

                typeList.clear();
                typeList.add("1天");
                typeList.add("3天");
                typeList.add("7天");
                typeList.add("15天");
                typeList.add("30天");
                typeList.add("60天");
                typeList.add("90天");
                typeList.add("180天");
                showBottomDialog(typeList,tvTime);

                break;
            case R.id.ll_address:
                setAddress();
                break;
            case R.id.tv_submit:
                checkEdit();
                break;
        }

    }
}
