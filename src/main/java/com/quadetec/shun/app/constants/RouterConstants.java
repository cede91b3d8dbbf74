/*
 * Collects the string keys that screens use to pass extras to one another. Each field is named
 * after the receiving screen and the value it carries, and its string is the key the sender writes
 * and the receiver reads. SchemeUtils does this when it opens BridgeWebViewActivity with a title
 * and a url. A key only has to be unique within one screen's extras, so many fields share strings
 * such as "id", "orderId" or "title".
 */
package com.quadetec.shun.app.constants;

public class RouterConstants {
    public static String WebViewActivity_title = "title";
    public static String WebViewActivity_url = "url";
    public static String WebViewActivity_html = "html";
    /**
     * The string "index" is shared with four other fields below, including
     * PolicyListVideoPlayActivity2_position, so the meaning of the value depends on which screen
     * receives it.
     */
    public static String IntegralDetailActivity_index = "index";
    public static String CertificationCompanyActivity_id = "id";
    public static String CertificationCompanyActivity_name = "name";
    public static String IntegralExchangeActivity_id = "id";
    public static String ContentInfoActivity_title = "title";
    public static String ContentInfoActivity_key = "key";
    public static String AddExpirationReminderActivity_id = "id";
    public static String EditInvoiceActivity_id = "id";
    public static String OrderListActivity_index = "index";
    public static String OrderInfoActivity_orderId = "orderId";
    public static String CompanyFormBaseActivity_type = "type";
    public static String MaterialHandoverDetailActivity_materialId = "materialId";
    public static String MaterialHandoverDetailActivity_materialState = "materialState";
    public static String PlayActivity_videoId = "videoId";
    public static String ApplyForAfterSaleActivity_orderId = "orderId";
    public static String ApplyForAfterSaleActivity_serviceIcon = "serviceIcon";
    public static String ApplyForAfterSaleActivity_serviceName = "serviceName";
    public static String ApplyForAfterSaleActivity_serviceClassify = "serviceClassify";
    public static String ApplyForAfterSaleActivity_price = "price";
    public static String OrderEvaluateActivity_orderId = "orderId";
    public static String OrderEvaluateActivity_serviceIcon = "serviceIcon";
    public static String OrderEvaluateActivity_serviceName = "serviceName";
    public static String OrderEvaluateActivity_serviceClassify = "serviceClassify";
    public static String ServiceDetailActivity_itemId = "itemId";
    public static String ServiceEvaluateListActivity_itemId = "itemId";
    public static String BusinessProgressActivity_orderId = "orderId";
    public static String PayActivity_orderId = "orderId";
    public static String PayActivity_orderNum = "orderNum";
    public static String PayActivity_price = "price";
    public static String BridgeWebViewActivity_title = "title";
    public static String BridgeWebViewActivity_url = "url";
    /**
     * The key string is "companyRecordId", not "companyId" as the field name suggests. Sender and
     * receiver must both use this field rather than a typed literal.
     */
    public static String CompanyRecordActivity_companyId = "companyRecordId";
    public static String CompanyTaxActivity_agentId = "agentId";
    public static String CompanyTaxDetailActivity_taxList = "taxList";
    public static String CompanyAccountActivity_agentId = "agentId";
    /**
     * Keys are case-sensitive. The url key is "FileUrl", while the name key is "fileName".
     */
    public static String FileDownloadActivity_FileUrl = "FileUrl";
    public static String FileDownloadActivity_FileName = "fileName";
    /**
     * As with the record screen, the stored key "companyInfoId" differs from the field name.
     */
    public static String CompanyInfoActivity_companyId = "companyInfoId";
    public static String QualificationLicensingActivity_index = "index";
    public static String ConfirmOrderActivity_confirmOrderEntity = "confirmOrderEntity";
    public static String ArticleInfoActivity_id = "id";
    public static String MyAgencyAccountingActivity_agentId = "agentId";
    public static String FinancialResultsActivity_companyId = "companyId";
    public static String FinancialResultsActivity_companyName = "companyName";
    /**
     * FinancialResultsActivity2 uses the same two key strings as FinancialResultsActivity, so
     * extras built for one screen are readable by the other.
     */
    public static String FinancialResultsActivity2_companyId = "companyId";
    public static String FinancialResultsActivity2_companyName = "companyName";
    public static String WxLoginBindPhoneActivity_token = "token";
    public static String AgencyAccountingRenewActivity_agentInfo = "agentInfo";
    /**
     * The six AgencyConfirmOrderActivity keys are all distinct strings, so each value sent in a
     * single intent keeps its own slot.
     */
    public static String AgencyConfirmOrderActivity_agentId = "agentId";
    public static String AgencyConfirmOrderActivity_paymentMonth = "paymentMonth";
    public static String AgencyConfirmOrderActivity_bookYear = "bookYear";
    public static String AgencyConfirmOrderActivity_gsYear = "gsYear";
    public static String AgencyConfirmOrderActivity_skYear = "skYear";
    public static String AgencyConfirmOrderActivity_dbYear = "dbYear";
    public static String AllServiceActivity2_ServiceClassifyId = "ServiceClassifyId";
    public static String InvitedRecordActivity_index = "index";
    public static String PolicyListVideoPlayActivity2_ids = "ids";
    /**
     * The position is sent under "index", so the field name and its key string differ.
     */
    public static String PolicyListVideoPlayActivity2_position = "index";
    /**
     * From here on, most keys are the field name itself rather than a short shared word. For
     * example, OfficeRentalActivityId is stored under "OfficeRentalActivityId".
     */
    public static String OfficeRentalActivityId = "OfficeRentalActivityId";
    public static String OfficeRentalActivityVideoUrl = "OfficeRentalActivityVideoUrl";
    public static String CompanyLocationActivity_mpadd = "mpadd";
    public static String CompanyLocationActivity_mplng = "mplng";
    public static String CompanyLocationActivity_mplat = "mplat";
    public static String ExpirationReminderActivity_type = "ExpirationReminderActivity_type";
    public static String ZhaobiaoDetailActivityId="ZhaobiaoDetailActivityId";
    public static String ShopDetailActivityId="ShopDetailActivityId";
    /**
     * This is a key for a value passed to LoginActivity. The login redirects in SchemeUtils launch
     * LoginActivity without setting this extra.
     */
    public static String LoginActivity_router="LoginActivity_router";
    public static String ZhuanrangEditActivityId="ZhuanrangEditActivityId";
    public static String QiugouEditActivityId="QiugouEditActivityId";
    public static String ZhuanrangDetailActivityId="ZhuanrangDetailActivityId";
    public static String QiugouDetailActivityId="QiugouDetailActivityId";
}
