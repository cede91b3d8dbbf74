/*
 * Shows a bottom-anchored dialog with one wheel of plain strings. The strings come from a list or
 * array the caller passes in, or, when that argument is null, from a SAX parse of an asset XML
 * file filtered by a tag name. Every constructor inflates the same layout, registers this object
 * on the wheel and both buttons, then fills the wheel adapter. showDialog scrolls the wheel to the
 * stored position before showing it. onChanged keeps the position and name in step with the wheel.
 * Confirm writes the chosen string into the supplied SingleXmlEvent and posts it as a sticky
 * EventBus event; cancel and outside taps close the dialog without posting.
 */
package com.example.mvvm.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.mvvm.R;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.views.pickwheel.adapter.ArrayWheelAdapter;
import com.example.mvvm.views.pickwheel.model.SingleXmlModel;
import com.example.mvvm.views.pickwheel.parsexml.SingleXmlParserHandler;
import com.example.mvvm.views.pickwheel.view.WheelView;
import com.example.mvvm.views.pickwheel.wheelapi.OnWheelChangedListener;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.EventBus;

/**
 *   加载XMl进行选择。XML展示仅用文字进行展示，不带其它详细信息
 *
 */
public class SelectSingleXmlDialog implements View.OnClickListener, OnWheelChangedListener {
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private WheelView wvXml;
    private Dialog overdialog;
    private Activity context;
    /**
     * The wheel adapter is built from this array and onChanged indexes it by wheel position, so
     * both must hold the same items in the same order.
     */
    protected String xmlDatas[];//可选名称
    /**
     * Holds the caller's middle argument. Every constructor uses it as an index into the data, so
     * it must lie in 0..size-1.
     */
    protected int currentXmlNamePositionfianl; // 初始选中位置
    protected int currentXmlNamePosition;
    protected String currentXmlName;
    private String xml_name;//加载哪一个xml
    private String label_name;//哪个标签下的

    private SingleXmlEvent singleXmlEvent;
    private TextView tvUnit;
    private boolean isMyDatas;
    /**
     * The list constructor and the seven-argument array constructor never assign this field, so
     * they keep the default of 18.
     */
    private int textSize = 18;

