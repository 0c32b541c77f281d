/*
 * Maps this module's layout resource IDs to the binding classes that wrap their inflated views,
 * and maps back from a root view's tag string to a layout ID. Lookups go through three static
 * tables filled once in static initializers and only read afterwards: layoutBindingIds turns an
 * R.layout ID into a dense local index 1..28 for the switch in getDataBinder, InnerLayoutIdLookup
 * turns a tag into an R.layout ID for getLayoutId, and InnerBrLookup names the binding variable
 * IDs. A layout is bound only when its ID is in layoutBindingIds and the root view carries the
 * matching "layout/<name>_0" tag. collectDependencies names the other mappers the module relies
 * on.
 */
package com.garlelio.topbrowser.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.home.databinding.HomeIndividuationActivityBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeIndividuationFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeMainActivityBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeMainFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeMemberActivityBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavAddBookmarkFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavAddDialogBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavAddFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavAddHistoryFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavAddWebsiteFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationAddFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationAddItemFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationFragmentAddNavWebsiteBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationFragmentEditNavWebsiteBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeNavigationFragmentItemBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomePayTourRankActivityBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomePerfectInfoActivityBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomePerfectInfoNicknameDialogBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomePersonalFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeRefreshRecyclerViewBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeScanResultBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSearchFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSearchViewItemBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSniffingSuccessTipsBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentPageBindingImpl;
import com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentPageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means keeping four places in step: an entry in layoutBindingIds, a case in the
 * single-view getDataBinder switch using the same index, an InnerLayoutIdLookup entry, and the
 * exact tag string compared in that case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout ID with a local index as value; indexes start at 1 because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a layout
     * of this mapper". The initial capacity of 28 matches the number of entries put below.
     */
    public static final SparseIntArray layoutBindingIds = new SparseIntArray(28);

    static {
        // Worked example: R.layout.home_main_activity maps to 3, so getDataBinder runs case 3 and
        // builds a HomeMainActivityBindingImpl once the tag matches.
        layoutBindingIds.put(R.layout.home_individuation_activity, 1);
        layoutBindingIds.put(R.layout.home_individuation_fragment, 2);
        layoutBindingIds.put(R.layout.home_main_activity, 3);
        layoutBindingIds.put(R.layout.home_main_fragment, 4);
        layoutBindingIds.put(R.layout.home_member_activity, 5);
        layoutBindingIds.put(R.layout.home_nav_add_bookmark_fragment, 6);
        layoutBindingIds.put(R.layout.home_nav_add_dialog, 7);
        layoutBindingIds.put(R.layout.home_nav_add_fragment, 8);
        layoutBindingIds.put(R.layout.home_nav_add_history_fragment, 9);
        layoutBindingIds.put(R.layout.home_nav_add_website_fragment, 10);
        layoutBindingIds.put(R.layout.home_navigation_add_fragment, 11);
        layoutBindingIds.put(R.layout.home_navigation_add_item_fragment, 12);
        layoutBindingIds.put(R.layout.home_navigation_fragment, 13);
        layoutBindingIds.put(R.layout.home_navigation_fragment_add_nav_website, 14);
        layoutBindingIds.put(R.layout.home_navigation_fragment_edit_nav_website, 15);
        layoutBindingIds.put(R.layout.home_navigation_fragment_item, 16);
        layoutBindingIds.put(R.layout.home_pay_tour_rank_activity, 17);
        layoutBindingIds.put(R.layout.home_perfect_info_activity, 18);
        layoutBindingIds.put(R.layout.home_perfect_info_nickname_dialog, 19);
        layoutBindingIds.put(R.layout.home_personal_fragment, 20);
        layoutBindingIds.put(R.layout.home_refresh_recycler_view, 21);
        layoutBindingIds.put(R.layout.home_scan_result, 22);
        layoutBindingIds.put(R.layout.home_search_fragment, 23);
        layoutBindingIds.put(R.layout.home_search_view_item, 24);
        layoutBindingIds.put(R.layout.home_sniffing_success_tips, 25);
        layoutBindingIds.put(R.layout.home_subscribe_fragment, 26);
        layoutBindingIds.put(R.layout.home_subscribe_fragment_page, 27);
        layoutBindingIds.put(R.layout.home_subscribe_fragment_page_item, 28);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garlelio.common.DataBinderMapperImpl());
        result.add(new com.garlelio.topbrowser.browser.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Looks up the binding variable ID in InnerBrLookup: 0 gives "_all", 1 gives "item", 2
        // gives "vm"; any other ID returns null, since SparseArray.get returns null for a missing
        // key.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout ID not put in layoutBindingIds yields 0, skips the whole block and falls
        // through to return null.
        int localizedLayoutId = layoutBindingIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for layouts this mapper owns, so a view of a foreign layout
            // with no tag still returns null instead of throwing.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout with an untagged root is a hard error rather than a null result,
                // because without the tag the binding class can't be confirmed.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the "_0" tag of its own layout; any other tag, such as one
            // from a different layout or a mismatch between layoutId and view, throws
            // IllegalArgumentException that shows the received tag. Worked example: layoutId
            // home_search_fragment gives 23, and tag "layout/home_search_fragment_0" gives a
            // HomeSearchFragmentBindingImpl.
            switch(localizedLayoutId) {
                case  1: {
                    // Calling equals on the literal means a tag that isn't a String simply fails
                    // the comparison and reaches the throw below, rather than failing on a cast.
                    if("layout/home_individuation_activity_0".equals(tag)) {
                        return new HomeIndividuationActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_individuation_activity is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/home_individuation_fragment_0".equals(tag)) {
                        return new HomeIndividuationFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_individuation_fragment is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/home_main_activity_0".equals(tag)) {
                        return new HomeMainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_main_activity is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/home_main_fragment_0".equals(tag)) {
                        return new HomeMainFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_main_fragment is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/home_member_activity_0".equals(tag)) {
                        return new HomeMemberActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_member_activity is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/home_nav_add_bookmark_fragment_0".equals(tag)) {
                        return new HomeNavAddBookmarkFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_nav_add_bookmark_fragment is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/home_nav_add_dialog_0".equals(tag)) {
                        return new HomeNavAddDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_nav_add_dialog is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/home_nav_add_fragment_0".equals(tag)) {
                        return new HomeNavAddFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_nav_add_fragment is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/home_nav_add_history_fragment_0".equals(tag)) {
                        return new HomeNavAddHistoryFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_nav_add_history_fragment is invalid. Received: " + tag);
                }
                // Cases 10 onward follow the same pattern; the case number must equal the index
                // put for that layout in layoutBindingIds, or a valid tag would be checked against
                // the wrong name.
                case  10: {
                    if("layout/home_nav_add_website_fragment_0".equals(tag)) {
                        return new HomeNavAddWebsiteFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_nav_add_website_fragment is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/home_navigation_add_fragment_0".equals(tag)) {
                        return new HomeNavigationAddFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_add_fragment is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/home_navigation_add_item_fragment_0".equals(tag)) {
                        return new HomeNavigationAddItemFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_add_item_fragment is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/home_navigation_fragment_0".equals(tag)) {
                        return new HomeNavigationFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_fragment is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/home_navigation_fragment_add_nav_website_0".equals(tag)) {
                        return new HomeNavigationFragmentAddNavWebsiteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_fragment_add_nav_website is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/home_navigation_fragment_edit_nav_website_0".equals(tag)) {
                        return new HomeNavigationFragmentEditNavWebsiteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_fragment_edit_nav_website is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/home_navigation_fragment_item_0".equals(tag)) {
                        return new HomeNavigationFragmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_navigation_fragment_item is invalid. Received: " + tag);
                }
                case  17: {
                    if("layout/home_pay_tour_rank_activity_0".equals(tag)) {
                        return new HomePayTourRankActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_pay_tour_rank_activity is invalid. Received: " + tag);
                }
                case  18: {
                    if("layout/home_perfect_info_activity_0".equals(tag)) {
                        return new HomePerfectInfoActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_perfect_info_activity is invalid. Received: " + tag);
                }
                case  19: {
                    if("layout/home_perfect_info_nickname_dialog_0".equals(tag)) {
                        return new HomePerfectInfoNicknameDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_perfect_info_nickname_dialog is invalid. Received: " + tag);
                }
                case  20: {
                    if("layout/home_personal_fragment_0".equals(tag)) {
                        return new HomePersonalFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_personal_fragment is invalid. Received: " + tag);
                }
                case  21: {
                    if("layout/home_refresh_recycler_view_0".equals(tag)) {
                        return new HomeRefreshRecyclerViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_refresh_recycler_view is invalid. Received: " + tag);
                }
                case  22: {
                    if("layout/home_scan_result_0".equals(tag)) {
                        return new HomeScanResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_scan_result is invalid. Received: " + tag);
                }
                case  23: {
                    if("layout/home_search_fragment_0".equals(tag)) {
                        return new HomeSearchFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_search_fragment is invalid. Received: " + tag);
                }
                case  24: {
                    if("layout/home_search_view_item_0".equals(tag)) {
                        return new HomeSearchViewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_search_view_item is invalid. Received: " + tag);
                }
                case  25: {
                    if("layout/home_sniffing_success_tips_0".equals(tag)) {
                        return new HomeSniffingSuccessTipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_sniffing_success_tips is invalid. Received: " + tag);
                }
                case  26: {
                    if("layout/home_subscribe_fragment_0".equals(tag)) {
                        return new HomeSubscribeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_subscribe_fragment is invalid. Received: " + tag);
                }
                case  27: {
                    if("layout/home_subscribe_fragment_page_0".equals(tag)) {
                        return new HomeSubscribeFragmentPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_subscribe_fragment_page is invalid. Received: " + tag);
                }
                // Index 28 is the highest in layoutBindingIds, so every value that table can
                // return has a case here and the switch never falls out for a registered layout.
                case  28: {
                    if("layout/home_subscribe_fragment_page_item_0".equals(tag)) {
                        return new HomeSubscribeFragmentPageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_subscribe_fragment_page_item is invalid. Received: " + tag);
                }
            }
        }
        // Only reached when the layout ID isn't in layoutBindingIds; null tells the caller that
        // this mapper has no binding for it.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get returns null for an unknown key, so the null check prevents an unboxing
        // NullPointerException and turns that case into 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutBindingIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only index 0 is read; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Keys are the same tag strings getDataBinder compares against, so renaming a tag in one place
     * without the other makes getLayoutId and getDataBinder disagree about the same view.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Initial capacity 28 equals the number of entries put in the static block below.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

        static {
            // Worked example: the tag "layout/home_individuation_activity_0" resolves to
            // R.layout.home_individuation_activity, which layoutBindingIds then maps to index 1.
            sKeys.put("layout/home_individuation_activity_0", R.layout.home_individuation_activity);
            sKeys.put("layout/home_individuation_fragment_0", R.layout.home_individuation_fragment);
            sKeys.put("layout/home_main_activity_0", R.layout.home_main_activity);
            sKeys.put("layout/home_main_fragment_0", R.layout.home_main_fragment);
            sKeys.put("layout/home_member_activity_0", R.layout.home_member_activity);
            sKeys.put("layout/home_nav_add_bookmark_fragment_0", R.layout.home_nav_add_bookmark_fragment);
            sKeys.put("layout/home_nav_add_dialog_0", R.layout.home_nav_add_dialog);
            sKeys.put("layout/home_nav_add_fragment_0", R.layout.home_nav_add_fragment);
            sKeys.put("layout/home_nav_add_history_fragment_0", R.layout.home_nav_add_history_fragment);
            sKeys.put("layout/home_nav_add_website_fragment_0", R.layout.home_nav_add_website_fragment);
            sKeys.put("layout/home_navigation_add_fragment_0", R.layout.home_navigation_add_fragment);
            sKeys.put("layout/home_navigation_add_item_fragment_0", R.layout.home_navigation_add_item_fragment);
            sKeys.put("layout/home_navigation_fragment_0", R.layout.home_navigation_fragment);
            sKeys.put("layout/home_navigation_fragment_add_nav_website_0", R.layout.home_navigation_fragment_add_nav_website);
            sKeys.put("layout/home_navigation_fragment_edit_nav_website_0", R.layout.home_navigation_fragment_edit_nav_website);
            sKeys.put("layout/home_navigation_fragment_item_0", R.layout.home_navigation_fragment_item);
            sKeys.put("layout/home_pay_tour_rank_activity_0", R.layout.home_pay_tour_rank_activity);
            sKeys.put("layout/home_perfect_info_activity_0", R.layout.home_perfect_info_activity);
            sKeys.put("layout/home_perfect_info_nickname_dialog_0", R.layout.home_perfect_info_nickname_dialog);
            sKeys.put("layout/home_personal_fragment_0", R.layout.home_personal_fragment);
            sKeys.put("layout/home_refresh_recycler_view_0", R.layout.home_refresh_recycler_view);
            sKeys.put("layout/home_scan_result_0", R.layout.home_scan_result);
            sKeys.put("layout/home_search_fragment_0", R.layout.home_search_fragment);
            sKeys.put("layout/home_search_view_item_0", R.layout.home_search_view_item);
            sKeys.put("layout/home_sniffing_success_tips_0", R.layout.home_sniffing_success_tips);
            sKeys.put("layout/home_subscribe_fragment_0", R.layout.home_subscribe_fragment);
            sKeys.put("layout/home_subscribe_fragment_page_0", R.layout.home_subscribe_fragment_page);
            sKeys.put("layout/home_subscribe_fragment_page_item_0", R.layout.home_subscribe_fragment_page_item);
        }
    }

    /**
     * Names for the binding variable IDs used by convertBrIdToString; the keys are the numeric IDs
     * and the values are the variable names.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // ID 0 is mapped to "_all" alongside the two named variables "item" and "vm", giving
            // the three entries that the capacity of 3 matches.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "vm");
        }
    }
}
