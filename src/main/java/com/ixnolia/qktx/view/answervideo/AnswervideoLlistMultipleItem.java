package com.ixnolia.qktx.view.answervideo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.models.AnSwerDetailAdapterBean;

/**
 * Holds one question title of the answer video list; the only item type is 0.
 */
public class AnswervideoLlistMultipleItem implements MultiItemEntity {
    private AnSwerDetailAdapterBean answervideoLlist;

    public AnswervideoLlistMultipleItem(AnSwerDetailAdapterBean answervideoLlist) {
        this.answervideoLlist = answervideoLlist;
    }

    public AnSwerDetailAdapterBean getAnswervideoLlist() {
        return answervideoLlist;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
