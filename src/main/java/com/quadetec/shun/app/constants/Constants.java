/*
 * Application-wide settings plus option lists for selection screens. Most scalar values are public
 * static fields that are not final, so any code can reassign them at runtime and every reader sees
 * the change. Each list getter builds and fills a new ArrayList on every call, so a caller may
 * sort or edit its result without affecting later callers. For several lists the order matters,
 * because CompanyParams treats position plus one as the stored code.
 */
package com.quadetec.shun.app.constants;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Not final, unlike the constants further down, so it can be replaced at runtime.
     */
    public static String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static String OSSURL = "http://cdn.example-app.example/";

    /**
     * Shared, reassignable limits of 60 and 200; every reader picks up a change.
     */
    public static int sing_line_max_length = 60;
    public static int multi_line_max_length = 200;
    public static String DEFAULT_CITY = "合肥";
    public static String NO_DATA = "暂无相关数据或已经删除";
    public static String SUCCESS = "操作成功";
    public static String empty = "无";
    public static String password = "123456";
    public static String kefu = "4000000000";
    /**
     * These form two key/value pairs: pay_client_key with pay_client_val, and pay_version_key with
     * pay_version_val. They are kept side by side so each key stays next to its value.
     */
    public static String pay_client_key = "client";
    public static String pay_client_val = "mini";
    public static String pay_version_key = "version";
    public static String pay_version_val = "0.1";

    /**
     * These are negative so they stay apart from zero and positive values of the same int.
     */
    public static final int DEMONSTRATION = -1; //演示模式
    public static final int NO_COMPANY = -2;
    public static final String PRIVACY_POLICY = "https://api.example-app.example/h5/protocolys"; //隐私政策
    public static final String USER_AGREEMENT = "https://api.example-app.example/h5/protocolyh"; //用户协议

    /**
     * The distinct codes 1 and 2 tell the two payment choices apart.
     */
    public static final int ALI_PAY = 1;
    public static final int WX_PAY = 2;
    public static final int wx_PAY_TYPE = 0;

    /**
     * 行业
     */
    public static List<String> getIndustryList () {
        List<String> industries = new ArrayList<>();
        industries.add("电力、热力、燃气及水生产和供应业");
        industries.add("建筑业");
        industries.add("批发和零售业");
        industries.add("交通运输、仓储和邮政业");
        industries.add("农、林、牧、渔业");
        industries.add("采矿业");
        industries.add("制造业");
        industries.add("科学研究和技术服务业");
        industries.add("水利、环境和公共设施管理业");
        industries.add("居民服务、修理和其它服务业");
        industries.add("住宿和餐饮业");
        industries.add("信息传输、软件和信息技术服务业");
        industries.add("金融业");
        industries.add("房地产业");
        industries.add("国际组织");
        industries.add("卫生和社会工作");
        industries.add("教育");
        industries.add("公共管理、社会保障和社会组织");
        industries.add("文化、体育和娱乐业");
        return industries;
    }

    /**
     * 公司类型
     */
    public static List<String> getCompanyTypeList () {
        List<String> list = new ArrayList<>();
        list.add("有限责任公司");
        list.add("港澳台公司");
        list.add("集团公司");
        return list;
    }

    /**
     * 纳税人类型
     */
    public static List<String> getTaxTypeList () {
        List<String> list = new ArrayList<>();
        list.add("小规模");
        list.add("一般纳税人");
        list.add("出口纳税人");
        list.add("未核税");
        return list;
    }

    /**
     * 经营年限
     */
    public static List<String> getRunTimeTypeList () {
        List<String> list = new ArrayList<>();
        list.add("1年以下");
        list.add("1-2年");
        list.add("2-3年");
        list.add("3-5年");
        list.add("5年以上");
        return list;
    }

    /**
     * 注册资金
     */
    public static List<String> getRegisterMoneyTypeList () {
        List<String> list = new ArrayList<>();
        list.add("50万以下");
        list.add("50-100万");
        list.add("100-500万");
        list.add("500-1000万");
        list.add("1000万以上");
        return list;
    }

    /**
     * 资质等级
     */
    public static List<String> getZizhiTypeList () {
        List<String> list = new ArrayList<>();
        list.add("一级资质");
        list.add("二级资质");
        list.add("三级资质");
        list.add("不分等级");
        list.add("其他");
        return list;
    }

    /**
     * 商标种类
     */
    public static List<String> getShangbiaoTypeList () {
        List<String> list = new ArrayList<>();
        list.add("第01类 - 化学原料");
        list.add("第02类 - 油漆染料");
        list.add("第03类 - 日化用品");
        list.add("第04类 - 油脂燃料");
        list.add("第05类 - 医用药物");
        list.add("第06类 - 金属材料");
        list.add("第07类 - 机械机器");
        list.add("第08类 - 手工用具");
        list.add("第09类 - 电子产品");
        list.add("第10类 - 医疗器械");
        list.add("第11类 - 厨卫设备");
        list.add("第12类 - 交通工具");
        list.add("第13类 - 爆炸物品");
        list.add("第14类 - 珠宝首饰");
        list.add("第15类 - 乐器");
        list.add("第16类 - 办公用品");
        list.add("第17类 - 塑料橡胶");
        list.add("第18类 - 皮革制品");
        list.add("第19类 - 非金属建材");
        list.add("第20类 - 家具");
        list.add("第21类 - 厨具卫具");
        list.add("第22类 - 纺织原料");
        list.add("第23类 - 纱线");
        list.add("第24类 - 床上用品");
        list.add("第25类 - 服装鞋帽");
        list.add("第26类 - 服饰绣品");
        list.add("第27类 - 地毯席类");
        list.add("第28类 - 娱乐玩具");
        list.add("第29类 - 加工食品");
        list.add("第30类 - 方便食品");
        list.add("第31类 - 未加工食品");
        list.add("第32类 - 啤酒饮料");
        list.add("第33类 - 酒类");
        list.add("第34类 - 烟及烟类");
        list.add("第35类 - 广告销售");
        list.add("第36类 - 金融房产");
        list.add("第37类 - 建筑装饰");
        list.add("第38类 - 通讯服务");
        list.add("第39类 - 物流旅游");
        list.add("第40类 - 加工服务");
        list.add("第41类 - 教育培训");
        list.add("第42类 - 科技研发");
        list.add("第43类 - 餐饮酒店");
        list.add("第44类 - 医疗保健");
        list.add("第45类 - 提供人员");
        return list;
    }

    /**
     * 专利种类
     */
    public static List<String> getZhuanliTypeList () {
        List<String> list = new ArrayList<>();
        list.add("外观设计专利");
        list.add("发明专利");
        list.add("实用新型专利");
        return list;
    }

    /**
     * 版权授权方式
     */
    public static List<String> getBanquanWayList () {
        List<String> list = new ArrayList<>();
        list.add("独家授权");
        list.add("非独家授权");
        return list;
    }

    /**
     * 版权种类
     */
    public static List<String> getBanquanTypeList () {
        List<String> list = new ArrayList<>();
        list.add("文学作品");
        list.add("口述作品");
        list.add("音乐作品");
        list.add("戏剧作品");
        list.add("曲艺作品");
        list.add("舞蹈作品");
        list.add("杂技艺术作品");
        list.add("美术作品");
        list.add("建筑作品");
        list.add("摄影作品");
        list.add("电影作品");
        list.add("图形作品");
        list.add("计算机软件");
        list.add("其他作品");
        return list;
    }
}
