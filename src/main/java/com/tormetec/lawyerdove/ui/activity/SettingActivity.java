/*
 * Shows the signed-in user's name, avatar and cache size, and handles the settings actions. The
 * name and avatar are first read from MMKV and then kept current through EventBus events, so the
 * activity registers in initView and unregisters in onDestroy. Cache clearing empties Glide's
 * memory cache on the main thread and the other caches on a worker thread, then shows the new
 * size. Logout wipes local data and sessions before returning to HomeActivity.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.em.EMHelper;
import com.tormetec.lawyerdove.event.ChangeImgEvent;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.event.LoginOutEvent;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.helper.CacheDataManager;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.ui.dialog.MessageDialog;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.widget.layout.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 设置
 */
public final class SettingActivity extends MyActivity {

    @BindView(R.id.iv_person_data_avatar)
    public CircleImageView ivPersonDataAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.sb_clean_catch)
    public SettingBar sbCleanCatch;
    @BindView(R.id.sb_updata)
    public SettingBar sbUpdata;
    @BindView(R.id.sb_)
    public SettingBar sb;
    @BindView(R.id.sb_xy)
    public SettingBar sbXy;
    @BindView(R.id.sb_my_info)
    public SettingBar sbMyInfo;
    @BindView(R.id.sb_bq)
    public SettingBar sbBq;

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        // Registered here so the avatar and name events below reach this screen while it exists;
        // onDestroy undoes it.
        EventBusManager.register(this);
        tvName.setText(MMKVHelper.INSTANCE.decodeString("nick_name"));
        // If the stored logo is missing or fails to load, the default avatar icon is shown.
        GlideApp.with(getContext())
                .load(MMKVHelper.INSTANCE.decodeString("logo"))
                .error(R.mipmap.icon_avatar)
                .into(ivPersonDataAvatar);
        // Shows the size measured when the screen opens; it is measured again only after a clean.
        sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(this));

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.sb_avatar_user, R.id.sb_, R.id.sb_xy, R.id.sb_login_out, R.id.sb_bq, R.id.sb_clean_catch, R.id.sb_updata, R.id.sb_my_info})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sb_avatar_user:
                checkActivity(SettingAvatarActivity.class);
                break;
            case R.id.sb_:
                checkActivity(YJFKActivity.class);
                break;
            case R.id.sb_xy:
                Intent intent = new Intent(this, YSXYActivity.class);
                // Opens the agreement screen with a document address and its title.
                intent.putExtra("url","https://www.service.example/index/xukexieyi.docx");
                intent.putExtra("name","用户协议");
                startActivity(intent);
                break;
            case R.id.sb_clean_catch:
                // 清除图片内存缓存
                GlideApp.get(getActivity()).clearMemory();
                // The disk and app caches are cleared off the main thread, because Glide's
                // clearDiskCache must not run on it.
                new Thread(() -> {
                    CacheDataManager.clearAllCache(this);
                    GlideApp.get(getActivity()).clearDiskCache();
                    // The label update goes through post instead of being set from the worker
                    // thread.
                    post(() -> {
                        sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    });
                })
                        .start();
                break;
            case R.id.sb_login_out:
                goExit();
                break;
            case R.id.sb_my_info:
                checkActivity(AddMyInfoActivity.class);
                break;
        }
    }
    private void goExit() {
        new MessageDialog.Builder(getContext())
                .setTitle("退出")
                .setMessage("确认要退出当前账号嘛?")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                // 设置点击事件
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Clears every stored value, including the name and logo this screen
                        // reads.
                        MMKVHelper.INSTANCE.clearAll();
                        EventBus.getDefault().post(new LoginOutEvent(true));
                        // Both request headers are overwritten with empty values, so later
                        // requests no longer send the old session values.
                        EasyConfig.getInstance().addHeader("authToken", "");
                        EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", "");
                        // The cached contact list is emptied before the chat session is logged
                        // out.
                        EMHelper.getInstance().getContactList().clear();
                        EMHelper.getInstance().logout(false, null);
                        // HomeActivity is started first; then the activity stack is cleared and
                        // this screen is finished.
                        startActivity(HomeActivity.class);
                        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }

                })
                .show();
    }
    /**
     * 头像更换后刷新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(ChangeImgEvent event) {
        // An empty image address is ignored, so the current avatar stays.
        if (!TextUtils.isEmpty(event.getImgUrl())) {
            GlideApp.with(getContext())
                    .load(event.getImgUrl())
                    .error(R.mipmap.icon_avatar)
                    .into(ivPersonDataAvatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(ChangeNameEvent event) {
        // An empty name is ignored and the current name stays.
        if (!TextUtils.isEmpty(event.getName())) {
            tvName.setText(event.getName());
        }
    }
}
