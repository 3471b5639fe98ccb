/*
 * Binds each story item to a list row inflated from item_english_story; convert writes only the
 * title and contentCn, and the English content and image go unused here.
 */
package com.ellevan.englishstory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellevan.englishstory.R;
import com.ellevan.englishstory.bean.StoryBean;

import java.util.List;

/**
 * Story list rows: the title and the Chinese text.
 */
public class EmglishStoryAdapter extends BaseQuickAdapter<StoryBean.DataDTO, BaseViewHolder> {

    public EmglishStoryAdapter(List<StoryBean.DataDTO> data) {
        super(R.layout.item_english_story, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean.DataDTO item) {
        // setText returns the holder, so both writes chain on one statement.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_contentCn, item.contentCn);
    }
}
