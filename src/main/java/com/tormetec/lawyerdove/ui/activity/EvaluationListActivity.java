/*
 * Shows one answer, passed in through the intent, in a fixed header, with a paged list of its
 * replies below it. The user can post a reply from the keyboard's send action and like either the
 * answer or a single reply. Pull-to-refresh and load-more both call getEvaluation; setResult then
 * reads the SmartRefreshLayout state to decide whether to replace or append rows and which end to
 * close. Every successful reply or like sets isNeed, so that leaving through the left button posts
 * a NewDataEvent. initData must run before anything else, because initTop and the request methods
 * rely on the extras it reads.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.NewDataEvent;
import com.tormetec.lawyerdove.helper.KeyboardUtils;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.request.MoreEvaluationApi;
import com.tormetec.lawyerdove.http.request.ReplyReplyCommitApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.AnswetBean;
import com.tormetec.lawyerdove.http.response.MoreEvaluationModel;
import com.tormetec.lawyerdove.ui.adapter.MoreEvaluationAdapter;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class EvaluationListActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_sivip)
    public ImageView ivSivip;
    @BindView(R.id.ll_is_lawyer)
    public LinearLayout llIsLawyer;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_zy_sj)
    public AppCompatTextView tvZySj;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_mask)
    public ImageView ivMask;
    @BindView(R.id.iv_adopetd)
    public AppCompatImageView ivAdopetd;
    @BindView(R.id.ll_bg)
    public FrameLayout llBg;
    @BindView(R.id.iv_zan)
    public ImageView ivZan;
    @BindView(R.id.tv_zan)
    public MaterialTextView tvZan;
    @BindView(R.id.ll_zan)
    public LinearLayout llZan;
    @BindView(R.id.tv_reply)
    public MaterialTextView tvReply;
    @BindView(R.id.ll_item)
    public FrameLayout llItem;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.et_replay)
    public EditText etReplay;

    public MoreEvaluationAdapter evaluationAdapter;
    /**
     * The answer shown in the header, read from the "bean" extra. The header like updates it in
     * place.
     */
    public AnswetBean item;
    /**
     * type and who come from intent extras and are -1 when absent. who is the id sent with the
     * reply post, with the header like and with the list request.
     */
    public int type;
    public int who;
    /**
     * The page number starts at 1. size is the row count of a full page: a page with fewer rows
     * counts as the last one.
     */
    public int page = 1;
    public int size = 15;
    /**
     * Uptime of the last successful reply post. goPl checks it against a 15 s window and the row
     * like against a 5 s window, but only goPl updates it.
     */
    public long clickTime;
    /**
     * Becomes true after any successful reply or like, and tells onLeftClick to notify other
     * screens.
     */
    public boolean isNeed;

    @Override
    public int getLayoutId() {
        return R.layout.evaluation_activity;
    }

    @Override
    public void autoRefreshList() {
        // The automatic refresh opens the header, which calls onRefresh and reloads page 1.
        smart.autoRefresh();
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        who = getIntent().getIntExtra("who", -1);
        item = (AnswetBean) getIntent().getSerializableExtra("bean");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Load-more starts by itself when the list is scrolled to its end, so onLoadMore runs
        // without a pull.
        smart.setEnableAutoLoadMore(true);
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send action on the keyboard posts the reply
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Blank or whitespace-only input is never sent. The field loses focus and the
                    // keyboard hides, and returning true consumes the action.
                    if (TextUtils.isEmpty(textView.getText().toString().trim())){
                        toast("没有需要发表得内容");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                        return true;
                    }
                    goPl(textView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        initTop();
        initRec();
    }

    /**
     * Fills the header from item. An accept value of 0 hides the adopted badge and its background.
     * A childComment list that is null shows "0" replies. peopleType 1 shows only the VIP icon;
     * any other value shows the lawyer details, for example workYears 5 becomes "执业5年".
     */
    private void initTop() {
        tvName.setText(item.getAnswerInfo().getName());
        tvTime.setText(item.getTime());
        ivAdopetd.setVisibility(item.getAccept() == 0 ? View.GONE : View.VISIBLE);
        llBg.setVisibility(item.getAccept() == 0 ? View.GONE : View.VISIBLE);
        tvContent.setText(item.getAnswerContent());
        tvZan.setText(item.getPraiseNum() + "");
        ivZan.setImageResource(item.isPraise() ? R.mipmap.zan_1_r : R.mipmap.zan_0);
        tvReply.setText(item.getChildComment() == null ? "0" : item.getChildComment().size() + "");
        if (item.getPeopleType() == 1) {
            llIsLawyer.setVisibility(View.GONE);
            ivSivip.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.GONE);
        } else {
            llIsLawyer.setVisibility(View.VISIBLE);
            ivSivip.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            tvLocalAddress.setText(item.getAnswerInfo().getPracticeArea());
            tvZySj.setText("执业" + item.getAnswerInfo().getWorkYears() + "年");
        }
    }

    /**
     * Posts a reply only when the user is logged in and not within 15 s of the last successful
     * post. For example, a post at 100000 ms and a retry at 110000 ms gives a gap of 10000, which
     * is under 15000, so the retry is rejected.
     */
    private void goPl(String content) {
        if ((SystemClock.uptimeMillis() - clickTime) < 15000) {
            toast("请勿频繁操作");
            return;
        }
        if (checkLogin()) {
            MMKV.defaultMMKV().getString("memberId", "");
            EasyHttp.post(this)
                    .api(new ReplyReplyCommitApi(who, 4, content))
                    .request(new HttpCallback<HttpData<com.tormetec.lawyerdove.http.model.HttpData>>(this) {
                        @Override
                        public void onSucceed(HttpData<com.tormetec.lawyerdove.http.model.HttpData> data) {
                            // The throttle window starts only on success, so a failed post can be
                            // retried at once.
                            clickTime = SystemClock.uptimeMillis();
                            toast("评论成功");
                            isNeed = true;
                            etReplay.setText("");
                            etReplay.setFocusable(false);
                            etReplay.setFocusableInTouchMode(false);
                            KeyboardUtils.hideKeyboard(etReplay);
                            // Reloading from page 1 brings in the new reply and the updated count.
                            autoRefreshList();
                        }
                    });
        }
    }

    /**
     * Each row's ll_zan is registered as a child click view, so tapping it likes that row's record
     * through the three-argument setLike.
     */
    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rec.addItemDecoration(new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL));
        evaluationAdapter = new MoreEvaluationAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(evaluationAdapter);
        evaluationAdapter.addChildClickViewIds(R.id.ll_zan);
        evaluationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MoreEvaluationModel.RecordsBean record = (MoreEvaluationModel.RecordsBean) adapter.getData().get(position);
                setLike(record.getEvaluateId(), record, position);
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        // The event is posted only when a reply or like succeeded here.
        if (isNeed) {
            EventBus.getDefault().post(new NewDataEvent(true));
        }
        finish();
    }

    @OnClick({R.id.fl_edit, R.id.ll_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_edit:
                // The send action turns focusability off, so tapping the edit area turns it back
                // on before the user can type again.
                etReplay.setFocusable(true);
                etReplay.setFocusableInTouchMode(true);
                break;
            case R.id.ll_zan:

                // The header's like button toggles the like on the answer itself.
                setLike();

                break;
        }
    }

    /**
     * Toggles the like on one reply and updates only its row. A userAction of 1 means it is now
     * liked: for example praiseNum 3 becomes 4 and isPraise becomes true. Any other value lowers
     * the count by one and clears isPraise.
     */
    private void setLike(int evaluateId, MoreEvaluationModel.RecordsBean record, int position) {
        if ((SystemClock.uptimeMillis() - clickTime) < 5000) {
            toast("请勿频繁操作");
            return;
        }
        EasyHttp.post(this).api(new LikeApi(3, evaluateId, 5))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        isNeed = true;
                        record.setIsPraise(data.getData().getUserAction() == 1);
                        record.setPraiseNum(data.getData()
                                .getUserAction() == 1 ? (record.getPraiseNum() + 1) : record.getPraiseNum() - 1);
                        // Replacing the item at its position redraws just that row with the new
                        // count and icon.
                        evaluationAdapter.setData(position, record);
                    }
                });
    }

    /**
     * Toggles the like on the header answer with no throttle or login check, then updates item and
     * the header count and icon from the returned userAction.
     */
    private void setLike() {
        EasyHttp.post(this).api(new LikeApi(3, who, 4))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        item.setPraiseNum(data.getData().getUserAction() == 1 ? item.getPraiseNum() + 1 : item.getPraiseNum() - 1);
                        tvZan.setText(item.getPraiseNum() + "");
                        ivZan.setImageResource(data.getData().getUserAction() == 1 ? R.mipmap.zan_1_r : R.mipmap.zan_0);
                        isNeed = true;
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number rises before the request, so getEvaluation asks for the next page; a
        // failed request sets it back.
        page++;
        getEvaluation();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 and clearing the adapter first means a refresh never mixes old rows
        // with the new ones.
        page = 1;
        evaluationAdapter.setList(null);
        getEvaluation();
    }

    private void getEvaluation() {
        EasyHttp.post(this)
                .api(new MoreEvaluationApi(who, type, page))
                .request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MoreEvaluationModel> data) {
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (smart.getState().isFooter) {
                            // Only a load-more had raised page, so a failed refresh leaves it at
                            // 1.
                            page--;
                        }
                        // Whichever end is open is closed, so the spinner does not stay open after
                        // an error.
                        finishRefresh();
                    }
                });
    }

    /**
     * An open header means a refresh, so the rows replace the list; an open footer means a
     * load-more, so they are appended. A page with fewer than size rows is the last one: for
     * example 7 rows close with no more data, while exactly 15 leave load-more enabled. An empty
     * refresh shows the toast and also counts as the last page. If neither end is open, no rows
     * are added.
     */
    private void setResult(List<MoreEvaluationModel.RecordsBean> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (list.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (list.size() < size) {
                evaluationAdapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            } else {
                // The refresh is closed here while the state is still open. finishRefresh reads
                // that state to decide which end to close.
                finishRefresh();
                evaluationAdapter.setList(list);
            }
        } else if (state.isOpening && state.isFooter) {
            if (list.size() < size) {
                evaluationAdapter.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                evaluationAdapter.addData(list);
            }
        }
        // The reply count shows the adapter's item count. For example, pages of 15 and 7 rows give
        // "22 ".
        tvReply.setText(evaluationAdapter.getItemCount() + " ");
    }

    /**
     * Closes whichever end of the layout is still open and does nothing if neither is.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }
}
