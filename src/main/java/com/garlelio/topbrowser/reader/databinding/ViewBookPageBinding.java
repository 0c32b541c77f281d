/*
 * Binds the page layout's header, footer, status bar, dividers and content text view to typed
 * fields: inflate builds the view tree and bind resolves each required child by resource id, then
 * hands them all to the constructor. Lookups run in a fixed order and stop at the first one that
 * returns null, which is reported as a NullPointerException carrying that id's resource name. The
 * root view must be a LinearLayout and is stored twice, as rootView and rootContainer. Every
 * header and footer slot is typed BatteryView, whatever its prefix.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garlelio.topbrowser.reader.R;
import com.garlelio.topbrowser.reader.page.ContentTextView;
import com.garlelio.topbrowser.reader.widget.BatteryView;

public final class ViewBookPageBinding implements ViewBinding {
  /**
   * Same object as rootContainer, since bind passes the cast root for both parameters.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BatteryView bvFooterLeft;

  @NonNull
  public final BatteryView bvHeaderLeft;

  @NonNull
  public final ContentTextView contentTextView;

  @NonNull
  public final ConstraintLayout llFooter;

  @NonNull
  public final ConstraintLayout llHeader;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Though prefixed tv, this field and the other five tv header and footer slots are declared
   * BatteryView, so the layout must use that view class at these ids or the cast in bind fails.
   */
  @NonNull
  public final BatteryView tvFooterLeft;

  @NonNull
  public final BatteryView tvFooterMiddle;

  @NonNull
  public final BatteryView tvFooterRight;

  @NonNull
  public final BatteryView tvHeaderLeft;

  @NonNull
  public final BatteryView tvHeaderMiddle;

  @NonNull
  public final BatteryView tvHeaderRight;

  /**
   * Both dividers are held as plain View, so any view class at these ids is accepted.
   */
  @NonNull
  public final View vwBottomDivider;

  @NonNull
  public final FrameLayout vwStatusBar;

  @NonNull
  public final View vwTopDivider;

  public ViewBookPageBinding(@NonNull LinearLayout rootView, @NonNull BatteryView bvFooterLeft,
      @NonNull BatteryView bvHeaderLeft, @NonNull ContentTextView contentTextView,
      @NonNull ConstraintLayout llFooter, @NonNull ConstraintLayout llHeader,
      @NonNull LinearLayout rootContainer, @NonNull BatteryView tvFooterLeft,
      @NonNull BatteryView tvFooterMiddle, @NonNull BatteryView tvFooterRight,
      @NonNull BatteryView tvHeaderLeft, @NonNull BatteryView tvHeaderMiddle,
      @NonNull BatteryView tvHeaderRight, @NonNull View vwBottomDivider,
      @NonNull FrameLayout vwStatusBar, @NonNull View vwTopDivider) {
    this.rootView = rootView;
    this.bvFooterLeft = bvFooterLeft;
    this.bvHeaderLeft = bvHeaderLeft;
    this.contentTextView = contentTextView;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.rootContainer = rootContainer;
    this.tvFooterLeft = tvFooterLeft;
    this.tvFooterMiddle = tvFooterMiddle;
    this.tvFooterRight = tvFooterRight;
    this.tvHeaderLeft = tvHeaderLeft;
    this.tvHeaderMiddle = tvHeaderMiddle;
    this.tvHeaderRight = tvHeaderRight;
    this.vwBottomDivider = vwBottomDivider;
    this.vwStatusBar = vwStatusBar;
    this.vwTopDivider = vwTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than the parent, while
    // a non-null parent still supplies layout params; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.view_book_page, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still holds
    // the view that was not found; for example, if ll_footer is absent, the first three lookups
    // succeed and id ends as R.id.ll_footer.
    missingId: {
      id = R.id.bv_footer_left;
      BatteryView bvFooterLeft = (BatteryView) rootView.findViewById(id);
      if (bvFooterLeft == null) {
        break missingId;
      }

      id = R.id.bv_header_left;
      BatteryView bvHeaderLeft = (BatteryView) rootView.findViewById(id);
      if (bvHeaderLeft == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      ContentTextView contentTextView = (ContentTextView) rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      ConstraintLayout llFooter = (ConstraintLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      ConstraintLayout llHeader = (ConstraintLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      // The root is cast without any lookup; a root that is not a LinearLayout throws
      // ClassCastException here, after the five lookups above have passed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_footer_left;
      BatteryView tvFooterLeft = (BatteryView) rootView.findViewById(id);
      if (tvFooterLeft == null) {
        break missingId;
      }

      id = R.id.tv_footer_middle;
      BatteryView tvFooterMiddle = (BatteryView) rootView.findViewById(id);
      if (tvFooterMiddle == null) {
        break missingId;
      }

      id = R.id.tv_footer_right;
      BatteryView tvFooterRight = (BatteryView) rootView.findViewById(id);
      if (tvFooterRight == null) {
        break missingId;
      }

      id = R.id.tv_header_left;
      BatteryView tvHeaderLeft = (BatteryView) rootView.findViewById(id);
      if (tvHeaderLeft == null) {
        break missingId;
      }

      id = R.id.tv_header_middle;
      BatteryView tvHeaderMiddle = (BatteryView) rootView.findViewById(id);
      if (tvHeaderMiddle == null) {
        break missingId;
      }

      id = R.id.tv_header_right;
      BatteryView tvHeaderRight = (BatteryView) rootView.findViewById(id);
      if (tvHeaderRight == null) {
        break missingId;
      }

      id = R.id.vw_bottom_divider;
      View vwBottomDivider = rootView.findViewById(id);
      if (vwBottomDivider == null) {
        break missingId;
      }

      id = R.id.vw_status_bar;
      FrameLayout vwStatusBar = (FrameLayout) rootView.findViewById(id);
      if (vwStatusBar == null) {
        break missingId;
      }

      id = R.id.vw_top_divider;
      View vwTopDivider = rootView.findViewById(id);
      if (vwTopDivider == null) {
        break missingId;
      }

      return new ViewBookPageBinding(rootContainer, bvFooterLeft, bvHeaderLeft,
          contentTextView, llFooter, llHeader, rootContainer, tvFooterLeft, tvFooterMiddle,
          tvFooterRight, tvHeaderLeft, tvHeaderMiddle, tvHeaderRight, vwBottomDivider, vwStatusBar,
          vwTopDivider);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
