/*
 * Inflates the home screen, a drawer layout that holds the app bar, a bottom navigation bar and a
 * navigation drawer menu, and hands them out as typed fields. inflate always goes through bind,
 * which checks the children in the order app bar, bottom bar, drawer menu. bind also nests an
 * AppBarHomeBinding for the included app bar, and a missing view stops it with a
 * NullPointerException naming that view's id.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of activity_home; appBarHome binds the included app_bar_home layout. The root
 * is the DrawerLayout drawer_layout, so drawerLayout is the root itself.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is a binding of its own, so the toolbar is reached as appBarHome.toolbar.
   */
  @NonNull
  public final AppBarHomeBinding appBarHome;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityHomeBinding(@NonNull View rootView, @NonNull AppBarHomeBinding appBarHome,
      @NonNull BottomNavigationView bottomNavView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarHome = appBarHome;
    this.bottomNavView = bottomNavView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets layout params come from the parent; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.app_bar_home;
      // The included layout's root carries the include's id; its own binding finds its views.
      View appBarHome = ViewBindings.findChildViewById(rootView, id);
      if (appBarHome == null) {
        break missingId;
      }
      // This can fail when the included layout lacks its toolbar; AppBarHomeBinding.bind then
      // reports toolbar's id, not app_bar_home.
      AppBarHomeBinding binding_appBarHome = AppBarHomeBinding.bind(appBarHome);

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast rather than looked up;
      // a root of another type throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityHomeBinding(rootView, binding_appBarHome, bottomNavView, drawerLayout,
          navView);
    }
    // Names the last id assigned, for example nav_view when only the drawer menu is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
