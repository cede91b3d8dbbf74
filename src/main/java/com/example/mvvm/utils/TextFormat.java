/*
 * Static formatting and JSON helpers for display and request building. Most formatters test their
 * input with EmptyUtils.isNotEmpty and return a placeholder otherwise: a dash line, an empty
 * string, null or -1. Money values go through DecimalFormat("0.00"). The putHttp family fills a
 * request map from TextView contents, and the JSON helpers wrap fastjson parsing, with
 * getJson(Object) passing through RespnseFilter so nulls come back as empty strings.
 */
package com.example.mvvm.utils;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class TextFormat {
    /**
     * Replaces every hyphen with a dot, so "a-b-c" becomes "a.b.c"; empty input yields the dash
     * placeholder.
     */
    public static String getDate(String date) {
        if (EmptyUtils.isNotEmpty(date)) {
            return date.replaceAll("-", ".");
        } else {
            return "——";
        }
    }

    /**
     * Parses with Double.valueOf, so non-numeric text throws NumberFormatException; "0.00" pads or
     * rounds to two places in the default locale's symbols, so "12.5" becomes "¥12.50".
     */
    public static String getMoney(String money) {
        if (EmptyUtils.isNotEmpty(money)) {
            Double num = Double.valueOf(money);
            DecimalFormat df = new DecimalFormat("0.00");
            String salary = df.format(num);
            return "¥" + salary;
        } else {
            return "——";
        }
    }

    /**
     * Same output as the String overload, but formats the Double directly without parsing.
     */
    public static String getMoney(Double money) {
        if (EmptyUtils.isNotEmpty(money)) {
            DecimalFormat df = new DecimalFormat("0.00");
            String salary = df.format(money);
            return "¥" + salary;
        } else {
            return "——";
        }
    }

    /**
     * Two-decimal format without the currency sign, so 7.1 becomes "7.10".
     */
    public static String getMoneyNum(Double money) {
        if (EmptyUtils.isNotEmpty(money)) {
            DecimalFormat df = new DecimalFormat("0.00");
            String salary = df.format(money);
            return salary;
        } else {
            return "——";
        }
    }

    /**
     * String version of getMoneyNum; non-numeric text throws NumberFormatException from
     * Double.valueOf.
     */
    public static String getMoneyNum(String money) {
        if (EmptyUtils.isNotEmpty(money)) {
            Double num = Double.valueOf(money);
            DecimalFormat df = new DecimalFormat("0.00");
            String salary = df.format(num);
            return salary;
        } else {
            return "——";
        }
    }

    /**
     * Keeps the first three characters and everything from index 7 on, putting four asterisks in
     * place of indices 3 to 6: "abcdefghijk" becomes "abc****hijk"; input shorter than 7
     * characters throws StringIndexOutOfBoundsException.
     */
    public static String getPhoneHide(String phone) {
        if (EmptyUtils.isNotEmpty(phone)) {
            // 只隐藏第4到第7位
            String newStr = phone.substring(0, 3) + "****" + phone.substring(7);
            return newStr;
        } else {
            return "——";
        }
    }

    /**
     * Divides by 10000 before formatting, so 123456 becomes "12.35", with no unit appended.
     */
    public static String getWanYuan(Double money) {
        if (EmptyUtils.isNotEmpty(money)) {
            Double waninit = money;
            DecimalFormat df = new DecimalFormat("0.00");
            String salary = df.format(waninit / 10000);
            return salary;
        } else {
            return "——";
        }
    }

    /**
     * 处理TextView 没text显示""  有text 处理并显示
     *
     * @param textView
     * @return
     */
    public static String getViewText(TextView textView) {
        if (EmptyUtils.isNotEmpty(textView.getText())) {
            // Trimming happens after the emptiness check, so text made only of whitespace can come
            // back as an empty string.
            return textView.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * 处理TextView 没text显示null  有text 处理并显示
     * @param textView
     * @return
     */
    public static  String getViewTextNull(TextView textView) {
        if (EmptyUtils.isNotEmpty(textView.getText())) {
            return textView.getText().toString().trim();
        } else {
            return null;
        }
    }

    /**
     * textNotEmpty
     *
     * @param text
     * @return
     */
    public static String getTextNotEmpty(String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            return text;
        } else {
            return "";
        }
    }

    /**
     * 非empty值返回text 否则返回横线
     *
     * @param text
     * @return
     */
    public static String getTextEmptyToLine(String text) {
        if (EmptyUtils.isNotEmpty(text)) {
            return text;
        } else {
            return "——";
        }
    }

    public static String getPerValue(Integer top, Integer bottom) {
        //这里定义全局变量用来格式化百分比的值 即只显示几位小数点
        NumberFormat numberformat = NumberFormat.getInstance();

        //设置百分比中保留2为小数点
        numberformat.setMaximumFractionDigits(2);
        // Both arguments are unboxed, so a null throws NullPointerException. Float division means
        // a zero bottom gives infinity or NaN rather than an exception. For example, 1 and 3 give
        // 33.333…, which becomes "33.33", and the default-locale format also inserts grouping
        // separators into large values.
        String result = numberformat.format((float) top / (float) bottom * 100);

        return result;
    }

    /**
     * Parses as a double and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3; empty
     * input returns -1, the same result as an input of "-1".
     */
    public static Integer getIntByFloatStr(String value) {
        if (EmptyUtils.isNotEmpty(value)) {
            return (int) Double.parseDouble(value);
        } else {
            return -1;
        }
    }

    /**
     * Parses as a float and truncates toward zero, so "7.8" becomes "7"; float precision can
     * change large values before the truncation.
     */
    public static String getStringIntByFloat(String value) {
        if (EmptyUtils.isNotEmpty(value)) {
            return String.valueOf((int) Float.parseFloat(value));
        } else {
            return "";
        }
    }

    /**
     * Same body as getStringIntByFloat: it returns the truncated integer text, not a float string.
     */
    public static String getStringFloat(String value) {
        if (EmptyUtils.isNotEmpty(value)) {
            return String.valueOf((int) Float.parseFloat(value));
        } else {
            return "";
        }
    }

    /**
     * yuanToWanyuan
     * @param f
     * @return
     */
    public static String getStringWanyuan(Float f) {
        // Values of 10000 and up are divided by 10000 and formatted to two decimals with 万元, so
        // 25000 becomes "2.50万元". Smaller values, negatives included, use Float.toString with 元,
        // so 500 becomes "500.0元". Empty input gives "0万元".
        if (EmptyUtils.isNotEmpty(f)) {
            if(f >= 10000){
                DecimalFormat df = new DecimalFormat("0.00");
                double d = f / 10000;
                String s = df.format(d);
                return s + "万元";
            }else{
                return f + "元";
            }
        } else {
            return "0万元";
        }
    }

    /**
     * yuanToWanyuan 无单位
     * @param f
     * @return
     */
    public static String getStringWanyuanNoUnit(Float f) {
        // Same threshold as getStringWanyuan without units: 25000 gives "2.50", 500 gives "500.0"
        // and empty input gives "".
        if (EmptyUtils.isNotEmpty(f)) {
            if(f >= 10000){
                DecimalFormat df = new DecimalFormat("0.00");
                double d = f / 10000;
                String s = df.format(d);
                return s ;
            }else{
                return String.valueOf(f);
            }
        } else {
            return "";
        }
    }


    //按textView数据非empty向http联网json体 写入key属性得值
    //不校验类型

    /**
     *
     * @param textView
     * @param body
     * @param key 参数key
     */
    public static void putHttp(TextView textView, HashMap<String,Object> body, String key){
        // Leaves the map untouched when the text is empty, so the key stays absent or keeps any
        // earlier value.
        if (EmptyUtils.isNotEmpty(textView.getText())) {
            body.put(key,textView.getText().toString().trim());
        }
    }

    //按textView数据非empty向http联网json体 写入key属性得值
    //defaultValue  not null

    /**
     *
     * @param textView
     * @param defaultValue  默认值
     * @param body
     * @param key  参数key
     */
    public static void putHttp(TextView textView,String defaultValue, HashMap<String,Object> body, String key){
        // Always writes the key: the trimmed text when present, otherwise defaultValue.
        if (EmptyUtils.isNotEmpty(textView.getText())) {
            body.put(key,textView.getText().toString().trim());
        } else {
            body.put(key,defaultValue);
        }
    }

    public static void putHttp(int value, HashMap<String, Object> body, String key) {
        // Writes unconditionally, with the int boxed to Integer.
        body.put(key, value);
    }

    //按textView数据非empty向http联网json体 写入key属性得值
    //为empty时写入defaultValue

    /**
     *
     * @param textView
     * @param defaultValue
     * @param body
     * @param key
     */
    public static void putHttp(TextView textView, int defaultValue, HashMap<String,Object> body, String key){
        // The stored value's type depends on the branch: a String from the text, or a boxed
        // Integer default.
        if (EmptyUtils.isNotEmpty(textView.getText())) {
            body.put(key,textView.getText().toString().trim());
        } else {
            body.put(key,defaultValue);
        }
    }

    /**
     * 替换固定位置str
     * startPosition 起始位置
     * endPosition 终止位置
     * originAllStr 原始字符串
     * targetStr  替换字符串
     */
    public static String replaceStr(int startPosition,int endPosition,String originAllStr,String targetStr) {
        // StringBuffer.replace cuts an end past the length down to the length, but throws
        // StringIndexOutOfBoundsException for a negative start, a start beyond the length or a
        // start greater than the end; (1, 3, "hello", "XY") gives "hXYlo".
        StringBuffer buffer = new StringBuffer(originAllStr);
        buffer.replace(startPosition, endPosition, targetStr);
        return buffer.toString();
    }

    /**
     * 对象 转 json
     * POJO(Plain Ordinary Java Object)
     * RespnseFilter.getFilter()
     *  所有null值转为“”
     * @param object
     * @return
     */
    public static JSONObject getJson(Object object) {
        // Serializes with the null-to-empty filter and parses the result back, so a null field
        // ends up as "" in the returned object.
        JSONObject createOrderParams = JSON.parseObject(JSON.toJSONString(object, RespnseFilter.getFilter()));
        return createOrderParams;
    }

    /**
     * str toJson
     * @param str
     * @return
     */
    public static JSONObject getJson(String str) {
        JSONObject createOrderParams = JSON.parseObject(str);
        return createOrderParams;
    }

    /**
     * 按String key get 数组
     * @param str
     * @param key
     * @return
     */
    public static List<Object> getList(JSONObject str,String key) {
        // Reads the key's value as a string and parses that text again as a JSON array, so the
        // elements are fastjson's generic parsed values.
        List<Object> allImg = JSON.parseArray(str.getString(key));
        return allImg;
    }

    /**
     * 数组源为String
     * @param str
     * @return
     */
    public static List<Object> getListByString(String str) {
        List<Object> allImg = JSON.parseArray(str);
        return allImg;
    }

    /**
     *  按String key 返回ListString
     * @param str
     * @param key
     * @return
     */
    public static List<String> getListString(JSONObject str,String key) {
        List<String> allImg = JSON.parseArray(str.getString(key),String.class);
        return allImg;
    }


    /**
     * 按String key 返回ListInteger
     * @param str
     * @param key
     * @return
     */
    public static List<Integer> getListInteger(JSONObject str,String key) {
        // fastjson converts each array element to Integer.
        List<Integer> allImg = JSON.parseArray(str.getString(key),Integer.class);
        return allImg;
    }

    /**
     * 按String key 返回 ListT<T>
     * @param str
     * @param key
     * @return
     */
    public static <T> List<T> getListT(JSONObject str,String key,Class<T> T) {
        // Like getList, but each element is converted to the given class.
        List<T> allImg = JSON.parseArray(str.getString(key),T);
        return allImg;
    }

    /**
     * JSONObject 转 Object
     * @param jsonObject
     * @return
     */
    public static Object getObjectByJson(JSONObject jsonObject) {
        // Round-trips through a JSON string, parsing with Object.class as the target type.
        Object object = JSONObject.parseObject(jsonObject.toJSONString(), Object.class);
        return object;
    }


}
