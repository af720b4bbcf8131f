/*
 * Shows one question, its attachments and its answers, and lets the user reply, like, accept or
 * open an answer. initView reads the member id and the question id from the intent, then getDetail
 * fetches the detail, and setResult fills the header and builds a new ReplyAdapter. Accepting an
 * answer fetches the whole detail again, while a like updates only that row. Replies are sent from
 * the keyboard's send action, at most once every 15 seconds. After a successful reply, or a
 * NewDataEvent that asks for it, initView runs again and reloads everything. The EventBus
 * subscription lasts from initData until onDestroy.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.NewDataEvent;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.helper.KeyboardUtils;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.AcceptApi;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.request.QaDetailApi;
import com.tormetec.lawyerdove.http.request.ReplyCommitApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.AnswetBean;
import com.tormetec.lawyerdove.http.response.QADetailModel;
import com.tormetec.lawyerdove.http.response.QAImgInfo;
import com.tormetec.lawyerdove.http.response.QuestionModel;
import com.tormetec.lawyerdove.ui.adapter.QAImageAdapter;
import com.tormetec.lawyerdove.ui.adapter.ReplyAdapter;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class QADetailActivity extends MyActivity {
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.iv_is_ziji)
    public ImageView ivIsZiji;
    @BindView(R.id.rec_img)
    public RecyclerView recImg;
    /**
     * Question id from the launching intent, or -1 when the extra is missing; the detail request
     * and the reply request both use it.
     */
    public int id;
    /**
     * Uptime in milliseconds of the last successful reply; failed sends never change it, so they
     * don't start the wait.
     */
    public long clickTime;

    public QAImageAdapter qaImageAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.qa_detail_activity;
    }

    /**
     * Recreated on each setResult, so the rows that goZan updates belong to whichever adapter is
     * current.
     */
    public ReplyAdapter adapter;
    public String memberId;

    @Override
    public void initView() {
        // initView also runs again after a reply and on NewDataEvent, so every call reloads
        // memberId and id and fetches the detail again.
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        id = getIntent().getIntExtra("id", -1);
        // The loading dialog is hidden only in getDetail's success callback.
        showDialog();
        getDetail();
    }

    /**
     * The server reports the new like state in userAction, and 1 means the answer is now liked.
     * With praiseNum 5, a reply of 1 gives praised true and 6, and any other value gives false and
     * 4. Only this row is redrawn, without a new fetch.
     */
    private void goZan(int id, int position, AnswetBean answetBean) {
        EasyHttp.post(this)
                .api(new LikeApi(3, id, 4))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> result) {
                        answetBean.setPraise(result.getData().getUserAction() == 1);
                        answetBean.setPraiseNum(result.getData().getUserAction() == 1 ? answetBean.getPraiseNum() + 1 : answetBean.getPraiseNum() - 1);
                        adapter.setData(position, answetBean);
                    }
                });
    }

    private void goAccept(int id) {
        EasyHttp.post(this)
                .api(new AcceptApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // Accepting an answer changes the question's solve state and the answer
                        // rows, so the whole detail is fetched and rebuilt.
                        getDetail();
                    }
                });
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so setEvent21 receives events for the
        // activity's whole lifetime.
        EventBusManager.register(this);
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled and consumed by returning true; any other action
                // returns false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Blank input, after trimming, is not sent: the user gets a hint, the field
                    // loses focusability and the keyboard closes.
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
        initRec();
    }

    private void initRec() {
        // Both the answer list and the image list use a vertical LinearLayoutManager; the image
        // adapter is created once here and only refilled later.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(layoutManager);

        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        LinearLayoutManager imgLayoutManager = new LinearLayoutManager(getContext());
        recImg.setLayoutManager(imgLayoutManager);
        qaImageAdapter=new QAImageAdapter();
        recImg.setAdapter(qaImageAdapter);
    }

    private void goPl(String text) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // at most one comment every 15 seconds
        if (uptimeMillis - clickTime < 15000) {
            toast("请勿频繁操作");
        } else {
            // When checkLogin returns false nothing is sent, and clickTime stays unchanged.
            if (checkLogin()) {
                EasyHttp.post(this)
                        .api(new ReplyCommitApi(id, memberId, text, 4))
                        .request(new HttpCallback<HttpData<HttpData>>(this) {
                            @Override
                            public void onSucceed(HttpData<HttpData> result) {
                                // The 15-second window starts only once the server has accepted
                                // the reply.
                                clickTime = SystemClock.uptimeMillis();
                                toast("评论成功");
                                etReplay.setText("");
                                etReplay.setFocusable(false);
                                etReplay.setFocusableInTouchMode(false);
                                KeyboardUtils.hideKeyboard(etReplay);
                                // Runs initView again to fetch the detail, so the new reply
                                // appears in a freshly built answer list.
                                initView();
                            }
                        });
            }
        }
    }

    private void getDetail() {
        EasyHttp.post(this)
                .api(new QaDetailApi(id))
                .request(new HttpCallback<HttpData<QADetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<QADetailModel> data) {
                        hideDialog();
                        setResult(data.getData());
                    }

                });
    }

    /**
     * Fills the header from the question, then builds a new ReplyAdapter that gets the answers,
     * the questioner id and the solve flag, and attaches click handling to each row.
     */
    private void setResult(QADetailModel quAnswerModel) {
        QuestionModel model = quAnswerModel.getQuestion();
        tvPrice.setText("赏金￥"+model.getRewards());
        // Only a solve value of 0 shows as unsolved; any other value shows as solved.
        tvStatus.setText(model.getSolve() == 0 ? "未解决" : "已解决");
        tvTitle.setText(model.getQuizTitle());
        tvContent.setText(model.getQuizDescribed());
        tvTime.setText(model.getQuizTime());
        adapter = new ReplyAdapter(quAnswerModel.getAnswerList(), model.getQuestionerId(), model.getSolve());
        rec.setAdapter(adapter);
        //处理那些图片显示
        List<QAImgInfo> imgs = quAnswerModel.getImages();
        //是不是自己得
        if (memberId.equals(String.valueOf(model.getQuestionerId()))) {
            recImg.setVisibility(View.VISIBLE);
            //附属的图片显示
            if (imgs!=null&&imgs.size()>0){
                qaImageAdapter.setList(imgs);
            }
            ivIsZiji.setVisibility(View.GONE);
        } else {
            ivIsZiji.setVisibility(View.VISIBLE);
            recImg.setVisibility(View.GONE);
        }
        // Child click ids must be registered on each new adapter, because setResult replaces the
        // adapter on every load.
        adapter.addChildClickViewIds(R.id.tv_cn, R.id.ll_zan, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AnswetBean item = (AnswetBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_cn://接纳方案
                        goAccept(item.getAnswerId());
                        break;
                    case R.id.ll_zan://点赞
                        goZan(item.getAnswerId(), position, item);
                        break;
                    case R.id.ll_item:
                        // The Boolean is unboxed in the condition below.
                        Boolean isVIP = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        // Answers with peopleType 2 open only for VIP members; others get a hint
                        // instead. Answers of any other type always open.
                        if (item.getPeopleType() == 2){
                            if (isVIP){
                                Intent intent = new Intent(getContext(), EvaluationListActivity.class);
                                intent.putExtra("who", item.getAnswerId());
                                intent.putExtra("type", 4);
                                // Passing the answer as an extra requires AnswetBean to be
                                // Serializable or Parcelable.
                                intent.putExtra("bean", item);
                                startActivity(intent);
                            }else {
                                toast("请开通会员查看律师!");
                            }
                        }else {
                            Intent intent = new Intent(getContext(), EvaluationListActivity.class);
                            intent.putExtra("who", item.getAnswerId());
                            intent.putExtra("type", 4);
                            intent.putExtra("bean", item);
                            startActivity(intent);

                        }
                        break;
                }

            }
        });
    }

    @OnClick({R.id.fl_edit})
    public void onViewClicked() {
        // Makes the reply field focusable again, after a blank send or a successful reply turned
        // that off.
        etReplay.setFocusable(true);
        etReplay.setFocusableInTouchMode(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent21(NewDataEvent newDataEvent) {
        // Only events whose isNeed() is true cause a full reload through initView.
        if (newDataEvent.isNeed()) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
