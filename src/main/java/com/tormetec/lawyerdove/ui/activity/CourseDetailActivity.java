/*
 * Shows one course's detail screen, with a video player, an info tab and a comments tab, a bottom
 * bar for like, collect, buy and VIP, and a comment box. initView reads the course id and the
 * stored VIP flag and wires the comment send key. initData then calls getDetail, whose success
 * callback runs initFragmentView; that builds the two pages and decides between playing the video
 * and showing purchase controls, and setBottomView then fills counts and prices. The fields id,
 * isVip, price, vipPrice, courseName and clickTime are shared across the network callbacks, and
 * the pager adapter exists only after the first successful detail response.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.helper.KeyboardUtils;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CourseDetailApi;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.request.ReplyReplyCommitApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.CourseDetailModel;
import com.tormetec.lawyerdove.http.response.FirstCourserVideo;
import com.tormetec.lawyerdove.ui.fragment.CourseEvaluationFragment;
import com.tormetec.lawyerdove.ui.fragment.CourseInfoFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;

public final class CourseDetailActivity extends MyActivity {

    @BindView(R.id.jz_video)
    public JzvdStd jzVideo;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tv_sc)
    public MaterialTextView tvSc;
    @BindView(R.id.tv_zan)
    public MaterialTextView tvZan;
    @BindView(R.id.tv_free_desc)
    public TextView tvFreeDesc;
    @BindView(R.id.tv_tips_to_buy)
    public TextView tvTipsToBuy;
    @BindView(R.id.ll_open_vip)
    public LinearLayout llOpenVip;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.tv_share)
    public MaterialTextView tvShare;

    /**
     * Created only in initFragmentView, so it is null until the detail request succeeds;
     * refreshFragment dereferences it and relies on the comment page being at index 1.
     */
    public BaseFragmentAdapter mPagerAdapter;

    /**
     * Indexed by tab position when labelling tabs, so its length must match the adapter's page
     * count of two.
     */
    public String[] tabs = {"简介", "评论"};

    /**
     * Course id taken from the launching intent, -1 when absent; it is sent with the detail,
     * comment, like/collect and order requests.
     */
    public int id;
    public boolean isFree;

    /**
     * Boxed flag read from stored preferences in initView; it is unboxed in initFragmentView's
     * branch and when choosing the order price.
     */
    public Boolean isVip;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;
    /**
     * price and vipPrice are filled by setBottomView and stay 0.0 until the detail response
     * arrives, so an early buy tap would pass "0.0".
     */
    public double price;
    public double vipPrice;
    @BindView(R.id.tv_vip)
    public TextView tvVip;

    //评论的点击时间间隔-防止频繁回复
    public long clickTime;

    /**
     * Title of the course video, passed as "name" to the order screen.
     */
    public String courseName;

    /**
     * 获取课程详情
     */
    private void getDetail() {
        // Only the success path is handled here; the model is handed straight to initFragmentView,
        // which builds the whole screen from it.
        EasyHttp.post(this).api(new CourseDetailApi(id))
                .request(new HttpCallback<HttpData<CourseDetailModel>>(this){
                    @Override
                    public void onSucceed(HttpData<CourseDetailModel> data) {
                        initFragmentView(data.getData());
                    }
                });
    }

    /**
     * 开通会员
     */
    private void goOpenVip() {
        // A member always goes to VipTypeActivity with the stored VIP type, whatever the user
        // type; a non-member goes to OpenMemberActivity with type 1 when user_type is 0 or 2 and
        // type 2 otherwise, e.g. user_type 1 and not a member gives type 2.
        boolean membership = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
        int type = MMKVHelper.INSTANCE.decodeInt("VIP_TPYE");
        int user_type = MMKVHelper.INSTANCE.decodeInt("user_type");
        if (user_type == 0 || user_type == 2) {
            if (membership) {
                Intent intent = new Intent(getContext(), VipTypeActivity.class);
                intent.putExtra("type", type);
                checkActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), OpenMemberActivity.class);
                intent.putExtra("type", 1);
                checkActivity(intent);
            }
        } else {
            if (membership) {
                Intent intent = new Intent(getContext(), VipTypeActivity.class);
                intent.putExtra("type", type);
                checkActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), OpenMemberActivity.class);
                intent.putExtra("type", 2);
                checkActivity(intent);
            }
        }
    }

    private void goPl(String pl) {
        // Throttles comments: with a successful comment at uptime 100000 ms, a retry at 110000 ms
        // gives 10000 < 15000 and is rejected with a toast.
        if (SystemClock.uptimeMillis() - clickTime < 15000L) {
            toast("请勿频繁操作");
            return;
        }
        if (checkLogin()) {
            MMKV.defaultMMKV().getString("memberId", "");
            // clickTime is reset only on success, so a failed post does not start the cooldown.
            // The box is then cleared and loses focus until fl_edit is tapped again, and the
            // comment page reloads.
            EasyHttp.post(this).api(new ReplyReplyCommitApi(id, 2, pl)).request(new HttpCallback<HttpData<HttpData>>(this) {
                @Override
                public void onSucceed(HttpData<HttpData> data) {
                    clickTime = SystemClock.uptimeMillis();
                    toast("评论成功");
                    etReplay.setText("");
                    etReplay.setFocusable(false);
                    etReplay.setFocusableInTouchMode(false);
                    KeyboardUtils.hideKeyboard(etReplay);
                    refreshFragment();
                }
            });

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.course_detail_activity;
    }

    @Override
    public void initView() {
        // 判断是否是会员
        isVip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
        // Missing extra yields -1, which is still sent to the detail API.
        id = getIntent().getIntExtra("id", -1);
        // Starting state matches tab 0 being shown; the tab listener added in initFragmentView
        // toggles these two views afterwards.
        llOpenVip.setVisibility(View.VISIBLE);
        flEdit.setVisibility(View.GONE);

        // Paired with the unregister call in onDestroy.
        EventBusManager.register(this);

        // Handles only the keyboard's send action and returns true to consume it. Trimmed blank
        // text just drops focus and hides the keyboard, while anything else goes to goPl; other
        // actions return false and keep their default handling.
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送框 消息进行发送
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        toast("没有需要发表得内容");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                    } else {
                        goPl(v.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });


    }


    @Override
    public void initData() {

        getDetail();
    }


    /**
     * An empty or null url only shows a toast; otherwise the player is set up with an empty title
     * and the poster image is loaded into its poster view.
     */
    private void goToPlay(String url, String imgUrl) {
        if (!TextUtils.isEmpty(url)) {
            jzVideo.setUp(url, "");
            GlideApp.with(getContext()).load(imgUrl).into(jzVideo.posterImageView);
        } else {
            toast("视频链接错误");
        }
    }

    private void initFragmentView(CourseDetailModel courseDetailModel) {
        // The tab listener is attached further down, so this selection does not toggle the bottom
        // bar.
        tab.getTabAt(0).select();
        // Page order matters: info at 0 and comments at 1, which refreshFragment and setCount
        // depend on.
        mPagerAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mPagerAdapter.addFragment(CourseInfoFragment.newInstance(courseDetailModel));
        mPagerAdapter.addFragment(CourseEvaluationFragment.newInstance(id));
        viewpager.setAdapter(mPagerAdapter);
        // A page limit equal to the page count (2) keeps both fragments alive. refreshFragment and
        // setCount rely on the comment fragment still existing while the first tab is shown.
        viewpager.setOffscreenPageLimit(mPagerAdapter.getCount());
        tab.setupWithViewPager(viewpager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are applied after
        // it; with two pages this uses tabs[0] and tabs[1].
        for (int i = 0; i < tab.getTabCount(); i++) {
            tab.getTabAt(i).setText(tabs[i]);
        }
        FirstCourserVideo lawyerVido = courseDetailModel.getLawyerVido();
        courseName = lawyerVido.getTitle();
        // 判断是否收费
        isFree = courseDetailModel.getLawyerVido().getIsFree()==1;

        // Free, already bought and members with a VIP price of 0 all get the player and a status
        // label. A member with a nonzero VIP price gets a disabled VIP button plus buy;
        // non-members get VIP and buy, and the player stays hidden. Example: paid, not ordered,
        // member, VIP price 9.9 goes to the buy branch with the discount tip.
        if (isFree) {
            tvFreeDesc.setVisibility(View.VISIBLE);
            tvVip.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            tvFreeDesc.setText("免费视频可直接观看");
            tvTipsToBuy.setVisibility(View.GONE);
            jzVideo.setVisibility(View.VISIBLE);
            goToPlay(lawyerVido.getVidoUrl(), lawyerVido.getImageUrl());
        } else {
            // 付费课程
            // 判断如果是已经购买过
            if (courseDetailModel.getIsOrder() == 1) {
                tvFreeDesc.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
                tvFreeDesc.setText("已购买");
                tvTipsToBuy.setVisibility(View.GONE);
                jzVideo.setVisibility(View.VISIBLE);
                goToPlay(lawyerVido.getVidoUrl(), lawyerVido.getImageUrl());
            } else if (isVip) {
                // 判断是否为会员
                if (courseDetailModel.getLawyerVido().getVipPrice() == 0) {
                    tvFreeDesc.setVisibility(View.VISIBLE);
                    tvVip.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                    tvFreeDesc.setText("会员可直接观看");
                    tvTipsToBuy.setVisibility(View.GONE);
                    jzVideo.setVisibility(View.VISIBLE);
                    goToPlay(lawyerVido.getVidoUrl(), lawyerVido.getImageUrl());
                } else {
                    tvFreeDesc.setVisibility(View.GONE);
                    tvVip.setVisibility(View.VISIBLE);
                    tvVip.setEnabled(false);
                    tvVip.setText("已开会员");
                    tvBuy.setVisibility(View.VISIBLE);
                    tvTipsToBuy.setVisibility(View.VISIBLE);
                    tvTipsToBuy.setText("会员可享优惠价,请购买后观看");
                    jzVideo.setVisibility(View.GONE);
                }
            } else {
                // This branch leaves tvTipsToBuy's text as it was; only the nonzero VIP price
                // branch sets it.
                if (courseDetailModel.getLawyerVido().getVipPrice() == 0) {
                    tvFreeDesc.setVisibility(View.GONE);
                    tvVip.setVisibility(View.VISIBLE);
                    tvBuy.setVisibility(View.VISIBLE);
                    tvTipsToBuy.setVisibility(View.VISIBLE);
                    jzVideo.setVisibility(View.GONE);
                } else {
                    tvFreeDesc.setVisibility(View.GONE);
                    tvVip.setVisibility(View.VISIBLE);
                    tvBuy.setVisibility(View.VISIBLE);
                    tvTipsToBuy.setVisibility(View.VISIBLE);
                    tvTipsToBuy.setText("请购买后观看");
                    jzVideo.setVisibility(View.GONE);
                }
            }

        }

        // Tab 0 shows the open-VIP bar and tab 1 shows the comment input, so the two never appear
        // together after a switch.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    llOpenVip.setVisibility(View.VISIBLE);
                    flEdit.setVisibility(View.GONE);
                } else {
                    llOpenVip.setVisibility(View.GONE);
                    flEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 设置下方的点赞收藏和价格
        setBottomView(courseDetailModel);


    }

    /**
     * getItem(1) returns the second page added, which is the comment fragment given the add order
     * in initFragmentView.
     */
    private void refreshFragment() {
        CourseEvaluationFragment fragment = (CourseEvaluationFragment) mPagerAdapter.getItem(1);
        fragment.setRefresh();
    }

    /**
     * 设置下方得点赞收藏
     */
    private void setBottomView(CourseDetailModel data) {
            // The icon is highlighted when the praise flag is 1 and grey otherwise. setBounds is
            // required because setCompoundDrawables draws with the drawable's own bounds, and
            // without them the icon would not show.
            if (data.getIsPraise() == 1) {
                Drawable dr = getResources().getDrawable(R.mipmap.zan_ic_11);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                tvZan.setCompoundDrawables(null, dr, null, null);
                tvZan.setTextColor(Color.parseColor("#FF6B47"));
            } else {
                Drawable dr = getResources().getDrawable(R.mipmap.zan_ic);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                tvZan.setCompoundDrawables(null, dr, null, null);
                tvZan.setTextColor(Color.parseColor("#616161"));
            }
            // The count is stored as a bare integer string because setLike later parses this text
            // to adjust it.
            tvZan.setText(data.getLikeCount() + "");
            // 设置收藏状态
            if (data.getIsCollectVido() == 1) {
                Drawable dr = getResources().getDrawable(R.mipmap.sc_ic_1);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                tvSc.setCompoundDrawables(null, dr, null, null);
                tvSc.setTextColor(Color.parseColor("#FF6B47"));
            } else {
                Drawable dr = getResources().getDrawable(R.mipmap.like_ic);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                tvSc.setCompoundDrawables(null, dr, null, null);
                tvSc.setTextColor(Color.parseColor("#616161"));
            }
            tvSc.setText( data.getCollectCount() + "");
            // Kept for the buy click, which picks between them by isVip.
            price = data.getLawyerVido().getPrice();
            vipPrice = data.getLawyerVido().getVipPrice();

    }

    /**
     * tv_share is bound but its case does nothing.
     */
    @OnClick({R.id.tv_share,R.id.tv_vip,R.id.tv_zan, R.id.tv_sc, R.id.tv_buy, R.id.fl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                break;
             case R.id.tv_zan:
                 // 点赞课程
                 setLike(3);
                 break;
             case R.id.tv_sc:
                 setLike(2);
                 break;
             case R.id.tv_vip:
                 goOpenVip();
                 break;
             case R.id.tv_buy:
                 Intent intent = new Intent(getContext(), MakeOrderActivity.class);
                 intent.putExtra("type", 4);
                 // Price, name and id are all passed as strings; e.g. price 99.0, vipPrice 59.0
                 // and a member gives "59.0".
                 intent.putExtra("price", isVip ? vipPrice+ "" : price + "");
                 intent.putExtra("name", courseName);
                 intent.putExtra("id",""+ id);
                 checkActivity(intent);
                 break;
             case R.id.fl_edit:
                 // Restores the focusability removed after sending or rejecting a comment, so the
                 // box can be typed in again.
                 etReplay.setFocusable(true);
                 etReplay.setFocusableInTouchMode(true);
                 break;
         }

    }

    /**
     * Labels the comment tab with a total, e.g. 12 gives "评论(12)"; tab 1 exists only after
     * initFragmentView has set up the tabs.
     */
    public void setCount(int count) {
        tab.getTabAt(1).setText("评论("+count+")");
    }

    /**
     * 点赞/收藏
     * @param type 2课程收藏  3课程点赞
     */
    private void setLike(int type) {
        // Uses the same clickTime as comments but with a 5 s window; a successful like does not
        // update it.
        if (SystemClock.uptimeMillis() - clickTime < 5000L) {
            toast("请勿频繁操作");
            return;
        }
        // Type 2 toggles collect and type 3 toggles like. A userAction of 1 means now active, so
        // the displayed count goes up by one, otherwise down; e.g. "7" with userAction 1 becomes
        // "8". This parses the label text, so it assumes setBottomView already wrote a number
        // there.
        EasyHttp.post(this).api(new LikeApi(type, id,2)).request(new HttpCallback<HttpData<Acition>>(this) {
            @Override
            public void onSucceed(HttpData<Acition> data) {
                int userAction = data.getData().getUserAction();
                if (type == 2) {
                    if (userAction == 1) {
                        Drawable dr = getResources().getDrawable(R.mipmap.sc_ic_1);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, dr, null, null);
                        tvSc.setText((Integer.parseInt(tvSc.getText().toString()) + 1) + "");
                        tvSc.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable dr = getResources().getDrawable(R.mipmap.like_ic);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, dr, null, null);
                        tvSc.setText((Integer.parseInt(tvSc.getText().toString()) - 1) + "");
                        tvSc.setTextColor(Color.parseColor("#616161"));
                    }
                } else {
                    if (userAction == 1) {
                        Drawable dr = getResources().getDrawable(R.mipmap.zan_ic_11);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, dr, null, null);
                        tvZan.setText((Integer.parseInt(tvZan.getText().toString()) + 1) + "");
                        tvZan.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable dr = getResources().getDrawable(R.mipmap.zan_ic);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, dr, null, null);
                        tvZan.setText((Integer.parseInt(tvZan.getText().toString()) - 1) + "");
                        tvZan.setTextColor(Color.parseColor("#616161"));
                    }
                }

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases playback when the screen leaves the foreground, then sets the image
        // display type.
        Jzvd.releaseAllVideos();
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing uses the right-slide animations.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example by leaving fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initView.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

}
