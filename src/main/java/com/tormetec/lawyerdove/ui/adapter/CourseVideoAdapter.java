/*
 * Lists the videos of a course with their title and duration text, and marks the one that is
 * playing.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.CourseVideoInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseVideoAdapter extends BaseQuickAdapter<CourseVideoInfo, BaseViewHolder> {
    public CourseVideoAdapter(List<CourseVideoInfo> data) {
        super(R.layout.course_video_info_item, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseVideoInfo item) {
        // iv_is_playing is gone whenever isPlay is false. It is reset on each bind, so only
        // playing items show the marker.
        helper.setText(R.id.tv_title, item.getTitle())
                .setGone(R.id.iv_is_playing, !item.isPlay())
                .setText(R.id.tv_time, item.getVidoTime());

    }
}
