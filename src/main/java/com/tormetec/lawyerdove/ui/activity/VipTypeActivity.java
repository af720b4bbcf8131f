/*
 * Membership detail screen. The "type" extra (365, 665, 3650 or 6650) chooses the title, the tier
 * label and nowType, which is 1 for personal and 2 for enterprise. The avatar, real name and VIP
 * end time come from MMKV. nowType then chooses which privilege list fills the RecyclerView.
 * Tapping the tier label opens VipDiffActivity with nowType, and the consult button opens
 * FindLawyerActivity.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.TQModel;
import com.tormetec.lawyerdove.ui.adapter.TQAdapter;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class VipTypeActivity extends MyActivity {

    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.tv_vip_type)
    public MaterialTextView tvVipType;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_zx)
    public TextView tvZx;
    /**
     * The raw "type" extra, or -1 when the extra is missing.
     */
    public int vipType;
    /**
     * Stays 1 when vipType matches no case, so an unknown type shows the personal privileges.
     */
    public int nowType = 1;//1：个人 2：企业
    public TQAdapter tqAdapter;
    public List<TQModel> vipList = new ArrayList<>();
    public List<TQModel> svipList = new ArrayList<>();
    public String nowPrice;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_type_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        vipType = getIntent().getIntExtra("type", -1);
        GlideApp.with(this)
                .load(MMKVHelper.INSTANCE.decodeString("logo"))
                .error(R.mipmap.icon_avatar)
                .into(ivAvatar);
        tvName.setText(MMKVHelper.INSTANCE.decodeString("real_name"));
        tvTime.setText(MMKVHelper.INSTANCE.decodeString("VIP_END_TIME"));
        // There is no default case, so a value such as -1 leaves the title unset and tvVipType
        // with its layout text.
        switch (vipType) {
            case 365:
                nowType = 1;
                setTitle("私人律师");
                tvVipType.setText("律鸽子私人VIP会员");
                break;
            case 665:
                nowType = 1;
                setTitle("私人律师");
                tvVipType.setText("律鸽子私人SVIP会员");
                break;
            case 3650:
                nowType = 2;
                setTitle("企业顾问");
                tvVipType.setText("律鸽子企业VIP会员");
                break;
            case 6650:
                nowType = 2;
                setTitle("企业顾问");
                tvVipType.setText("律鸽子企业SVIP会员");
                break;

        }

        // initRec must run first, because initTQList hands its list to tqAdapter, which is created
        // there.
        initRec();
        initTQList();
    }

    private void initRec() {
        // Item changes are not expected to resize the RecyclerView itself, which lets layout skip
        // re-measuring it.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        tqAdapter = new TQAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(tqAdapter);
    }

    private void initTQList() {
        // Five personal entries. Each entry with a tip icon passes true; the fifth passes 0 and
        // false.
        vipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.ge_vip_title_1), getString(R.string.ge_vip_1)));
        vipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.ge_vip_title_2), getString(R.string.ge_vip_2)));
        vipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.ge_vip_title_3), getString(R.string.ge_vip_3)));
        vipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.ge_vip_title_4), getString(R.string.ge_vip_4)));
        vipList.add(new TQModel(R.mipmap.vip5_ic, 0, false, getString(R.string.ge_vip_title_5), getString(R.string.ge_vip_5)));

        // Seven enterprise entries. The fifth and seventh pass 0 and false, the rest pass a tip
        // icon and true.
        svipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.qe_vip_title_1), getString(R.string.qe_vip_1)));
        svipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.qe_vip_title_2), getString(R.string.qe_vip_2)));
        svipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.qe_vip_title_3), getString(R.string.qe_vip_3)));
        svipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip4_tip_ic, true, getString(R.string.qe_vip_title_4), getString(R.string.qe_vip_4)));
        svipList.add(new TQModel(R.mipmap.vip5_ic, 0, false, getString(R.string.qe_vip_title_5), getString(R.string.qe_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip6_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.qe_vip_title_6), getString(R.string.qe_vip_6)));
        svipList.add(new TQModel(R.mipmap.vip7_ic, 0, false, getString(R.string.qe_vip_title_7), getString(R.string.qe_vip_7)));
        // Both lists are built on every call, but only the one that matches nowType is handed to
        // the adapter.
        if (nowType == 1) {

            tqAdapter.setNewInstance(vipList);
        } else {
            tqAdapter.setNewInstance(svipList);
        }
    }

    @OnClick({R.id.tv_vip_type, R.id.tv_zx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_type:
                Intent intent = new Intent(VipTypeActivity.this, VipDiffActivity.class);
                // nowType is passed on because VipDiffActivity treats 1 as personal and every
                // other value as enterprise.
                intent.putExtra("type", nowType);
                startActivity(intent);
                break;
            case R.id.tv_zx:
                startActivity(FindLawyerActivity.class);
                break;
        }
    }
}
