/*
 * Lets the user see and change their nickname and avatar. initData fills both from the MMKV keys
 * "nick_name" and "logo". A nickname change made elsewhere arrives as a ChangeNameEvent while the
 * activity is registered, which lasts from initData until onDestroy. An avatar change runs as a
 * chain: chooseImgs asks for camera and storage permissions, goChoose opens the picker, and
 * goUpload compresses and uploads the first picked image. changeImage then sends the returned path
 * to UpUserImgNickApi, stores it under "logo", reloads the view, broadcasts ChangeImgEvent and
 * finishes.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.ChangeImgEvent;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.UpFileApi;
import com.tormetec.lawyerdove.http.request.UpUserImgNickApi;
import com.tormetec.lawyerdove.utils.BitmapUtil;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SettingAvatarActivity extends MyActivity  {

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.sb_nick)
    public SettingBar sbNick;
    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;

    @Override
    public int getLayoutId() {
        return R.layout.setting_avatar_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Registering here pairs with the unregister in onDestroy, so setEvent can receive
        // ChangeNameEvent on the main thread for the whole visible life of the screen.
        EventBusManager.register(this);
        sbNick.setRightText(MMKVHelper.INSTANCE.decodeString("nick_name"));
        // If the stored "logo" value is missing or fails to load, Glide shows icon_avatar instead.
        GlideApp.with(getContext())
                .load(MMKVHelper.INSTANCE.decodeString("logo"))
                .error(R.mipmap.icon_avatar)
                .into(ivAvatar);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps any later event from reaching views of a
        // destroyed activity.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_avatar, R.id.sb_nick, R.id.sb_avatar_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the nickname bar and the avatar bar have cases, so a click on any other bound
            // view matches nothing and does nothing.
            case R.id.sb_nick:
                startActivity(ChangeUserActivity.class);
                break;
            case R.id.sb_avatar_user:
                chooseImgs();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(ChangeNameEvent event) {
        // A null or empty name is ignored, so the bar keeps its current text.
        if (!TextUtils.isEmpty(event.getName()))
            sbNick.setRightText(event.getName());
    }

    private void chooseImgs() {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // All three permissions must be granted before the picker opens; a partial
                        // grant only shows a toast and stops there.
                        if (isAll) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the user has permanently refused, so the toast is
                        // followed by the system permission settings screen, where they can grant
                        // access by hand.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    private void goChoose() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // 图片选择结果回调
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                // Only the first selected path is uploaded, even when the picker returns several.
                goUpload(data.get(0));
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }

    private void goUpload(String imgPath) {
        // The dialog is shown first because compressImage runs on this thread and returns only
        // once the compressed file exists.
        showDialog();
        // The compressed copy is uploaded instead of the original picked file.
        File file = new File(BitmapUtil.compressImage(imgPath));
        EasyHttp.post(this)
                .api(new UpFileApi(file, 2))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        ToastUtils.show("头像修改成功");
                        // The upload's returned path is used in a second request that sets it as
                        // the profile logo. The success toast appears before that second request
                        // has finished.
                        changeImage(data.getData());

                    }
                });
    }

    private void changeImage(String imgPath) {
        EasyHttp.post(this)
                .api(new UpUserImgNickApi()
                        .setLogo(imgPath)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("修改成功");
                        // Writing to the same "logo" key that initData reads means this screen,
                        // and VipTypeActivity, show the new avatar the next time they open.
                        MMKVHelper.INSTANCE.encode("logo", imgPath);
                        GlideApp.with(getContext())
                                .load(imgPath)
                                .error(R.mipmap.icon_avatar)
                                .into(ivAvatar);
                        // Other subscribers to ChangeImgEvent get the new path, so they can
                        // refresh their own avatar views before this screen closes.
                        EventBus.getDefault().post(new ChangeImgEvent(imgPath));
                        finish();


                    }
                });
    }

}
