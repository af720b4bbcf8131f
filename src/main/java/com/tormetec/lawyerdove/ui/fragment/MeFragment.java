/*
 * Builds the profile screen: a header with avatar and name, a four-column grid of order filters
 * and a five-column grid of personal features. User data is fetched from IsVipApi only after
 * ActivityStackManager reports a login, either at lazyLoad or on a LoginEvent. The response fills
 * the header and is written to MMKVHelper under fixed keys. EventBus events keep the header
 * current: logging out resets the label and avatar, and avatar or name changes are applied
 * directly without a new request. initView must run first, since it registers the subscriber and
 * builds the lists that initRec hands to the adapters.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.event.ChangeImgEvent;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.event.LoginEvent;
import com.tormetec.lawyerdove.event.LoginOutEvent;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.IsVipApi;
import com.tormetec.lawyerdove.http.response.MineItem;
import com.tormetec.lawyerdove.http.response.UserModel;
import com.tormetec.lawyerdove.ui.activity.CollectActivity;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.LawDocActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.activity.MyAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.MyCourseActivity;
import com.tormetec.lawyerdove.ui.activity.MyPromoteActivity;
import com.tormetec.lawyerdove.ui.activity.MyQaActivity;
import com.tormetec.lawyerdove.ui.activity.OpenMemberActivity;
import com.tormetec.lawyerdove.ui.activity.OrderActivity;
import com.tormetec.lawyerdove.ui.activity.SettingActivity;
import com.tormetec.lawyerdove.ui.adapter.MeItemAdapter;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MeFragment extends MyFragment<HomeActivity> {
    @BindView(R.id.iv_setting)
    public AppCompatImageView ivSetting;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_login)
    public MaterialTextView tvLogin;
    @BindView(R.id.ll_order)
    public LinearLayout llOrder;
    @BindView(R.id.ll_advisory)
    public LinearLayout llAdvisory;
    @BindView(R.id.ll_answers)
    public LinearLayout llAnswers;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.iv_lv_adv)
    public AppCompatImageView ivLvAdv;
    @BindView(R.id.iv_message)
    public AppCompatImageView ivMessage;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView1;

    /**
     * Both lists are built in initNowData and passed to the two MeItemAdapters in initRec. Clicks
     * on orderList entries use each entry's id as the order filter, while clicks on myTypeList
     * entries are matched by name.
     */
    public ArrayList<MineItem> orderList,myTypeList;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public void initView() {
        // Registration is skipped when the default EventBus already holds this instance, so a
        // repeated initView leaves a single subscription.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
        // initNowData must come first because initRec passes orderList and myTypeList to the
        // adapters; in the reverse order the adapters would receive null lists.
        initNowData();
        initRec();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // Without a login no request is made. A later LoginEvent whose isLogin is true fetches the
        // data instead.
        if (ActivityStackManager.getInstance().isLogin()) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginOutEvent event) {
        // The tv_login click handler checks this label text to decide whether to open
        // LoginActivity.
        tvLogin.setText("登录/注册");
        GlideApp.with(getContext())
                .load(R.mipmap.icon_avatar)
                .into(ivAvatar);
    }


    private void getData() {
        EasyHttp.post(this)
                .api(new IsVipApi())
                .request(new HttpCallback<HttpData<UserModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserModel> result) {
                        // Fills the header from the response and falls back to the default avatar
                        // if the logo fails to load, then caches the profile fields.
                        UserModel userModel = result.getData();
                        tvLogin.setText(userModel.getMemberName());
                        GlideApp.with(getActivity())
                                .load(userModel.getLogo())
                                .error(R.mipmap.icon_avatar)
                                .into(ivAvatar);
                        // isVIP is stored as a boolean that is true only when getIsVip() equals 1;
                        // any other value, such as 0 or 2, stores false.
                        MMKVHelper.INSTANCE.encode("isVIP", userModel.getIsVip() == 1);
                        MMKVHelper.INSTANCE.encode("VIP_TPYE", userModel.getVipType());
                        MMKVHelper.INSTANCE.encode("VIP_END_TIME", userModel.getVipEndTime());
                        MMKVHelper.INSTANCE.encode("logo", userModel.getLogo());
                        MMKVHelper.INSTANCE.encode("nick_name", userModel.getMemberName());
                        MMKVHelper.INSTANCE.encode("real_name", userModel.getRealName());
                        MMKVHelper.INSTANCE.encode("phone", userModel.getMobile());
                        MMKVHelper.INSTANCE.encode("user_type", userModel.getGroupType());
                    }
                });
    }

    /**
     * Dispatches by view id. iv_lv_adv opens OpenMemberActivity through startActivity, while
     * settings, answers, team and advisory go through checkActivity.
     */
    @OnClick({R.id.iv_setting, R.id.ll_answers,
            R.id.ll_advisory, R.id.tv_login,R.id.iv_team,R.id.iv_lv_adv,
            R.id.iv_avatar, R.id.iv_message, R.id.ll_order, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                checkActivity(SettingActivity.class);
                break;
            case R.id.iv_lv_adv:
                startActivity(OpenMemberActivity.class);
                    break;
            case R.id.ll_answers:
                checkActivity(MyQaActivity.class);
                break;
            case R.id.iv_team:
                checkActivity(MyPromoteActivity.class);
                break;
            case R.id.ll_advisory:
                checkActivity(MyAdvisoryActivity.class);
                break;
            case R.id.tv_login:
                // Opens the login screen only while the label contains 登录, as set by the logout
                // event. Once getData has written the member name, a click does nothing unless
                // that name contains it.
                if (tvLogin.getText().toString().contains("登录")) {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }





    //修改完头像后，重新加载图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(ChangeImgEvent event) {
        // An empty or null URL leaves the current avatar in place, since TextUtils.isEmpty treats
        // both as empty.
        if (!TextUtils.isEmpty(event.getImgUrl())) {
            GlideApp.with(getContext())
                    .load(event.getImgUrl())
                    .error(R.mipmap.icon_avatar)
                    .into(ivAvatar);
        }
    }

    //登陆后重新加载页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent2(LoginEvent event) {
        // Only an event whose isLogin is true triggers a fetch; any other LoginEvent is ignored
        // here.
        if (event.isLogin()) {
            getData();
        }
    }

    //修改完名字后重新加载名字
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(ChangeNameEvent event) {
        // A blank name is ignored, so the label never becomes empty through this event.
        if (!TextUtils.isEmpty(event.getName())) {
            tvLogin.setText(event.getName());
        }
    }


    /**
     * Order items get ids 0 to 3, which become the type extra for OrderActivity. Feature items are
     * built without an id because their click handler switches on the name.
     */
    private void initNowData(){
        orderList=new ArrayList<>();
        orderList.add(new MineItem(R.mipmap.icon_all,"全部",0));
        orderList.add(new MineItem(R.mipmap.icon_pending_payment,"待付款",1));
        orderList.add(new MineItem(R.mipmap.icon_to_be_completed,"待完成",2));
        orderList.add(new MineItem(R.mipmap.icon_evaluation,"待评价",3));
        myTypeList=new ArrayList<>();
        myTypeList.add(new MineItem(R.mipmap.icon_my_course,"我的课程"));
        myTypeList.add(new MineItem(R.mipmap.icon_legal_documents,"法律文书"));
        myTypeList.add(new MineItem(R.mipmap.icon_my_favorites,"我的收藏"));
        myTypeList.add(new MineItem(R.mipmap.icon_my_integral,"我的积分"));
        myTypeList.add(new MineItem(R.mipmap.icon_legal_tools,"法律工具"));
    }

    private void initRec(){
        // Four columns hold the four order entries in one row; the feature grid below uses five
        // columns for its five entries.
        GridLayoutManager orderManager=new GridLayoutManager(getContext(),4);
        BaseQuickAdapter<MineItem, BaseViewHolder>adapter=new MeItemAdapter(orderList);
        recyclerView.setLayoutManager(orderManager);
        recyclerView.setAdapter(adapter);

        // Only the ll_item view inside each cell reports clicks to the child click listener.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, which is built from orderList, so tapping
                // the third cell sends type 2 to OrderActivity.
                MineItem item=(MineItem) adapter.getData().get(position);
                Intent intent=new Intent(getContext(),OrderActivity.class);
                intent.putExtra("type",item.getId());
                startActivity(intent);
            }
        });


        GridLayoutManager manager=new GridLayoutManager(getContext(),5);
        BaseQuickAdapter<MineItem, BaseViewHolder>adapter1=new MeItemAdapter(myTypeList);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(adapter1);

        adapter1.addChildClickViewIds(R.id.ll_item);
        adapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MineItem item=(MineItem) adapter.getData().get(position);
                // These names must match the strings in initNowData exactly; a name with no
                // matching case falls to default and does nothing.
                switch (item.getName()){
                    case "我的课程":
                        checkActivity(MyCourseActivity.class);
                        break;
                    case "法律文书":
                        startActivity(LawDocActivity.class);
                        break;
                    case "我的收藏":
                        checkActivity(CollectActivity.class);
                        break;
                    case "我的积分":
                        toast("功能暂未开放");
                        break;
                    case "法律工具":
                        toast("功能暂未开放");
                        break;
                    default:
                        break;
                }
            }
        });
    }




}
