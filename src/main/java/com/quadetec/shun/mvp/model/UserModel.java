/*
 * Stores a login token and the user's profile values in one SharedPreferences file, reached
 * through a single eagerly created instance. saveUserModel copies a LoginResponse into that file
 * field by field, and each setter writes one key. Every getter reads its key back from storage on
 * each call, so nothing is cached in memory. isLogin derives the login state only from whether a
 * non-empty token is stored, and clear wipes the whole file, token included.
 */
package com.quadetec.shun.mvp.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.app.constants.SPConstants;

public class UserModel {

	/**
	 * Created during class initialization, which the JVM runs once, so every getInstance call
	 * returns this same object without locking.
	 */
	private static UserModel instance = new UserModel();
	/**
	 * The single store behind every getter and setter; the values outlive the process because they
	 * live in SharedPreferences rather than in fields.
	 */
	SPUtils sharedPref = SPUtils.getInstance("USER_INFO_SP");

	private UserModel() {

	}

	public static UserModel getInstance() {
		return instance;
	}

	/**
	 * 将UserModel保存至SharedPreferences
	 */
	public void saveUserModel(LoginResponse loginResponseData) {
		// The token is written first, so if getUser() returned null, the NullPointerException on
		// the next line would leave a token stored without any profile fields. The WeChat image
		// key is not written here; it keeps whatever setServiceWechatImage last stored until
		// clear() runs.
		setToken(loginResponseData.getToken());
		setId(loginResponseData.getUser().getId());
		setName(loginResponseData.getUser().getName());
		setHeadImage(loginResponseData.getUser().getHeadImage());
		setLevel(loginResponseData.getUser().getLevel());
		setPhone(loginResponseData.getUser().getPhone());
		setServicePhone(loginResponseData.getUser().getServicePhone());
		setSex(loginResponseData.getUser().getSex());
		setBirthday(loginResponseData.getUser().getBirthday());
		setLastLogin(loginResponseData.getUser().getLastLogin());
		setPoints(loginResponseData.getUser().getPoints());
		setBalance(loginResponseData.getUser().getBalance());
		setShoppingCartNum(loginResponseData.getUser().getShopingCartNum());
		setNoticeNoReadNum(loginResponseData.getUser().getNoticeNoReadNum());
		setServiceHeadImage(loginResponseData.getUser().getServiceHeadImage());
		setServiceName(loginResponseData.getUser().getServiceName());
		setLevelProcess(loginResponseData.getUser().getLevelProcess());
		setDefaultCompanyName(loginResponseData.getUser().getDefaultCompanyName());
	}

	/**
	 * Reads straight from storage on each call; when no token has been saved this yields the
	 * library's empty-string default, which isLogin treats as logged out.
	 */
	public String getToken() {
		return sharedPref.getString(SPConstants.SP_KEY_TOKEN);
	}

	public void setToken(String token) {
		sharedPref.put(SPConstants.SP_KEY_TOKEN, token);
	}

	public void setId(long id) {
		sharedPref.put(SPConstants.SP_KEY_ID, id);
	}

	/**
	 * Numeric keys go through getLong and getInt, so a missing key returns the library's numeric
	 * default instead of failing, and callers cannot tell that apart from a stored value that
	 * happens to equal it.
	 */
	public long getId() {
		return sharedPref.getLong(SPConstants.SP_KEY_ID);
	}

	public void setName(String name) {
		sharedPref.put(SPConstants.SP_KEY_NAME, name);
	}

	public String getName() {
		return sharedPref.getString(SPConstants.SP_KEY_NAME);
	}

	public void setHeadImage(String headImage) {
		sharedPref.put(SPConstants.SP_KEY_HEAD_IMAGE, headImage);
	}

	public String getHeadImage() {
		return sharedPref.getString(SPConstants.SP_KEY_HEAD_IMAGE);
	}

	public void setLevel(int level) {
		sharedPref.put(SPConstants.SP_KEY_LEVEL, level);
	}

	public int getLevel() {
		return sharedPref.getInt(SPConstants.SP_KEY_LEVEL);
	}

	public void setPhone(String phone) {
		sharedPref.put(SPConstants.SP_KEY_PHONE, phone);
	}

	public String getPhone() {
		return sharedPref.getString(SPConstants.SP_KEY_PHONE);
	}

	public void setServicePhone(String phone) {
		sharedPref.put(SPConstants.SP_KEY_SERVICE_PHONE, phone);
	}

	public String getServicePhone() {
		return sharedPref.getString(SPConstants.SP_KEY_SERVICE_PHONE);
	}

	public void setSex(int sex) {
		sharedPref.put(SPConstants.SP_KEY_SEX, sex);
	}

	public int getSex() {
		return sharedPref.getInt(SPConstants.SP_KEY_SEX);
	}

