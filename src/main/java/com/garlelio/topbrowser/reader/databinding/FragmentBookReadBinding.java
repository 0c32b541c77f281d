/*
 * bind checks that all three required views exist under the root and then builds the holder;
 * getRoot returns the root itself.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garlelio.topbrowser.reader.R;
import com.garlelio.topbrowser.reader.page.ReadView;
import com.garlelio.topbrowser.reader.widget.ReadMenu;

/** Holds the views of R.layout.fragment_book_read. */
public final class FragmentBookReadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ReadMenu readMenu;

  @NonNull
  public final ReadView readView;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentBookReadBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ReadMenu readMenu, @NonNull ReadView readView) {
    this.rootView = rootView;
    this.background = background;
    this.readMenu = readMenu;
    this.readView = readView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookReadBinding bind(@NonNull View rootView) {
    // Each missing id aborts with a NullPointerException naming the resource, before any view is
    // cast.
    int[] ids = {R.id.background, R.id.read_menu, R.id.read_view};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
    }
    // rootView must be a FrameLayout, and read_menu and read_view must be a ReadMenu and a
    // ReadView, or these casts throw ClassCastException.
    return new FragmentBookReadBinding((FrameLayout) rootView, rootView.findViewById(R.id.background),
        (ReadMenu) rootView.findViewById(R.id.read_menu), (ReadView) rootView.findViewById(R.id.read_view));
  }
}
