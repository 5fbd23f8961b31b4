package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of initial_app_bar_main, which activity_initial_dash_board includes as
 * initial_app_bar_home. The code does not fix the root's type, so getRoot() returns it as a plain
 * View.
 */
public final class InitialAppBarMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar initialToolbar;

  private InitialAppBarMainBinding(@NonNull View rootView, @NonNull Toolbar initialToolbar) {
    this.rootView = rootView;
    this.initialToolbar = initialToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InitialAppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialAppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.initial_app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialAppBarMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.initial_toolbar;
      Toolbar initialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (initialToolbar == null) {
        break missingId;
      }

      return new InitialAppBarMainBinding(rootView, initialToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
