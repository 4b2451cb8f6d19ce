/*
 * Looks up five views by resource id in the source and assigns each to the matching field of a
 * ThreadImageWidget, then clears the same fields on unbind. Each lookup pairs findRequiredView
 * with castView. A missing id or a view of the wrong type therefore fails during bind, with the
 * quoted field name in the message.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadImageWidget$$ViewBinder<T extends ThreadImageWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each field is assigned on its own, so the
   * lookups have no ordering dependency.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thread_info_image_and_price_container, "field 'imageAndPriceContainer'");
    target.imageAndPriceContainer = finder.castView(view, R.id.thread_info_image_and_price_container, "field 'imageAndPriceContainer'");
    view = finder.findRequiredView(source, R.id.thread_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.thread_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.thread_price, "field 'priceTextOverlay'");
    target.priceTextOverlay = finder.castView(view, R.id.thread_price, "field 'priceTextOverlay'");
    view = finder.findRequiredView(source, R.id.thread_price_large, "field 'priceTextLarge'");
    target.priceTextLarge = finder.castView(view, R.id.thread_price_large, "field 'priceTextLarge'");
    view = finder.findRequiredView(source, R.id.get_deal_button, "field 'getDealButton'");
    target.getDealButton = finder.castView(view, R.id.get_deal_button, "field 'getDealButton'");
  }

  /**
   * Clears every field that bind sets, so the target stops referencing the views. Any field added
   * to bind has to be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.imageAndPriceContainer = null;
    target.photoView = null;
    target.priceTextOverlay = null;
    target.priceTextLarge = null;
    target.getDealButton = null;
  }
}
