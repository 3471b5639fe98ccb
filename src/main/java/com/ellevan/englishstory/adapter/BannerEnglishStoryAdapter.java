/*
 * Binds each story item to a banner-strip row. BaseQuickAdapter inflates item_banner_english_story
 * for each row and calls convert, which sets the title and hands the image URL to GlideUtils.
 */
package com.ellevan.englishstory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellevan.englishstory.R;
import com.ellevan.englishstory.bean.StoryBean;
import com.ellevan.englishstory.util.GlideUtils;

import java.util.List;

/**
 * Hot / recommended strip items: the image and the title.
 */
public class BannerEnglishStoryAdapter extends BaseQuickAdapter<StoryBean.DataDTO, BaseViewHolder> {

    public BannerEnglishStoryAdapter(List<StoryBean.DataDTO> data) {
        super(R.layout.item_banner_english_story, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean.DataDTO item) {
        helper.setText(R.id.tv_title, item.title);
        // The row view's own context is used, so the adapter needs no Activity of its own.
        GlideUtils.loadImageView(helper.itemView.getContext(), item.imageUrl, helper.getView(R.id.iv_img));
    }
}
