/*
 * Binds the initial dashboard layout's views to typed final fields so callers can reach them
 * without repeated lookups. The inflate methods build the view tree from the layout resource and
 * hand its root to bind. bind finds each required child by id, wraps the included app bar in its
 * own binding, and passes everything to the private constructor. The root must be a
 * ConstraintLayout because bind casts it, and getRoot returns that same view for use as the
 * activity's content or for attaching elsewhere.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityInitialDashBoardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final LinearLayout bottomSocialMedia;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds a nested binding rather than a view; bind builds it from the root of the included app
   * bar layout.
   */
  @NonNull
  public final InitialAppBarMainBinding initialAppBarHome;

  @NonNull
  public final DrawerLayout initialDrawerLayout;

  @NonNull
  public final NavigationView initialNavView;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final ImageView linkedinIcon;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout socialMediaIcons;

  @NonNull
  public final TextView textAlsoAvailable;

  @NonNull
  public final TextView textVersion;

  /**
   * Private so that instances come only from bind, which has already checked that every view it
   * passes in is non-null.
   */
  private ActivityInitialDashBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull LinearLayout bottomSocialMedia,
      @NonNull ImageView facebookIcon, @NonNull Guideline guideline25,
      @NonNull Guideline guideline50, @NonNull Guideline guideline75,
      @NonNull Guideline guidelineTop, @NonNull InitialAppBarMainBinding initialAppBarHome,
      @NonNull DrawerLayout initialDrawerLayout, @NonNull NavigationView initialNavView,
      @NonNull ImageView instagramIcon, @NonNull ImageView linkedinIcon,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout socialMediaIcons,
      @NonNull TextView textAlsoAvailable, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.bottomSocialMedia = bottomSocialMedia;
    this.facebookIcon = facebookIcon;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.guidelineTop = guidelineTop;
    this.initialAppBarHome = initialAppBarHome;
    this.initialDrawerLayout = initialDrawerLayout;
    this.initialNavView = initialNavView;
    this.instagramIcon = instagramIcon;
    this.linkedinIcon = linkedinIcon;
    this.mainContainer = mainContainer;
    this.socialMediaIcons = socialMediaIcons;
    this.textAlsoAvailable = textAlsoAvailable;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached anywhere and the caller
    // must add it, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent is still passed so the root can get layout params suited to it.
    View root = inflater.inflate(R.layout.activity_initial_dash_board, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialDashBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first view that is absent; if facebook_icon
    // were missing, id would hold R.id.facebook_icon and the views after it would not be searched.
    missingId: {
      id = R.id.bottom_nav_view;
      // Each lookup searches the views below rootView, and the typed local takes its type from the
      // assignment, so the layout must declare a matching view class for that id.
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.bottom_social_media;
      LinearLayout bottomSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (bottomSocialMedia == null) {
        break missingId;
      }

      id = R.id.facebook_icon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.guideline_25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline_50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline_75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.initial_app_bar_home;
      // Fetched as a plain View because it is the root of an included layout; the bind call on it
      // then resolves that layout's own children and can fail with its own missing-view error.
      View initialAppBarHome = ViewBindings.findChildViewById(rootView, id);
      if (initialAppBarHome == null) {
        break missingId;
      }
      InitialAppBarMainBinding binding_initialAppBarHome = InitialAppBarMainBinding.bind(initialAppBarHome);

      id = R.id.initial_drawer_layout;
      DrawerLayout initialDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (initialDrawerLayout == null) {
        break missingId;
      }

      id = R.id.initial_nav_view;
      NavigationView initialNavView = ViewBindings.findChildViewById(rootView, id);
      if (initialNavView == null) {
        break missingId;
      }

      id = R.id.instagram_icon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.linkedin_icon;
      ImageView linkedinIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedinIcon == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.social_media_icons;
      LinearLayout socialMediaIcons = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaIcons == null) {
        break missingId;
      }

      id = R.id.text_also_available;
      TextView textAlsoAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textAlsoAvailable == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root of any type other than ConstraintLayout
      // would fail this cast with a ClassCastException.
      return new ActivityInitialDashBoardBinding((ConstraintLayout) rootView, bottomNavView,
          bottomSocialMedia, facebookIcon, guideline25, guideline50, guideline75, guidelineTop,
          binding_initialAppBarHome, initialDrawerLayout, initialNavView, instagramIcon,
          linkedinIcon, mainContainer, socialMediaIcons, textAlsoAvailable, textVersion);
    }
    // Turns the numeric id left by the failed lookup into its resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time, with the view's name, surfaces a layout mismatch at once instead
    // of leaving a null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
