/*
 * Shows the same bottom wheel dialog over a caller-supplied list of XmlItem objects, drawn by
 * ListWheelAdapter. Both constructors inflate the layout, register listeners and choose a starting
 * wheel position. onChanged tracks the position and the item's name. On confirm, the name and the
 * whole XmlItem at the current position are written into the SingleXmlEvent. That event is posted
 * sticky on EventBus before the dialog closes.
 */
package com.example.mvvm.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.mvvm.R;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.views.pickwheel.adapter.ListWheelAdapter;
import com.example.mvvm.views.pickwheel.view.WheelView;
import com.example.mvvm.views.pickwheel.wheelapi.OnWheelChangedListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *   带有ID的xml选择，选中的整项通过EventBus进行传递
 *
 */
public class SelectSingleXmlDialogHasId implements View.OnClickListener, OnWheelChangedListener {
    private Button mBtnConfirm;//确认按钮
    private Button mBtnCancel;//取消按钮
    private WheelView wvXml;//wheelview
    private Dialog overdialog;//dialog
    private Activity context;
    protected int currentXmlNamePositionfianl; // 初始选中位置
    protected int currentXmlNamePosition;
    protected String currentXmlName;
    private String xml_name;//加载哪一个xml
    private String label_name;//哪个标签下的
    private SingleXmlEvent singleXmlEvent;
    private TextView tvUnit;
    private boolean isMyDatas;
    /**
     * onChanged and onClick index this list by wheel position, so it must stay the list the
     * adapter was built from.
     */
    public List<XmlItem> xmlDatas;
    /**
     * Default used by the constructor that takes no textSize.
     */
    private int textSize = 16;

    /**
     * The starting name comes from index middle, while the starting wheel position is size / 2.
     * With 7 items and middle 1, the name is item 1's name and the wheel opens on index 3.
     */
    public SelectSingleXmlDialogHasId(Activity context, List<XmlItem> xmlDatas, String xml_name, String label_name, String unit, int middle, int textSize, SingleXmlEvent singleXmlEvent) {
        this.context = context;
        // 加载xml名称
        this.xml_name = xml_name;
        // xml的某个标签名称
        this.label_name = label_name;
        this.singleXmlEvent = singleXmlEvent;
        this.textSize = textSize;
        currentXmlNamePositionfianl = middle;
        View view = View.inflate(context, R.layout.dialog_select_single, null);
        wvXml = (WheelView) view.findViewById(R.id.wv_xml);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvUnit.setText(unit);
        overdialog = new Dialog(context, R.style.dialog_lhp);//默认的
        Window window = overdialog.getWindow();
        //设置显示动画
        window.setWindowAnimations(R.style.mystyle);
        overdialog.setContentView(view);
        overdialog.setCanceledOnTouchOutside(true);//点击dialog外圈，dialog消失
        setUpListener();
        // 当xml里获取数据时isMyData为false；否则为true
        if (xmlDatas == null) {
            isMyDatas = false;
        } else {
            isMyDatas = true;
            this.xmlDatas = xmlDatas;
            currentXmlName = xmlDatas.get(currentXmlNamePositionfianl).getName();//默认值
            // Integer division: 7 items give 3, 4 give 2 and 1 gives 0.
            currentXmlNamePosition = xmlDatas.size() / 2;
            //用自定义的adapter
            wvXml.setViewAdapter(new ListWheelAdapter(context, textSize, this.xmlDatas));
            // The wheel shows five rows at once.
            wvXml.setVisibleItems(5);
        }
    }

    /**
     * List<xmlItem>,model构造函数,默认字体是16
     */
    public SelectSingleXmlDialogHasId(Activity context, List<XmlItem> xmlDatas, String xml_name, String label_name, String unit, int middle, SingleXmlEvent singleXmlEvent) {
        this.context = context;
        // 加载xml名称
        this.xml_name = xml_name;
        // xml的某个标签名称
        this.label_name = label_name;
        this.singleXmlEvent = singleXmlEvent;
        this.currentXmlNamePositionfianl = middle;
        View view = View.inflate(context, R.layout.dialog_select_single, null);
        wvXml = (WheelView) view.findViewById(R.id.wv_xml);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvUnit.setText(unit);
        overdialog = new Dialog(context, R.style.dialog_lhp);//默认的
        Window window = overdialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.mystyle);
        overdialog.setContentView(view);
        // 点击dialog外圈，dialog消失
        overdialog.setCanceledOnTouchOutside(true);
        setUpListener();
        // 当xml里获取数据时isMyData为false；否则为true
        if (xmlDatas == null) {
            isMyDatas = false;
        } else {
            isMyDatas = true;
            this.xmlDatas = xmlDatas;
            // 默认值
            currentXmlName = xmlDatas.get(currentXmlNamePositionfianl).getName();
            // 默认值
            if (xmlDatas.size() > 4) {
                currentXmlNamePosition = 3;
            } else {
                currentXmlNamePosition = 0;
            }
            //用自定义的adapter
            wvXml.setViewAdapter(new ListWheelAdapter(context, textSize, this.xmlDatas));
            wvXml.setVisibleItems(5);
        }
    }

    /**
     * Scrolls to currentXmlNamePosition, then shows the window full width, content height, without
     * decor padding and anchored to the bottom.
     */
    public void showDialog() {
        if (overdialog != null) {
            if (wvXml != null) {
                // 初始位置为当前选中的位置
                wvXml.setCurrentItem(currentXmlNamePosition);
            }
            overdialog.show();
            Window win = overdialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Updates the position and the name together from the same index, so they agree after any
        // wheel change.
        if (wheel == wvXml) {
            currentXmlNamePosition = newValue;
            currentXmlName = xmlDatas.get(newValue).getName();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_confirm) {
            singleXmlEvent.setStr(currentXmlName);
            // item是整个XML项,将信息传递给发射器.
            singleXmlEvent.setXmlItem(xmlDatas.get(currentXmlNamePosition));
            EventBus.getDefault().postSticky(singleXmlEvent);
            overdialog.cancel();

        } else if (vid == R.id.btn_cancel) {

            overdialog.cancel();
        }
    }

    /**
     * Routes wheel changes and both button clicks to this object's onChanged and onClick.
     */
    private void setUpListener() {
        wvXml.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

}
