/*
 * Holds the views of one subscription list item, each stored once in the constructor, together
 * with a bindable SubscribeEntity. A concrete subclass implements setSubscribeEntity to push that
 * entity's data into these views. The constructor first passes the binding component, root view
 * and local field count to ViewDataBinding, then keeps each child view in a final field.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garlelio.common.db.subscribe.SubscribeEntity;

public abstract class HomeSubscribeFragmentPageItemBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View divider;

    /**
     * This is the entity the layout binds against; callers change it through setSubscribeEntity
     * rather than by assigning the field.
     */
    @Bindable
    public SubscribeEntity subscribeEntity;

    public HomeSubscribeFragmentPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundedImageView coverImage, ImageView icon, TextView title, TextView subtitle,
            TextView summary, TextView timeText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.timeText = timeText;
        this.divider = divider;
    }

    /**
     * Implemented by the concrete binding, which updates the views. Null is accepted.
     */
    public abstract void setSubscribeEntity(@Nullable SubscribeEntity subscribeEntity);
}
