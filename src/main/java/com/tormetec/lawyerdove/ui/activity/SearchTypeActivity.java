/*
 * Collects a search keyword and sends it to one of four result screens, chosen by a search type.
 * The type comes from the "type" extra. It sets the label beside the search box and marks the
 * matching entry of list, which the type popup shows; a pick in the popup changes both. Keywords
 * are kept in an ArraySet that is loaded from and saved to MMKV under "search_key" and drawn as
 * tags in the flow layout. goSearch serves both the keyboard search key and tag taps: it records
 * the keyword, saves the set and starts the screen for the current type.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.helper.KeyboardUtils;
import com.tormetec.lawyerdove.http.response.SearchModel;
import com.tormetec.lawyerdove.ui.popup.SearchTypePOP;
import com.tormetec.lawyerdove.ui.view.FlowLayout;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.widget.view.ClearEditText;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Set;

/**
 * description 搜索
 */
public final class SearchTypeActivity extends MyActivity {

    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_search_type)
    public MaterialTextView tvSearchType;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(R.id.flow)
    public FlowLayout flow;
    @BindView(R.id.tv_delete)
    public MaterialTextView tvDelete;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    /**
     * Search history. As a set it keeps each keyword once, so searching the same word twice adds
     * no second tag.
     */
    public ArraySet<String> arraySet;
    /**
     * The four type choices shown by the popup; each entry's choose flag marks the current type.
     */
    public ArrayList<SearchModel> list = new ArrayList<>();
    /**
     * Current search type, 1 to 4. It picks the result screen in goSearch.
     */
    public int type = 1;
    /**
     * Created on the first popup request and reused afterwards.
     */
    public SearchTypePOP popupView;

    @Override
    public int getLayoutId() {
        return R.layout.search_type_activity;
    }

    @Override
    public void initView() {
        // The extra defaults to -1, which matches no label case and no entry in initList.
        int type = getIntent().getIntExtra("type", -1);
        this.type = type;
        switch (type) {
            case 1:
                tvSearchType.setText("律师");
                break;
            case 2:
                tvSearchType.setText("课程");
                break;
            case 3:
                tvSearchType.setText("文书");
                break;
            case 4:
                tvSearchType.setText("问答");
                break;
        }
        // Must run after type is assigned above, because it marks the chosen entry by comparing
        // with type.
        initList();
        Set<String> decodeStringSet = MMKVHelper.INSTANCE.decodeStringSet("search_key");
        // The saved set is copied into a mutable ArraySet so goSearch and clearHistory can change
        // it.
        arraySet = new ArraySet<>(decodeStringSet);
        flow.setData(arraySet);
        flow.setmListener(new FlowLayout.Onclick() {
            @Override
            public void getTexts(String data) {
                goSearch(data);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Whitespace-only input counts as empty because the text is trimmed first.
                        if (TextUtils.isEmpty(v.getText().toString().trim())){
                            toast("没有需要发表得内容");
                            // An empty query clears the field's focus and hides the keyboard
                            // instead of starting a search; the field can still be tapped to type.
                            etSearch.clearFocus();
                            KeyboardUtils.hideKeyboard(etSearch);
                        }else{
                            goSearch(v.getText().toString().trim());
                        }
                        // Returning true consumes the search action; every other editor action
                        // returns false and is left to the default handling.
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    private void goSearch(String key){
        // The keyword is added and saved before the result screen opens, so it shows as a tag on
        // return.
        arraySet.add(key);
        // The flow is cleared and refilled from the whole set rather than adding one tag.
        flow.clearView();
        flow.setData(arraySet);
        MMKVHelper.INSTANCE.encode("search_key",arraySet);
        Intent intent = new Intent();
        // Only types 1 to 4 set a target class on the intent.
        switch (type) {
            case 1:
                intent.setClass(SearchTypeActivity.this, SearchLawyerActivity.class);
                break;
            case 2:
                intent.setClass(SearchTypeActivity.this, SearchCourseActivity.class);
                break;
            case 3:
                intent.setClass(SearchTypeActivity.this, SearchDocActivity.class);
                break;
            case 4:
                intent.setClass(SearchTypeActivity.this, SearchQAActivity.class);
                break;
        }
        intent.putExtra("key",key);
        startActivity(intent);
    }

    /**
     * Builds the four entries in type order, so entry position i holds type i + 1.
     */
    private void initList() {
        list.add(new SearchModel("律师",1,type == 1));
        list.add(new SearchModel("课程",2,type == 2));
        list.add(new SearchModel("文书",3,type == 3));
        list.add(new SearchModel("问答",4,type == 4));
    }

    /**
     * Empties the history on screen and writes the empty set to MMKV, so it stays empty on the
     * next visit.
     */
    private void clearHistory() {
        arraySet.clear();
        flow.clearView();
        flow.setData(arraySet);
        MMKVHelper.INSTANCE.encode("search_key", arraySet);
    }

    @OnClick({R.id.tv_finish, R.id.tv_delete,R.id.tv_search_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_delete:
                clearHistory();
                break;
            case R.id.tv_search_type:
                showPartShadow(llSearch);
                break;
        }
    }
    /**
     * 显示局部阴影弹窗
     */
    private void showPartShadow(View view) {
        // The popup is built once, anchored to the search bar row passed in.
        if (popupView == null) {
            popupView = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), list, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int type, SearchModel item) {
                            // The callback's first argument is compared with list positions, so it
                            // marks the entry at that position as chosen.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setChoose(i == type);
                            }
                            tvSearchType.setText(item.getName());
                            SearchTypeActivity.this.type = item.getType();
                            popupView.dismiss();
                        }
                    }));
        } else {
            // Passes the list again to the reused popup so it shows the current choose flags.
            popupView.setList(list);
        }
        popupView.show();
    }
}
