/*
 * Wraps a list index and derives the display type from it: index 0 gives type 0, 1 to 3 give 1, 4
 * to 7 give 2, and any other value, including negatives and 8 and up, gives 3.
 */
package com.ixnolia.qktx.view.homeitemview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleListMultipleItem implements MultiItemEntity {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArticleListMultipleItem(int index) {
        this.index = index;
    }

    @Override
    public int getItemType() {
        if (index == 0) {
            return 0;
        } else if (index > 0 && index <= 3) {
            return 1;
        } else if (index > 3 && index <= 7) {
            return 2;
        }else {
            return 3;
        }
    }
}
