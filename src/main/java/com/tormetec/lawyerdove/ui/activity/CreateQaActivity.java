/*
 * Collects a paid question (title, description, category, photos, reward amount and a toggle) and
 * submits it. Submitting validates the fields, uploads the selected photos one at a time, joins
 * the returned values with commas, then posts CreateQaApi. A code-200 reply posts a sticky
 * PushStickyOrder event. It then requests payment parameters with PushOrderApi1 and hands them to
 * the WeChat SDK as a PayReq on a new thread. The picker, the adapter callbacks and the upload
 * chain share the imgs, prices, needUp, sb and upcount fields, so checkEdit and goToUp reset them
 * on every submit.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CreateQaApi;
import com.tormetec.lawyerdove.http.request.PushOrderApi1;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.request.UpFileApi;
import com.tormetec.lawyerdove.http.response.BaseChoose;
import com.tormetec.lawyerdove.http.response.MarkOrder;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.http.response.WXPayModel;
import com.tormetec.lawyerdove.ui.adapter.ChooseImgAdapter;
import com.tormetec.lawyerdove.ui.adapter.ChoosePriceAdapter;
import com.tormetec.lawyerdove.ui.dialog.MenuDialog;
import com.tormetec.lawyerdove.ui.view.GridSpaceItemDecoration;
import com.tormetec.lawyerdove.utils.BitmapUtil;
import com.tormetec.lawyerdove.utils.PointLengthFilter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.utils.DensityUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class CreateQaActivity extends MyActivity {

    @BindView(R.id.tv_name)
    ClearEditText etName;
    @BindView(R.id.rec)
    RecyclerView recImg;
    @BindView(R.id.tv_desc)
    ClearEditText etDesc;
    @BindView(R.id.ll_type)
    FrameLayout llType;
    /**
     * Filled lazily by getType on the first tap of the type row. While it is empty, each tap
     * fetches the list again instead of showing the dialog.
     */
    private List<TypeSortModel> typeSortModels=new ArrayList<>();
    @BindView(R.id.tv_type)
    TextView tvType;
    private BaseDialog typeDialog;
    private ChooseImgAdapter imgAdapter;
    /**
     * Photo tiles: the entry whose isChoosed() is true acts as the add tile, and entries where it
     * is false hold picked file paths.
     */
    private List<BaseChoose> imgs=new ArrayList<>();
    private List<BaseChoose> prices=new ArrayList<>();
    @BindView(R.id.rec_money)
    RecyclerView recMoney;
    /**
     * Upper limit passed to the image picker. It shrinks after each pick that still leaves room
     * for more.
     */
    private int canChooseCount=3;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.tv_select_checkbox)
    AppCompatCheckBox tvSelectCheckbox;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    private boolean isConfirm=false;
    /**
     * Comma-terminated list of upload results, e.g. "a,b," after two uploads. goCreate trims the
     * last comma.
     */
    private volatile StringBuilder sb=new StringBuilder();
    /**
     * Index in needUp of the next photo to upload, which is also the number of finished uploads.
     */
    private volatile int upcount=0;
    private List<BaseChoose> needUp=new ArrayList<>();
    /**
     * Category id from the type dialog. It stays -1 until one is picked, but checkEdit tests
     * tvType's text rather than this value.
     */
    private  int QAType=-1;
    private String nowAdd="8";
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    /**
     * Preset reward from the price grid. 0.0 means no preset is chosen, and then a typed amount is
     * required.
     */
    private double defaultPrice=0.0;
    /**
     * Toggled by the ll_check row and mirrored into the checkbox; goCreate sends the checkbox
     * state as "1" or "0".
     */
    private boolean isChoose=false;

    @Override
    public int getLayoutId() {
        return R.layout.create_qa_activity;
    }

    @Override
    public void initView() {
        initRec();
        // The custom amount field gets a filter set to a decimal length of 2.
        PointLengthFilter filter = new PointLengthFilter();
        filter.setDecimalLength(2);
        etMoney.setFilters(new InputFilter[]{filter});

    }

    @Override
    public void initData() {

    }

    /**
     * 检查输入情况
     */
    private void checkEdit(){
        // Checks run in order: title, description, category, photos, amount. The first failure
        // shows its toast and returns, so nothing is uploaded.
        if (TextUtils.isEmpty(etName.getText().toString())){
            toast("问题标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())){
            toast("问题描述不能为空");
            return;
        }
        if (tvType.getText().toString().equals("")){
            toast("请选择问题类型");
            return;
        }
        // needUp is rebuilt from the non-add tiles on each submit, so a second attempt never
        // appends duplicates to an earlier list.
        needUp.clear();
        for (int i=0;i<imgs.size();i++){
            if (!imgs.get(i).isChoosed()){
                needUp.add(imgs.get(i));
            }
        }
        if (needUp.size()==0){
            toast("请选择图片");
            return;
        }
        // A typed amount alone is enough. When both a preset and a typed amount exist, goCreate
        // prefers the typed one.
        if (defaultPrice==0&&TextUtils.isEmpty(etMoney.getText().toString())){
            toast("请选择悬赏金额或者输入自定义金额");
            return;
        }
            goToUp();

    }
    private void goToUp(){
        // Resets the counter and result buffer so a retried submit starts from the first photo
        // with an empty list, then starts the chain.
        showDialog();
        upcount=0;
        sb.setLength(0);
        goUpImg();
    }

    private void goUpImg(){
        // Recursion through upImg's success callback makes the uploads strictly sequential in
        // needUp order. With two photos, upcount goes 0, 1, 2, and at 2 the question is created.
        if (upcount<needUp.size()){
            upImg(needUp.get(upcount).getUrl());
        }else {
            goCreate();//图片上传完毕 调用创建
        }
    }


    @Override
    public void onRightClick(View view) {
        // The right-hand action starts submission, beginning with validation.
        checkEdit();
    }


    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
    }

    @OnClick({R.id.ll_check, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // The first tap loads categories and shows the dialog from the callback. Later
                // taps reuse the cached list.
                if (typeSortModels.size()==0){
                    getType();
                }else {
                    showType();
                }
                break;
            case R.id.ll_check:{
                isChoose=!isChoose;
                tvSelectCheckbox.setChecked(isChoose);
                break;
            }
        }
    }

    private void getType(){
        EasyHttp.post(this)
                .api(new TypeApi(4))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> result) {
                        // Replaces the list rather than appending to it, so the dialog holds
                        // exactly the server's categories.
                        typeSortModels=result.getData();
                        showType();

                    }
                });
    }

    private void showType(){
        // The dialog is built once and reused. The list it was built with is the one shown on
        // every later open.
        if (typeDialog==null){
            typeDialog=new MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(typeSortModels)
                    .setListener(new MenuDialog.OnListener<TypeSortModel>() {

                        @Override
                        public void onSelected(BaseDialog dialog, int position, TypeSortModel data) {
                            // Keeps both the id sent to the server and the shown name; checkEdit
                            // treats the name as the sign that a type was chosen.
                            QAType=data.getCatId();
                            tvType.setText(data.getName());
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }
                    })
                    .show();
        }else {
            typeDialog.show();
        }

    }
    private void initRec(){
        // Seeds the add tile and the four preset rewards; no preset starts selected.
        imgs.add(new BaseChoose(true,""));
        prices.add(new BaseChoose(false,"","28"));
        prices.add(new BaseChoose(false,"","48"));
        prices.add(new BaseChoose(false,"","68"));
        prices.add(new BaseChoose(false,"","98"));
        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        GridLayoutManager imgManager=new GridLayoutManager(getContext(),3);
        imgAdapter=new ChooseImgAdapter(imgs);

        recImg.setLayoutManager(imgManager);
        recImg.setAdapter(imgAdapter);
        imgAdapter.addChildClickViewIds(R.id.ll_item);
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the add tile opens the picker, and taps on photo tiles do nothing.
            if (((BaseChoose) adapter.getData().get(position)).isChoosed()){
                chooseImgs();
            }
        });
        recMoney.setHasFixedSize(true);
        recMoney.setFocusableInTouchMode(false);
        recMoney.setNestedScrollingEnabled(true);
        GridLayoutManager priceManager=new GridLayoutManager(getContext(),4);
        recMoney.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(),10),4));

        ChoosePriceAdapter priceAdapter=new ChoosePriceAdapter(prices);

        recMoney.setLayoutManager(priceManager);
        recMoney.setAdapter(priceAdapter);
        priceAdapter.addChildClickViewIds(R.id.ll_item);
        priceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<BaseChoose> datas=(List<BaseChoose>) adapter.getData();
            for (int i=0;i<datas.size();i++){
                // Single selection: only the tapped entry stays chosen. Tapping position 2 selects
                // "68" and sets defaultPrice to 68.0.
                datas.get(i).setChoosed(i==position);
            }
            defaultPrice=(Double.parseDouble(datas.get(position).getPrice()));
            // setList redraws the grid so the check marks follow the new choice.
            priceAdapter.setList(datas);
        });

    }

    private void chooseImgs(){
        // The picker needs the camera and storage permissions, and it opens only when all three
        // are granted.
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, so the app's system permission page is
                        // opened instead of asking again.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });

    }
    private void goChoose(){
        ImageSelectActivity.start(this, canChooseCount, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {
                if (data.size()==0){
                    toast("没有选择图片");
                    return;
                }
                for (int i=0;i<data.size();i++){
                    // Each path is inserted at the front, so the add tile stays last and picks
                    // appear in reverse order: picking p1 then p2 gives [p2, p1, add].
                    imgs.add(0,new BaseChoose(false,data.get(i)));
                }
                // Three photos plus the add tile make four entries, so the last entry, the add
                // tile, is dropped and no more photos can be added. Otherwise the allowance
                // shrinks, e.g. 3 minus 1 pick leaves 2.
                if (imgs.size()==4) {
                    imgs.remove(imgs.size() - 1);
                }else {
                    canChooseCount-=data.size();
                }
                imgAdapter.setList(imgs);
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }
    private void goCreate(){
        // An empty custom field falls back to the preset through double-to-string concatenation,
        // so 48 becomes "48.0". The substring drops the trailing comma after the last upload;
        // checkEdit ensured at least one photo, so sb is not empty here.
        EasyHttp.post(this)
                .api(new CreateQaApi(etName.getText().toString(),
                        etDesc.getText().toString(),
                        QAType,
                        TextUtils.isEmpty(etMoney.getText().toString())?defaultPrice+"":etMoney.getText().toString(),
                        MMKV.defaultMMKV().getString("memberId",""),
                        tvSelectCheckbox.isChecked()?"1":"0",sb.substring(0,sb.length()-1)))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> result) {
                        // Only code 200 goes on to payment. Otherwise the response data is shown
                        // as a toast.
                        if (result.getCode()==200){
                            goPay(result.getData());
                        }else{
                            CreateQaActivity.this.toast(result.getData().toString());
                        }
                    }
                });


    }
    private void upImg(String path){
        // The file sent is the path returned by BitmapUtil.compressImage, not the picked path
        // itself.
        File file=new File(BitmapUtil.compressImage(path));

        EasyHttp.post(this)
                .api(new UpFileApi(file,3))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show("上传成功");
                        // Only a successful upload advances the chain. Without one, upcount stays
                        // the same and no further upload or create call follows.
                        sb.append(result.getData()).append(",");
                        upcount+=1;
                        goUpImg();
                    }
                });
    }

    private void goPay(MarkOrder order){
        // Posted sticky, so a subscriber that registers later still receives the order, and this
        // happens before the payment request.
        EventBus.getDefault().postSticky(new PushStickyOrder(5,order));
        goPushOrder(order);



    }
    private void goPushOrder(MarkOrder order){
        // Payment parameters are requested for the order number returned by creation.
        PushOrderApi1 api=new PushOrderApi1("",order.getOrderNo());

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> result) {
                        goWX(result.getData());

                    }
                });
    }
    private void goWX(WXPayModel model){

        // The API handle is created with the app id from the server reply, the same value copied
        // into the request.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, model.getAppid());
        Runnable payRunnable=new Runnable(){

            @Override

            public void run(){

                // Every PayReq field is copied unchanged from the server-built WXPayModel.
                PayReq req=new PayReq();

                req.appId=model.getAppid();

                req.partnerId=model.getPartnerid();

                req.prepayId=model.getPrepayid();

                req.packageValue=model.getPackageInfo();

                req.nonceStr=model.getNoncestr();

                req.timeStamp=model.getTimestamp();

                req.sign=model.getSign();

                wxApi.sendReq(req);

            }
        };

        // sendReq runs on a new thread rather than on the thread that called goWX.
        Thread payThread=new Thread(payRunnable);

        payThread.start();

    }

}
