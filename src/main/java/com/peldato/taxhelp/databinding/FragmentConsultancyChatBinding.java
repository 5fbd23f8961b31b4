/*
 * Binds fragment_consultancy_chat to typed fields with the same seven children, ids and lookup
 * order as FragmentChatHistoryTabBinding, but it inflates its own layout. inflate builds the tree
 * and hands the root to bind, which finds each child by id and passes them to the private
 * constructor. A missing child ends bind with an exception naming it. The SwipeRefreshLayout is a
 * child looked up by id, and the root stays a plain View.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of fragment_consultancy_chat. The code does not fix the root's type, so
 * getRoot() returns it as a plain View.
 */
public final class FragmentConsultancyChatBinding implements ViewBinding {
  /**
   * A plain View with no layout type assumed, so getRoot needs no cast and accepts any root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SearchView chatsearchSearch;

  /**
   * Found by id below the root, unlike the consultancy tab bindings, where the refresh layout is
   * the root.
   */
  @NonNull
  public final SwipeRefreshLayout chatswipeRefreshLayout;

  @NonNull
  public final RecyclerView chatuserRecyclearList;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView noDataImageView;

  @NonNull
  public final RelativeLayout relativeLayout9;

  @NonNull
  public final TextView textView35;

  /**
   * Only bind calls this, and only once every argument has been found non-null.
   */
  private FragmentConsultancyChatBinding(@NonNull View rootView,
      @NonNull SearchView chatsearchSearch, @NonNull SwipeRefreshLayout chatswipeRefreshLayout,
      @NonNull RecyclerView chatuserRecyclearList, @NonNull ImageView imageView18,
      @NonNull ImageView noDataImageView, @NonNull RelativeLayout relativeLayout9,
      @NonNull TextView textView35) {
    this.rootView = rootView;
    this.chatsearchSearch = chatsearchSearch;
    this.chatswipeRefreshLayout = chatswipeRefreshLayout;
    this.chatuserRecyclearList = chatuserRecyclearList;
    this.imageView18 = imageView18;
    this.noDataImageView = noDataImageView;
    this.relativeLayout9 = relativeLayout9;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultancyChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultancyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_consultancy_chat, parent, false);
    if (attachToParent) {
      // Runs before bind, so when a child is missing the exception comes after the root is already
      // a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultancyChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chatsearchSearch;
      SearchView chatsearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (chatsearchSearch == null) {
        break missingId;
      }

      id = R.id.chatswipeRefreshLayout;
      // A view carrying this id that is not a SwipeRefreshLayout fails this assignment with a
      // ClassCastException, bypassing the missing-id message.
      SwipeRefreshLayout chatswipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatswipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.chatuser_recyclear_list;
      // The search covers descendants of the root, so the list may sit inside the refresh layout
      // or elsewhere in the tree.
      RecyclerView chatuserRecyclearList = ViewBindings.findChildViewById(rootView, id);
      if (chatuserRecyclearList == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      ImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.relativeLayout9;
      RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. The two ImageView arguments
      // could be swapped without a compile error.
      return new FragmentConsultancyChatBinding(rootView, chatsearchSearch, chatswipeRefreshLayout,
          chatuserRecyclearList, imageView18, noDataImageView, relativeLayout9, textView35);
    }
    // Names only the first absent id. For example, if relativeLayout9 and textView35 are both
    // missing, relativeLayout9 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