	public void setBirthday(String birthday) {
		sharedPref.put(SPConstants.SP_KEY_BIRTHDAY, birthday);
	}

	public String getBirthday() {
		return sharedPref.getString(SPConstants.SP_KEY_BIRTHDAY);
	}

	public void setLastLogin(long lastLogin) {
		sharedPref.put(SPConstants.SP_KEY_LAST_LOGIN, lastLogin);
	}

	public long getLastLogin() {
		return sharedPref.getLong(SPConstants.SP_KEY_LAST_LOGIN);
	}

	public int getPoints() {
		return sharedPref.getInt(SPConstants.SP_KEY_POINTS);
	}

	public void setPoints(int points) {
		sharedPref.put(SPConstants.SP_KEY_POINTS, points);
	}

	public String getBalance() {
		return sharedPref.getString(SPConstants.SP_KEY_BALANCE);
	}

	public void setBalance(String balance) {
		sharedPref.put(SPConstants.SP_KEY_BALANCE, balance);
	}

	public int getShoppingCartNum() {
		return sharedPref.getInt(SPConstants.SP_KEY_SHOPPING_CART_NUM);
	}

	public void setShoppingCartNum(int shopingCartNum) {
		sharedPref.put(SPConstants.SP_KEY_SHOPPING_CART_NUM, shopingCartNum);
	}

	public int getNoticeNoReadNum() {
		return sharedPref.getInt(SPConstants.SP_KEY_NOTICE_NO_READ_NUM);
	}

	public void setNoticeNoReadNum(int noticeNoReadNum) {
		sharedPref.put(SPConstants.SP_KEY_NOTICE_NO_READ_NUM, noticeNoReadNum);
	}

	public String getServiceHeadImage() {
		return sharedPref.getString(SPConstants.SP_KEY_SERVICE_HEAD_IMAGE);
	}

	public void setServiceHeadImage(String serviceHeadImage) {
		sharedPref.put(SPConstants.SP_KEY_SERVICE_HEAD_IMAGE, serviceHeadImage);
	}

	public String getServiceName() {
		return sharedPref.getString(SPConstants.SP_KEY_SERVICE_NAME);
	}

	public void setServiceName(String serviceName) {
		sharedPref.put(SPConstants.SP_KEY_SERVICE_NAME, serviceName);
	}

	public String getDefaultCompanyName() {
		return sharedPref.getString(SPConstants.SP_KEY_DEFAULT_COMPANY_NAME);
	}

	public void setDefaultCompanyName(String defaultCompanyName) {
		sharedPref.put(SPConstants.SP_KEY_DEFAULT_COMPANY_NAME, defaultCompanyName);
	}

	/**
	 * Only this setter writes the WeChat image key; saveUserModel leaves it untouched.
	 */
	public void setServiceWechatImage(String serviceWechatImage) {
		sharedPref.put(SPConstants.SP_KEY_SERVICE_WECHAT_IMAGE, serviceWechatImage);
	}

	public String getServiceWechatImage() {
		return sharedPref.getString(SPConstants.SP_KEY_SERVICE_WECHAT_IMAGE);
	}

	public int getLevelProcess() {
		return sharedPref.getInt(SPConstants.SP_KEY_LEVEL_PROCESS);
	}

	public void setLevelProcess(int levelProcess) {
		sharedPref.put(SPConstants.SP_KEY_LEVEL_PROCESS, levelProcess);
	}

	/**
	 * Removes every key in USER_INFO_SP, token included, so isLogin() returns false afterwards
	 * while the singleton itself stays usable.
	 */
	public void clear() {
		sharedPref.clear();
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either counts as logged out; only a
	 * stored non-empty token means logged in.
	 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(getToken());
	}

	@Override
	public String toString() {
		// Built from fresh storage reads, one per field, so the text reflects the file at call
		// time rather than a snapshot taken at login.
		return "id:" + getId()
				+ "   name:" + getName()
				+ "   headImage:" + getHeadImage()
				+ "   level:" + getLevel()
				+ "   sex:" + getSex()
				+ "   birthday:" + getBirthday()
				+ "   lastLogin:" + getLastLogin()
				+ "   token:" + getToken()
				+ "   phone:" + getPhone()
				+ "   ServicePhone:" + getServicePhone()
				+ "   Points:" + getPoints()
				+ "   Balance:" + getBalance()
				+ "   ShoppingCartNum:" + getShoppingCartNum()
				+ "   NoticeNoReadNum:" + getNoticeNoReadNum()
				+ "   ServiceHeadImage:" + getServiceHeadImage()
				+ "   LevelProcess:" + getLevelProcess()
				+ "   ServiceName:" + getServiceName()
				+ "   defaultCompanyName:" + getDefaultCompanyName()
				+ "   ServiceWechatImage:" + getServiceWechatImage()
				;
	}
}
