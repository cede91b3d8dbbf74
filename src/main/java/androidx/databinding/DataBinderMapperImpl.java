/*
 * Maps layout resource ids to binding classes. A static block fills two SparseArrays keyed by
 * layout id: one holds the layout's name and the other holds a factory that calls its Impl
 * constructor. getDataBinder looks the id up, checks the root view's tag against that name, and
 * only then builds the binding. getLayoutId reads the name table the other way, from tag to id.
 * add is the only writer of both tables, so an id has a name exactly when it has a factory.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.quadetec.shun.R;
import com.quadetec.shun.databinding.ActivityAddAddressBindingImpl;
import com.quadetec.shun.databinding.ActivityBanquanQiugouDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityBanquanZhuanrangDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityChanquanQiugouEditBindingImpl;
import com.quadetec.shun.databinding.ActivityChanquanZhuanrangEditBindingImpl;
import com.quadetec.shun.databinding.ActivityDoubleTwelveBindingImpl;
import com.quadetec.shun.databinding.ActivityDoubleTwelveLuckyRecordBindingImpl;
import com.quadetec.shun.databinding.ActivityHuodongServiceDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityMoreFavourableBindingImpl;
import com.quadetec.shun.databinding.ActivityOrderDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityQiugouDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityShangbiaoQiugouDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityShangbiaoZhuanrangDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityShareRecordBindingImpl;
import com.quadetec.shun.databinding.ActivityZhuanliQiugouDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityZhuanliZhuanrangDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityZhuanrangDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityZizhiQiugouDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityZizhiQiugouEditBindingImpl;
import com.quadetec.shun.databinding.ActivityZizhiZhuanrangDetailBindingImpl;
import com.quadetec.shun.databinding.ActivityZizhiZhuanrangEditBindingImpl;
import com.quadetec.shun.databinding.FragmentInviteBindingImpl;
import com.quadetec.shun.databinding.FragmentShareOrderBindingImpl;

/**
 * The mapper DataBindingUtil creates, as the data binding compiler would generate it: it finds
 * the binding class of a layout id. A layout's root view carries the tag "layout/&lt;name&gt;_0";
 * a layout id with no entry here gets no binding (null).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds one binding over a root that is already inflated. Each entry is a generated Impl's
     * (DataBindingComponent, View) constructor, used as a method reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Layout id to layout name. The tag a root must carry is built from this name.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();
    /**
     * Layout id to factory. An id with no entry here is what makes getDataBinder return null.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        // One line per binding class: the layout, its name and the constructor of its Impl.
        // Add the binding classes written later here.
        add(R.layout.activity_add_address, "activity_add_address", ActivityAddAddressBindingImpl::new);
        // Each name must match the layout's resource file name, because the tag check compares
        // against it. A typo here makes every inflation of that layout throw.
        add(R.layout.activity_banquan_qiugou_detail, "activity_banquan_qiugou_detail", ActivityBanquanQiugouDetailBindingImpl::new);
        add(R.layout.activity_banquan_zhuanrang_detail, "activity_banquan_zhuanrang_detail", ActivityBanquanZhuanrangDetailBindingImpl::new);
        add(R.layout.activity_chanquan_qiugou_edit, "activity_chanquan_qiugou_edit", ActivityChanquanQiugouEditBindingImpl::new);
        add(R.layout.activity_chanquan_zhuanrang_edit, "activity_chanquan_zhuanrang_edit", ActivityChanquanZhuanrangEditBindingImpl::new);
        add(R.layout.activity_double_twelve, "activity_double_twelve", ActivityDoubleTwelveBindingImpl::new);
        add(R.layout.activity_double_twelve_lucky_record, "activity_double_twelve_lucky_record", ActivityDoubleTwelveLuckyRecordBindingImpl::new);
        add(R.layout.activity_huodong_service_detail, "activity_huodong_service_detail", ActivityHuodongServiceDetailBindingImpl::new);
        add(R.layout.activity_more_favourable, "activity_more_favourable", ActivityMoreFavourableBindingImpl::new);
        add(R.layout.activity_order_detail, "activity_order_detail", ActivityOrderDetailBindingImpl::new);
        add(R.layout.activity_qiugou_detail, "activity_qiugou_detail", ActivityQiugouDetailBindingImpl::new);
        add(R.layout.activity_shangbiao_qiugou_detail, "activity_shangbiao_qiugou_detail", ActivityShangbiaoQiugouDetailBindingImpl::new);
        add(R.layout.activity_shangbiao_zhuanrang_detail, "activity_shangbiao_zhuanrang_detail", ActivityShangbiaoZhuanrangDetailBindingImpl::new);
        add(R.layout.activity_zhuanli_qiugou_detail, "activity_zhuanli_qiugou_detail", ActivityZhuanliQiugouDetailBindingImpl::new);
        add(R.layout.activity_zhuanli_zhuanrang_detail, "activity_zhuanli_zhuanrang_detail", ActivityZhuanliZhuanrangDetailBindingImpl::new);
        add(R.layout.activity_zhuanrang_detail, "activity_zhuanrang_detail", ActivityZhuanrangDetailBindingImpl::new);
        add(R.layout.activity_zizhi_qiugou_detail, "activity_zizhi_qiugou_detail", ActivityZizhiQiugouDetailBindingImpl::new);
        add(R.layout.activity_zizhi_qiugou_edit, "activity_zizhi_qiugou_edit", ActivityZizhiQiugouEditBindingImpl::new);
        add(R.layout.activity_zizhi_zhuanrang_detail, "activity_zizhi_zhuanrang_detail", ActivityZizhiZhuanrangDetailBindingImpl::new);
        add(R.layout.activity_zizhi_zhuanrang_edit, "activity_zizhi_zhuanrang_edit", ActivityZizhiZhuanrangEditBindingImpl::new);
        add(R.layout.activity_share_record, "activity_share_record", ActivityShareRecordBindingImpl::new);
        add(R.layout.fragment_invite, "fragment_invite", FragmentInviteBindingImpl::new);
        add(R.layout.fragment_share_order, "fragment_share_order", FragmentShareOrderBindingImpl::new);
    }

    /**
     * Writes both tables under the same key. SparseArray.put replaces an existing value, so adding
     * an id twice keeps only the last name and factory.
     */
    private static void add(int layoutId, String name, Factory factory) {
        NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
    }

    /**
     * A root whose tag is not "layout/&lt;name&gt;_0" was not inflated from that layout, which
     * throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown ids get null before the view is touched, so in that case the view is never read.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        String name = NAMES.get(layoutId);
        Object tag = view.getTag();
        // The expected string is on the left, so a root with no tag (null) fails the check and
        // throws IllegalArgumentException rather than NullPointerException. For example,
        // activity_order_detail needs the tag "layout/activity_order_detail_0".
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // The factory builds the binding over the given root. component is passed through
        // unchanged and may be null.
        return factory.create(component, view);
    }

    /**
     * Only merge layouts have several roots; the app binds none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every id, so even a known layout id yields no binding through this
        // path.
        return null;
    }

    /**
     * Does the inverse lookup by scanning entries in ascending key order and rebuilding each
     * expected tag until one equals the argument. A null or unknown tag matches none and gives 0,
     * which is never a valid resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        // Linear in the number of layouts, building one string per entry. keyAt and valueAt share
        // the index i, so the returned key belongs to the matched name.
        for (int i = 0; i < NAMES.size(); i++) {
            if (("layout/" + NAMES.valueAt(i) + "_0").equals(tag)) {
                return NAMES.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * The layouts bind no variables, so BR holds only _all (0).
     */
    @Override
    public String convertBrIdToString(int id) {
        // Maps only 0 to "_all". Every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
