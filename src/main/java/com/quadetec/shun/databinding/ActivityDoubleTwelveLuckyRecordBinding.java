package com.quadetec.shun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_double_twelve_lucky_record: every view with an id is a public final field,
 * set once by ActivityDoubleTwelveLuckyRecordBindingImpl in this argument order.
 */
public abstract class ActivityDoubleTwelveLuckyRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final StateView stateView;

  protected ActivityDoubleTwelveLuckyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, SmartRefreshLayout smartRefreshLayout, StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateView = stateView;
  }
}
