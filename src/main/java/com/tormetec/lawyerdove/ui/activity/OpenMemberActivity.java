/*
 * Presents a membership purchase page whose product line is fixed by the launching intent's type,
 * and whose two price tiers the user toggles between. The type chooses the product name, the two
 * prices, the header image and which benefit list fills the adapter. setTQList then derives the
 * order name, price and id from the selected tier. The collapsing toolbar listener swaps the
 * status bar and title bar styling as the header collapses. Buying passes the derived values to
 * the order screen once login is confirmed.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.response.TQModel;
import com.tormetec.lawyerdove.ui.adapter.TQAdapter;
import com.tormetec.lawyerdove.ui.widget.XCollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class OpenMemberActivity extends MyActivity
        implements XCollapsingToolbarLayout.OnScrimsListener {

    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.tb_home_title)
    public Toolbar tbHomeTitle;
    @BindView(R.id.iv_bg)
    public AppCompatImageView ivBg;
    @BindView(R.id.tv_vip_desc)
    public TextView tvVipDesc;
    @BindView(R.id.tv_vip_price)
    public TextView tvVipPrice;
    @BindView(R.id.tv_svip_price)
    public TextView tvSvipPrice;
    @BindView(R.id.tv_more)
    public MaterialTextView tvMore;
    @BindView(R.id.tv_look)
    public MaterialTextView tvLook;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.ll_svip)
    public LinearLayout llSvip;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.ll_buy)
    public LinearLayout llBuy;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.ctl_home_bar)
    public XCollapsingToolbarLayout ctlHomeBar;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    public TQAdapter tqAdapter;
    /**
     * Five benefits for the first product line and seven for the other; only one list is given to
     * the adapter, chosen once by nowType.
     */
    public List<TQModel> vipList=new ArrayList<>(),svipList=new ArrayList<>();
    /**
     * True selects the lower price, prices[0]; false selects prices[1].
     */
    public boolean isVip=true;
    public String nowPrice,id,name;
    /**
     * 1 selects the first product line; any other value, including the -1 default when the extra
     * is absent, selects the second.
     */
    public int nowType;
    /**
     * Always two entries, lower tier first, so setTQList can index 0 and 1 directly.
     */
    public String[] prices;

    @Override
    public int getLayoutId() {
        return R.layout.open_member_activity;
    }

    @Override
    public void initView() {
        ImmersionBar.setTitleBar(getActivity(), tbHomeTitle);
        nowType=getIntent().getIntExtra("type",-1);
        ctlHomeBar.setOnScrimsListener(this);
        // The adapter must exist before initTQList hands it a list.
        initRec();
        initTQList();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void initRec(){
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        // Nested scrolling lets the list scroll along with the collapsing header instead of
        // separately.
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        tqAdapter=new TQAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(tqAdapter);
    }
    private void initTQList(){
        vipList.add(new TQModel(R.mipmap.vip1_icc,R.mipmap.vip1_tip_ic,true,getString(R.string.ge_vip_title_1),getString(R.string.ge_vip_1)));
        vipList.add(new TQModel(R.mipmap.vip2_ic,R.mipmap.vip2_tip_ic,true,getString(R.string.ge_vip_title_2),getString(R.string.ge_vip_2)));
        vipList.add(new TQModel(R.mipmap.vip3_ic,R.mipmap.vip3_tip_ic,true,getString(R.string.ge_vip_title_3),getString(R.string.ge_vip_3)));
        vipList.add(new TQModel(R.mipmap.vip4_ic,R.mipmap.vip5_tip_ic,true,getString(R.string.ge_vip_title_4),getString(R.string.ge_vip_4)));
        vipList.add(new TQModel(R.mipmap.vip5_ic,0,false,getString(R.string.ge_vip_title_5),getString(R.string.ge_vip_5)));

        svipList.add(new TQModel(R.mipmap.vip1_icc,R.mipmap.vip1_tip_ic,true,getString(R.string.qe_vip_title_1),getString(R.string.qe_vip_1)));
        svipList.add(new TQModel(R.mipmap.vip2_ic,R.mipmap.vip2_tip_ic,true,getString(R.string.qe_vip_title_2),getString(R.string.qe_vip_2)));
        svipList.add(new TQModel(R.mipmap.vip3_ic,R.mipmap.vip3_tip_ic,true,getString(R.string.qe_vip_title_3),getString(R.string.qe_vip_3)));
        svipList.add(new TQModel(R.mipmap.vip4_ic,R.mipmap.vip4_tip_ic,true,getString(R.string.qe_vip_title_4),getString(R.string.qe_vip_4)));
        svipList.add(new TQModel(R.mipmap.vip5_ic,0,false,getString(R.string.qe_vip_title_5),getString(R.string.qe_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip6_ic,R.mipmap.vip5_tip_ic,true,getString(R.string.qe_vip_title_6),getString(R.string.qe_vip_6)));
        svipList.add(new TQModel(R.mipmap.vip7_ic,0,false,getString(R.string.qe_vip_title_7),getString(R.string.qe_vip_7)));
        // e.g. type 1 gives prices 365 and 665 with the five-item list; type -1 gives 3650 and
        // 6650 with the seven-item list.
        if (nowType==1){
            name="律鸽子私人律师";
            prices=new String[]{"365","665"};
            tvVipDesc.setText("享全年专属私人律师服务");
            ivBg.setImageResource(R.mipmap.privider_lawyer);
            tqAdapter.setNewInstance(vipList);
        }else {
            name="律鸽子企业顾问";
            prices=new String[]{"3650","6650"};
            tvVipDesc.setText("享全年专属企业顾问服务");
            ivBg.setImageResource(R.mipmap.company_lawyer);
            tqAdapter.setNewInstance(svipList);
        }
        nowPrice=prices[0];
        tvVipPrice.setText("￥ "+prices[0]);
        tvSvipPrice.setText("￥ "+prices[1]);
        tvPrice.setText("￥ "+nowPrice);
        // Requires name and prices to be set above, since it builds the order name and price from
        // them.
        setTQList();
    }
    /**
     * Recomputes the tier-dependent values and highlights the chosen tier's background; the
     * benefit list is not changed here.
     */
    private void setTQList(){
        // drop a prefix added by an earlier switch
        String baseName=name.replaceFirst("^S?VIP","");
        if (isVip){
            name="VIP"+baseName;
            nowPrice=prices[0];
            // The order id is the tier's price string itself, the same value as nowPrice.
            id=prices[0];
            llVip.setBackgroundResource(R.mipmap.vip_1_ic);
            llSvip.setBackgroundResource(R.mipmap.svip_0_ic);
        }else {
            name="SVIP"+baseName;
            nowPrice=prices[1];
            id=prices[1];
            llVip.setBackgroundResource(R.mipmap.vip_0_ic);
            llSvip.setBackgroundResource(R.mipmap.svip_1_ic);
        }
        tvPrice.setText("￥ "+nowPrice);
        tvNowPrice.setText("￥ "+nowPrice);
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) { // toolbar 显示
            // Dark status icons and a black back arrow keep them readable once the collapsed
            // toolbar shows its light background.
            getStatusBarConfig().statusBarDarkFont(true).init();
            titlebar.setLeftIcon(R.drawable.bar_icon_back_black);
            titlebar.setTitle("开通会员");
            titlebar.setTitleColor(getResources().getColor(R.color.black));
        } else { // toolbar 隐藏
            // isStatusBarDarkFont returns false here, so the expanded header gets light status
            // icons, a white back arrow and no title.
            getStatusBarConfig().statusBarDarkFont(isStatusBarDarkFont()).init();
            titlebar.setLeftIcon(R.drawable.bar_icon_back_white);
            titlebar.setTitle("");
        }
    }

    @OnClick({R.id.tv_xy,R.id.ll_vip, R.id.ll_svip, R.id.ll_buy, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xy:
                Intent intent=new Intent(this,YSXYActivity.class);
                intent.putExtra("url", "https://www.appsite.example/index/license_agreement.docx");
                intent.putExtra("name", "用户协议");
                startActivity(intent);
                break;
            case R.id.ll_vip:
                // Only a real tier change triggers setTQList; tapping the tier already selected
                // does nothing.
                if (!isVip){
                    isVip=true;
                    setTQList();
                }
                break;
            case R.id.ll_svip:
                if (isVip){
                    isVip=false;
                    setTQList();
                }
                break;
            case R.id.ll_buy:
                // The order screen is only opened when checkLogin returns true.
                if (checkLogin()){
                    goMakeOrder();
                }
                break;
            case R.id.tv_look:
                Intent intent2 = new Intent(this, VipDiffActivity.class);
                // Passes the product line on, so the comparison screen can show the matching
                // tiers.
                intent2.putExtra("type",nowType);
                startActivity(intent2);
                break;
        }
    }

    private void goMakeOrder(){
        Intent intent = new Intent(getContext(), MakeOrderActivity.class);
        // The order is always sent with type 1 and the values that setTQList last derived for the
        // selected tier.
        intent.putExtra("type", 1);
        intent.putExtra("price", nowPrice);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        checkActivity(intent);
    }
}
