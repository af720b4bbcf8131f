/*
 * Supplies my_team_item rows for MyTeamInfo items. convert sets no views, so each row shows the
 * layout exactly as declared.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.MyTeamInfo;

import org.jetbrains.annotations.NotNull;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamInfo, BaseViewHolder> {

    public MyTeamAdapter() {
        super(R.layout.my_team_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MyTeamInfo item) {

    }
}
