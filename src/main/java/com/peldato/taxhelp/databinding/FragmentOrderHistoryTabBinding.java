/*
 * Binds fragment_order_history_tab to typed fields. inflate builds the tree and passes its root to
 * bind, which looks up seven required children by id in a fixed order and gives them to the
 * private constructor. After that, callers read the public final fields and no search is repeated.
 * The root may be any View, and any missing child makes bind throw rather than return a partial
 * binding.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of fragment_order_history_tab. The code does not fix the root's type, so
 * getRoot() returns it as a plain View.
 */
public final class FragmentOrderHistoryTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as LinearLayout, like walletTransactionBtn1. If the layout uses another class for either
   * id, bind throws ClassCastException at the lookup instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Bound from the id nav_wallettransactionRecyclearList; the underscore form of the id becomes
   * this camel-case field name.
   */
  @NonNull
  public final RecyclerView navWallettransactionRecyclearList;

  @NonNull
  public final ImageView orderhistorynoData;

  @NonNull
  public final TextView rechargeAmt;

  @NonNull
  public final RelativeLayout secondRelativelayout;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final LinearLayout walletTransactionBtn1;

  /**
   * Private, so instances come only from bind. linearLayout7 and walletTransactionBtn1 are both
   * LinearLayout, and rechargeAmt and textView13 are both TextView, so a swapped argument would
   * compile; this order and bind's call must stay matched.
   */
  private FragmentOrderHistoryTabBinding(@NonNull View rootView,
      @NonNull LinearLayout linearLayout7, @NonNull RecyclerView navWallettransactionRecyclearList,
      @NonNull ImageView orderhistorynoData, @NonNull TextView rechargeAmt,
      @NonNull RelativeLayout secondRelativelayout, @NonNull TextView textView13,
      @NonNull LinearLayout walletTransactionBtn1) {
    this.rootView = rootView;
    this.linearLayout7 = linearLayout7;
    this.navWallettransactionRecyclearList = navWallettransactionRecyclearList;
    this.orderhistorynoData = orderhistorynoData;
    this.rechargeAmt = rechargeAmt;
    this.secondRelativelayout = secondRelativelayout;
    this.textView13 = textView13;
    this.walletTransactionBtn1 = walletTransactionBtn1;
  }

  /**
   * The root type is not narrowed here, so callers that need a ViewGroup method must cast the
   * result themselves.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_order_history_tab, parent, false);
    // Adding after inflation keeps root as the layout's own root; an attaching inflate would
    // return parent, and bind would search from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // With rechargeAmt and textView13 both absent, the exception names rechargeAmt, the earlier of
    // the two in this order.
    missingId: {
      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.nav_wallettransactionRecyclearList;
      RecyclerView navWallettransactionRecyclearList = ViewBindings.findChildViewById(rootView, id);
      if (navWallettransactionRecyclearList == null) {
        break missingId;
      }

      id = R.id.orderhistorynoData;
      ImageView orderhistorynoData = ViewBindings.findChildViewById(rootView, id);
      if (orderhistorynoData == null) {
        break missingId;
      }

      id = R.id.rechargeAmt;
      TextView rechargeAmt = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmt == null) {
        break missingId;
      }

      id = R.id.secondRelativelayout;
      RelativeLayout secondRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativelayout == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.walletTransactionBtn1;
      LinearLayout walletTransactionBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (walletTransactionBtn1 == null) {
        break missingId;
      }

      return new FragmentOrderHistoryTabBinding(rootView, linearLayout7,
          navWallettransactionRecyclearList, orderhistorynoData, rechargeAmt, secondRelativelayout,
          textView13, walletTransactionBtn1);
    }
    // getResourceName yields the package:id/entry form, so a missing secondRelativelayout gives a
    // message ending in :id/secondRelativelayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
