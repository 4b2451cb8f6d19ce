package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ActivityItemAdapter;
import com.app.client.main.ui.adapters.holders.BaseRowHolder;

/**
 * Binds an activity whose display type no other layout matches: the placeholder icon and the
 * second line, which bindRow already sets.
 */
public class BaseBinder extends ActivityItemAdapter<BaseRowHolder> {

    public BaseBinder(Context context, ActivityHost host, RequestManager glide, StringBuilder builder) {
        super(context, host, glide, builder);
    }

    @Override
    public void bindItemDetails(BaseRowHolder holder, Cursor cursor, int position) {
        // Nothing beyond the second line, which bindRow sets.
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity;
    }

    @Override
    public BaseRowHolder wrapView(View itemView) {
        return new BaseRowHolder(itemView);
    }
}
