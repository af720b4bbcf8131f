/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x, not served): a layout around one
 * content view (a RecyclerView or a NestedScrollView) that refreshes when pulled down or on
 * autoRefresh(), and loads the next page when pulled up or when its list is scrolled to the end.
 * The listeners are called from the main looper; the state stays Refreshing / Loading until the
 * owner calls finishRefresh* / finishLoadMore*. A *WithNoMoreData finish stops load-more until the
 * next refresh. A one-line text at the top or bottom shows what is going on.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    private final float mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    /** The only child of the layout: the list or scroll view that is pulled. */
    private View mContent;

    private int mPull = PULL_NONE;
    private float mDownY;
    private float mPullOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = dp(60);
        mHeaderView = makeIndicator(Gravity.TOP);
        mFooterView = makeIndicator(Gravity.BOTTOM);
    }

    private TextView makeIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF666666);
        view.setBackgroundColor(0xFFF2F2F2);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(40), gravity));
        return view;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The layout is only inflated from XML, with its content as its only child. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        addView(mHeaderView);
        addView(mFooterView);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled(dy > 0);
                }
            });
        } else {
            mContent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onContentScrolled(y > oldY));
        }
    }

    private void onContentScrolled(boolean down) {
        if (down && !canContentScroll(1)) {
            startLoadMore();
        }
    }

    private boolean canContentScroll(int direction) {
        return mContent.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Scrolling the list to its end always loads the next page: the app only turns this on. */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // The argument is ignored here; in the library, false makes the list wait for a pull up
        // instead of loading as soon as it is scrolled to its end.
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        mHandler.post(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                finishRefresh();
            }
        });
        return true;
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || !canLoadMore()) {
            return;
        }
        setState(RefreshState.Loading);
        mHandler.post(() -> {
            if (mState == RefreshState.Loading) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(false);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(true);
    }

    /**
     * The state returns to None at once and the header simply disappears; the library's
     * finishRefresh() animates the header closed and passes through RefreshFinish on the way.
     */
    private RefreshLayout finishRefresh(boolean noMoreData) {
        if (mState == RefreshState.Refreshing) {
            mNoMoreData = noMoreData;
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true);
    }

    /**
     * Loading ends the same way, at once and with no footer animation, where the library passes
     * through LoadFinish while it closes the footer.
     */
    private RefreshLayout finishLoadMore(boolean noMoreData) {
        if (mState == RefreshState.Loading) {
            mNoMoreData = noMoreData;
            setState(RefreshState.None);
        }
        return this;
    }

    /**
     * Only None, Refreshing and Loading are ever reported, because a drag leaves mState at None
     * until release; the library's getState() also reports pull and release states, such as
     * PullDownToRefresh, while the finger is down.
     */
    @Override
    public RefreshState getState() {
        return mState;
    }

    private void setState(RefreshState state) {
        mState = state;
        showIndicator(mHeaderView, state == RefreshState.Refreshing ? "正在刷新…" : null);
        showIndicator(mFooterView, state == RefreshState.Loading ? "正在加载…" : null);
    }

    private static void showIndicator(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullDirection(ev.getY() - mDownY);
                return mPull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    private int pullDirection(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return PULL_NONE;
        }
        if (dy > 0 && !canContentScroll(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && mEnableLoadMore && mLoadMoreListener != null && !canContentScroll(1)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    mPull = pullDirection(ev.getY() - mDownY);
                }
                if (mPull != PULL_NONE) {
                    dragTo(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releasePull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Moves the content with the finger (at half speed) and says what letting go will do. */
    private void dragTo(float dy) {
        float max = mTriggerDistance * 1.5f;
        mPullOffset = mPull == PULL_DOWN ? Math.min(Math.max(dy / 2, 0), max) : Math.max(Math.min(dy / 2, 0), -max);
        mContent.setTranslationY(mPullOffset);
        boolean ready = Math.abs(mPullOffset) >= mTriggerDistance;
        if (mPull == PULL_DOWN) {
            showIndicator(mHeaderView, ready ? "释放立即刷新" : "下拉可以刷新");
        } else {
            showIndicator(mFooterView, mNoMoreData ? "没有更多数据了" : ready ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void releasePull(boolean released) {
        int pull = mPull;
        boolean ready = released && Math.abs(mPullOffset) >= mTriggerDistance;
        mPull = PULL_NONE;
        mPullOffset = 0;
        mContent.setTranslationY(0);
        setState(mState);
        if (ready && pull == PULL_DOWN) {
            autoRefresh();
        } else if (ready && pull == PULL_UP) {
            startLoadMore();
        }
    }
}
