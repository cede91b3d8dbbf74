/*
 * Binds BusinessInfoFragment's edit text, character counter and photo grid from the inflated
 * layout into its fields. All three views are required, so a missing id or a wrong view type
 * throws in the constructor.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

public class BusinessInfoFragment_ViewBinding implements Unbinder {
  private BusinessInfoFragment target;

  public BusinessInfoFragment_ViewBinding(BusinessInfoFragment target, View source) {
    this.target = target;

    target.mEtBusiness = Utils.findRequiredViewAsType(source, R.id.et_business, "field 'mEtBusiness'", EditText.class);
    target.mTvCountBusiness = Utils.findRequiredViewAsType(source, R.id.tv_count_business, "field 'mTvCountBusiness'", TextView.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessInfoFragment target = this.target;
    // Because target is nulled first, any second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBusiness = null;
    target.mTvCountBusiness = null;
    target.mRvPhotos = null;
  }
}
