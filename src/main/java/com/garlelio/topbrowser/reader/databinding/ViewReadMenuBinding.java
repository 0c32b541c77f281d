/*
 * Binds the menu layout's navigation bars, icon buttons, text labels and background view to typed
 * fields. inflate builds the tree from view_read_menu and defers to bind, which looks up twenty
 * required children by id in a fixed order. The first absent child ends the lookup with a
 * NullPointerException naming its resource; otherwise the root and every child go to the
 * constructor. The root must be a ConstraintLayout and is the only view not found by id.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garlelio.topbrowser.reader.R;

public final class ViewReadMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view handed to bind, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNavTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivCatalog, ivNightTheme, ivReadAloud and ivWindow are declared AppCompatImageView while the
   * other image fields are plain ImageView; bind casts to these exact types, so a plain ImageView
   * at one of these four ids throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivCatalog;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final AppCompatImageView ivNightTheme;

  @NonNull
  public final AppCompatImageView ivReadAloud;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivWindow;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final LinearLayout llNavBottom;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final TextView tvAddCancelSubscribe;

  @NonNull
  public final TextView tvAutoRead;

  @NonNull
  public final TextView tvChapterName;

  @NonNull
  public final TextView tvNextChapter;

  @NonNull
  public final TextView tvPreviousChapter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWindowNum;

  /**
   * Held as plain View, so any view class at vw_menu_bg is accepted.
   */
  @NonNull
  public final View vwMenuBg;

  public ViewReadMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNavTop, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivCatalog, @NonNull ImageView ivExit, @NonNull ImageView ivHome,
      @NonNull AppCompatImageView ivNightTheme, @NonNull AppCompatImageView ivReadAloud,
      @NonNull ImageView ivSetting, @NonNull AppCompatImageView ivWindow,
      @NonNull LinearLayout llNav, @NonNull LinearLayout llNavBottom,
      @NonNull LinearLayout llToolbar, @NonNull TextView tvAddCancelSubscribe,
      @NonNull TextView tvAutoRead, @NonNull TextView tvChapterName,
      @NonNull TextView tvNextChapter, @NonNull TextView tvPreviousChapter,
      @NonNull TextView tvTitle, @NonNull TextView tvWindowNum, @NonNull View vwMenuBg) {
    // Fields are assigned straight from the parameters; the null checks on each view happen in
    // bind, before this constructor runs.
    this.rootView = rootView;
    this.clNavTop = clNavTop;
    this.ivBack = ivBack;
    this.ivCatalog = ivCatalog;
    this.ivExit = ivExit;
    this.ivHome = ivHome;
    this.ivNightTheme = ivNightTheme;
    this.ivReadAloud = ivReadAloud;
    this.ivSetting = ivSetting;
    this.ivWindow = ivWindow;
    this.llNav = llNav;
    this.llNavBottom = llNavBottom;
    this.llToolbar = llToolbar;
    this.tvAddCancelSubscribe = tvAddCancelSubscribe;
    this.tvAutoRead = tvAutoRead;
    this.tvChapterName = tvChapterName;
    this.tvNextChapter = tvNextChapter;
    this.tvPreviousChapter = tvPreviousChapter;
    this.tvTitle = tvTitle;
    this.tvWindowNum = tvWindowNum;
    this.vwMenuBg = vwMenuBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, while a
    // non-null parent still supplies layout params; attachment is done by hand below.
    View root = inflater.inflate(R.layout.view_read_menu, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break leaves id naming the view that was not
    // found; for example, if iv_home is absent, the lookups for cl_nav_top through iv_exit
    // succeed, the iv_home lookup returns null, and id ends as R.id.iv_home.
    missingId: {
      id = R.id.cl_nav_top;
      // findViewById searches the root and its descendants, so the view may sit at any depth of
      // the inflated tree.
      ConstraintLayout clNavTop = (ConstraintLayout) rootView.findViewById(id);
      if (clNavTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_catalog;
      AppCompatImageView ivCatalog = (AppCompatImageView) rootView.findViewById(id);
      if (ivCatalog == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = (ImageView) rootView.findViewById(id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = (ImageView) rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_night_theme;
      AppCompatImageView ivNightTheme = (AppCompatImageView) rootView.findViewById(id);
      if (ivNightTheme == null) {
        break missingId;
      }

      id = R.id.iv_read_aloud;
      AppCompatImageView ivReadAloud = (AppCompatImageView) rootView.findViewById(id);
      if (ivReadAloud == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_window;
      AppCompatImageView ivWindow = (AppCompatImageView) rootView.findViewById(id);
      if (ivWindow == null) {
        break missingId;
      }

      id = R.id.ll_nav;
      LinearLayout llNav = (LinearLayout) rootView.findViewById(id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.ll_nav_bottom;
      LinearLayout llNavBottom = (LinearLayout) rootView.findViewById(id);
      if (llNavBottom == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = (LinearLayout) rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_cancel_subscribe;
      TextView tvAddCancelSubscribe = (TextView) rootView.findViewById(id);
      if (tvAddCancelSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_auto_read;
      TextView tvAutoRead = (TextView) rootView.findViewById(id);
      if (tvAutoRead == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView tvChapterName = (TextView) rootView.findViewById(id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_next_chapter;
      TextView tvNextChapter = (TextView) rootView.findViewById(id);
      if (tvNextChapter == null) {
        break missingId;
      }

      id = R.id.tv_previous_chapter;
      TextView tvPreviousChapter = (TextView) rootView.findViewById(id);
      if (tvPreviousChapter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_window_num;
      TextView tvWindowNum = (TextView) rootView.findViewById(id);
      if (tvWindowNum == null) {
        break missingId;
      }

      id = R.id.vw_menu_bg;
      View vwMenuBg = rootView.findViewById(id);
      if (vwMenuBg == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ViewReadMenuBinding((ConstraintLayout) rootView, clNavTop, ivBack, ivCatalog,
          ivExit, ivHome, ivNightTheme, ivReadAloud, ivSetting, ivWindow, llNav, llNavBottom,
          llToolbar, tvAddCancelSubscribe, tvAutoRead, tvChapterName, tvNextChapter,
          tvPreviousChapter, tvTitle, tvWindowNum, vwMenuBg);
    }
    // The numeric id becomes its package:type/name resource name, so the message reports the first
    // missing view in lookup order, and later missing ones go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
