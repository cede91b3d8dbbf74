/*
 * Connects ZhuanrangAddFragment's annotated fields and click handler to a view hierarchy. The
 * constructor finds each field's view by id in source, failing when one is missing or has another
 * type, and attaches debouncing listeners that forward taps on the industry row, date row and add
 * button to target.onClick. It keeps those three views so unbind can remove their listeners;
 * unbind clears every field and works only once.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

public class ZhuanrangAddFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ZhuanrangAddFragment target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View rlIndustryTypeView;

  private View rlRegisterDateView;

  private View cvAddView;

  /**
   * source is the fragment's root view; the quoted strings name the field or method in the error
   * raised when a required view is missing.
   */
  public ZhuanrangAddFragment_ViewBinding(final ZhuanrangAddFragment target, View source) {
    this.target = target;

    target.rv_company_type = Utils.findRequiredViewAsType(source, R.id.rv_company_type, "field 'rv_company_type'", RecyclerView.class);
    target.rv_tax_type = Utils.findRequiredViewAsType(source, R.id.rv_tax_type, "field 'rv_tax_type'", RecyclerView.class);
    target.tv_industry_type = Utils.findRequiredViewAsType(source, R.id.tv_industry_type, "field 'tv_industry_type'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_register_money = Utils.findRequiredViewAsType(source, R.id.et_register_money, "field 'et_register_money'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_zizhileibie = Utils.findRequiredViewAsType(source, R.id.et_zizhileibie, "field 'et_zizhileibie'", EditText.class);
    target.et_zizhimiaoshu = Utils.findRequiredViewAsType(source, R.id.et_zizhimiaoshu, "field 'et_zizhimiaoshu'", EditText.class);
    target.et_wangluozichan = Utils.findRequiredViewAsType(source, R.id.et_wangluozichan, "field 'et_wangluozichan'", EditText.class);
    target.et_zichanmiaoshu = Utils.findRequiredViewAsType(source, R.id.et_zichanmiaoshu, "field 'et_zichanmiaoshu'", EditText.class);
    target.et_baoshuiqingkuang = Utils.findRequiredViewAsType(source, R.id.et_baoshuiqingkuang, "field 'et_baoshuiqingkuang'", EditText.class);
    target.et_shenlingfapiao = Utils.findRequiredViewAsType(source, R.id.et_shenlingfapiao, "field 'et_shenlingfapiao'", EditText.class);
    target.et_putongfapiao = Utils.findRequiredViewAsType(source, R.id.et_putongfapiao, "field 'et_putongfapiao'", EditText.class);
    target.et_yinhangzhanghu = Utils.findRequiredViewAsType(source, R.id.et_yinhangzhanghu, "field 'et_yinhangzhanghu'", EditText.class);
    target.et_zhanghuzhuangtai = Utils.findRequiredViewAsType(source, R.id.et_zhanghuzhuangtai, "field 'et_zhanghuzhuangtai'", EditText.class);
    target.et_kaitongwangyin = Utils.findRequiredViewAsType(source, R.id.et_kaitongwangyin, "field 'et_kaitongwangyin'", EditText.class);
    target.et_liushuiqingkuang = Utils.findRequiredViewAsType(source, R.id.et_liushuiqingkuang, "field 'et_liushuiqingkuang'", EditText.class);
    target.et_qitaxinxi = Utils.findRequiredViewAsType(source, R.id.et_qitaxinxi, "field 'et_qitaxinxi'", EditText.class);
    // One local is reused for each of the three clickable views.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_industry_type, "method 'onClick'");
    rlIndustryTypeView = view;
    // The debouncing listener ignores a click that arrives before the main thread runs its next
    // posted message, so a fast double tap usually reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_date, "method 'onClick'");
    rlRegisterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add, "method 'onClick'");
    cvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called again after the bindings are already cleared.
   */
  @Override
  public void unbind() {
    ZhuanrangAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding views after they are gone.
    target.rv_company_type = null;
    target.rv_tax_type = null;
    target.tv_industry_type = null;
    target.tv_register_date = null;
    target.et_name = null;
    target.et_address = null;
    target.et_register_money = null;
    target.et_price = null;
    target.et_zizhileibie = null;
    target.et_zizhimiaoshu = null;
    target.et_wangluozichan = null;
    target.et_zichanmiaoshu = null;
    target.et_baoshuiqingkuang = null;
    target.et_shenlingfapiao = null;
    target.et_putongfapiao = null;
    target.et_yinhangzhanghu = null;
    target.et_zhanghuzhuangtai = null;
    target.et_kaitongwangyin = null;
    target.et_liushuiqingkuang = null;
    target.et_qitaxinxi = null;

    // Listeners are removed because each one captures target; left in place, they would keep the
    // fragment reachable through its old views.
    rlIndustryTypeView.setOnClickListener(null);
    rlIndustryTypeView = null;
    rlRegisterDateView.setOnClickListener(null);
    rlRegisterDateView = null;
    cvAddView.setOnClickListener(null);
    cvAddView = null;
  }
}
