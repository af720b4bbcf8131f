/*
 * Introduces a consultation before ordering it. It reads the "name", "id" and "price" extras, uses
 * the name as the title and in the start button text, and picks one of two sets of description
 * lines for the two known consultation names. Tapping the button forwards these values, along with
 * the incoming "desc", "type" and "lawyer" extras, to MakeServiceOrderActivity.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.widget.view.ClearEditText;

public final class BeforAdvisoryActivity extends MyActivity {

    @BindView(R.id.tv_1)
    public MaterialTextView tv1;
    @BindView(R.id.tv_2)
    public MaterialTextView tv2;
    @BindView(R.id.tv_3)
    public MaterialTextView tv3;
    @BindView(R.id.et_desc)
    public ClearEditText etDesc;
    @BindView(R.id.tv_go_zx)
    public TextView tvGoZx;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    public String name;
    public String id;
    public String price;
    public String price1;

    @Override
    public int getLayoutId() {
        return R.layout.before_advisory_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        // For a name "电话咨询" and a price "50" this gives "开始电话咨询￥50"; a missing price shows as
        // "null".
        tvGoZx.setText("开始" + name + "￥" + price);
        setTitle(name);
        // The intent must carry a "name" extra for this call. Only the text consultation shows the
        // edit box; any other name leaves the texts and box as the layout defines them.
        if (name.equals("图文咨询")) {
            tv1.setText("法律纠纷，有问必答");
            tv2.setText("12小时内，不限时长、不限次数图文咨询");
            tv3.setText("咨询内容仅律师可见，保护隐私");
            flEdit.setVisibility(View.VISIBLE);
        } else
            if (name.equals("电话咨询")) {
            tv1.setText("快速响应，高效沟通");
            tv2.setText("12小时内，不限时长、不限次数电话咨询");
            tv3.setText("专业律师接听，有问必答");
            flEdit.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_go_zx)
    public void onViewClicked() {
        Intent intent = new Intent(this, MakeServiceOrderActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // Extras this screen does not read itself are relayed unchanged, with "type" defaulting to
        // -1 when absent.
        intent.putExtra("desc", getIntent().getStringExtra("desc"));
        intent.putExtra("type", getIntent().getIntExtra("type", -1));
        intent.putExtra("lawyer", getIntent().getSerializableExtra("lawyer"));
        startActivity(intent);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }
}
