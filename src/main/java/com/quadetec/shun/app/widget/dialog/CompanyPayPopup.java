/*
 * Bottom sheet for paying by company bank transfer. It shows the account number, account name and
 * bank passed to the constructor, lets the user copy each one to the clipboard, and collects the
 * transfer serial number. onCreate binds the annotated views and fills the three texts. One
 * onClick method handles every button by view id, and OK only closes the sheet and reports once a
 * non-blank serial number is entered.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;

/**
 * @Description: B端公司支付
 */
public class CompanyPayPopup extends BottomPopupView {
    /**
     * Assigned by the binding step in onCreate, so these views are null before it runs. They must
     * not be private, or the binding could not assign them.
     */
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_payment_account)
    TextView mTvPaymentAccount;
    @BindView(R.id.btn_copy_payment_account)
    QMUIRoundButton mBtnCopyPaymentAccount;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.btn_copy_company_name)
    QMUIRoundButton mBtnCopyCompanyName;
    @BindView(R.id.tv_open_bank)
    TextView mTvOpenBank;
    @BindView(R.id.btn_copy_open_bank)
    QMUIRoundButton mBtnCopyOpenBank;
    @BindView(R.id.et_serial_number)
    EditText mEtSerialNumber;
    @BindView(R.id.btn_ok)
    QMUIRoundButton mBtnOk;

    private OnOkListener mOnOkListener;
    /**
     * Kept as fields so each copy button puts on the clipboard exactly the value shown on screen.
     */
    private String mPaymentAccount;
    private String mCompanyName;
    private String mOpenBank;

    public CompanyPayPopup(Context context, String paymentAccount, String companyName, String openBank, OnOkListener onOkListener) {
        super(context);
        mOnOkListener = onOkListener;
        mPaymentAccount = paymentAccount;
        mCompanyName = companyName;
        mOpenBank = openBank;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_company_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Must run before the setText calls below, since the bound view fields are null until this
        // assigns them.
        KnifeUtil.bind(this);

        mTvPaymentAccount.setText(mPaymentAccount);
        mTvCompanyName.setText(mCompanyName);
        mTvOpenBank.setText(mOpenBank);
    }

    /**
     * A single handler serves all five clickable views, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.btn_copy_payment_account, R.id.btn_copy_company_name, R.id.btn_copy_open_bank, R.id.btn_ok, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            //复制收款账号
            case R.id.btn_copy_payment_account:
                // Uses the application's clipboard service. A missing service is treated as
                // impossible and ends in an AssertionError rather than a silent no-op.
                ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb == null) {
                    throw new AssertionError();
                }
                // The clip carries the plain value under the label "text". The toast then echoes
                // that value so the user sees what was copied.
                cmb.setPrimaryClip(ClipData.newPlainText("text", mPaymentAccount));
                ToastUtils.showShort(String.format("已复制收款账号：%s", mPaymentAccount));
                break;
            //复制收款户名
            case R.id.btn_copy_company_name:
                ClipboardManager cmb1 = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb1 == null) {
                    throw new AssertionError();
                }
                cmb1.setPrimaryClip(ClipData.newPlainText("text", mCompanyName));
                ToastUtils.showShort(String.format("已复制收款户名：%s", mCompanyName));
                break;
            //复制账户开户行
            case R.id.btn_copy_open_bank:
                ClipboardManager cmb2 = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb2 == null) {
                    throw new AssertionError();
                }
                cmb2.setPrimaryClip(ClipData.newPlainText("text", mOpenBank));
                ToastUtils.showShort(String.format("已复制账户开户行：%s", mOpenBank));
                break;
            //确定
            case R.id.btn_ok:
                // Trimmed so that input made only of whitespace counts as empty.
                String serialNumber = mEtSerialNumber.getText().toString().trim();
                if (TextUtils.isEmpty(serialNumber)) {
                    ToastUtils.showShort("请填写对公转账后的流水号");
                    // Leaves the sheet open and does not call the listener, so the user can fill
                    // in the number.
                    break;
                }
                // Closes the sheet, then passes on the trimmed value. For example, "  ABC123 " is
                // reported as "ABC123".
                dismiss();
                if (mOnOkListener != null) {
                    mOnOkListener.onOk(serialNumber);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 确定按钮监听器
     */
    public interface OnOkListener {
        void onOk(String serialNumber);
    }
}
