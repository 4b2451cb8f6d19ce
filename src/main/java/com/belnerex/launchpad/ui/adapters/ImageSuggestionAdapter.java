/*
 * Lists image suggestions as rounded SubmitImageWidget thumbnails in a RecyclerView and reports
 * taps through OnImageSuggestionClickedListener. The list comes from the constructor unless the
 * given Bundle holds one saved by saveState under "image_suggestions". In that case restoreState
 * replaces it. setImages swaps the list and redraws everything, and getImages hands back the list
 * currently held.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.ImageSuggestion;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.ui.views.widgets.image.SubmitImageWidget;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageSuggestionAdapter extends RecyclerView.Adapter {

    ArrayList<ImageSuggestion> images;
    Context context;
    OnImageSuggestionClickedListener clickListener;

    public interface OnImageSuggestionClickedListener {
        public void onImageSuggestionClicked(ImageSuggestion image);
    }

    public ImageSuggestionAdapter(Context context, ArrayList<ImageSuggestion> images, Bundle inState, OnImageSuggestionClickedListener clickListener) {
        this.context = context;
        this.images = images;
        this.clickListener = clickListener;
        // Runs after the fields are set, so a saved list overrides the one passed in; with a null
        // bundle or no saved list the passed list stays.
        restoreState(inState);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubmitViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only creates SubmitImageWidget holders.
        bindImage((CustomViewHolder<SubmitImageWidget>) holder, position);
    }

    public void restoreState(Bundle inState) {
        if (inState != null) {
            ArrayList<ImageSuggestion> savedImages = inState.getParcelableArrayList("image_suggestions");
            if (savedImages != null) {
                setImages(savedImages);
            }
        }
    }

    public CustomViewHolder<SubmitImageWidget> createSubmitViewHolder(ViewGroup parent, int viewType) {
        SubmitImageWidget widget = new SubmitImageWidget(parent.getContext());
        return new CustomViewHolder<>(widget);
    }

    public void bindImage(final CustomViewHolder<SubmitImageWidget> holder, final int position) {
        // Loads the suggestion URL with all corners rounded, sized to image_suggestion_size in
        // pixels.
        holder.getView().getImageWidget().loadImageSimple(images.get(position).getUrl(), null, null, null, null, ImageWidget.ImageRounding.ALL_CORNERS, false, false, true, context.getResources().getDimensionPixelSize(R.dimen.image_suggestion_size), null);
        // Without a listener the widget gets no click handler.
        if (clickListener != null) {
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's adapter position at click time rather than the bound
                    // position, so a row moved since binding reports the image it now shows.
                    clickListener.onImageSuggestionClicked(images.get(holder.getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return images != null ? images.size() : 0;
    }

    public List<ImageSuggestion> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageSuggestion> images) {
        this.images = images;
        // Redraws every row, since no range of changed items is known.
        notifyDataSetChanged();
    }

    public Bundle saveState(Bundle outState) {
        // Stores the list under the same key restoreState reads, so the pair round-trips through
        // the Bundle.
        outState.putParcelableArrayList("image_suggestions", images);
        return outState;
    }
}