    /**
     * Copies the list into an array. With middle 2 and items [a, b, c], the dialog starts with
     * currentXmlName "c" and position 2.
     */
    public SelectSingleXmlDialog(Activity context, List<String> xmlDatas, String xml_name, String label_name, String unit,int middle, SingleXmlEvent singleXmlEvent) {
        this.context = context;
        // 加载xml名称
        this.xml_name = xml_name;
        // xml的某个标签名称
        this.label_name = label_name;
        this.singleXmlEvent=singleXmlEvent;
        currentXmlNamePositionfianl=middle;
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
        // Registering listeners needs only the inflated views, so it can run before any data is
        // loaded.
        setUpListener();
        // 当xml里获取数据时isMyData为false；否则为true
        if (xmlDatas == null) {
            setUpData();
            isMyDatas = false;
        } else {
            isMyDatas = true;
            // toArray builds a new array, so later additions or removals on the caller's list do
            // not change the wheel's data.
            this.xmlDatas = xmlDatas.toArray(new String[xmlDatas.size()]);
            // An out-of-range middle makes List.get throw here, and the dialog is never finished.
            currentXmlName = xmlDatas.get(currentXmlNamePositionfianl);//默认值
            currentXmlNamePosition = currentXmlNamePositionfianl;
            wvXml.setViewAdapter(new ArrayWheelAdapter<String>(context, textSize, this.xmlDatas));
            // The wheel shows seven rows at once.
            wvXml.setVisibleItems(7);
        }
    }
    /**
     *   String[] 数组的
     * */
    public SelectSingleXmlDialog(Activity context, String[] xmlDatas, String xml_name, String label_name, String unit,int middle,int textSize, SingleXmlEvent singleXmlEvent) {
        this.context = context;
        // 加载xml名称
        this.xml_name = xml_name;
        // xml的某个标签名称
        this.label_name = label_name;
        this.singleXmlEvent=singleXmlEvent;
        // textSize is stored so that the XML path through setUpData also uses the caller's size.
        this.textSize=textSize;
        this.currentXmlNamePositionfianl=middle;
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
            setUpData();
            isMyDatas = false;
        } else {
            isMyDatas = true;
            this.xmlDatas = xmlDatas;
            currentXmlName =xmlDatas[currentXmlNamePositionfianl];//默认值
            currentXmlNamePosition = currentXmlNamePositionfianl;
            wvXml.setViewAdapter(new ArrayWheelAdapter<String>(context, textSize, xmlDatas));
            wvXml.setVisibleItems(7);
        }
    }

    /**
     *   String[] 数组的方法，如果没有传递textSize，默认字体大小为18
     * */
    public SelectSingleXmlDialog(Activity context, String[] xmlDatas, String xml_name, String label_name, String unit,int middle, SingleXmlEvent singleXmlEvent) {
        this.context = context;
        // 加载xml名称
        this.xml_name = xml_name;
        // xml的某个标签名称
        this.label_name = label_name;
        this.singleXmlEvent=singleXmlEvent;
        this.currentXmlNamePositionfianl=middle;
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
            setUpData();
            isMyDatas = false;
        } else {
            isMyDatas = true;
            this.xmlDatas = xmlDatas;
            currentXmlName =xmlDatas[currentXmlNamePositionfianl];//默认值
            currentXmlNamePosition = currentXmlNamePositionfianl;
            wvXml.setViewAdapter(new ArrayWheelAdapter<String>(context, textSize, xmlDatas));
            wvXml.setVisibleItems(7);
        }
    }

    /**
     * The wheel opens on currentXmlNamePosition. onChanged updates that value even when the user
     * then cancels, so reopening starts on the last item the wheel was turned to.
     */
    public void showDialog() {
        if(overdialog!=null){
            if (wvXml != null) {
                // 初始位置为当前选中的位置
                wvXml.setCurrentItem(currentXmlNamePosition);
            }

            overdialog.show();

            // After show, the window is set to full width, its height wraps its content, decor
            // padding is removed and it is pinned to the bottom of the screen.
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
        // Only changes on this dialog's wheel update the selection. newValue is used directly as
        // an index into xmlDatas.
        if (wheel == wvXml) {
            currentXmlNamePosition = newValue;
            currentXmlName = xmlDatas[newValue];
        }
    }

    @Override
    public void onClick(View v) {
        // Each confirm reuses the same singleXmlEvent instance. EventBus keeps only the most
        // recent sticky event per event class, so a new post replaces the previous one.
        int vid = v.getId();
        if (vid == R.id.btn_confirm) {
            singleXmlEvent.setStr(currentXmlName);
            EventBus.getDefault().postSticky(singleXmlEvent);
            // cancel() dismisses the dialog. The selection fields remain for the next showDialog.
            overdialog.cancel();

        } else if(vid == R.id.btn_cancel){

            overdialog.cancel();
        }
    }

    /**
     * The asset has to be parsed into xmlDatas before the adapter is built from that array.
     */
    private void setUpData() {
        initxmlDatas();
        wvXml.setViewAdapter(new ArrayWheelAdapter<String>(context, textSize, xmlDatas));//默认
        wvXml.setVisibleItems(7);
    }

    private void setUpListener() {
        wvXml.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    /**
     * Opens the asset named xml_name and SAX-parses it with a handler built for label_name. It
     * then copies each parsed model's name into xmlDatas, keeping the list order. Any Throwable,
     * such as a missing asset, malformed XML or a bad index, is printed and does not propagate out
     * of this method.
     */
    protected void initxmlDatas() {
        // 解析xml
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open(xml_name);
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            SingleXmlParserHandler handler = new SingleXmlParserHandler(label_name);
            parser.parse(input, handler);
            input.close();

            List<SingleXmlModel> xmlList = handler.getDataList();
            // For parsed names [A, B, C] and middle 1, the default name becomes "B" and the
            // position becomes 1.
            if ((xmlList != null) && !xmlList.isEmpty()) {
                // 默认选中指定位置
                currentXmlName = xmlList.get(currentXmlNamePositionfianl)
                        .getName();
                currentXmlNamePosition=currentXmlNamePositionfianl;
            }
            // The array is sized to the parsed list, and index i of the array holds the name of
            // list item i.
            xmlDatas = new String[xmlList.size()];
            for (int i = 0; i < xmlList.size(); i++) {
                xmlDatas[i] = xmlList.get(i).getName();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
