/*
 * Binds the player view of CompanyIntroduceFragment to its mVideoView field and nulls it on
 * unbind; a second unbind throws IllegalStateException because the target is cleared first.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

import xyz.doikki.videoplayer.player.VideoView;

public class CompanyIntroduceFragment_ViewBinding implements Unbinder {
  private CompanyIntroduceFragment target;

  public CompanyIntroduceFragment_ViewBinding(CompanyIntroduceFragment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    CompanyIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
